package in.cdac.bharatd.agriapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import in.cdac.bharatd.agriapp.Connection.IConstants;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the stand-in server in this JVM, the app pointed at it, and a driver for the main looper. */
public final class TestServer {
    private static StandInServer server;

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
