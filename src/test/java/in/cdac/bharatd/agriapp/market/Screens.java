package in.cdac.bharatd.agriapp.market;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import in.cdac.bharatd.agriapp.Activities.HomeActivity;
import in.cdac.bharatd.agriapp.TestServer;

import static org.robolectric.Shadows.shadowOf;

/** Test driver of the market area's screens: opening them as the app does, reading their lists and dialogs. */
final class Screens {
    private Screens() {
    }

    /** Taps a tile of Home and opens the screen it starts. */
    static <T extends Activity> T fromHome(int tile, Class<T> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(tile).performClick();
        return next(home, screen);
    }

    /** Taps the view and opens the screen it starts. */
    static <T extends Activity> T tap(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        return next(from, screen);
    }

    /** The last intent the app started for that screen. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent started;
        do {
            started = shadowOf(from).getNextStartedActivity();
        } while (started != null && !screen.getName().equals(started.getComponent() == null ? "" : started.getComponent().getClassName()));
        if (started == null) {
            throw new AssertionError(screen.getSimpleName() + " was not started");
        }
        return started;
    }

    /** The screen the activity started last, opened with the intent it was started with. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Waits for the list or grid to show n rows. */
    static void waitForRows(AdapterView<?> list, int n) {
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
    }

    /** The shown texts of row i, joined by " | ". */
    static String row(AdapterView<?> list, int i) {
        return texts(list.getAdapter().getView(i, null, list));
    }

    /** Taps row i as the user does. */
    static void tapRow(AdapterView<?> list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** The shown texts of a view and its children, joined by " | ". */
    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        texts(view, text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            if (((TextView) view).getText().length() > 0) {
                text.append(text.length() == 0 ? "" : " | ").append(((TextView) view).getText());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The texts of the dialog shown last, once one shows. */
    static String dialog() {
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return texts(dialog.getWindow().getDecorView());
    }

    /** The texts the screen shows (a Snackbar included). */
    static String screen(Activity activity) {
        TestServer.waitUntil(() -> true);
        return texts(activity.getWindow().getDecorView());
    }
}
