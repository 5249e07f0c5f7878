/*
 * Drives the animal husbandry screens end to end against the local test server, with a farmer
 * registered before each test so the screen opens on the saved state and district. The screen is
 * reached from Home through the shared market Screens driver, and each list check waits for the
 * row count before reading rows. Row assertions compare the visible non-empty texts of a row
 * joined by " | ", so labels and values alternate and any hidden field simply drops out of the
 * string. The breeding section tests build AnimalBreedingActivity directly, either with a topic
 * extra or without one.
 */
package in.cdac.bharatd.agriapp.market;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import in.cdac.bharatd.agriapp.Activities.AnimalBreedingActivity;
import in.cdac.bharatd.agriapp.Activities.AnimalHusbandry;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Animal husbandry: centres and labs of the saved district, the AI topics, the feedback and query forms. */
@RunWith(RobolectricTestRunner.class)
public class AnimalHusbandryTest {

    @Before
    public void setUp() throws Exception {
        // The server must be running before the farmer is registered, since registration goes
        // through it.
        TestServer.start();
        TestServer.registerFarmer(RuntimeEnvironment.getApplication());
    }

    /** Home → Animal husbandry, once the saved district's veterinary centres show. */
    private static AnimalHusbandry animalHusbandry() {
        // Opening from the Home tile builds the screen from the intent Home started, as a user
        // would reach it.
        AnimalHusbandry screen = Screens.fromHome(R.id.animalHusbandry1, AnimalHusbandry.class);
        // The saved district's centres arrive asynchronously; waiting for exactly 3 rows means
        // every caller starts from a fully loaded list.
        Screens.waitForRows(screen.findViewById(R.id.animalListView), 3);
        return screen;
    }

    private static String footer(AnimalHusbandry screen) {
        return ((TextView) screen.findViewById(R.id.footer)).getText().toString();
    }

    @Test
    public void centresAndLabsOfTheSavedDistrictWithTheirCount() {
        AnimalHusbandry screen = animalHusbandry();
        ListView list = screen.findViewById(R.id.animalListView);
        assertEquals("Uttar Pradesh", ((Spinner) screen.findViewById(R.id.animal_spinner_state)).getSelectedItem().toString());
        assertEquals("Lucknow", ((Spinner) screen.findViewById(R.id.animal_spinner_district)).getSelectedItem().toString());
        assertEquals("Total veterinary centres: 3", footer(screen));
        assertEquals("Centre: | Veterinary Hospital, Malihabad | Centre type: | Veterinary hospital | Contact person: | Dr. Anil Verma"
                + " | Mobile: | 9415000101 | Contact info: | 0522-2000101 | Address: | Hardoi Road, Malihabad, Lucknow", Screens.row(list, 0));

        // The lab button reuses the same ListView, so the wait for 2 rows is what shows the list
        // was replaced rather than still holding the 3 centres.
        screen.findViewById(R.id.diagnosticLabBtn).performClick();
        Screens.waitForRows(list, 2);
        assertEquals("Total diagnostic labs: 2", footer(screen));
        assertEquals("Diagnostic lab: | Animal Disease Diagnostic Laboratory, Lucknow | Contact person: | Dr. P. K. Mishra"
                + " | Mobile: | 9415000111 | Contact info: | 0522-2000111 | Address: | Badshah Bagh, Lucknow", Screens.row(list, 0));
    }

    @Test
    public void aDistrictWithoutLabsShowsNoneOfThePreviousDistrictsLabs() {
        AnimalHusbandry screen = animalHusbandry();
        ListView list = screen.findViewById(R.id.animalListView);
        screen.findViewById(R.id.diagnosticLabBtn).performClick();
        // The 2 labs of the first district must be showing first; otherwise the later empty list
        // could not tell a cleared list from one never filled.
        Screens.waitForRows(list, 2);

        Spinner state = screen.findViewById(R.id.animal_spinner_state);
        Spinner district = screen.findViewById(R.id.animal_spinner_district);
        state.setSelection(indexOf(state, "Punjab"));
        // Uses > 0 rather than >= 0, so a match at position 0 does not end the wait; the wait ends
        // only once the new state's districts have loaded.
        TestServer.waitUntil(() -> indexOf(district, "Ludhiana") > 0);
        district.setSelection(indexOf(district, "Ludhiana"));
        // Waiting on the footer text rather than the row count tells the new district's empty
        // reply apart from the stale list.
        TestServer.waitUntil(() -> "Total diagnostic labs: 0".equals(footer(screen)));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aDistrictTheServerHasNoDataForSaysSoAndShowsNone() {
        AnimalHusbandry screen = animalHusbandry();
        ListView list = screen.findViewById(R.id.animalListView);
        Spinner state = screen.findViewById(R.id.animal_spinner_state);
        Spinner district = screen.findViewById(R.id.animal_spinner_district);
        state.setSelection(indexOf(state, "Maharashtra"));
        TestServer.waitUntil(() -> indexOf(district, "Pune") > 0);
        district.setSelection(indexOf(district, "Pune"));
        // Pune has data, so the list first holds 1 row; this makes the later switch to Nashik
        // prove that old rows are cleared.
        Screens.waitForRows(list, 1);

        district.setSelection(indexOf(district, "Nashik"));
        // The toast is the signal that the empty reply was handled; the list and footer are
        // checked only after it appears.
        TestServer.waitUntil(() -> "No data found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Total veterinary centres: 0", footer(screen));
        screen.findViewById(R.id.diagnosticLabBtn).performClick();
        TestServer.waitUntil(() -> "Total diagnostic labs: 0".equals(footer(screen)));
    }

    /**
     * Unlike the home driver's version, this lookup assumes the spinner already has an adapter and
     * reads items with toString; it returns -1 when the item is absent.
     */
    private static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i).toString())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aFieldLeftBlankIsHiddenWithItsLabel() {
        AnimalHusbandry screen = animalHusbandry();
        ListView list = screen.findViewById(R.id.animalListView);
        // Builds a fresh row view for position 1 with no recycled view, so visibility comes only
        // from that row's data.
        View centre = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, centre.findViewById(R.id.animal_contact_info).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.animal_label_contactInfo).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.animal_label_mobile).getVisibility());

        screen.findViewById(R.id.diagnosticLabBtn).performClick();
        Screens.waitForRows(list, 2);
        View lab = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, lab.findViewById(R.id.lab_mobile).getVisibility());
        assertEquals(View.GONE, lab.findViewById(R.id.lab_label_mobile).getVisibility());
        assertEquals(View.VISIBLE, lab.findViewById(R.id.lab_label_contactInfo).getVisibility());
    }

    @Test
    public void aiTopicsOpenTheirSection() {
        AnimalHusbandry screen = animalHusbandry();
        screen.findViewById(R.id.ai_tab).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llAnimalBreed).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.animalListView).getVisibility());

        // Each pair is a topic button and the one section it should reveal in the opened screen.
        int[][] topics = {{R.id.heat_btn, R.id.llheat}, {R.id.ai_traning_btn, R.id.tablayout}, {R.id.feedback_btn, R.id.rfeedback}};
        for (int[] topic : topics) {
            AnimalBreedingActivity section = Screens.tap(screen, topic[0], AnimalBreedingActivity.class);
            assertEquals(View.VISIBLE, section.findViewById(topic[1]).getVisibility());
            // llAnimalBreed is in the checked set but never a topic's target, so every topic
            // screen must hide it.
            for (int other : new int[]{R.id.llAnimalBreed, R.id.llheat, R.id.tablayout, R.id.rfeedback, R.id.rquery}) {
                if (other != topic[1]) {
                    assertEquals(View.GONE, section.findViewById(other).getVisibility());
                }
            }
        }
        // started without a topic, it shows every section
        AnimalBreedingActivity all = Robolectric.buildActivity(AnimalBreedingActivity.class).setup().get();
        for (int section : new int[]{R.id.llAnimalBreed, R.id.llheat, R.id.tablayout, R.id.rfeedback, R.id.rquery}) {
            assertEquals(View.VISIBLE, all.findViewById(section).getVisibility());
        }
    }

    private static AnimalBreedingActivity form(String topic) {
        // Installs a package under the mail app's name so the form finds it on the device; mail()
        // later checks the send intent targets that same package.
        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gmail);
        return Robolectric.buildActivity(AnimalBreedingActivity.class, new Intent().putExtra("Btn_Click", topic)).setup().get();
    }

    /** Taps send and finds the form refused with that message, no mail started. */
    private static void refused(AnimalBreedingActivity form, int send, String message) {
        form.findViewById(send).performClick();
        // Idles the main looper in 500 ms steps, at most 5 times (2.5 s), until the message shows.
        for (int i = 0; i < 5 && !Screens.screen(form).contains(message); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(Screens.screen(form), Screens.screen(form).contains(message));
        // No started activity proves the refused form sent no mail.
        assertNull(shadowOf(form).getNextStartedActivity());
        // Lets the Snackbar time out: one shown while another is up waits in line held only weakly, and a GC drops it.
        for (int i = 0; i < 10 && Screens.screen(form).contains(message); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Taps send; the mail the app started. */
    private static Intent mail(AnimalBreedingActivity form, int send) {
        // The send intent is read straight after the click, so it is expected to start
        // synchronously once validation passes.
        form.findViewById(send).performClick();
        Intent mail = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        return mail;
    }

    @Test
    public void feedbackFormRefusesAnEmptySubjectOrMessageThenSendsTheMail() {
        AnimalBreedingActivity form = form("14");
        ((EditText) form.findViewById(R.id.et_subject)).setText("  ");
        ((EditText) form.findViewById(R.id.et_message)).setText("Good service");
        // A subject of only spaces counts as empty.
        refused(form, R.id.bt_send, "Please enter subject!");

        ((EditText) form.findViewById(R.id.et_subject)).setText(" AI visit ");
        ((EditText) form.findViewById(R.id.et_message)).setText("null");
        // The literal text "null" is refused as if the message were empty.
        refused(form, R.id.bt_send, "Please enter message!");

        ((EditText) form.findViewById(R.id.et_message)).setText("The technician came on time.");
        Intent mail = mail(form, R.id.bt_send);
        assertArrayEquals(new String[]{"officer@agriapp.example", "feedback@agriapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is sent trimmed: " AI visit " arrives as "AI visit".
        assertEquals("AI visit", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the message, three newlines, then the farmer's name and mobile lines.
        assertEquals("The technician came on time.\n\n\nName:- Ramesh\nMobile No:- 9876543210", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void queryFormRefusesAnEmptySubjectOrMessageThenSendsTheMail() {
        AnimalBreedingActivity form = form("15");
        ((EditText) form.findViewById(R.id.et_query_message)).setText("When should my cow be inseminated?");
        // The subject field was never filled here, so the first refusal is for the subject even
        // though a message is present.
        refused(form, R.id.bt_query_send, "Please enter subject!");

        ((EditText) form.findViewById(R.id.et_query_subject)).setText("Heat signs");
        ((EditText) form.findViewById(R.id.et_query_message)).setText("");
        // An empty message is refused once the subject is valid, so the two checks run subject
        // first.
        refused(form, R.id.bt_query_send, "Please enter message!");

        ((EditText) form.findViewById(R.id.et_query_message)).setText("When should my cow be inseminated?");
        Intent mail = mail(form, R.id.bt_query_send);
        assertArrayEquals(new String[]{"officer@agriapp.example", "query@agriapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Heat signs", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("When should my cow be inseminated?\n\n\nName:- Ramesh\nMobile No:- 9876543210", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
