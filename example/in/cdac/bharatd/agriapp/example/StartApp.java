/*
 * Runs the app under Robolectric as a program rather than a test. It builds the launcher activity
 * from a MAIN/LAUNCHER intent and lets the main looper run for about five seconds, so that work
 * posted back to the UI thread gets handled. It then prints the activity's name and title,
 * followed by a walk of its view tree. The walk prints only visible views: the items of adapter
 * views, the text or hint of text views, and the children of other groups.
 */
package in.cdac.bharatd.agriapp.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.cdac.bharatd.agriapp.Activities.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the app's launcher activity under Robolectric, its host here, against the server that
 * -Dagriapp.server names, and prints what the screen shows. Run by `mvn -Pstart test` (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The same action and category that a home-screen launch carries.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // 100 rounds of an idle plus a 50 ms sleep give background work roughly 5 s of real time;
        // each idle runs whatever has been posted to the main thread so far.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Tested before ViewGroup because an AdapterView is one; its items come from the adapter
        // and its child views are not walked. A null adapter prints as [].
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            StringBuilder items = new StringBuilder();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                items.append(i == 0 ? "" : ", ").append(list.getAdapter().getItem(i));
            }
            System.out.println(indent + view.getClass().getSimpleName() + ": [" + items + "]");
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty EditText shows its prompt; buttons
            // are TextViews and print here too.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the output is flat rather than nested.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
