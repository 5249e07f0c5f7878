/*
 * Robolectric tests of the three AIF flows opened from AgriInfoActivity buttons: the view-only
 * beneficiary login, the loan application login and the project geo-tag login. Each flow logs in
 * through Aif.login, reads the profile and the loan list of the result screen, opens one
 * application's details with Aif.openLoan and checks the coordinates shown there. setUp starts
 * TestServer, calls registerFarmer and puts the phone at a GPS fix, and the AFTER fields are
 * expected to hold that fix. The two update tests press the update button, confirm, and then log
 * in again to check that the server now returns the new coordinates.
 */
package in.cdac.bharatd.agriapp.aif;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.cdac.bharatd.agriapp.Activities.AdapterLoanAppwthoutbtn;
import in.cdac.bharatd.agriapp.Activities.BeneficaryDetailswhotbtn;
import in.cdac.bharatd.agriapp.Activities.BeneficiarydeatilsActivity;
import in.cdac.bharatd.agriapp.Activities.LoanappdeatilsActivity;
import in.cdac.bharatd.agriapp.Activities.MultipleLoanAppResult;
import in.cdac.bharatd.agriapp.Activities.ProjectGeoPhotoUpload;
import in.cdac.bharatd.agriapp.Activities.ProjectGeoTagResult;
import in.cdac.bharatd.agriapp.Activities.ProjectGeotagDetails;
import in.cdac.bharatd.agriapp.Activities.Project_GeoTag_Photo;
import in.cdac.bharatd.agriapp.Activities.Resultactivitywtoutbtn;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;

import static in.cdac.bharatd.agriapp.aif.Aif.RAMESH;
import static in.cdac.bharatd.agriapp.aif.Aif.RAMESH_PASSWORD;
import static in.cdac.bharatd.agriapp.aif.Aif.openLoan;
import static in.cdac.bharatd.agriapp.aif.Aif.shown;
import static in.cdac.bharatd.agriapp.aif.Aif.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The AIF beneficiary's logins, loan applications and project locations, from AgriInfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class AifJobsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.registerFarmer(RuntimeEnvironment.getApplication());
        // This fix is what the details screens are expected to show in their AFTER fields and what
        // the update tests send.
        Aif.phoneAt(26.9723, 80.7161);
    }

    @Test
    public void viewOnlyLoginShowsProfileBankLoansAndCoordinates() {
        Activity login = Aif.fromAgriInfo(R.id.beneficiary_btn_without_btn);
        assertTrue(login instanceof BeneficaryDetailswhotbtn);
        Activity result = Aif.login(login, RAMESH, RAMESH_PASSWORD);
        assertTrue(result instanceof Resultactivitywtoutbtn);
        // The latest dialog, the one shown during login, must be closed once the result screen is
        // up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No "password" entry may be left in the "password" preferences after a successful login.
        assertFalse(login.getSharedPreferences("password", 0).contains("password"));
        assertEquals("Ramesh Kumar", text(result, R.id.FirstName));
        assertEquals("Rahimabad", text(result, R.id.City_Village_Id));
        assertEquals("226104", text(result, R.id.Pin_Code_Id));
        assertEquals("State Bank of India", text(result, R.id.bank_Id));
        assertEquals("SBIN0001234", text(result, R.id.Ifsc_Code_Id));
        assertEquals("30112233445", text(result, R.id.account_Code_Id));
        // Before any filter, both applications are listed in this order.
        assertEquals("210345,210912", shown(result, R.id.RcMultipleLoanWthoutbtn));
        AdapterLoanAppwthoutbtn adapter = (AdapterLoanAppwthoutbtn) Aif.list(result, R.id.RcMultipleLoanWthoutbtn).getAdapter();
        // The adapter's filter delivers its result later, so the test waits on the item count
        // before reading the rows again.
        adapter.getFilter().filter("210912");
        TestServer.waitUntil(() -> adapter.getItemCount() == 1);
        assertEquals("210912", shown(result, R.id.RcMultipleLoanWthoutbtn));

        ((SearchView) result.findViewById(R.id.srchLoan)).setQuery("0345", false);
        assertEquals("210345", shown(result, R.id.RcMultipleLoanWthoutbtn));

        Activity details = openLoan(result, R.id.RcMultipleLoanWthoutbtn, "210345");
        assertTrue(details instanceof BeneficiarydeatilsActivity);
        assertEquals("Rahimabad Mango Cold Store", text(details, R.id.Project_Name_Id));
        assertEquals("226104", text(details, R.id.Pin_Code_Project_Id));
        assertEquals("Lucknow", text(details, R.id.District_Project_Id));
        // The plain Geo fields hold the coordinates stored for the project; the AFTER fields hold
        // the phone's fix from setUp.
        assertEquals("80.7150", text(details, R.id.Geo_Longitude_Id));
        assertEquals("26.9710", text(details, R.id.Geo_Latitude_Id));
        assertEquals("80.7161", text(details, R.id.Geo_Longitude_Id_AFTER));
        assertEquals("26.9723", text(details, R.id.Geo_Latitude_Id_AFTER));

        result.findViewById(R.id.logout).performClick();
        // Logout asks for confirmation, and pressing Yes finishes the result screen.
        Aif.pressPositive();
        assertTrue(result.isFinishing());
    }

    @Test
    public void viewOnlyLoginTakesMissingAddressesFractionalRatesAndAnEmptyLoanList() {
        // A second account whose application has fractional interest rates and a project without a
        // pin code.
        Activity result = Aif.login(Aif.fromAgriInfo(R.id.beneficiary_btn_without_btn), "2201", "sitapur@22");
        assertEquals("Sunita Devi", text(result, R.id.FirstName));
        Activity details = openLoan(result, R.id.RcMultipleLoanWthoutbtn, "230517");
        assertEquals("8.5", text(details, R.id.Interest_Rate_Id));
        assertEquals("5.5", text(details, R.id.Effective_Interest_Rate_Id));
        // A missing project pin code leaves the field empty.
        assertEquals("", text(details, R.id.Pin_Code_Project_Id));

        Activity none = Aif.login(Aif.fromAgriInfo(R.id.beneficiary_btn_without_btn), "2202", "hardoi#22");
        // An account with no applications shows the no-loan text and hides the list.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_no_loan_app).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.RcMultipleLoanWthoutbtn).getVisibility());
    }

    @Test
    public void loanApplicationGetsThePhonesPositionAndTheNextLoginShowsIt() {
        Activity login = Aif.fromAgriInfo(R.id.beneficiary_btn_multiple);
        assertTrue(login instanceof Project_GeoTag_Photo);
        Activity result = Aif.login(login, RAMESH, RAMESH_PASSWORD);
        assertTrue(result instanceof MultipleLoanAppResult);
        assertFalse(login.getSharedPreferences("password", 0).contains("password"));
        assertEquals("Malihabad", text(result, R.id.branch_Id));

        Activity details = openLoan(result, R.id.RcMultipleLoan, "210912");
        assertTrue(details instanceof LoanappdeatilsActivity);
        assertEquals("226101", text(details, R.id.Pin_Code_Project_Id));
        // Before the update this application has no stored longitude, so the field is empty.
        assertEquals("", text(details, R.id.Geo_Longitude_Id));
        Aif.updateLocation(details, R.id.tv_update);
        // After the server's answer, the same screen shows the fix that was sent.
        assertEquals("80.7161", text(details, R.id.Geo_Longitude_Id));

        result.findViewById(R.id.logout).performClick();
        Aif.pressPositive();
        assertTrue(result.isFinishing());
        // In this flow logout starts the login screen again; logging in from it shows the
        // coordinates as the server now returns them, not as the old screen held them.
        Activity again = Aif.open(shadowOf(result).getNextStartedActivity());
        assertTrue(again instanceof Project_GeoTag_Photo);
        Activity reopened = openLoan(Aif.login(again, RAMESH, RAMESH_PASSWORD), R.id.RcMultipleLoan, "210912");
        assertEquals("80.7161", text(reopened, R.id.Geo_Longitude_Id));
        assertEquals("26.9723", text(reopened, R.id.Geo_Latitude_Id));
    }

    @Test
    public void projectGeoTagSendsThePhonesPositionAndTheNextLoginShowsIt() {
        // Moves the fix before any screen opens, so the coordinates checked below differ from
        // setUp's and can only come from this fix.
        Aif.phoneAt(25.3921, 82.8652);
        Activity login = Aif.fromAgriInfo(R.id.prjt_geo_phto);
        assertTrue(login instanceof ProjectGeoPhotoUpload);
        Activity result = Aif.login(login, "1004", "kisan@varanasi");
        assertTrue(result instanceof ProjectGeoTagResult);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.getSharedPreferences("password", 0).contains("password"));
        // The project pin code is read from the first list row, where this result screen shows it.
        assertEquals("221206", ((TextView) Aif.list(result, R.id.RcMultipleLoan).getChildAt(0).findViewById(R.id.Pin_Code_Project_Id)).getText().toString());
        assertEquals("Pindra Kisan Sangh Sahkari Samiti", text(result, R.id.Company_Name));
        assertEquals("Union Bank of India", text(result, R.id.bank_Id));
        assertEquals("UBIN0551234", text(result, R.id.Ifsc_Code_Id));

        Activity details = openLoan(result, R.id.RcMultipleLoan, "220481");
        assertTrue(details instanceof ProjectGeotagDetails);
        assertEquals("221206", text(details, R.id.Pin_Code_Project_Id));
        assertEquals("8.5", text(details, R.id.Interest_Rate_Id));
        // Before the update, the phone's longitude shows only in the AFTER field.
        assertEquals("82.8652", text(details, R.id.Geo_Longitude_Id_AFTER));
        Aif.updateLocation(details, R.id.tv_update_photo_graph);
        // After the update, the stored latitude field shows the phone's fix.
        assertEquals("25.3921", text(details, R.id.Geo_Latitude_Id));

        // A fresh login from AgriInfoActivity loads the application from the server again.
        Activity next = Aif.login(Aif.fromAgriInfo(R.id.prjt_geo_phto), "1004", "kisan@varanasi");
        Activity reopened = openLoan(next, R.id.RcMultipleLoan, "220481");
        assertEquals("82.8652", text(reopened, R.id.Geo_Longitude_Id));
        assertEquals("25.3921", text(reopened, R.id.Geo_Latitude_Id));
    }
}
