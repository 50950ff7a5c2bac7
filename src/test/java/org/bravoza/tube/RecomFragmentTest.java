/*
 * Exercises RecomFragment, the home page of MainActivity, by registering feed JSON answers for
 * /home/feed.json. The tests cover decryption, filtering by country and trimming, fallback across
 * three servers to the bundled feed, feeds with no items or empty items, and update dialogs chosen
 * from pageInfo. They also cover ads that fail or are disabled, the grid span count, and an ad
 * inserted through reflection among the videos.
 */
package org.bravoza.tube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.movie.hkys.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.bravoza.tube.fragments.RecomFragment;
import org.bravoza.tube.xuefeng.ConfigEntity;
import org.bravoza.tube.xuefeng.Global;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class RecomFragmentTest extends AppTestBase {

    /**
     * The expected span count follows the feed's columns value (3), becomes 1 when columns is 0,
     * and is 4 with the large qualifier.
     */
    private static int spans(MainActivity activity) {
        return ((GridLayoutManager) list(activity, 0).getLayoutManager()).getSpanCount();
    }

    @Test
    public void decryptsFiltersByCountryAndTrims() throws Exception {
        // The feed has six items. "Only FR" and "Blocked US" are expected to be dropped, which
        // leaves four. randomTake 3 then keeps three, and the test expects the first three in feed
        // order, so "Trimmed" is cut.
        answers.put("/home/feed.json", body("{\"pageInfo\": {\"versionCode\": 1, \"randomTake\": 3, \"columns\": 3}, \"items\": ["
                + "{\"id\": \"uPmThcEXU9FjX6skiWq6qg==\", \"title\": \"yvYnkOw5Z5CB5qHlcDNJew==\"},"
                + "{\"id\": \"only0inFR01\", \"title\": \"Only FR\", \"allowed\": [\"FR\"]},"
                + "{\"id\": \"blocked0US1\", \"title\": \"Blocked US\", \"blocked\": [\"DE\", \"US\"]},"
                + "{\"id\": \"usAndFR0001\", \"title\": \"US and FR\", \"allowed\": [\"FR\", \"US\"], \"blocked\": [\"DE\"]},"
                + "{\"id\": \"plain000001\", \"title\": \"Plain\"}, {\"id\": \"trimmed0001\", \"title\": \"Trimmed\"}]}"));
        MainActivity activity = startMain();
        waitUntil(() -> !rows(list(activity, 0)).isEmpty());

        // The first row is the base64-encoded item shown decrypted.
        assertEquals(Arrays.asList("Secret clip", "US and FR", "Plain"), rows(list(activity, 0)));
        assertEquals(3, spans(activity));
    }

    @Test
    public void fallsBackToBackupThenThirdServerThenTheBundledFeed() throws Exception {
        MockWebServer backup = new MockWebServer();
        // The backup answers 500 once. Together with the 503 from the main server and localhost:1
        // for the third server, none of the servers gives a feed.
        backup.enqueue(new MockResponse().setResponseCode(500));
        answers.put("/home/feed.json", new MockResponse().setResponseCode(503));
        Global.getInstance().bakServer = backup.url("/").toString();
        Global.getInstance().thirdServer = "http://localhost:1/";
        MainActivity activity = startMain();
        waitUntil(() -> !rows(list(activity, 0)).isEmpty());

        assertEquals(Arrays.asList("Bundled video", "Harbour in the rain"), rows(list(activity, 0)));
        // The backup is asked exactly once, so the app does not retry it.
        assertEquals(1, backup.getRequestCount());
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.startsWith("Server_Failed")).count());
        backup.shutdown();
    }

    @Test
    public void feedWithoutItemsToastsAndEmptyItemsShowTheEmptyState() throws Exception {
        // A feed without an items field shows a toast and no list. An empty items array instead
        // shows the empty-state view.
        answers.put("/home/feed.json", body("{\"pageInfo\": {\"versionCode\": 1}}"));
        startMain();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invaid feed", ShadowToast.getTextOfLatestToast());

        answers.put("/home/feed.json", body("{\"pageInfo\": {\"versionCode\": 1}, \"items\": []}"));
        // The view is captured before the feed loads, so the test waits for it to become visible.
        View empty = startMain().findViewById(R.id.empty_state_view);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogsAndUpdateOpensTheMarket() throws Exception {
        // The first feed carries newMarketUrl, and its positive button must start an activity
        // whose data is that url.
        answers.put("/home/feed.json", body("{\"pageInfo\": {\"versionCode\": 2, \"newMarketUrl\": \"https://example.com/new\"}, \"items\": []}"));
        MainActivity activity = startMain();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.newversionfound), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/new", shadowOf(activity).getNextStartedActivity().getDataString());

        answers.put("/home/feed.json", body("{\"pageInfo\": {\"versionCode\": 2, \"resultsPerPage\": -2}, \"items\": []}"));
        startMain();
        // The earlier dialog is still the latest one until the new one appears, so the test waits
        // for a different dialog.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        // The second feed has resultsPerPage -2 and no newMarketUrl, and it shows the
        // dated-version dialog instead.
        assertEquals(activity.getString(R.string.datedversion), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    @Config(qualifiers = "large")
    public void listShowsAfterTheAdsFailAndWithAdsDisabled() throws Exception {
        // The first run time is set to 1000 ms after the epoch before the ad paths run.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("first_run_time", 1000L).commit();
        MainActivity activity = startMain();
        waitUntil(() -> !rows(list(activity, 0)).isEmpty());
        assertEquals(3, rows(list(activity, 0)).size());
        // The stub loader fails every ad request, and the list and a hidden progress bar must
        // still follow.
        assertEquals(View.GONE, activity.findViewById(R.id.loading_progress_bar).getVisibility());
        assertEquals(4, spans(activity));

        // With disableAds set in configEntity, the same three rows must load.
        Global.getInstance().configEntity = new Gson().fromJson("{\"disableAds\": true}", ConfigEntity.class);
        MainActivity noAds = startMain();
        waitUntil(() -> !rows(list(noAds, 0)).isEmpty());
        assertEquals(3, rows(list(noAds, 0)).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void zeroColumnsShowOneAndVideoTapsKeepTheHistoryWhole() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("first_run_time", 1000L).commit();
        StringBuilder items = new StringBuilder();
        // The loop builds five items, video000001 to video000005, and i > 1 keeps a comma from
        // leading the list.
        for (int i = 1; i <= 5; i++) items.append(i > 1 ? "," : "").append("{\"id\": \"video00000" + i + "\", \"title\": \"Video\"}");
        answers.put("/home/feed.json", body("{\"pageInfo\": {\"versionCode\": 1, \"columns\": 0}, \"items\": [" + items + "]}"));
        MainActivity activity = startMain();
        waitUntil(() -> !rows(list(activity, 0)).isEmpty());
        // A columns value of 0 yields one span; GridLayoutManager rejects a span count below 1.
        assertEquals(1, spans(activity));

        // An ad is loaded and placed after the fourth video, then two videos are tapped.
        Fragment feed = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // The stub loader never delivers an ad, so the private nativeAdsList and insertAndDisplay
        // are reached through reflection to place one.
        Field ads = RecomFragment.class.getDeclaredField("nativeAdsList");
        Method insert = RecomFragment.class.getDeclaredMethod("insertAndDisplay");
        ads.setAccessible(true);
        insert.setAccessible(true);
        ((List<Object>) ads.get(feed)).add(new UnifiedNativeAd() {});
        insert.invoke(feed);
        shadowOf(Looper.getMainLooper()).idle();
        list(activity, 0).getChildAt(0).performClick();
        list(activity, 0).getChildAt(1).performClick();
        // Tapping two rows after the ad is inserted must leave all five videos in Global's result
        // object.
        assertEquals(5, Global.getInstance().recomResultObject.getItems().size());
    }
}
