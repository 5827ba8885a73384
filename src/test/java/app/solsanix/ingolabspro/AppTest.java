package app.solsanix.ingolabspro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import trackingserver.TrackingServer;

/**
 * Runs each test against its own tracking server stand-in on this machine, with the app's base URL
 * setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected TrackingServer server;

    @Before
    public void startServer() {
        server = TrackingServer.start(0);
        System.setProperty("ingolabspro.base_url", server.baseUrl());
    }

    @After
    public void stopServer() {
        // Lets ButterKnife's posted re-enable of clicks run, so the next test's clicks go through.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // Calls still on their way now fail fast: let their callbacks run here, not in the next test.
        for (int i = 0; i < 6; i++) {
            pause(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Places.known = false;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The device's geocoding service: names the asked position, or knows no address. */
    @Implements(Geocoder.class)
    public static class Places {
        static boolean known;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            if (!known) return Collections.emptyList();
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "Near " + lat + "," + lng);
            return Collections.singletonList(address);
        }
    }

    /** Points the app at a server answering every call with this body: answers the stand-in never gives. */
    protected static HttpServer answering(String answer) throws IOException {
        return answering(200, answer);
    }

    /** Points the app at a server answering every call with this HTTP status and body. */
    protected static HttpServer answering(int status, String answer) throws IOException {
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        HttpServer fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        fixed.start();
        System.setProperty("ingolabspro.base_url", "http://127.0.0.1:" + fixed.getAddress().getPort() + "/");
        return fixed;
    }

    /** Stores the login of data.json's first user, as LoginActivity does. */
    protected static SharedPreferencesUtility loggedIn() {
        SharedPreferencesUtility prefs = new SharedPreferencesUtility(RuntimeEnvironment.getApplication());
        prefs.setUserId("101");
        prefs.settoken("tok101a7");
        prefs.setLogedin(true);
        return prefs;
    }

    /** Runs the main looper until the condition holds, as server answers arrive on it. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            pause(10);
        }
    }
}
