package in.cdac.bharatd.agriapp.pest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import in.cdac.bharatd.agriapp.TestServer;

import static org.robolectric.Shadows.shadowOf;

/** Test driver of the plant protection screens: opening them as the app does, reading and tapping their grids. */
final class Screens {
    private Screens() {
    }

    /** The screen the activity started last, opened with the intent it was started with. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = started(from, screen);
        if (started == null) {
            throw new AssertionError(screen.getSimpleName() + " was not started");
        }
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The intent that started the screen, or null when the activity started none. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent started;
        do {
            started = shadowOf(from).getNextStartedActivity();
        } while (started != null && (started.getComponent() == null || !screen.getName().equals(started.getComponent().getClassName())));
        return started;
    }

    /** The texts of each cell of a grid or list, once it shows some. */
    static List<String> cells(AbsListView grid) {
        TestServer.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            cells.add(text(grid.getAdapter().getView(i, null, grid)));
        }
        return cells;
    }

    /** Taps the cell whose texts start with the given text. */
    static void tap(AbsListView grid, String text) {
        List<String> cells = cells(grid);
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).startsWith(text)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        throw new AssertionError("no cell " + text + " in " + cells);
    }

    /** Taps the cell of a screen's grid and opens the screen that starts. */
    static <T extends Activity> T tap(Activity from, int grid, String text, Class<T> screen) {
        tap((AbsListView) from.findViewById(grid), text);
        return next(from, screen);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits until the view shows an image of that width from the server (the placeholder is 96 wide). */
    static void waitForImage(ImageView image, int width) {
        TestServer.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == width);
    }

    /** The visible texts of a view, joined by " | ". */
    static String text(View view) {
        StringBuilder text = new StringBuilder();
        texts(view, text);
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
