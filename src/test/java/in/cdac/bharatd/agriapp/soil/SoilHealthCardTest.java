/*
 * Runs the soil health card screens end to end against TestServer: by mobile number through the
 * card and its results, nutrient and fertiliser pages, MobileFragment hosted beside
 * VillageFragment, the village tab's spinner and sample list, and the soil test lab tab. The
 * static helpers search and open are shared with SoilCardRulesTest: search types a number, taps
 * Search and waits for the footer's farmer count, and open clicks a row's subParent view and opens
 * the SoilHealthCard it started. Each check of a list waits through TestServer.waitUntil or
 * Screens.waitRow, because the screens fill their lists from requests answered asynchronously.
 */
package in.cdac.bharatd.agriapp.soil;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.cdac.bharatd.agriapp.Activities.FertilizerRecommendation;
import in.cdac.bharatd.agriapp.Activities.MobileFragment;
import in.cdac.bharatd.agriapp.Activities.SecondaryAndMicroNutrients;
import in.cdac.bharatd.agriapp.Activities.SoilHealthCard;
import in.cdac.bharatd.agriapp.Activities.SoilHealthCardMain;
import in.cdac.bharatd.agriapp.Activities.SoilTestResult;
import in.cdac.bharatd.agriapp.Activities.VillageFragment;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The soil health card by mobile and by village, and the soil test labs. */
@RunWith(RobolectricTestRunner.class)
public class SoilHealthCardTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        TestServer.registerFarmer(context);
    }

    /** Searches the mobile tab for the number and waits for the count of cards. */
    static ListView search(SoilHealthCardMain main, String mobile, int cards) {
        ((EditText) main.findViewById(R.id.editText_mobile_number)).setText(mobile);
        main.findViewById(R.id.seachbtn).performClick();
        ListView list = main.findViewById(R.id.farmerList);
        // The wait is on the exact footer text for that count, so a reply with a different number
        // of cards never satisfies it.
        TestServer.waitUntil(() -> ("Total farmers: " + cards).equals(Screens.text(main, R.id.footer)));
        return list;
    }

    /** Opens card i of the mobile tab's list. */
    static SoilHealthCard open(SoilHealthCardMain main, ListView cards, int i) {
        // The click goes to the row's subParent child, the view that starts the card; rowView
        // builds a fresh row view from the adapter with the list as parent.
        Screens.rowView(cards, i).findViewById(R.id.subParent).performClick();
        return Screens.next(main, SoilHealthCard.class);
    }

    /** The text the spinner shows for item i. */
    static String shown(Spinner spinner, int i) {
        // Builds item i's view from the spinner's adapter and casts it to TextView to read what
        // the spinner would show.
        return ((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString();
    }

    @Test
    public void cardsOfAMobileOpenTheCardThenItsResultsNutrientsAndFertilisers() {
        SoilHealthCardMain main = Screens.main();
        ListView cards = search(main, "9876543210", 2);
        // Mobile rows read name then sample number, in the order the server returned the two
        // cards.
        assertEquals("Ramesh Kumar | UP/162/10001/2026", Screens.row(cards, 0));
        assertEquals("Ramesh Kumar | UP/162/10002/2026", Screens.row(cards, 1));

        SoilHealthCard card = open(main, cards, 0);
        assertEquals("Ramesh Kumar", Screens.text(card, R.id.name_text));
        assertEquals("Rahimabad", Screens.text(card, R.id.villageTextView));
        assertEquals("Malihabad", Screens.text(card, R.id.subDistrictTextView));
        assertEquals("UP/162/10001/2026", Screens.text(card, R.id.soilSampleNumberTextView));
        assertEquals("45/2", Screens.text(card, R.id.khasraNoTextView));
        assertEquals("Irrigated", Screens.text(card, R.id.irrigatedTextView));
        // View soil card starts an ACTION_VIEW intent whose URL ends in /SHC/P/ and the card id
        // 10001 of sample UP/162/10001/2026.
        card.findViewById(R.id.viewSoilCard).performClick();
        Intent browser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/SHC/P/10001"));

        SoilTestResult results = Screens.tap(card, R.id.nextButton, SoilTestResult.class);
        ListView tests = results.findViewById(R.id.testResultListView);
        // Only row 0 is waited for; once it shows, the count and the other rows are read directly.
        Screens.waitRow(tests, 0, "1 | pH | 7.9 |  | Alkaline");
        assertEquals(12, tests.getAdapter().getCount());
        assertEquals("4 | Available Nitrogen (N) | 210 | kg/ha | Low", Screens.row(tests, 3));
        assertEquals("6 | Available Potassium (K) | 295 | kg/ha | High", Screens.row(tests, 5));

        SecondaryAndMicroNutrients micro = Screens.tap(results, R.id.nextButton, SecondaryAndMicroNutrients.class);
        ListView nutrients = micro.findViewById(R.id.secondaryNutrientList);
        // Each nutrient row shows its name and then its two advice lines joined by a newline
        // inside one text view, which row keeps as one field.
        Screens.waitRow(nutrients, 0, "1 | Available Sulphur (S) | Spray 0.2% ammonium sulphate solution at flowering\n"
                + "Apply 40 kg/ha gypsum before sowing");
        assertEquals("3 | Available Iron (Fe) | No foliar spray needed\nNo iron application needed", Screens.row(nutrients, 2));
        assertEquals(4, ((ListView) micro.findViewById(R.id.genralRecommndationList)).getAdapter().getCount());

        FertilizerRecommendation fertiliser = Screens.tap(micro, R.id.nextButton, FertilizerRecommendation.class);
        ListView crops = fertiliser.findViewById(R.id.fertilizerRecommendationListView);
        // N is Low (x1.25), K High (x0.75): paddy 150-60-45 kg/ha as DAP + urea + MOP, or SSP + urea + MOP
        Screens.waitRow(crops, 1, "2 | Paddy\n Pusa Basmati 1 | 50 q/ha | DAP | 130 kg/ha | SSP | 375 kg/ha");
        assertEquals("1 | Wheat\n HD 2967 | 45 q/ha | DAP | 130 kg/ha | SSP | 375 kg/ha", Screens.row(crops, 0));
    }

    @Test
    public void mobileFragmentListsTheCardsOfAMobileBesideTheVillageFragment() {
        // A bare FragmentActivity host; VillageFragment is added to the same container first, and
        // commitNow makes both fragment views exist before the field is filled.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MobileFragment fragment = new MobileFragment();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new VillageFragment()).add(android.R.id.content, fragment).commitNow();
        ((EditText) fragment.getView().findViewById(R.id.editMobile)).setText("9876543210");
        fragment.getView().findViewById(R.id.searchMobile).performClick();
        ListView cards = fragment.getView().findViewById(R.id.farmerListMobile);
        // waitRows instead of the footer wait, because this fragment's list is checked by its
        // adapter count alone.
        Screens.waitRows(cards, 2);
        assertEquals("Ramesh Kumar | UP/162/10002/2026", Screens.row(cards, 1));
    }

    @Test
    public void villageTabListsTheBlocksVillagesAndASampleOpensItsCard() {
        SoilHealthCardMain main = Screens.main();
        main.findViewById(R.id.villageButton).performClick();
        Spinner villages = main.findViewById(R.id.spinner_village);
        Screens.waitRows(villages, 3);
        assertEquals("Rahimabad", shown(villages, 1));
        assertEquals("Kasmandi Kalan", shown(villages, 2));

        villages.setSelection(1);
        ListView samples = main.findViewById(R.id.farmerList);
        TestServer.waitUntil(() -> "Total farmers: 2".equals(Screens.text(main, R.id.footer)));
        // The village list shows names in capitals, while the card opened from it shows "Sita
        // Devi".
        assertEquals("RAMESH KUMAR | UP/162/10001/2026", Screens.row(samples, 0));
        assertEquals("SITA DEVI | UP/162/10003/2026", Screens.row(samples, 1));

        Screens.rowView(samples, 1).findViewById(R.id.details).performClick();
        SoilHealthCard card = Screens.next(main, SoilHealthCard.class);
        // The village card loads its details by request, so the name is waited for before the
        // other fields are read.
        TestServer.waitUntil(() -> "Sita Devi".equals(Screens.text(card, R.id.name_text)));
        assertEquals("Rahimabad", Screens.text(card, R.id.villageTextView));
        assertEquals("9123456780", Screens.text(card, R.id.mobileNoTextView));
        assertEquals("Rainfed", Screens.text(card, R.id.irrigatedTextView));

        SoilTestResult results = Screens.tap(card, R.id.nextButton, SoilTestResult.class);
        // The lab name is read without waiting, unlike the result rows below, which still come by
        // request.
        assertEquals("District Soil Testing Laboratory, Lucknow", Screens.text(results, R.id.labName));
        Screens.waitRow(results.findViewById(R.id.testResultListView), 0, "1 | pH | 8.3 |  | Alkaline");
    }

    @Test
    public void labTabPreselectsTheFarmersDistrictAndHidesBlankFields() {
        SoilHealthCardMain main = Screens.main();
        main.findViewById(R.id.soilTestLabBtn).performClick();
        // The footer counting three labs marks the list as loaded before the spinners and rows are
        // checked.
        TestServer.waitUntil(() -> "Total labs: 3".equals(Screens.text(main, R.id.footer)));
        assertEquals("Uttar Pradesh", ((Spinner) main.findViewById(R.id.spinner_states)).getSelectedItem().toString());
        assertEquals("Lucknow", ((Spinner) main.findViewById(R.id.spinnerDistrict)).getSelectedItem().toString());

        ListView labs = main.findViewById(R.id.labListView);
        // Each lab row reads as label and value pairs, in the order the row layout shows them.
        assertEquals("Lab name | District Soil Testing Laboratory, Lucknow | Contact person | Dr. A. K. Verma"
                + " | Mobile Number | 9415000001 | Tests and rates | Major nutrients Rs 7; micronutrients Rs 40"
                + " | Lab type | Static | Address | Krishi Bhawan, Madan Mohan Malviya Marg, Lucknow", Screens.row(labs, 0));
        // no contact person, no rates, and "-" as address
        assertEquals("Lab name | Mobile Soil Testing Van, Lucknow | Mobile Number | 9415000002 | Lab type | Mobile",
                Screens.row(labs, 1));
    }
}
