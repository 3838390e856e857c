/*
 * Base class for the app tests. One in-process HTTP server per class answers the list query and
 * the single-video query from the VIDEOS table, and before each test Constant's URLs are pointed
 * at its port. startApp launches MainActivity and runs the main looper until the fetched list
 * reaches the adapters. row returns the bound view at a list position.
 */
package com.ixralor.akbarbirbalstories2018;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.util.Constant;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user does, from MainActivity, against a small backend inside the test that
 * serves a vimeo and a local video.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The row order here is the order both lists show. Column 1, the play id, is what the Vimeo
     * screen gets, and it is empty for the local video.
     */
    static final String[][] VIDEOS = {
            // id, play id, type, title, category, duration, link
            {"11", "900011", "vimeo", "The Crows", "Wit", "03:12", "https://vimeo.com/900011"},
            {"12", "", "local", "The Khichdi", "Food", "02:48", "/sdcard/khichdi.mp4"},
    };

    static HttpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, which pointAtBackend reads back. A backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            JSONArray items = new JSONArray();
            try {
                for (String[] v : VIDEOS) {
                    // latest returns every row, video_id=N returns only the row whose backend id
                    // is N, and any other query returns an empty array. A request without a query
                    // makes query null, and the NullPointerException ends in the 500 below.
                    if (query.equals("latest") || query.equals("video_id=" + v[0])) {
                        items.put(new JSONObject().put("id", v[0]).put("video_id", v[1]).put("video_type", v[2])
                                .put("video_title", v[3]).put("category_name", v[4]).put("video_duration", v[5])
                                .put("video_url", v[6]).put("video_thumbnail_b", "http://127.0.0.1:1/" + v[0] + ".jpg")
                                .put("video_description", "<p>" + v[3] + "</p>"));
                    }
                }
                // The body is built in full first so that sendResponseHeaders gets its exact
                // length.
                byte[] body = new JSONObject().put("VIMEO_APP", items).toString().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (Exception e) {
                // A length of -1 sends the status with no body.
                exchange.sendResponseHeaders(500, -1);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop(0);
    }

    @Before
    public void pointAtBackend() {
        // The URL ends in "?" so that appending "latest" or "video_id=" forms the query the
        // handler matches.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php?";
        // This must be set before MainActivity is created, because onCreate reads it. SERVER_URL
        // is left unchanged.
        Constant.LATEST_URL = url + "latest";
        Constant.SINGLE_VIDEO_URL = url + "video_id=";
    }

    @After
    public void restoreSettings() {
        // Constant's fields are static and outlive each test, so AdapterTest's change to the
        // interstitial switch is undone here.
        Constant.SAVE_ADS_FULL_ON_OFF = "true";
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Tries up to 200 rounds of 25 ms, about 5 s. If the condition still fails, it returns
        // quietly and leaves the caller's asserts to fail. The real sleep gives the AsyncTask's
        // worker thread time for the HTTP call, and idling the paused main looper delivers
        // onPostExecute.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The launcher, once its lists are filled from the backend. */
    static MainActivity startApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter becomes non-null only when displayData runs after a non-empty response.
        waitUntil(() -> activity.recyclerViewLatest.getAdapter() != null);
        // Idling one second of clock lets layout finish, so the rows have view holders.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    static View row(RecyclerView list, int position) {
        // This is null when the position has not been laid out, so the .itemView call then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
