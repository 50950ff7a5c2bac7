package org.bravoza.tube;

import android.support.v4.view.ViewPager;

import com.movie.hkys.R;

import org.bravoza.tube.xuefeng.Global;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test): runs MainActivity under Robolectric against Global's servers, by default the
 * static server over stubs/server on localhost:8080, or -Dserver=URL, and prints what each page shows.
 * Run with: mvn test -Dtest=StartMain
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

    @Test
    public void start() throws Exception {
        // -Dserver points all four server fields at one URL, so no fallback reaches another host.
        String server = System.getProperty("server");
        if (server != null) {
            Global global = Global.getInstance();
            global.mainServer = global.bakServer = global.thirdServer = global.curServer = server;
        }
        MainActivity activity = AppTestBase.startMain();
        // Printing waits until both the Recommend and Channel lists have rows.
        AppTestBase.waitUntil(() -> !AppTestBase.rows(AppTestBase.list(activity, 0)).isEmpty()
                && !AppTestBase.rows(AppTestBase.list(activity, 1)).isEmpty());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        // Two pages, matching the pager's two tabs.
        for (int page = 0; page < 2; page++) {
            System.out.println(pager.getAdapter().getPageTitle(page) + ": " + AppTestBase.rows(AppTestBase.list(activity, page)));
        }
    }
}
