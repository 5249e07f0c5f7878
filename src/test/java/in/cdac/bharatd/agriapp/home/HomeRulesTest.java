/*
 * Robolectric tests of refusal and failure paths: form validation, lead links that the server or
 * the app turns down, requests that get a 404 or no connection at all, going offline, the PDF
 * helpers, and the update check when nothing is newer. Each test starts from a running TestServer
 * and reads the "default" preferences through the shared pref field. The server address can be
 * redirected through the IConstants.SERVER_PROPERTY system property, and calling TestServer.start
 * again is used to return to a working server. ShadowToast.reset is called before each expected
 * toast so that waiting for a non-null toast cannot pass on an earlier one.
 */
package in.cdac.bharatd.agriapp.home;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.itextpdf.text.pdf.PdfReader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import in.cdac.bharatd.agriapp.Activities.HomeActivity;
import in.cdac.bharatd.agriapp.Activities.MainActivity;
import in.cdac.bharatd.agriapp.Activities.ViewPrefrence;
import in.cdac.bharatd.agriapp.Connection.CreatePDF;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.Connection.Utils;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;
import in.gov.torlenia.mobilesevaappupdates.CheckUpdateService;
import standin.HomeArea;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static in.cdac.bharatd.agriapp.home.Screens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths of registration, the lead link, the update check and going offline. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    private Context context;
    /**
     * The same "default" preferences the app writes to; assertions use it to show that nothing was
     * saved after a refusal.
     */
    private SharedPreferences pref;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        pref = context.getSharedPreferences("default", Context.MODE_PRIVATE);
    }

    @Test
    public void registrationRefusesAnEmptyNameAShortMobileAndNoState() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText name = main.findViewById(R.id.editText_name);
        EditText mobile = main.findViewById(R.id.editText_mobile_number);
        // Waiting until the state list has loaded makes the refusals below come from validation,
        // not from an empty spinner.
        TestServer.waitUntil(() -> Screens.indexOf(main.findViewById(R.id.spinner_state), "Uttar Pradesh") >= 0);

        // The checks run in a fixed order (name, then mobile, then state), so each step fixes one
        // field to reach the next check.
        mobile.setText("9811122233");
        main.findViewById(R.id.registerbutton).performClick();
        assertEquals(context.getString(R.string.enter_username), String.valueOf(name.getError()));

        name.setText("Sita");
        // Five digits is too short and is refused with an error on the mobile field.
        mobile.setText("98111");
        main.findViewById(R.id.registerbutton).performClick();
        assertEquals(context.getString(R.string.please_enter_valid_mobile_number), String.valueOf(mobile.getError()));

        mobile.setText("9811122233");
        main.findViewById(R.id.registerbutton).performClick();
        // With a valid name and mobile but no state chosen, the refusal comes as a toast instead
        // of a field error.
        assertEquals(context.getString(R.string.please_select_state), ShadowToast.getTextOfLatestToast());

        // Called with a condition that holds at once, so the negative checks below come after
        // whatever waitUntil lets run.
        TestServer.waitUntil(() -> true);
        assertFalse(pref.getBoolean("registered", false));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bengaliIsSavedAsLanguageCode2() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner language = main.findViewById(R.id.spinner_language);
        Spinner state = main.findViewById(R.id.spinner_state);
        Spinner district = main.findViewById(R.id.spinner_district);
        Spinner block = main.findViewById(R.id.spinner_block);
        TestServer.waitUntil(() -> Screens.indexOf(state, "Uttar Pradesh") >= 0);
        // The language is picked first, with the state spinner as its dependent, before the rest
        // of the form is filled.
        pick(language, "\u09ac\u09be\u0982\u09b2\u09be", state);
        ((EditText) main.findViewById(R.id.editText_name)).setText("Anil");
        ((EditText) main.findViewById(R.id.editText_mobile_number)).setText("9822233344");
        pick(state, "Uttar Pradesh", district);
        pick(district, "Varanasi", block);
        pick(block, "Pindra", null);
        main.findViewById(R.id.registerbutton).performClick();
        TestServer.waitUntil(() -> pref.getBoolean("registered", false));
        // The picked language must be saved locally and sent to the server as LCode, both as "2".
        assertEquals("2", pref.getString("languageCode", ""));
        assertEquals("2", HomeArea.registration("9822233344").get("LCode"));
    }

    @Test
    public void leadLinkTakesItsIdsInOrderAndUnknownOrMissingIdsAreNotSaved() {
        TestServer.registerFarmer(context);
        Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("agriapp://lead?LID=LD20261002&AID=YONO&SID=AIF"))).setup();
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(HomeArea.savedLeads().contains("LD20261002/YONO/AIF"));

        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("agriapp://lead?LID=LD20261002&AID=YONO&SID=KCC"))).setup();
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Ids Not Found", ShadowToast.getTextOfLatestToast());
        assertFalse(HomeArea.savedLeads().contains("LD20261002/YONO/KCC"));

        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("agriapp://lead?LID=LD20261002"))).setup();
        // Asserted straight after setup with no wait, so a link missing AID and SID is turned down
        // by the app itself before any request.
        assertEquals("Ids Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeSendsAnUnregisteredUserToRegistration() {
        // No farmer is registered in this test, so HomeActivity forwards to MainActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.started(home, MainActivity.class);
    }

    /** A request that fails (the server answers 404, or nothing answers) loads no list and saves no profile. */
    @Test
    public void aFailedRequestLoadsNoListAndSavesNoProfile() throws Exception {
        String server = TestServer.start();
        // The "#" turns whatever path the app appends into a URL fragment, which is not sent, so
        // every request reaches /down.
        String answers404 = server + "/down#"; // the request goes to /down, which the server does not know
        System.setProperty(IConstants.SERVER_PROPERTY, answers404);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A 404 on the opening list request ends in the no_data_found toast.
        assertEquals(context.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());

        // Restarting the server makes the spinners load, so the form can be filled before the
        // address is pointed at a closed port.
        TestServer.start();
        MainActivity main = HomeJobsTest.fill("Sita", "9833344455");
        System.setProperty(IConstants.SERVER_PROPERTY, "http://127.0.0.1:1"); // nothing listens: the connection is refused
        ShadowToast.reset();
        main.findViewById(R.id.registerbutton).performClick();
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
        // After the connection is refused, the user is neither marked registered nor moved to
        // another screen.
        assertFalse(pref.getBoolean("registered", false));
        assertNull(shadowOf(main).getNextStartedActivity());

        TestServer.start();
        TestServer.registerFarmer(context);
        ViewPrefrence edit = Robolectric.buildActivity(ViewPrefrence.class).setup().get();
        TestServer.waitUntil(() -> "Malihabad".equals(String.valueOf(((Spinner) edit.findViewById(R.id.spinner_block)).getSelectedItem())));
        ((EditText) edit.findViewById(R.id.editText_name)).setText("Ramesh Kumar");
        // The edit screen has loaded the saved place from the working server; only the save
        // request goes to the 404 address.
        System.setProperty(IConstants.SERVER_PROPERTY, answers404);
        ShadowToast.reset();
        edit.findViewById(R.id.registerbutton).performClick();
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
        // The stored name stays "Ramesh", so a failed save leaves the profile unchanged.
        assertEquals("Ramesh", pref.getString("UserName", ""));
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void pdfHelpersGiveEachScreenshotItsPageAndTellWhenNoCardWasWritten() throws Exception {
        File dir = Files.createTempDirectory("shots").toFile();
        for (int i = 0; i < 4; i++) {
            // Utils.IMAGES is static, so the test fills slots 0 to 3 with paths to 20 by 30 PNGs
            // that it writes itself.
            Utils.IMAGES[i] = new File(dir, i + ".png").getPath();
            ImageIO.write(new BufferedImage(20, 30, BufferedImage.TYPE_INT_RGB), "png", new File(Utils.IMAGES[i]));
        }
        String pdf = new File(dir, "shots.pdf").getPath();
        // With four screenshots in place, the PDF must have one page per image, four in all.
        assertTrue(Utils.createPdf(pdf, null));
        assertEquals(4, new PdfReader(pdf).getNumberOfPages());

        JSONObject card = new JSONObject();
        // The card holds these 14 keys, each set to "1", and is accepted.
        for (String key : new String[]{"Farmer_Name", "Address", "Village_Name", "Sub_District_Name", "District_Name", "Farmer_PinCode",
                "Aadhaar_Number", "mobile", "Sample_No", "Sample_Collection_Date", "SurveyNo", "DragNO", "Land_Area", "Irrigation_Rainfed"}) {
            card.put(key, "1");
        }
        assertTrue(new CreatePDF().createPDF(card));
        card.remove("mobile");
        // Without "mobile" the same card is refused and createPDF returns false.
        assertFalse(new CreatePDF().createPDF(card));
    }

    @Test
    public void offlineTheLeadLinkAsksForTheInternetAndTheUpdateCheckStops() {
        TestServer.registerFarmer(context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Both the active network info and the network list are cleared, so the app finds no
        // connection through either API.
        shadowOf(cm).clearAllNetworks();
        Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("agriapp://lead?LID=LD20261003&AID=PSB01&SID=KCC"))).setup();
        // No wait is needed: offline, the lead link is answered at once with a request to connect.
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());

        ServiceController<CheckUpdateService> check = Robolectric.buildService(CheckUpdateService.class, updateCheck("1.0", 1))
                .create().startCommand(0, 1);
        // The update check stops itself at once when offline.
        assertTrue(shadowOf(check.get()).isStoppedBySelf());
        TestServer.waitUntil(() -> true);
        // The offline lead must not reach the server's saved leads.
        assertFalse(HomeArea.savedLeads().contains("LD20261003/PSB01/KCC"));
    }

    @Test
    public void updateCheckPostsNothingWhenTheAppIsCurrent() {
        // With version "1.1" and code 2, the check finds nothing newer, stops itself, and posts no
        // notification.
        ServiceController<CheckUpdateService> check = Robolectric.buildService(CheckUpdateService.class, updateCheck("1.1", 2))
                .create().startCommand(0, 1);
        TestServer.waitUntil(() -> shadowOf(check.get()).isStoppedBySelf());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    /** The intent HomeActivity starts the update check with, for an app of that version. */
    private Intent updateCheck(String versionName, int versionCode) {
        return new Intent(context, CheckUpdateService.class)
                .putExtra("packageName", context.getPackageName())
                .putExtra("versionName", versionName)
                .putExtra("versionCode", versionCode)
                .putExtra("notificationIcon", R.drawable.ic_launcher);
    }
}
