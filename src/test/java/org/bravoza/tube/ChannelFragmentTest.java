/*
 * Drives MainActivity against the stub server to check the Channel tab. It covers listing
 * channels, opening one channel's feed over the tabs until back, showing the error panel on failed
 * or rejected replies and recovering on retry, and dropping replies that arrive after the activity
 * is destroyed.
 */
package org.bravoza.tube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.movie.hkys.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChannelFragmentTest extends AppTestBase {

    @Test
    public void listsChannelsAndATapShowsTheChannelFeedUntilBack() throws Exception {
        MainActivity activity = startMain();
        RecyclerView channels = list(activity, 1);
        waitUntil(() -> rows(channels).size() == 2);
        assertEquals(Arrays.asList("News", "Pop music"), rows(channels));

        // Tapping News pushes a feed page into fragment_holder, whose rows come from that
        // channel's stubbed feed.
        channels.getChildAt(0).performClick();
        waitUntil(() -> !rows(list(activity, -1)).isEmpty());
        assertEquals(Arrays.asList("Morning news", "Evening news"), rows(list(activity, -1)));

        activity.onBackPressed();
        // idle runs the pending back-stack pop, after which the holder is empty, so list(-1)
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(list(activity, -1));
        assertEquals(Arrays.asList("News", "Pop music"), rows(channels));
    }

    @Test
    public void failuresShowTheRetryPanelAndRetryFetchesAgain() throws Exception {
        // The first fetch loses its connection at once, so the panel appears and the list is
        // hidden.
        answers.put("/channel.json", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        MainActivity activity = startMain();
        RecyclerView channels = list(activity, 1);
        View panel = ((View) channels.getParent()).findViewById(R.id.error_panel);
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, channels.getVisibility());

        // Two bodies the fragment rejects, each with the toast it must raise, and, for a null
        // toast, an HTTP 500 whose toast is not checked.
        String[][] cases = {{"{\"other\": []}", "数据获取失败"}, {"{\"Subscription|\": [1]}", "数据解析失败"}, {"", null}};
        for (String[] failure : cases) {
            answers.put("/channel.json", failure[1] == null ? new MockResponse().setResponseCode(500) : body(failure[0]));
            panel.findViewById(R.id.error_button_retry).performClick();
            waitUntil(() -> panel.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, panel.getVisibility());
            if (failure[1] != null) assertEquals(failure[1], ShadowToast.getTextOfLatestToast());
        }

        // With no override, the dispatcher falls back to the stub file, so this retry succeeds.
        answers.remove("/channel.json");
        panel.findViewById(R.id.error_button_retry).performClick();
        waitUntil(() -> rows(channels).size() == 2);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void repliesArrivingAfterTheUserLeftAreDropped() throws Exception {
        answers.put("/channel.json", body("{\"other\": []}").setHeadersDelay(300, TimeUnit.MILLISECONDS));
        answers.put("/home/feed.json", body("{\"pageInfo\": {\"versionCode\": 1}}").setHeadersDelay(300, TimeUnit.MILLISECONDS));
        // The activity is torn down while both replies are still held back by 300 ms.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        // A second later no toast exists, so neither late reply reached the destroyed pages.
        assertNull(ShadowToast.getLatestToast());
    }
}
