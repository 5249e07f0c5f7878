/*
 * Robolectric tests of how the AIF logins and result screens behave when input, network, server
 * replies or location go wrong. setUp starts TestServer, calls registerFarmer and puts the phone
 * at a GPS fix. The tests then remove the active network through the ConnectivityManager shadow,
 * make TestServer answer every request with a fixed status and body, point the server property at
 * an unreachable port, or disable location providers. Several tests loop over the login buttons in
 * LOGINS or over four login screens and expect the same outcome from each. Other checks cover the
 * filters behind the search boxes and the logout receivers the result screens register.
 */
package in.cdac.bharatd.agriapp.aif;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


import in.cdac.bharatd.agriapp.Activities.AdapterLoanApp;
import in.cdac.bharatd.agriapp.Activities.AdapterProjectTagPhoto;
import in.cdac.bharatd.agriapp.Activities.MultipleLoanAppResult;
import in.cdac.bharatd.agriapp.Activities.MultipleLoanApplication;
import in.cdac.bharatd.agriapp.Activities.ProjectGeoTagResult;
import in.cdac.bharatd.agriapp.Activities.ResultAcivity;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;

import static in.cdac.bharatd.agriapp.aif.Aif.RAMESH;
import static in.cdac.bharatd.agriapp.aif.Aif.RAMESH_PASSWORD;
import static in.cdac.bharatd.agriapp.aif.Aif.shown;
import static in.cdac.bharatd.agriapp.aif.Aif.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the AIF jobs rest on: login refusals, search by application number, no loans, location off. */
@RunWith(RobolectricTestRunner.class)
public class AifRulesTest {
    /**
     * The three AgriInfoActivity buttons that open a login screen, in the order the id error
     * messages of the first test follow.
     */
    private static final int[] LOGINS = {R.id.beneficiary_btn_without_btn, R.id.beneficiary_btn_multiple, R.id.prjt_geo_phto};

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.registerFarmer(RuntimeEnvironment.getApplication());
        Aif.phoneAt(26.9723, 80.7161);
    }

    @Test
    public void everyLoginRefusesEmptyFieldsAndAWrongPassword() {
        // The second login asks for a User Id, the other two for a Beneficiary Id.
        String[] idErrors = {"Please Enter Beneficiary Id", "Please Enter User Id", "Please Enter Beneficiary Id"};
        for (int i = 0; i < LOGINS.length; i++) {
            Activity login = Aif.fromAgriInfo(LOGINS[i]);
            // With both fields empty, only the id error is checked; the password error is expected
            // once an id is typed.
            login.findViewById(R.id.btn_details).performClick();
            assertEquals(idErrors[i], String.valueOf(((EditText) login.findViewById(R.id.et_beneid)).getError()));
            ((EditText) login.findViewById(R.id.et_beneid)).setText(RAMESH);
            login.findViewById(R.id.btn_details).performClick();
            assertEquals("Please Enter Passsword", String.valueOf(((EditText) login.findViewById(R.id.et_password)).getError()));
            // Neither of the two refused clicks started a screen.
            assertNull(shadowOf(login).getNextStartedActivity());

            // Aif.login returns null when the login ends in a toast, so a wrong password and an
            // unknown id must each give a toast and no screen.
            assertNull(Aif.login(login, RAMESH, "ramesh@124"));
            assertEquals("Authentication Failed. User id or Password is incorrect.", ShadowToast.getTextOfLatestToast());
            assertNull(Aif.login(login, "1099", RAMESH_PASSWORD));
            assertEquals("Authentication Failed. User id or Password is incorrect.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void viewOnlyLoginGivesTheScreenBackOfflineAndOnAServerError() throws Exception {
        Activity login = Aif.fromAgriInfo(R.id.beneficiary_btn_without_btn);
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the login must end in the connect toast, and its dialog must not
        // stay up.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(Aif.login(login, RAMESH, RAMESH_PASSWORD));
        assertEquals("Please connect to the internet", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Every request now gets 503 with an empty body, and the login must fall back to the
        // generic error toast.
        TestServer.answerAll(503, "");
        assertNull(Aif.login(login, RAMESH, RAMESH_PASSWORD));
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withLocationOffTheViewOnlyResultsListTheLoansAndUpdateOffersTheSettings() {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity result = Aif.login(Aif.fromAgriInfo(R.id.beneficiary_btn_without_btn), RAMESH, RAMESH_PASSWORD);
        assertEquals("210345,210912", shown(result, R.id.RcMultipleLoanWthoutbtn));
        // ResultAcivity is built directly, without a login, from just two boolean extras.
        Activity single = Robolectric.buildActivity(ResultAcivity.class,
                new Intent().putExtra("LoanApp", true).putExtra("projectIsGeo", true)).setup().get();
        for (Activity screen : new Activity[]{result, single}) {
            screen.findViewById(R.id.tv_update).performClick();
            Aif.pressPositive();
            // On both screens, pressing update and then Yes leads to the gps_settings_message
            // prompt.
            assertEquals(screen.getString(R.string.gps_settings_message), Aif.messageOf(ShadowDialog.getLatestDialog()));
        }
    }

    @Test
    public void searchKeepsTheMatchingApplicationsAndFallsBackToAllWithoutAMatch() {
        Activity result = Aif.login(Aif.fromAgriInfo(R.id.beneficiary_btn_multiple), RAMESH, RAMESH_PASSWORD);
        SearchView search = result.findViewById(R.id.srchLoan);
        // setQuery with submit false filters as the text changes: "09" matches only 210912.
        search.setQuery("09", false);
        assertEquals("210912", shown(result, R.id.RcMultipleLoan));
        search.setQuery("21", false);
        assertEquals("210345,210912", shown(result, R.id.RcMultipleLoan));
        // Submitting the same "21" leaves only the first match, while typing it kept both.
        search.setQuery("21", true);
        assertEquals("210345", shown(result, R.id.RcMultipleLoan));

        ShadowToast.reset();
        // With no match the screen toasts and the list goes back to every application instead of
        // showing none.
        search.setQuery("777", false);
        assertEquals("No Data found", ShadowToast.getTextOfLatestToast());
        assertEquals("210345,210912", shown(result, R.id.RcMultipleLoan));

        boolean[] filtered = {false};
        ((AdapterLoanApp) Aif.list(result, R.id.RcMultipleLoan).getAdapter()).getFilter().filter("210912", count -> filtered[0] = true);
        TestServer.waitUntil(() -> filtered[0]);
        assertEquals("210912", shown(result, R.id.RcMultipleLoan));
    }

    @Test
    public void loanLoginsRefuseOddAnswersAndShowOnlyThisAnswersData() throws Exception {
        String refused = "Authentication Failed. User id or Password is incorrect.";
        // Four login screens, the three from AgriInfoActivity plus MultipleLoanApplication built
        // directly; lists holds the matching result list id at the same index.
        Activity[] logins = {Aif.fromAgriInfo(R.id.beneficiary_btn_multiple), Robolectric.buildActivity(MultipleLoanApplication.class).setup().get(),
                Aif.fromAgriInfo(R.id.prjt_geo_phto), Aif.fromAgriInfo(R.id.beneficiary_btn_without_btn)};
        int[] lists = {R.id.RcMultipleLoan, R.id.RcMultipleLoan, R.id.RcMultipleLoan, R.id.RcMultipleLoanWthoutbtn};
        for (int i = 0; i < logins.length; i++) {
            Activity login = logins[i];
            // A 500 reply gives the generic error toast.
            TestServer.answerAll(500, "");
            assertNull(Aif.login(login, RAMESH, RAMESH_PASSWORD));
            assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
            // A 200 reply with an empty JSON object counts as a refusal, not a success.
            TestServer.answerAll(200, "{}");
            assertNull(Aif.login(login, RAMESH, RAMESH_PASSWORD));
            assertEquals(refused, ShadowToast.getTextOfLatestToast());

            // This reply has a null AddressDetail and ProjectAddress, a numeric
            // Application_Number, and Effective_Interest_Rate sent as a string, all of which the
            // screens must accept.
            TestServer.answerAll(200, "{'IsAuthenticated':true,'Beneficiary':{'Name':'Asha','Aadhaar_Number':'999988887777','AddressDetail':null,"
                    + "'LoanApplications':[{'Application_Number':5,'Interest_Rate':8.5,'Effective_Interest_Rate':'5.25','ProjectAddress':null}]}}");
            Activity result = Aif.login(login, "7", "asha");
            // After a successful login, no progress dialog may still be showing.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
            }
            // No log message may contain the Aadhaar_Number value sent in the reply.
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                assertFalse(String.valueOf(item.msg).contains("999988887777"));
            }
            Activity details = Aif.openLoan(result, lists[i], "5");
            // 8.5 sent as a number and 5.25 sent as a string both show as written.
            assertEquals("8.5", text(details, R.id.Interest_Rate_Id));
            assertEquals("5.25", text(details, R.id.Effective_Interest_Rate_Id));

            // A beneficiary with no name and an empty list gets an empty name field and the
            // no-loan text.
            TestServer.answerAll(200, "{'IsAuthenticated':true,'Beneficiary':{'LoanApplications':[]}}");
            result = Aif.login(login, "8", "ravi");
            assertEquals("", text(result, R.id.FirstName));
            assertEquals(View.VISIBLE, result.findViewById(R.id.tv_no_loan_app).getVisibility());
            // A null Beneficiary still reaches a result screen that shows the no-loan text.
            TestServer.answerAll(200, "{'IsAuthenticated':true,'Beneficiary':null}");
            assertEquals(View.VISIBLE, Aif.login(login, "9", "x").findViewById(R.id.tv_no_loan_app).getVisibility());
            // Runs setUp's start again at the end of each round, after the fixed answers above and
            // before the next screen is tried.
            TestServer.start();
        }
    }

    @Test
    public void loanResultLetsGoOfItsLogoutReceiverWhenDestroyed() {
        ActivityController<MultipleLoanAppResult> screen = Robolectric.buildActivity(MultipleLoanAppResult.class).setup();
        // Counted after setup, so the receivers the screen registered are included.
        int registered = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        screen.destroy();
        // Destroying the screen must leave exactly one receiver fewer than after setup.
        assertEquals(registered - 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void aBeneficiaryWithoutLoansSeesProfileAndBankButNoList() {
        for (int button : LOGINS) {
            Activity result = Aif.login(Aif.fromAgriInfo(button), "1003", "ludhiana1");
            assertEquals("Gurpreet Singh", text(result, R.id.FirstName));
            assertEquals("Punjab National Bank", text(result, R.id.bank_Id));
            assertEquals(View.VISIBLE, result.findViewById(R.id.tv_no_loan_app).getVisibility());
            // The update button is hidden as well as the list.
            assertEquals(View.GONE, result.findViewById(R.id.tv_update).getVisibility());
            // The view-only result screen has no RcMultipleLoan, so findViewById gives null and
            // that screen's own list id is used.
            int list = result.findViewById(R.id.RcMultipleLoan) != null ? R.id.RcMultipleLoan : R.id.RcMultipleLoanWthoutbtn;
            assertEquals(View.GONE, result.findViewById(list).getVisibility());
        }
    }

    @Test
    public void withLocationOffTheLoanDetailsOfferTheLocationSettings() {
        Activity result = Aif.login(Aif.fromAgriInfo(R.id.beneficiary_btn_multiple), RAMESH, RAMESH_PASSWORD);
        Activity details = Aif.openLoan(result, R.id.RcMultipleLoan, "210345");
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Reopening the result screen from its own intent with both providers off still lists both
        // applications.
        assertEquals("210345,210912", shown(Aif.open(result.getIntent()), R.id.RcMultipleLoan));
        Activity off = Aif.open(details.getIntent());
        // Opened with location off, the details screen shows no phone fix in AFTER but keeps the
        // stored longitude.
        assertEquals("", text(off, R.id.Geo_Longitude_Id_AFTER));
        assertEquals("80.7150", text(off, R.id.Geo_Longitude_Id));
        // The prompt is already showing when the screen opens; pressing Yes starts the location
        // source settings.
        Aif.pressPositive();
        Intent settings = shadowOf(off).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Pressing update and confirming then brings up the location prompt again.
        off.findViewById(R.id.tv_update).performClick();
        Aif.pressPositive();
        assertEquals("Location is not enabled. Do you want to open the location settings?", Aif.messageOf(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void projectGeoTagLoginLetsGoOfItsProgressWhenTheServerOrNetworkFails() {
        Activity login = Aif.fromAgriInfo(R.id.prjt_geo_phto);
        ((EditText) login.findViewById(R.id.et_beneid)).setText(RAMESH);
        ((EditText) login.findViewById(R.id.et_password)).setText(RAMESH_PASSWORD);
        // The server property points at loopback port 1, so this login's request fails on the
        // network.
        System.setProperty(IConstants.SERVER_PROPERTY, "http://127.0.0.1:1");
        login.findViewById(R.id.btn_details).performClick();
        // Captured right after the click, so it is the dialog this login showed.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestServer.waitUntil(() -> !progress.isShowing());

        // Offline, a second click must not show that dialog again and must toast the
        // connect_to_internet string.
        shadowOf(login.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        login.findViewById(R.id.btn_details).performClick();
        assertFalse(progress.isShowing());
        assertEquals(login.getString(R.string.connect_to_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void projectGeoTagResultShowsABeneficiaryWithoutAddressBankOrLoansAndLetsGoOfItsReceiver() {
        // An account with no address and no loans: the city stays empty and the no-loan text
        // shows.
        Activity result = Aif.login(Aif.fromAgriInfo(R.id.prjt_geo_phto), "1005", "anand@2023");
        assertEquals("Anand Patil", text(result, R.id.FirstName));
        assertEquals("", text(result, R.id.City_Village_Id));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_no_loan_app).getVisibility());
        // A second result screen, once destroyed, leaves only the first one's logout receiver.
        Robolectric.buildActivity(ProjectGeoTagResult.class, result.getIntent()).setup().destroy();
        // getReceiversForIntent counts the receivers matching this action; a count of 1 shows the
        // destroyed second screen unregistered its own.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.package.ACTION_LOGOUT")).size());
    }

    @Test
    public void projectGeoTagFilterKeepsTheApplicationAndLocationOffSendsNothing() {
        Activity result = Aif.login(Aif.fromAgriInfo(R.id.prjt_geo_phto), RAMESH, RAMESH_PASSWORD);
        ((AdapterProjectTagPhoto) Aif.list(result, R.id.RcMultipleLoan).getAdapter()).getFilter().filter("210912");
        // The filter result arrives later, so the rows are polled until only 210912 is left.
        TestServer.waitUntil(() -> shown(result, R.id.RcMultipleLoan).equals("210912"));
        Activity details = Aif.openLoan(result, R.id.RcMultipleLoan, "210912");
        // The details screen shows the application that was clicked, not the first one of the
        // unfiltered list.
        assertEquals("210912", text(details, R.id.Application_Number_Id));

        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Only GPS is turned off here; in the screen reopened below, confirming the photo update
        // leads to the gps_settings_message prompt.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity off = Aif.open(details.getIntent());
        off.findViewById(R.id.tv_update_photo_graph).performClick();
        Aif.pressPositive();
        assertEquals(off.getString(R.string.gps_settings_message), Aif.messageOf(ShadowDialog.getLatestDialog()));
    }
}
