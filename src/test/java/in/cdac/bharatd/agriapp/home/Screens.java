package in.cdac.bharatd.agriapp.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import org.robolectric.Robolectric;

import in.cdac.bharatd.agriapp.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test driver of the home area's screens. */
final class Screens {
    private Screens() {
    }

    /** The intent of the screen the activity started last, checked to be of that class. */
    static Intent started(Activity from, Class<?> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " was not started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Opens the screen the activity started last. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /**
     * Waits until the spinner offers the item (loaded from the server), picks it, and, when the pick loads
     * the next list, waits until that list is replaced.
     */
    static void pick(Spinner spinner, String item, Spinner reloaded) {
        TestServer.waitUntil(() -> indexOf(spinner, item) >= 0);
        Object before = reloaded == null ? null : reloaded.getAdapter();
        spinner.setSelection(indexOf(spinner, item));
        TestServer.waitUntil(() -> reloaded == null ? item.equals(String.valueOf(spinner.getSelectedItem()))
                : reloaded.getAdapter() != before);
    }

    static int indexOf(Spinner spinner, String item) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }
}
