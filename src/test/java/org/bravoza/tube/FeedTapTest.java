/*
 * Drives the home list of MainActivity through a category and back, then into a video. Tapping the
 * first row replaces the list with that category's videos, sets Global's curDrawMenu to the
 * sub-path and logs a Playlist_Opened event. Back restores the top list and the parent menu path.
 * Tapping a video starts MainVideoPlayerCopy with url and index extras, and the player built from
 * that intent must show the title and load the url in a WebView.
 */
package org.bravoza.tube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Arrays;

import org.bravoza.tube.player.MainVideoPlayerCopy;
import org.bravoza.tube.xuefeng.Global;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class FeedTapTest extends AppTestBase {

    @Test
    public void categoryOpensAndBackReturnsThenAVideoPlays() throws Exception {
        MainActivity activity = startMain();
        RecyclerView home = list(activity, 0);
        // The feed arrives asynchronously, and getChildAt(0) would be null before rows exist.
        waitUntil(() -> !rows(home).isEmpty());

        home.getChildAt(0).performClick();
        waitUntil(() -> rows(home).contains("Pop song one"));
        assertEquals(Arrays.asList("Pop song one", "Pop song two"), rows(home));
        assertEquals("music/pop/", Global.getInstance().curDrawMenu);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("Playlist_Opened")));

        activity.onBackPressed();
        // Idling the main looper lets the posted list refresh run before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Pop music", "City walk at night", "Mountain sunrise"), rows(home));
        assertEquals("music/", Global.getInstance().curDrawMenu);

        // Position 2 is "Mountain sunrise" in the restored list, so the index extra must be 2.
        home.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainVideoPlayerCopy.class.getName(), started.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=Zx9Yw8Vu7Ts", started.getStringExtra("url"));
        assertEquals(2, started.getIntExtra("index", -1));
        // The started intent is only recorded, so the player is built from it to check that it
        // reads the extras.
        MainVideoPlayerCopy player = Robolectric.buildActivity(MainVideoPlayerCopy.class, started).setup().get();
        assertEquals("Mountain sunrise", player.getSupportActionBar().getTitle());
        WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/watch?v=Zx9Yw8Vu7Ts", shadowOf(web).getLastLoadedUrl());

        // With no category open, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
