/*
 * Tests register replies in ROUTES and, once the app has called the server, read REQUESTS; reset
 * clears both between tests. The server starts in the static initializer, once per run, when the
 * class is first used, and keeps running.
 */
package com.bramerel;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One loopback server for the whole run, set as the app's server before BaseActivity is loaded.
 * Each path answers through a function of the request's form body; requests are recorded as
 * "path?body".
 */
public final class TestServer {
    /**
     * Concurrent collections, since the dispatcher writes on the server's thread while tests read
     * on theirs.
     */
    public static final Map<String, Function<String, String>> ROUTES = new ConcurrentHashMap<>();
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private static final MockWebServer SERVER = new MockWebServer();

    static {
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the leading slash, so "/form" is looked up as "form".
                String path = request.getPath().substring(1);
                // The body is read once here; a request without one is recorded with an empty
                // body.
                String body = request.getBody().readUtf8();
                REQUESTS.add(path + "?" + body);
                Function<String, String> route = ROUTES.get(path);
                // A path with no route gets 404, yet is still recorded.
                return route == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(route.apply(body));
            }
        });
        try {
            SERVER.start(InetAddress.getLoopbackAddress(), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("app.url", SERVER.url("/").toString());
        // Image requests land under img/, so they are recorded with that prefix.
        System.setProperty("app.img.url", SERVER.url("/img/").toString());
    }

    private TestServer() {
    }

    public static void reset() {
        ROUTES.clear();
        REQUESTS.clear();
    }

    public static void reply(String path, String json) {
        // The reply ignores the request body.
        ROUTES.put(path, body -> json);
    }
}
