package in.cdac.bharatd.agriapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import in.cdac.bharatd.agriapp.Connection.IConstants;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the stand-in server in this JVM, the app pointed at it, and a driver for the main looper. */
public final class TestServer {
    private static StandInServer server;
    private static HttpServer canned;
    private static int cannedStatus;
    private static String cannedBody;
    /** Method and query of each request the canned server took since it was last set. */
    public static final List<String> asked = new CopyOnWriteArrayList<>();

    private TestServer() {
    }

    /** Starts the stand-in server once on a free port and points the app's server setting at it. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty(IConstants.SERVER_PROPERTY, server.url());
        return server.url();
    }

    /**
     * Points the app at a second local server that answers every request with this status and body
     * (single quotes stand for double ones), for the replies the stand-in never sends.
     */
    public static synchronized void answerAll(int status, String body) throws Exception {
        if (canned == null) {
            canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            canned.createContext("/", exchange -> {
                asked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery());
                byte[] bytes = cannedBody.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(cannedStatus, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            canned.start();
        }
        cannedStatus = status;
        cannedBody = body;
        asked.clear();
        System.setProperty(IConstants.SERVER_PROPERTY, "http://127.0.0.1:" + canned.getAddress().getPort());
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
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

    /** Pref "default" as MainActivity leaves it after a farmer of Lucknow, Malihabad registered (stubs/data/locations.json). */
    public static SharedPreferences registerFarmer(Context context) {
        SharedPreferences pref = context.getSharedPreferences("default", Context.MODE_PRIVATE);
        pref.edit()
                .putString("UserName", "Ramesh")
                .putString("Mobile", "9876543210")
                .putString("selectedStateCode", "9")
                .putString("selectedState", "Uttar Pradesh")
                .putString("selectedDistrict", "Lucknow")
                .putString("selectedDistrcitCode", "162")
                .putString("selectedBlockCode", "1401")
                .putString("selectedBlock", "Malihabad")
                .putString("languageCode", "3")
                .putBoolean("registered", true)
                .commit();
        return pref;
    }
}
