/*
 * Starts MainActivity and waits for the home feed. It then checks that the action bar shows, that
 * the pager titles its two pages Recommend and Channel, and that the home list holds the three
 * default titles in feed order.
 */
package org.bravoza.tube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.movie.hkys.R;

import java.util.Arrays;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsWithActionBarTabsAndTheHomeFeed() throws Exception {
        MainActivity activity = startMain();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        waitUntil(() -> !rows(list(activity, 0)).isEmpty());

        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Recommend", pager.getAdapter().getPageTitle(0));
        assertEquals("Channel", pager.getAdapter().getPageTitle(1));
        assertEquals(Arrays.asList("Pop music", "City walk at night", "Mountain sunrise"), rows(list(activity, 0)));
    }
}
