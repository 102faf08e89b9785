/*
 * Runs the JDK's built-in HTTP server on a free local port and answers each request path from a
 * fixed map. It also writes string and boolean values into the app's default shared preferences.
 * Tests build a Pages, call use to aim the Firstrow and games settings at two of its paths, and
 * call stop when done. await polls a condition while idling Robolectric's main looper, since
 * results posted from background threads only land once the looper runs.
 */
package com.galdera.footyhd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Serves fixed pages on 127.0.0.1 in place of the two sites, points the settings at them, and
 * waits for the app's background tasks.
 */
public class Pages {

    private final HttpServer server;

    public Pages(Map<String, String> pages) throws IOException {
        // Port 0 lets the system pick a free port, and url reads the real one back from the
        // server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String page = pages.get(exchange.getRequestURI().getPath());
            // Unknown paths get an empty body with status 404, so /missing answers 404 with no
            // content.
            byte[] body = (page == null ? "" : page).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The length is the UTF-8 byte count rather than the string length, so pages with
            // non-ASCII text still match it.
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
            // Closing the response body completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Points the Firstrow and games page settings at two of these pages. */
    public Pages use(String firstrow, String games) {
        setting(Settings.FIRSTROW, url(firstrow));
        setting(Settings.GAMES, url(games));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** An address on this machine where nothing answers. */
    public static String closedURL() throws IOException {
        // Starts a server only to learn a free port, then stops it, so the URL points at a port
        // where nothing listens any more.
        Pages pages = new Pages(Map.of());
        String url = pages.url("/");
        pages.stop();
        return url;
    }

    public static void setting(String key, String value) {
        // commit writes synchronously, so the app sees the value as soon as this returns.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString(key, value).commit();
    }

    public static void setting(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean(key, value).commit();
    }

    /** Runs the main looper until done holds, as background tasks finish on their own threads. */
    public static void await(BooleanSupplier done) {
        // Gives up after 20 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling runs everything queued on the main looper, which is where background tasks
            // post their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Two games with bracketed hours inside accordion headers, using both Vs and vs.
     */
    public static final String FIRSTROW_PAGE = "<html><body>"
            + "<div class='ui-accordion'><h3 class='ui-accordion-header'>[19h30] Alpha Vs Beta</h3></div>"
            + "<div class='ui-accordion'><h3 class='ui-accordion-header'>[21h00] Gamma vs Delta</h3></div>"
            + "</body></html>";

    /**
     * A listing with a stickied entry and one regular entry, each a title link whose text starts
     * with a bracketed time.
     */
    public static final String LISTING_PAGE = "<html><body>"
            + "<div class='thing stickied'><div class='entry'><a class='title' href='/rules'>[00:00] Rules vs Everyone</a></div></div>"
            + "<div class='thing'><div class='entry'><a class='title' href='/game1'>[20:45] Epsilon Vs. Zeta</a></div></div>"
            + "</body></html>";
}
