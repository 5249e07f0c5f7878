/*
 * Robolectric tests that open district screens from the Home tiles through Screens and check the
 * rows their lists show against the replies of the local TestServer. Before each test, setUp
 * starts TestServer and then calls registerFarmer with the application context, so this happens
 * before any screen opens. The last test opens its screens one after another, writing
 * selectedStateCode and selectedDistrcitCode into the "default" shared preferences between them.
 * Screens.rows waits until a list has rows before Screens.row reads one.
 */
package in.cdac.bharatd.agriapp.advisory;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.cdac.bharatd.agriapp.Activities.AdvisoryListActivity;
import in.cdac.bharatd.agriapp.Activities.CropInsuranceActivity;
import in.cdac.bharatd.agriapp.Activities.DealerActivity;
import in.cdac.bharatd.agriapp.Activities.GovermentSchemesActivity;
import in.cdac.bharatd.agriapp.Activities.WeatherNew;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Dealers, crop insurance, government schemes, and what the district screens do with an empty reply. */
@RunWith(RobolectricTestRunner.class)
public class DistrictListsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        TestServer.registerFarmer(context);
    }

    @Test
    public void dealersOfTheDistrictWithAddressAndMobile() {
        ListView dealers = Screens.fromHome(R.id.dealer, DealerActivity.class).findViewById(R.id.dealerListView);

        // Screens.rows waits until the adapter reports at least one row, so the count is read only
        // after the reply has filled the list.
        assertEquals(3, Screens.rows(dealers));
        // Screens.row joins the row's visible TextViews in layout order with " | ", so the three
        // parts are name, address and mobile as the row shows them.
        assertEquals("Kisan Beej Bhandar | 12 Station Road, Malihabad, Lucknow | 9415000101", Screens.row(dealers, 0));
    }

    @Test
    public void cropInsuranceOfTheDistrict() {
        ListView crops = Screens.fromHome(R.id.cropInsurance, CropInsuranceActivity.class).findViewById(R.id.cropInsuranceListView);

        assertEquals(3, Screens.rows(crops));
        assertEquals("PMFBY: Wheat (Rabi 2026-27) | Sum insured Rs 62000 per hectare, premium 1.5 %, enrol by 31/12/2026",
                Screens.row(crops, 0));
    }

    @Test
    public void schemesOpenOnNfsmAndTabsShowPmfbyAndShc() {
        GovermentSchemesActivity schemes = Screens.fromHome(R.id.goveSchemes, GovermentSchemesActivity.class);
        ListView faq = schemes.findViewById(R.id.faqListView);
        // Called only for its wait, which returns once the FAQ list has rows; the count it returns
        // is not checked.
        Screens.rows(faq);
        assertTrue(Screens.row(faq, 0).startsWith("What is the National Food Security Mission? | A mission"));

        schemes.findViewById(R.id.pmfby).performClick();
        // The tab click reloads the same ListView, so the test waits for the first question to
        // change; waiting for rows would pass at once on the previous tab's rows.
        TestServer.waitUntil(() -> Screens.row(faq, 0).startsWith("Who can be insured under PMFBY?"));
        assertTrue(Screens.row(faq, 1).contains("1.5 % for Rabi crops"));

        schemes.findViewById(R.id.shc).performClick();
        TestServer.waitUntil(() -> Screens.row(faq, 0).startsWith("What is a Soil Health Card?"));
        assertEquals(3, faq.getAdapter().getCount());

        System.setProperty(IConstants.SERVER_PROPERTY, "http://127.0.0.1:1"); // the network fails
        schemes.findViewById(R.id.pmfby).performClick();
        // The failure is only visible through the toast, so the test waits for it before checking
        // the adapter.
        TestServer.waitUntil(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, faq.getAdapter()); // SHC's answers are not left under the PMFBY tab
    }

    @Test
    public void aDistrictWithNothingToShowGetsNoDataFound() {
        // Ludhiana has no dealers nor advisories; Nashik has no crop insurance; an unknown district no forecast.
        context.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                .putString("selectedStateCode", "3").putString("selectedDistrcitCode", "41").commit();
        // commit() writes synchronously, so each screen opened fresh from Home after the write
        // sees the new codes.
        assertNothingShown(R.id.dealer, DealerActivity.class, R.id.dealerListView);
        assertNothingShown(R.id.advisory, AdvisoryListActivity.class, R.id.advisoryListView);
        context.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                .putString("selectedStateCode", "27").putString("selectedDistrcitCode", "527").commit();
        assertNothingShown(R.id.cropInsurance, CropInsuranceActivity.class, R.id.cropInsuranceListView);
        // Only the district code is blanked; state code 27 from the write just above stays, so the
        // weather screen is opened with an empty district.
        context.getSharedPreferences("default", Context.MODE_PRIVATE).edit().putString("selectedDistrcitCode", "").commit();
        assertNothingShown(R.id.weather, WeatherNew.class, R.id.weatherListView);
    }

    /**
     * Resets the toast record first so the final toast check can only see this screen's toast. It
     * then waits for any adapter, not for rows, because an empty reply never yields rows and
     * Screens.rows would keep waiting.
     */
    private static void assertNothingShown(int tile, Class<? extends Activity> screen, int listId) {
        ShadowToast.reset();
        ListView list = Screens.fromHome(tile, screen).findViewById(listId);
        TestServer.waitUntil(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
    }
}
