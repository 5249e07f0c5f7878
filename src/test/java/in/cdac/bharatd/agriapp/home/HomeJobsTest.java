/*
 * Robolectric tests that drive the app's own screens against TestServer, started fresh before each
 * test, and check both what each screen shows and what reaches the app's "default" shared
 * preferences and the server-side records read back through HomeArea. The static helpers fill and
 * register are also called from HomeRulesTest. Most tests first call TestServer.registerFarmer so
 * that screens needing a registered user open directly. Work that depends on a server answer
 * finishes later than the click, so each such check waits with TestServer.waitUntil before
 * asserting. Screens.started and Screens.open then check or build the activity that the last click
 * launched.
 */
package in.cdac.bharatd.agriapp.home;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import in.cdac.bharatd.agriapp.Activities.*;
import in.cdac.bharatd.agriapp.ColdStorage.ColdStorageActivity;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;
import in.gov.torlenia.mobilesevaappupdates.CheckUpdateService;
import standin.HomeArea;

import static in.cdac.bharatd.agriapp.home.Screens.open;
import static in.cdac.bharatd.agriapp.home.Screens.pick;
import static in.cdac.bharatd.agriapp.home.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration, home and the screens it opens, each through the app's own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Application context, used both to read the preferences the app writes and to resolve string
     * resources for expected texts.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Started before every test, so each test begins against a running server; HomeRulesTest
        // also restarts it mid-test after changing the server address.
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    /** Fills in the registration form of a new user and taps Register. */
    static MainActivity register(String name, String mobile) {
        // Register is fill plus one click, so the form contents are identical whether a test
        // registers or only inspects the filled form.
        MainActivity main = fill(name, mobile);
        main.findViewById(R.id.registerbutton).performClick();
        return main;
    }

    /** Fills in the registration form of a new user. */
    static MainActivity fill(String name, String mobile) {
        // setup() runs the full activity lifecycle, so the state list is requested as the screen
        // opens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner state = main.findViewById(R.id.spinner_state);
        Spinner district = main.findViewById(R.id.spinner_district);
        Spinner block = main.findViewById(R.id.spinner_block);
        ((EditText) main.findViewById(R.id.editText_name)).setText(name);
        ((EditText) main.findViewById(R.id.editText_mobile_number)).setText(mobile);
        // Each pick names the spinner the choice should fill next: state fills district, district
        // fills block, and the last level passes null because nothing depends on it.
        pick(state, "Uttar Pradesh", district);
        pick(district, "Lucknow", block);
        pick(block, "Malihabad", null);
        return main;
    }

    @Test
    public void registersAndOpensHome() {
        MainActivity main = register("ramesh kumar", "9811122233");
        SharedPreferences pref = context.getSharedPreferences("default", Context.MODE_PRIVATE);
        // Registration finishes only after the server answers, and the "registered" flag is the
        // last sign of it, so the checks below wait for it.
        TestServer.waitUntil(() -> pref.getBoolean("registered", false));

        // Only the first letter of the typed name is capitalised: "ramesh kumar" is stored as
        // "Ramesh kumar".
        assertEquals("Ramesh kumar", pref.getString("UserName", ""));
        assertEquals("9811122233", pref.getString("Mobile", ""));
        // Each place is stored as a name and a code under separate keys; joining them with "/"
        // checks both in one assertion, for example "Uttar Pradesh" and "9" give "Uttar
        // Pradesh/9".
        assertEquals("Uttar Pradesh/9", pref.getString("selectedState", "") + "/" + pref.getString("selectedStateCode", ""));
        assertEquals("Lucknow/162", pref.getString("selectedDistrict", "") + "/" + pref.getString("selectedDistrcitCode", ""));
        assertEquals("Malihabad/1401", pref.getString("selectedBlock", "") + "/" + pref.getString("selectedBlockCode", ""));
        // No language was picked on the form, and the code saved in that case is "3".
        assertEquals("3", pref.getString("languageCode", ""));
        assertEquals(context.getString(R.string.registrationSuccessfull), ShadowToast.getTextOfLatestToast());
        started(main, HomeActivity.class);
        // Reads the record the server kept under the mobile number, confirming that the block code
        // was sent and not only stored locally.
        assertEquals("1401", HomeArea.registration("9811122233").get("BlockCD"));
    }

    @Test
    public void leadLinkSavesTheLead() {
        TestServer.registerFarmer(context);
        // A lead link carries three ids as query parameters; the server keeps a saved lead as
        // LID/AID/SID joined with "/".
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("agriapp://lead?LID=LD20261001&AID=YONO&SID=KCC"));
        Robolectric.buildActivity(MainActivity.class, link).setup();
        // The answer toast appears only after the server replies, so the test waits for any toast
        // before reading its text.
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(HomeArea.savedLeads().contains("LD20261001/YONO/KCC"));
    }

    @Test
    public void homeShowsTheFarmerAndOpensEachService() {
        TestServer.registerFarmer(context);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Only the first name of the registered farmer is shown in the header.
        assertEquals("Ramesh", ((TextView) home.findViewById(R.id.usernameTextView)).getText().toString());
        assertEquals("Uttar Pradesh", ((TextView) home.findViewById(R.id.textViewState)).getText().toString());
        assertEquals("Lucknow", ((TextView) home.findViewById(R.id.textViewCity)).getText().toString());

        // What's new: the server's latest notification, in a toast
        TestServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Rabi MSP for wheat announced: see Market Price > Minimum Support Prices.",
                ((TextView) toast.getView().findViewById(R.id.textView_content_notification)).getText().toString());

        // LinkedHashMap keeps the tiles in insertion order, so they are clicked in a fixed order
        // and a failure always points at the same tile.
        Map<Integer, Class<?>> tiles = new LinkedHashMap<>();
        tiles.put(R.id.weather, WeatherNew.class);
        tiles.put(R.id.dealer, DealerActivity.class);
        tiles.put(R.id.marketPriceButton, MarketPricesActivity.class);
        tiles.put(R.id.advisory, AdvisoryListActivity.class);
        tiles.put(R.id.plantprotection, CropDiseaseActivity.class);
        tiles.put(R.id.soilHeathCard, SoilHealthCardMain.class);
        tiles.put(R.id.coldStorage, ColdStorageActivity.class);
        tiles.put(R.id.cropInsurance, CropInsuranceActivity.class);
        tiles.put(R.id.animalHusbandry1, AnimalHusbandry.class);
        tiles.put(R.id.goveSchemes, GovermentSchemesActivity.class);
        tiles.put(R.id.agri_infra, AgriInfoActivity.class);
        tiles.put(R.id.farmersCorner, FarmersCornerActivity.class);
        for (Map.Entry<Integer, Class<?>> tile : tiles.entrySet()) {
            home.findViewById(tile.getKey()).performClick();
            // Each click is checked right away against the activity it started, so one tile's
            // launch is never mistaken for another's.
            started(home, tile.getValue());
        }

        home.findViewById(R.id.calltokccButton).performClick();
        // The call button starts a dial intent instead of an activity class, so its action and
        // tel: URI are checked directly.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18001801551", dial.getDataString());

        shadowOf(home).clickMenuItem(R.id.action_prefrence);
        started(home, ViewPrefrence.class);
    }

    @Test
    public void updateCheckPostsANotificationWhenTheServerHasANewerVersion() {
        TestServer.registerFarmer(context);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Setting up HomeActivity starts CheckUpdateService; Robolectric only records the intent,
        // so the test takes it from the application.
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckUpdateService.class.getName(), check.getComponent().getClassName());

        // The recorded intent is handed to the service by hand so the update check runs with
        // exactly the extras HomeActivity sent.
        Robolectric.buildService(CheckUpdateService.class, check).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted only after the server reply, so the test polls for that
        // notification id.
        TestServer.waitUntil(() -> shadowOf(manager).getNotification(341474) != null);
        Notification notification = shadowOf(manager).getNotification(341474);
        assertEquals("Update Available", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void editProfileReloadsTheSavedPlaceAndSavesChanges() {
        TestServer.registerFarmer(context);
        ViewPrefrence prefs = Robolectric.buildActivity(ViewPrefrence.class).setup().get();
        Spinner state = prefs.findViewById(R.id.spinner_state);
        Spinner district = prefs.findViewById(R.id.spinner_district);
        Spinner block = prefs.findViewById(R.id.spinner_block);
        // The edit screen reloads the saved place level by level from the server; waiting for the
        // block, the last level, means state and district are already selected.
        TestServer.waitUntil(() -> "Malihabad".equals(String.valueOf(block.getSelectedItem())));
        assertEquals("Uttar Pradesh", state.getSelectedItem().toString());
        assertEquals("Lucknow", district.getSelectedItem().toString());
        assertEquals("Ramesh", ((EditText) prefs.findViewById(R.id.editText_name)).getText().toString());

        ((EditText) prefs.findViewById(R.id.editText_name)).setText("Ramesh Kumar");
        // Changing only the block is enough; the new block's code 1402 is what the wait below
        // looks for.
        pick(block, "Bakshi Ka Talab", null);
        prefs.findViewById(R.id.registerbutton).performClick();
        SharedPreferences pref = context.getSharedPreferences("default", Context.MODE_PRIVATE);
        // The block code is the value the saved change is expected to update, so waiting on it
        // shows the save has completed before the other keys are read.
        TestServer.waitUntil(() -> "1402".equals(pref.getString("selectedBlockCode", "")));
        assertEquals("Bakshi Ka Talab", pref.getString("selectedBlock", ""));
        assertEquals("Ramesh Kumar", pref.getString("UserName", ""));
        started(prefs, HomeActivity.class);
        // The server record under 9876543210 must carry the new name, showing the edit was sent as
        // well as saved locally.
        assertEquals("Ramesh Kumar", HomeArea.registration("9876543210").get("Name"));
    }

    @Test
    public void aboutShowsNameVersionAndPurpose() {
        TestServer.registerFarmer(context);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_about);
        AboutActivity about = open(home, AboutActivity.class);
        assertEquals(context.getString(R.string.app_name), text(about.findViewById(R.id.textView_app_name)));
        // The version text is compared in full, "Version 1.0".
        assertEquals("Version 1.0", text(about.findViewById(R.id.textView_version)));
        assertTrue(text(about.findViewById(R.id.textView_about)).contains("farmers"));
    }

    @Test
    public void offlineOpensNoNetworkAndRetryGoesBack() {
        TestServer.registerFarmer(context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back before Retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, MainActivity sends the user to NoNetwork instead of continuing.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoNetwork offline = open(main, NoNetwork.class);
        assertEquals(context.getString(R.string.no_network_title), text(offline.findViewById(R.id.textView_no_network_title)));

        // The network is restored before Retry so the relaunched MainActivity sees a connection
        // and, the farmer being registered, goes on to HomeActivity.
        shadowOf(cm).setActiveNetworkInfo(online);
        offline.findViewById(R.id.retryButton).performClick();
        MainActivity again = open(offline, MainActivity.class);
        started(again, HomeActivity.class);
    }

    @Test
    public void farmersCornerOpensItsInformationScreens() {
        TestServer.registerFarmer(context);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.farmersCorner).performClick();
        // open returns the launched activity itself, so its views can be read and clicked.
        FarmersCornerActivity corner = open(home, FarmersCornerActivity.class);
        assertEquals("Ramesh", text(corner.findViewById(R.id.fc_username)));
        assertEquals("Lucknow", text(corner.findViewById(R.id.fc_block)));

        corner.findViewById(R.id.newreg).performClick();
        NewFarmerRegistrationActivity registration = open(corner, NewFarmerRegistrationActivity.class);
        assertEquals("Uttar Pradesh", text(registration.findViewById(R.id.stateNametextView)));
        // assertShows checks that the screen's explanatory string is displayed exactly once.
        assertShows(registration, R.string.new_farmer_registration_text);
        corner.findViewById(R.id.aadhar_correction).performClick();
        AadharCorrectionActivity aadhaar = open(corner, AadharCorrectionActivity.class);
        assertEquals("Lucknow", text(aadhaar.findViewById(R.id.blockNameTextView)));
        assertShows(aadhaar, R.string.aadhar_correction_text);
        corner.findViewById(R.id.beneficiary_status).performClick();
        assertShows(open(corner, CheckBeneficiaryStatus.class), R.string.beneficiary_status_text);
        corner.findViewById(R.id.beneficiary_list).performClick();
        assertShows(open(corner, BeneficiaryListActivity.class), R.string.beneficiary_list_text);

        // The home button on a sub-screen starts HomeActivity directly.
        aadhaar.findViewById(R.id.homeButton).performClick();
        started(aadhaar, HomeActivity.class);
    }

    @Test
    public void agriInfoOpensEachSection() {
        TestServer.registerFarmer(context);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.agri_infra).performClick();
        AgriInfoActivity info = open(home, AgriInfoActivity.class);
        // buttons and sections are parallel arrays: the button at index b should reveal only the
        // section at the same index.
        int[] buttons = {R.id.about_skim_btn, R.id.objective_btn, R.id.feature_btn, R.id.who_can_btn, R.id.eligible_btn, R.id.monitirring_btn};
        int[] sections = {R.id.llAboutSkim, R.id.llobjective, R.id.llfeature, R.id.llwhocan, R.id.lleligibility, R.id.llmonitaring};
        for (int b = 0; b < buttons.length; b++) {
            info.findViewById(buttons[b]).performClick();
            AgriInfoResultActivity result = open(info, AgriInfoResultActivity.class);
            for (int s = 0; s < sections.length; s++) {
                // For example, b = 2 (feature_btn) expects llfeature VISIBLE and the five other
                // sections GONE; the message names b and s so a failure shows which pair broke.
                assertEquals("button " + b + " section " + s, s == b ? View.VISIBLE : View.GONE,
                        result.findViewById(sections[s]).getVisibility());
            }
        }
        info.findViewById(R.id.beneficiary_btn_multiple).performClick();
        // The multiple-beneficiary button opens Project_GeoTag_Photo instead of a result section.
        started(info, Project_GeoTag_Photo.class);
    }

    /** The screen shows that string in a view of its own. */
    private static void assertShows(Activity screen, int string) {
        ArrayList<View> views = new ArrayList<>();
        // Searches the whole window with FIND_VIEWS_WITH_TEXT, so any view showing the string
        // counts, wherever it is in the layout.
        screen.getWindow().getDecorView().findViewsWithText(views, screen.getString(string), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required: zero means the text is missing and two means it is shown
        // twice.
        assertEquals(1, views.size());
    }

    static String text(View view) {
        // Throws ClassCastException when handed a view that is not a TextView, so callers pass
        // only text views.
        return ((TextView) view).getText().toString();
    }
}
