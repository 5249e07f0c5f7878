/*
 * Exercises the printable soil health card screens under Robolectric, with PrintJobsShadow
 * recording each print job in a static list cleared before every test. printedPage builds a card
 * screen from an intent, reports its WebView page as loaded and waits for a print job. After a
 * settle period it returns the loaded HTML. cells flattens that HTML into "|"-separated cell texts
 * for contains checks. The tests cover the search-to-download flow, sample rows on empty replies,
 * the language code mapping, no print without a server or before the page loads, recreation during
 * download, and the network and web service helpers.
 */
package in.cdac.bharatd.agriapp.print;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.print.PrintAttributes;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.cdac.bharatd.agriapp.Activities.FertilizerRecommendation;
import in.cdac.bharatd.agriapp.Activities.SoilHealthCard;
import in.cdac.bharatd.agriapp.Activities.SoilHealthCardMain;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.HealthCardPdfDownload;
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.HealthCardPdfDownload2;
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.clsGeneral;
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.clsWebService;
import in.cdac.bharatd.agriapp.TestData.SampleData;
import in.cdac.bharatd.agriapp.TestServer;
import in.cdac.bharatd.agriapp.pojos.Farmer;
import in.cdac.bharatd.agriapp.pojos.FertilizerRecommendationPojo;
import in.cdac.bharatd.agriapp.pojos.GenralRecommendation;
import in.cdac.bharatd.agriapp.pojos.SoilTestResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The printable Soil Health Card, built from the server's replies and sent to the print service once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintJobsShadow.class)
public class PrintCardTest {
    private Context context;
    /**
     * Preferences returned by registerFarmer; tests write the sample number and language code into
     * them before building a card screen.
     */
    private SharedPreferences pref;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        pref = TestServer.registerFarmer(context);
        // The jobs list is static, so it is emptied per test, or counts would include jobs from
        // earlier tests.
        PrintJobsShadow.jobs.clear();
    }

    @Test
    public void downloadOnACardPrintsItOnceFromTheServersReplies() {
        // The search screen lists the farmer's cards for the typed mobile; two rows must appear
        // before the first row's subParent is tapped.
        SoilHealthCardMain main = Robolectric.buildActivity(SoilHealthCardMain.class).setup().get();
        ((EditText) main.findViewById(R.id.editText_mobile_number)).setText("9876543210");
        main.findViewById(R.id.seachbtn).performClick();
        ListView list = main.findViewById(R.id.farmerList);
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.subParent).performClick();
        // The card screen is built from the intent the search screen recorded, so it gets whatever
        // the tap passed on.
        SoilHealthCard card = Robolectric.buildActivity(SoilHealthCard.class, shadowOf(main).getNextStartedActivity()).setup().get();
        card.findViewById(R.id.download).performClick();

        // Download starts the printable screen; printedPage builds it from that recorded intent
        // and returns its HTML, flattened here to cells.
        String cells = cells(printedPage(shadowOf(card).getNextStartedActivity()));

        // Each expected string is a run of adjacent cells, so a label and its value must sit side
        // by side in the table.
        assertTrue(cells, cells.contains("|Name|Ramesh Kumar|Address|House 12, Main Road|Village|Rahimabad|Sub-District|Malihabad|"));
        assertTrue(cells, cells.contains("|Soil Sample Number|UP/162/10001/2026|Sample Collected On|12-01-2026|Survey No.|112|"));
        assertTrue(cells, cells.contains("|7.9||")); // pH, no unit
        // The recommendation lines for one parameter share a single cell, joined by a newline.
        assertTrue(cells, cells.contains("|Spray 0.5% zinc sulphate with 0.25% lime twice\nApply 25 kg/ha zinc sulphate once in three years|"));
        assertTrue(cells, cells.contains("|4|Available Nitrogen (N)|210|kg/ha|Low|")); // the farmer's English
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) { // the card's build logs none of the farmer's personal data
            assertFalse(log.msg, String.valueOf(log.msg).matches("(?s).*(XXXX-XXXX-4321|9876543210|House 12).*"));
        }
        // A single job shows that late replies during the settle period did not start a second
        // print.
        assertEquals(1, PrintJobsShadow.jobs.size());
        assertEquals(PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE, PrintJobsShadow.jobs.get(0).getMediaSize());

        // both fertiliser combinations as the fertiliser screen shows them for this card
        ListView crops = Robolectric.buildActivity(FertilizerRecommendation.class).setup().get().findViewById(R.id.fertilizerRecommendationListView);
        // Everything up to the last newline-and-space is dropped before comparing, e.g. "a\n HD
        // 2967" becomes "HD 2967".
        TestServer.waitUntil(() -> "HD 2967".equals(shown(crops, R.id.cropVarietyTextView).replaceAll(".*\\n ", "")));
        // The printed row must carry the same combinations and doses as the fertiliser screen's
        // first row.
        assertTrue(cells, cells.contains("|1|HD 2967|45 q/ha|" + shown(crops, R.id.fertilizerCombo1TextView) + "|" + shown(crops, R.id.fertilizerCombo1DoseTextView)
                + "|" + shown(crops, R.id.fertilizerCombo2TextView) + "|" + shown(crops, R.id.fertilizerCombo2DoseTextView) + "|"));
    }

    @Test
    public void emptyRepliesPrintTheSampleRowsInTheirCells() {
        // A farmer with no soil data and a sample number with no results; the card must fall back
        // to the SampleData rows.
        Farmer farmer = new Farmer();
        farmer.setName("New Farmer");
        farmer.setMobileNO("9000000001");
        pref.edit().putString("soil_sample_no", "99999").commit();

        String cells = cells(printedPage(new Intent(context, HealthCardPdfDownload2.class).putExtra("farmerdetails", farmer).putExtra("page", "5")));

        int n = 0;
        for (SoilTestResult r : SampleData.testResultData()) {
            // ++n numbers each row from 1 within each table, e.g. the second test result must read
            // "|2|parameter|value|unit|rating|".
            assertTrue(cells, cells.contains("|" + ++n + "|" + r.getParameter() + "|" + r.getTestValue() + "|" + r.getUnit() + "|" + r.getRating() + "|"));
        }
        n = 0;
        for (GenralRecommendation g : SampleData.genralRecommendation()) {
            assertTrue(cells, cells.contains("|" + ++n + "|" + g.getparameter() + "|" + g.getRecommendation() + "|"));
        }
        n = 0;
        for (FertilizerRecommendationPojo f : SampleData.fertlizerRecommendationData()) {
            assertTrue(cells, cells.contains("|" + ++n + "|" + f.getCropVariety() + "|" + f.getRefrenceYeild() + "|"
                    + f.getNpk1() + "|" + f.getNpk1dose() + "|" + f.getNpk2() + "|" + f.getNpkdose2() + "|"));
        }
        assertEquals(1, PrintJobsShadow.jobs.size());
    }

    @Test
    public void theCardIsAskedForInTheServersCodeOfTheFarmersLanguage() {
        Farmer farmer = new Farmer();
        farmer.setMobileNO("9876543210");
        // Stores the farmer's language code, which the card screen must turn into the server's own
        // code before asking for the card.
        pref.edit().putString("languageCode", "4").putString("soil_sample_no", "10001").commit();

        String cells = cells(printedPage(new Intent(context, HealthCardPdfDownload2.class).putExtra("farmerdetails", farmer).putExtra("page", "3")));

        assertTrue(cells, cells.contains("|1|પીએચ|7.9||")); // pH in Gujarati, the server's language 5
    }

    @Test
    public void noServerNoCardAndNoPrint() throws Exception {
        Farmer farmer = new Farmer();
        farmer.setMobileNO("9876543210");
        // Pointing the server property at port 1 on loopback makes every request fail to connect;
        // finally restarts the test server so later tests are unaffected.
        System.setProperty(IConstants.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            HealthCardPdfDownload2 activity = Robolectric.buildActivity(HealthCardPdfDownload2.class,
                    new Intent(context, HealthCardPdfDownload2.class).putExtra("farmerdetails", farmer).putExtra("page", "2")).setup().get();
            // After settling, the WebView must never have been given a page, and no job may exist.
            settle();
            assertNull(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());
            assertTrue(PrintJobsShadow.jobs.isEmpty());
        } finally {
            TestServer.start();
        }
    }

    @Test
    public void eachCardScreenPrintsOnlyOnceItsPageHasLoaded() {
        Farmer farmer = new Farmer();
        farmer.setMobileNO("9876543210");
        pref.edit().putString("soil_sample_no", "10001").commit(); // and no lists saved by the card pages
        // Both card screen classes are checked in turn, with the jobs list cleared for each.
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(HealthCardPdfDownload2.class, HealthCardPdfDownload.class)) {
            PrintJobsShadow.jobs.clear();
            WebView web = Robolectric.buildActivity(screen, new Intent(context, screen).putExtra("farmerdetails", farmer).putExtra("page", "2")).setup().get().findViewById(R.id.webview);
            // The page is loaded into the WebView and the test settles, yet no job may start,
            // because printing must wait for onPageFinished.
            TestServer.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            settle();
            assertTrue(PrintJobsShadow.jobs.isEmpty());
            // Calling the registered WebViewClient's onPageFinished by hand completes the load and
            // must start exactly one job.
            shadowOf(web).getWebViewClient().onPageFinished(web, "");
            assertEquals(1, PrintJobsShadow.jobs.size());
        }
    }

    @Test
    public void aCardScreenRecreatedDuringItsDownloadLeavesEachPageOneCard() {
        Farmer farmer = new Farmer();
        ActivityController<HealthCardPdfDownload> screen = Robolectric.buildActivity(HealthCardPdfDownload.class,
                new Intent(context, HealthCardPdfDownload.class).putExtra("farmerdetails", farmer).putExtra("page", "2")).setup();
        WebView before = screen.get().findViewById(R.id.webview);
        // recreate destroys and rebuilds the activity while its download may still run; the old
        // and the new WebView must each get a page with one card.
        WebView after = screen.recreate().get().findViewById(R.id.webview);
        for (WebView web : Arrays.asList(before, after)) {
            TestServer.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
            // indexOf equals lastIndexOf only when "</html>" occurs once, or when it is absent and
            // both are -1.
            assertEquals(page, page.indexOf("</html>"), page.lastIndexOf("</html>"));
        }
    }

    @Test
    public void webHelpersSeeADisconnectedNetworkAndPostToTheAddressGiven() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a disconnected Wi-Fi network the active one, so CheckInternet must report false.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(new clsGeneral().CheckInternet(context));

        // Called with an empty parameter array; String.valueOf turns a null reply into "null", so
        // the check fails with a message instead of throwing.
        Object reply = new clsWebService().callWebmentodWithParameters(
                "https://soilhealth.dac.gov.in/MSampleRegistration/GetSHCFarmerMobApi?Mobile=9876543210", context, new Object[0][], false);
        assertTrue(String.valueOf(reply), String.valueOf(reply).contains("Ramesh Kumar"));
    }

    /** The page the card screen loads for this intent (as on a device, the WebView reports it loaded), once its print job started and no other followed. */
    private static String printedPage(Intent intent) {
        // Clears the log so the personal-data check in the first test sees only this card's build.
        ShadowLog.clear();
        HealthCardPdfDownload2 activity = Robolectric.buildActivity(HealthCardPdfDownload2.class, intent).setup().get();
        // Runs the WebView's success callbacks as a device would after loading, since printing
        // waits for the page to finish.
        shadowOf((WebView) activity.findViewById(R.id.webview)).performSuccessfulPageLoadClientCallbacks();
        TestServer.waitUntil(() -> !PrintJobsShadow.jobs.isEmpty());
        // Waits for the first job, then settles, so that a second job, if any, is caught by the
        // caller's size check.
        settle();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
        // The page must be a complete document ending in </html>.
        assertTrue(page.data.trim().endsWith("</html>"));
        return page.data;
    }

    /** Lets late replies arrive (a second print job would start within this time). */
    private static void settle() {
        // Waits 1500 ms of wall-clock time through waitUntil rather than returning at once.
        long end = System.currentTimeMillis() + 1500;
        TestServer.waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The text of that view in the list's first row. */
    private static String shown(ListView list, int id) {
        // Builds the first row's view anew from the adapter and reads one TextView from it.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    /** The text of the page's table cells, "|" between them. */
    private static String cells(String page) {
        List<String> out = new ArrayList<>();
        // The match is non-greedy and DOTALL, so each cell ends at its own </td> even when its
        // text spans lines; inner tags are then stripped and the text trimmed.
        Matcher m = Pattern.compile("<td[^>]*>(.*?)</td>", Pattern.DOTALL).matcher(page);
        while (m.find()) {
            out.add(m.group(1).replaceAll("<[^>]+>", "").trim());
        }
        // Outer bars bound every cell on both sides, e.g. cells a and b give "|a|b|", so contains
        // checks match whole cells.
        return "|" + String.join("|", out) + "|";
    }
}
