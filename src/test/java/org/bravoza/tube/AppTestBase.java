/*
 * Base for Robolectric tests that run the app against a local MockWebServer. Each request path is
 * answered from the answers map when a test has put an entry there. Otherwise it is answered from
 * the file at stubs/server plus that path, with 404 for a missing file and 500 when reading fails.
 * Before each test every Global server field points at the mock, and the menu, country and ad
 * config are reset, because Global is one instance that outlives each test.
 */
package org.bravoza.tube;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import com.movie.hkys.R;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.bravoza.tube.xuefeng.ConfigEntity;
import org.bravoza.tube.xuefeng.Global;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Serves stubs/server (or a fixed answer per path) from MockWebServer and starts MainActivity on it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final MockWebServer server = new MockWebServer();
    /**
     * Keys are full request paths with the leading slash, as in /channel.json; the concurrent map
     * lets tests change answers while the server thread reads them.
     */
    protected final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    @Before
    public void pointGlobalAtServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = answers.get(request.getPath());
                if (answer != null) return answer;
                File file = new File("stubs/server" + request.getPath());
                try {
                    return file.isFile() ? new MockResponse().setBody(new String(Files.readAllBytes(file.toPath()), "UTF-8"))
                            : new MockResponse().setResponseCode(404);
                } catch (java.io.IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start();
        Global global = Global.getInstance();
        // All four are set because curServer is a plain copy; the URL ends in a slash, as
        // Retrofit's base URL needs.
        global.mainServer = global.bakServer = global.thirdServer = global.curServer = server.url("/").toString();
        global.curDrawMenu = "home/";
        global.countryCode = "US";
        global.configEntity = new ConfigEntity();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static MockResponse body(String json) {
        return new MockResponse().setBody(json);
    }

    /** Runs the main looper, with its clock, until the condition holds or about 10 s have passed. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 50 ms looper time plus 20 ms of real sleep, about 10 s of real time,
        // giving network threads time to deliver to the main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The extra 500 ms lets fades of up to 400 ms in AnimationUtils finish before assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The list of a page (0 Recommend, 1 Channel), or of the pushed page for -1. */
    protected static RecyclerView list(MainActivity activity, int page) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = page < 0 ? manager.findFragmentById(R.id.fragment_holder)
                : manager.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        return fragment == null || fragment.getView() == null ? null : (RecyclerView) fragment.getView().findViewById(R.id.items_list);
    }

    /** The titles of the rows a list shows, once it is visible. */
    protected static List<String> rows(RecyclerView recycler) {
        List<String> titles = new ArrayList<>();
        // Only attached child views are read, so rows off screen are not listed, and a hidden list
        // reads as empty.
        if (recycler == null || recycler.getVisibility() != View.VISIBLE) return titles;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            titles.add(((TextView) recycler.getChildAt(i)).getText().toString());
        }
        return titles;
    }
}
