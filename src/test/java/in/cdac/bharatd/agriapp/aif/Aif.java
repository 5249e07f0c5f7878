/*
 * Shared test steps for the AIF screens: putting the phone at a GPS fix, opening screens by
 * clicking, logging in, reading TextViews and RecyclerView rows, and answering dialogs.
 * Robolectric records started activities without launching them, so each click helper builds the
 * started screen itself from the intent the shadow recorded. RecyclerView lists are measured and
 * laid out by hand before their child rows are read. The dialog helpers read ShadowDialog's latest
 * dialog, so they must be called right after the step that shows it.
 */
package in.cdac.bharatd.agriapp.aif;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.cdac.bharatd.agriapp.Activities.AgriInfoActivity;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives the AIF screens as a beneficiary would (test helper, not a test). */
final class Aif {
    /**
     * The account the AIF tests log in with when login should succeed; the rules tests change its
     * password or id to get refusals.
     */
    static final String RAMESH = "1001", RAMESH_PASSWORD = "ramesh@123";

    private Aif() {
    }

    /** The phone has location on, the app its permission, and GPS this fix. */
    static void phoneAt(double latitude, double longitude) {
        // Grants both fine and coarse location, so the app's permission check passes whichever of
        // the two it asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Gives the fix the current time as its timestamp rather than leaving it at zero.
        fix.setTime(System.currentTimeMillis());
        // The provider flag and the last known fix are set separately; tests that turn location
        // off later change only the provider flags.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** AgriInfoActivity's button of that id, and the screen it opens. */
    static Activity fromAgriInfo(int button) {
        return click(Robolectric.buildActivity(AgriInfoActivity.class).setup().get(), button);
    }

    /** Clicks the view and opens the screen the click started. */
    static Activity click(Activity activity, int id) {
        return click(activity, activity.findViewById(id));
    }

    static Activity click(Activity activity, View view) {
        view.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // is opened once; a click that started nothing gives null, which open does not accept.
        return open(shadowOf(activity).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            // Looks up the screen class by the component name in the intent, so callers need not
            // know which screen a button leads to; this needs an explicit intent, since an
            // implicit one has no component.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types id and password and presses the button; the started screen, or null after a toast. */
    static Activity login(Activity screen, String id, String password) {
        // Toasts are reset first, so the wait below cannot be satisfied by a toast from an earlier
        // step.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.et_beneid)).setText(id);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_details).performClick();
        // peekNextStartedActivity leaves the intent queued for getNextStartedActivity below;
        // either a started screen or any toast ends the wait.
        TestServer.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // A login that only toasted returns null, which the refusal tests assert.
        return next == null ? null : open(next);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // An exact width of 480 with an unspecified height lets the RecyclerView create child
        // views for its rows, which shown and openLoan then walk.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    /** The application numbers the list shows, in order. */
    static String shown(Activity activity, int id) {
        RecyclerView list = list(activity, id);
        StringBuilder numbers = new StringBuilder();
        // Walks the child views laid out by list(); numbers are joined by commas with no spaces,
        // e.g. two rows give "210345,210912".
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.append(numbers.length() == 0 ? "" : ",")
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.Application_Number_Id)).getText());
        }
        return numbers.toString();
    }

    /** Opens the details of the listed application of that number. */
    static Activity openLoan(Activity result, int listId, String number) {
        RecyclerView list = list(result, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.Application_Number_Id)).getText().toString().equals(number)) {
                // Clicks the row's view-details button rather than the row itself, and opens the
                // screen that click started.
                return click(result, row.findViewById(R.id.btn_view_dtls));
            }
        }
        throw new AssertionError("no application " + number + " listed");
    }

    /** Presses the update button, answers Yes, and waits for the server's answer. */
    static void updateLocation(Activity details, int button) {
        details.findViewById(button).performClick();
        // The confirmation dialog is captured before Yes is pressed, so the wait below can tell
        // when a different dialog has replaced it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you are positioned at your project location", messageOf(confirm));
        pressPositive();
        // Any newer dialog ends the wait; the next line checks that it carries the success
        // message.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("Geo Coordinate Update Succesfully", messageOf(ShadowDialog.getLatestDialog()));
    }

    /** Presses Yes/OK of the latest dialog (its listener runs on the main looper). */
    static void pressPositive() {
        // Handles both the AppCompat and the platform AlertDialog, since screens show either kind;
        // any other Dialog fails the cast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // Idling the main looper runs the button's listener and whatever it posted before the
        // caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String messageOf(Dialog dialog) {
        // AlertDialogs of both kinds show their message in the standard android.R.id.message
        // TextView.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
