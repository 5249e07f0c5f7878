/*
 * Drives the soil health card screens against the local TestServer, opening them from the Home
 * tile through Screens, and checks the rules around the main path: the mobile field's length
 * check, a mobile with no card, a sample whose results are all blank, the language code each page
 * sends, and empty replies. Each test moves card, results, nutrients, fertiliser in the order a
 * farmer taps Next, waiting between taps because every page fills its lists from a request
 * answered asynchronously. Pages share state through the "default" preferences (languageCode,
 * soil_sample_no, farmer_pojo, test_result_list), so tests write those keys directly to set a page
 * up.
 */
package in.cdac.bharatd.agriapp.soil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import in.cdac.bharatd.agriapp.Activities.FertilizerRecommendation;
import in.cdac.bharatd.agriapp.Activities.SecondaryAndMicroNutrients;
import in.cdac.bharatd.agriapp.Activities.SoilHealthCard;
import in.cdac.bharatd.agriapp.Activities.SoilHealthCardMain;
import in.cdac.bharatd.agriapp.Activities.SoilTestResult;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;
import in.cdac.bharatd.agriapp.pojos.Farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the soil health card jobs rest on: the mobile check, empty replies, the language code sent. */
@RunWith(RobolectricTestRunner.class)
public class SoilCardRulesTest {
    /**
     * Application context, used for the expected resource strings and for the "default"
     * preferences the screens read and write.
     */
    private Context context;

    /**
     * Runs before each test, so every test opens Home with the server running and a farmer
     * registered; the lab tab's preselected state and district in SoilHealthCardTest come from
     * that farmer.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        TestServer.registerFarmer(context);
    }

    @Test
    public void aShortMobileIsRefusedAndAMobileWithoutCardIsToldSo() {
        SoilHealthCardMain main = Screens.main();
        EditText mobile = main.findViewById(R.id.editText_mobile_number);
        // Nine digits, one short of the ten-digit numbers the other searches use, so the tap sets
        // an error on the field instead of searching.
        mobile.setText("987654321");
        main.findViewById(R.id.seachbtn).performClick();
        assertEquals(context.getString(R.string.please_enter_valid_mobile_number), mobile.getError().toString());
        // Waiting out any dialog before checking the empty footer and the absent toast shows that
        // no search ran, not merely that one had not answered yet.
        Screens.settled();
        assertEquals("", Screens.text(main, R.id.footer));
        assertNull(ShadowToast.getTextOfLatestToast());

        // search waits for "Total farmers: 0" in the footer, so the empty list and the toast are
        // checked only after the reply was applied.
        ListView cards = SoilHealthCardTest.search(main, "9000000000", 0);
        assertEquals(0, cards.getAdapter().getCount());
        assertEquals(context.getString(R.string.no_soil_health_card), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSampleNotYetTestedShowsTheBlankCardRowsOnEveryPage() {
        SoilHealthCardMain main = Screens.main();
        // This mobile has exactly one card, whose sample is still untested.
        SoilHealthCard card = SoilHealthCardTest.open(main, SoilHealthCardTest.search(main, "9811122233", 1), 0);
        assertEquals("UP/162/10005/2026", Screens.text(card, R.id.soilSampleNumberTextView));

        SoilTestResult results = Screens.tap(card, R.id.nextButton, SoilTestResult.class);
        ListView tests = results.findViewById(R.id.testResultListView);
        // settled instead of waitRow, because the expected rows hold only dashes and would not
        // tell a filled list from one still waiting.
        Screens.settled();
        assertEquals(12, tests.getAdapter().getCount());
        // The empty field between the two separators is pH's unit TextView: it is visible, so
        // Screens.texts appends its blank text.
        assertEquals("1 | pH | - |  | -", Screens.row(tests, 0));
        assertEquals("12 | Available Boron (B) | - | ppm | -", Screens.row(tests, 11));

        SecondaryAndMicroNutrients micro = Screens.tap(results, R.id.nextButton, SecondaryAndMicroNutrients.class);
        // what Next kept for the printed card, in the form HealthCardPdfDownload reads
        assertTrue(context.getSharedPreferences("default", 0).getString("test_result_list", "")
                .contains("{\"siNo\":\"4\",\"parameter\":\"Available Nitrogen (N)\",\"testValue\":\"-\",\"unit\":\"kg/ha\",\"rating\":\"-\"}"));
        ListView nutrients = micro.findViewById(R.id.secondaryNutrientList);
        ListView general = micro.findViewById(R.id.genralRecommndationList);
        Screens.settled();
        // Six secondary and micro nutrient rows, each with a dash where advice would stand, while
        // the general list still has its one fixed line.
        assertEquals(6, nutrients.getAdapter().getCount());
        assertEquals("1 | Available Sulphur (S) | -", Screens.row(nutrients, 0));
        assertEquals("Apply farmyard manure or compost every season.", Screens.row(general, 0));

        FertilizerRecommendation fertiliser = Screens.tap(micro, R.id.nextButton, FertilizerRecommendation.class);
        ListView crops = fertiliser.findViewById(R.id.fertilizerRecommendationListView);
        Screens.settled();
        // Two crops with doses although every test value is blank; the crop cell has no "\n HD
        // 2967" variety line, unlike the tested card in SoilHealthCardTest.
        assertEquals(2, crops.getAdapter().getCount());
        assertEquals("1 | Wheat | 45 q/ha | DAP | 130 kg/ha | SSP | 375 kg/ha", Screens.row(crops, 0));
    }

    @Test
    public void cardPagesAskInTheAppsLanguage() {
        // Hindi is 5 in the app and 6 at the soil health card service
        context.getSharedPreferences("default", 0).edit().putString("languageCode", "5").commit();
        SoilHealthCardMain main = Screens.main();
        SoilHealthCard card = SoilHealthCardTest.open(main, SoilHealthCardTest.search(main, "9876543210", 2), 0);

        SoilTestResult results = Screens.tap(card, R.id.nextButton, SoilTestResult.class);
        // The wait on row 3 passes only once the nitrogen name and its rating arrive in Hindi, so
        // an English reply would never satisfy it.
        Screens.waitRow(results.findViewById(R.id.testResultListView), 3, "4 | उपलब्ध नाइट्रोजन (N) | 210 | kg/ha | कम");
        SecondaryAndMicroNutrients micro = Screens.tap(results, R.id.nextButton, SecondaryAndMicroNutrients.class);
        ListView nutrients = micro.findViewById(R.id.secondaryNutrientList);
        // Only the start is matched; the Hindi advice text after the nutrient name is not checked
        // here.
        TestServer.waitUntil(() -> Screens.row(nutrients, 0).startsWith("1 | उपलब्ध गंधक (S) | "));
        FertilizerRecommendation fertiliser = Screens.tap(micro, R.id.nextButton, FertilizerRecommendation.class);
        Screens.waitRow(fertiliser.findViewById(R.id.fertilizerRecommendationListView), 0,
                "1 | गेहूं\n HD 2967 | 45 q/ha | DAP | 130 kg/ha | SSP | 375 kg/ha");

        // the card fetched on the village path asks in Hindi too
        main.findViewById(R.id.villageButton).performClick();
        Spinner villages = main.findViewById(R.id.spinner_village);
        // Three rows, of which positions 1 and 2 are the villages SoilHealthCardTest reads, so
        // selection 1 picks Rahimabad.
        Screens.waitRows(villages, 3);
        Screens.settled(); // the tab reloads a list the search already filled; a farmer waits for its dialog
        villages.setSelection(1);
        ListView samples = main.findViewById(R.id.farmerList);
        TestServer.waitUntil(() -> "Total farmers: 2".equals(Screens.text(main, R.id.footer)));
        // Row 1 is Sita Devi's sample; her card is the one fetched on the village path.
        Screens.rowView(samples, 1).findViewById(R.id.details).performClick();
        SoilHealthCard fetched = Screens.next(main, SoilHealthCard.class);
        // The irrigation field reads in Hindi where the English run shows "Rainfed", so this fetch
        // also carried the app's language.
        TestServer.waitUntil(() -> "वर्षा आधारित".equals(Screens.text(fetched, R.id.irrigatedTextView)));
    }

    @Test
    public void emptyRepliesAreToldOnEveryPageAndNoEarlierCardIsPassedOn() throws Exception {
        SoilHealthCardMain main = Screens.main();
        // Opening a real card first leaves its farmer and sample behind, so the later checks show
        // none of it reaches the empty card's pages.
        SoilHealthCardTest.open(main, SoilHealthCardTest.search(main, "9876543210", 2), 0); // Ramesh Kumar's, id 10001
        Screens.settled(); // the village list the search goes on to load
        // Toasts are counted from here so only the four empty-reply toasts of the pages opened
        // below are measured.
        int told = ShadowToast.shownToastCount();
        // From here every request gets status 200 with an empty body; the final check expects
        // TestServer.asked to hold only the four requests made after this point.
        TestServer.answerAll(200, "");
        // a sample of the village tab, whose card then comes back empty
        Farmer sample = new Farmer();
        sample.setSoilSampleNo("UP/162/10003/2026");
        sample.setSrNo("1");
        // Built directly with is_village true, as the village tab starts it, so no list or search
        // request is needed.
        SoilHealthCard card = Robolectric.buildActivity(SoilHealthCard.class, new Intent(context, SoilHealthCard.class)
                .putExtra("Farmer_Name", sample).putExtra("is_village", true)).setup().get();
        Screens.settled();
        SoilTestResult results = Screens.tap(card, R.id.nextButton, SoilTestResult.class);
        // The farmer handed to the results page has no name: the empty card reply yields a blank
        // Farmer, not Ramesh Kumar's from the earlier card.
        assertNull(((Farmer) results.getIntent().getSerializableExtra("farmer_details")).getName());
        Screens.settled();
        SecondaryAndMicroNutrients micro = Screens.tap(results, R.id.nextButton, SecondaryAndMicroNutrients.class);
        Screens.settled();
        Screens.tap(micro, R.id.nextButton, FertilizerRecommendation.class);
        Screens.settled();
        // Four toasts, one each for card, results, nutrients and fertiliser, the last reading
        // soil_card_not_loaded.
        assertEquals(told + 4, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.soil_card_not_loaded), ShadowToast.getTextOfLatestToast());
        // the pages after the card ask by GET, in English, for no earlier card's sample
        assertEquals(Arrays.asList("POST Sample_No=UP/162/10003/2026&Sr_No=1&LanguageCode=99",
                "GET Sample_Id=&LanguageCode=99", "GET Sample_Id=&LanguageCode=99", "GET Sample_Id=&LanguageCode=99"), TestServer.asked);
    }

    @Test
    public void nutrientPageWithoutAStoredFarmerAsksInTheAppsLanguageAndShowsAStoredSuggestion() {
        // a card opened from the village tab stores no farmer
        SharedPreferences pref = context.getSharedPreferences("default", 0);
        // Only the sample number and language are stored, with no farmer_pojo, as the village path
        // leaves them.
        pref.edit().putString("languageCode", "5").putString("soil_sample_no", "10001").commit();
        ListView nutrients = Robolectric.buildActivity(SecondaryAndMicroNutrients.class).setup().get()
                .findViewById(R.id.secondaryNutrientList);
        // Rows arriving in Hindi show the page took languageCode 5 from preferences even without a
        // stored farmer.
        TestServer.waitUntil(() -> Screens.row(nutrients, 0).startsWith("1 | उपलब्ध गंधक (S) | "));

        // A farmer JSON holding only a suggestion field is enough for the next build to show it.
        pref.edit().putString("farmer_pojo", "{\"suggestion\":\"Grow green manure before paddy.\"}").commit();
        SecondaryAndMicroNutrients micro = Robolectric.buildActivity(SecondaryAndMicroNutrients.class).setup().get();
        ListView general = micro.findViewById(R.id.genralRecommndationList);
        // Checked right after setup without waiting, so the general list is filled from
        // preferences, not from the server.
        assertEquals(1, general.getAdapter().getCount());
        assertEquals("Grow green manure before paddy.", Screens.row(general, 0));
        // Lets the second page's own request finish before the test ends.
        Screens.settled();
    }
}
