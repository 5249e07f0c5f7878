package in.cdac.bharatd.agriapp.soil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import in.cdac.bharatd.agriapp.Activities.HomeActivity;
import in.cdac.bharatd.agriapp.Activities.SoilHealthCardMain;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;

import static org.robolectric.Shadows.shadowOf;

/** Test driver of the soil health card screens: opening them as the app does, reading their lists. */
final class Screens {
    private Screens() {
    }

    /** The soil health card tile of Home. */
    static SoilHealthCardMain main() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.soilHeathCard).performClick();
        return next(home, SoilHealthCardMain.class);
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

    /** Taps the view of that id on the screen and opens the screen it starts. */
    static <T extends Activity> T tap(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return next(from, screen);
    }

    /** Waits until the list has that many rows. */
    static void waitRows(AdapterView<?> list, int count) {
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** Waits until row i of the list reads the text. */
    static void waitRow(ListView list, int i, String text) {
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > i && text.equals(row(list, i)));
    }

    /** Waits until no progress dialog shows: the screen's request has been answered. */
    static void settled() {
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    static View rowView(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The shown texts of row i, joined by " | ". */
    static String row(ListView list, int i) {
        StringBuilder text = new StringBuilder();
        texts(rowView(list, i), text);
        return text.toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(text.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
