package in.cdac.bharatd.agriapp.advisory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import in.cdac.bharatd.agriapp.Activities.HomeActivity;
import in.cdac.bharatd.agriapp.TestServer;

import static org.robolectric.Shadows.shadowOf;

/** Test driver of the advisory area's screens: opening them as the app does, reading their lists. */
final class Screens {
    private Screens() {
    }

    /** Taps a tile of Home and opens the screen it starts. */
    static <T extends Activity> T fromHome(int tile, Class<T> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(tile).performClick();
        return next(home, screen);
    }

    /** The screen the activity started last, opened with the intent it was started with. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started;
        do {
            started = shadowOf(from).getNextStartedActivity();
        } while (started != null && !screen.getName().equals(started.getComponent().getClassName()));
        if (started == null) {
            throw new AssertionError(screen.getSimpleName() + " was not started");
        }
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Waits for the list to show rows and returns the number of rows. */
    static int rows(ListView list) {
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list.getAdapter().getCount();
    }

    /** The texts of row i, joined by " | ". */
    static String row(ListView list, int i) {
        StringBuilder text = new StringBuilder();
        texts(list.getAdapter().getView(i, null, list), text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(text.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
