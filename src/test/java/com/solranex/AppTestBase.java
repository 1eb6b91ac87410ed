/*
 * A base for Robolectric tests that run the real app against a local MockWebServer. Before each
 * test it installs the dispatcher, starts the server and points DirectoryApp's base URL at it;
 * after each test it shuts the server down. Tests register replies with answer, check what the app
 * requested through requests and asked, and use waitFor to let queued main-looper callbacks run
 * until a condition holds.
 */
package com.solranex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.solranex.model.conf.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs the app against a MockWebServer that answers each API path (with its query) as the test
 * says, and records the paths asked for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Six menu options plus the about text, written with single quotes for readability; setConfig
     * turns them into double quotes before parsing.
     */
    protected static final String CONFIG = "{'about': 'About us', 'menuOptions': ["
            + "{'id': 1, 'type': 'home', 'label': 'Home'}, {'id': 2, 'type': 'listings', 'label': 'Listings'},"
            + "{'id': 3, 'type': 'home_based_business', 'label': 'Business'}, {'id': 9, 'type': 'custom', 'label': 'Page'},"
            + "{'id': 10, 'type': 'favorites', 'label': 'Favorites'}, {'id': 13, 'type': 'about', 'label': 'About'}]}";

    protected final MockWebServer server = new MockWebServer();
    /**
     * Concurrent collections, because the dispatcher writes and reads them on the server's threads
     * while tests use them on the test thread.
     */
    protected final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    protected final Map<String, MockResponse> responses = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Keys drop the "/api/v2/" prefix but keep any query, so "/api/v2/login.json"
                // looks up "login.json"; a path without the prefix, such as "/icon.png", is looked
                // up unchanged.
                MockResponse response = responses.get(request.getPath().replace("/api/v2/", ""));
                // A path with no registered reply gets 404, so the app sees an unsuccessful
                // response instead of waiting.
                return response != null ? response : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Strips the one trailing slash from the server's root URL before handing it to
        // DirectoryApp.
        DirectoryApp.getInstance().setBaseUrl(server.url("").toString().replaceAll("/$", ""));
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    protected void answer(String path, int code, String json) {
        // Every single quote becomes a double quote, so "{'data': {}}" is served as {"data": {}};
        // quotes inside values change too.
        responses.put(path, new MockResponse().setResponseCode(code).setBody(json.replace('\'', '"')));
    }

    protected static void setConfig(String json) {
        // Parses with the same quote swap and sets the config directly, so tests skip the splash
        // screen's request.
        DirectoryApp.getInstance().setConfig(new Gson().fromJson(json.replace('\'', '"'), Config.class));
    }

    protected int asked(String path) {
        int count = 0;
        for (RecordedRequest request : requests) {
            // Compares whole paths including the prefix, so the path given must match the
            // request's query string exactly as sent.
            count += request.getPath().equals("/api/v2/" + path) ? 1 : 0;
        }
        return count;
    }

    /** Runs the main looper, where the app's callbacks arrive, until done or 5 s have passed. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms make the 5 s limit; each round sleeps so the server thread can
        // reply, then advances the paused main looper by 20 ms to run queued callbacks.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checks once more, so a condition still false after the last round fails the test.
        assertTrue(done.getAsBoolean());
    }
}
