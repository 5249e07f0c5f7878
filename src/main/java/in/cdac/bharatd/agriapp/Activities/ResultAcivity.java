/*
 * Shows a beneficiary's personal and bank details, and optionally a loan application's project
 * details, all read from the launching Intent's extras. It also lets the user send the device's
 * GPS position as the project's geo coordinates. onCreate binds every view, registers a logout
 * broadcast receiver, takes one GPS reading into the latitude and longitude fields, wires the
 * logout and update dialogs, then fills the views from extras. Confirming the update dialog calls
 * updategeocoordinate, which posts those stored coordinates with ids and a password from the same
 * Intent. Back presses are swallowed, so the screen closes only through the logout dialog or the
 * logout broadcast.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import in.cdac.bharatd.agriapp.Connection.GPSTracker;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.api.APIJSONClient;
import in.cdac.bharatd.agriapp.api.SOService;
import in.cdac.bharatd.agriapp.api.geoLocation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen with no state of its own beyond view references and the coordinates read once in
 * onCreate; nothing reloads the extras after creation.
 */
public class ResultAcivity extends AppCompatActivity {

    TextView Beneficiary_Id, FirstName, MobileNo, beneadd;
    TextView Company_Name, Registration_Number, AadhaarNo, City_Village_Id, Pin_Code_Id, District_Id, State_Id;
    TextView bank_Id, Ifsc_Code_Id, account_Code_Id, branch_Id, branch_add_Id, city_vill_bank_Id, bank_Pin_Code_Id, bank_District_Id, bank_state_Id;
    TextView Application_Number_Id, Application_Status_Id, Loan_Amount_Id, Interest_Rate_Id, Effective_Interest_Rate_Id, Term_Month_Id, Term_Year_Id, Approved_Loan_Amount_AIF_Id, Approved_Loan_Amount_Total_Id,
            Approved_Interest_Rate_Id, Approved_Term_Year_Id, Approved_Term_Month_Id, Project_Cost_Id, Beneficiary_Contribution_Id, Annual_Revenue_Projected_Id;
    TextView Project_Type_Id, Project_Name_Id, Project_Description_Id, Land_Status_Id, Lending_Institution_Name_Id, Lending_Institution_Type_Id, Project_Address_Id, City_Village_Project_Id,
            Pin_Code_Project_Id, District_Project_Id, State_Project_Id, Geo_Longitude_Id, Geo_Latitude_Id, tv_update, Beneficiary_loan_Id, BeneficiaryTypeID;
    /**
     * latitude and longitude stay null until a GPS reading succeeds in onCreate; the update dialog
     * tests latitude for null to decide whether an upload is possible.
     */
    String latitude, longitude, strResult;
    ImageView logout;
    /**
     * One builder is shared by the logout and update dialogs; each click resets its message and
     * buttons before create(), so whichever dialog was built last does not leak its buttons into
     * the other.
     */
    AlertDialog.Builder builder;
    LinearLayout ll_loanApplication;
    /**
     * Holds the launching Intent; the try block reads every displayed value from it.
     */
    Intent getresult;
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_acivity);

        // Non-cancelable, indeterminate progress dialog; the update dialog's No button dismisses
        // it.
        mProgress = new ProgressDialog(ResultAcivity.this);
        mProgress.setTitle("Processing...");
        mProgress.setMessage("Please wait...");
        mProgress.setCancelable(false);
        mProgress.setIndeterminate(true);
        logout = (ImageView) findViewById(R.id.logout);
        builder = new AlertDialog.Builder(ResultAcivity.this);
        tv_update = (TextView) findViewById(R.id.tv_update);

        Beneficiary_Id = (TextView) findViewById(R.id.Beneficiary_Id);
        // Container for the loan and project views; the LoanApp extra decides whether it is shown.
        ll_loanApplication = findViewById(R.id.ll_loanApplication);
        BeneficiaryTypeID = (TextView) findViewById(R.id.BeneficiaryTypeID);
        FirstName = (TextView) findViewById(R.id.FirstName);
        MobileNo = (TextView) findViewById(R.id.MobileNo);
        Company_Name = (TextView) findViewById(R.id.Company_Name);
        Registration_Number = (TextView) findViewById(R.id.Registration_Number);
        AadhaarNo = (TextView) findViewById(R.id.AadhaarNo);
        beneadd = (TextView) findViewById(R.id.beneadd);
        City_Village_Id = (TextView) findViewById(R.id.City_Village_Id);
        Pin_Code_Id = (TextView) findViewById(R.id.Pin_Code_Id);
        District_Id = (TextView) findViewById(R.id.District_Id);
        State_Id = (TextView) findViewById(R.id.State_Id);

        bank_Id = (TextView) findViewById(R.id.bank_Id);
        Ifsc_Code_Id = (TextView) findViewById(R.id.Ifsc_Code_Id);
        account_Code_Id = (TextView) findViewById(R.id.account_Code_Id);
        branch_Id = (TextView) findViewById(R.id.branch_Id);
        branch_add_Id = (TextView) findViewById(R.id.branch_add_Id);
        city_vill_bank_Id = (TextView) findViewById(R.id.city_vill_bank_Id);
        bank_Pin_Code_Id = (TextView) findViewById(R.id.bank_Pin_Code_Id);
        bank_District_Id = (TextView) findViewById(R.id.bank_District_Id);
        bank_state_Id = (TextView) findViewById(R.id.bank_state_Id);

        Application_Number_Id = (TextView) findViewById(R.id.Application_Number_Id);
        Application_Status_Id = (TextView) findViewById(R.id.Application_Status_Id);
        Beneficiary_loan_Id = (TextView) findViewById(R.id.Beneficiary_loan_Id);

        Project_Type_Id = (TextView) findViewById(R.id.Project_Type_Id);
        Project_Name_Id = (TextView) findViewById(R.id.Project_Name_Id);
        Project_Description_Id = (TextView) findViewById(R.id.Project_Description_Id);
        Loan_Amount_Id = (TextView) findViewById(R.id.Loan_Amount_Id);
        Interest_Rate_Id = (TextView) findViewById(R.id.Interest_Rate_Id);
        Effective_Interest_Rate_Id = (TextView) findViewById(R.id.Effective_Interest_Rate_Id);
        Term_Month_Id = (TextView) findViewById(R.id.Term_Month_Id);
        Term_Year_Id = (TextView) findViewById(R.id.Term_Year_Id);
        Approved_Loan_Amount_AIF_Id = (TextView) findViewById(R.id.Approved_Loan_Amount_AIF_Id);
        Approved_Loan_Amount_Total_Id = (TextView) findViewById(R.id.Approved_Loan_Amount_Total_Id);
        Approved_Term_Year_Id = (TextView) findViewById(R.id.Approved_Term_Year_Id);
        Approved_Term_Month_Id = (TextView) findViewById(R.id.Approved_Term_Month_Id);
        Approved_Interest_Rate_Id = (TextView) findViewById(R.id.Approved_Interest_Rate_Id);
        Project_Cost_Id = (TextView) findViewById(R.id.Project_Cost_Id);
        Beneficiary_Contribution_Id = (TextView) findViewById(R.id.Beneficiary_Contribution_Id);
        Annual_Revenue_Projected_Id = (TextView) findViewById(R.id.Annual_Revenue_Projected_Id);
        Land_Status_Id = (TextView) findViewById(R.id.Land_Status_Id);
        Lending_Institution_Name_Id = (TextView) findViewById(R.id.Lending_Institution_Name_Id);
        Lending_Institution_Type_Id = (TextView) findViewById(R.id.Lending_Institution_Type_Id);
        Project_Address_Id = (TextView) findViewById(R.id.Project_Address_Id);
        City_Village_Project_Id = (TextView) findViewById(R.id.City_Village_Project_Id);
        Pin_Code_Project_Id = (TextView) findViewById(R.id.Pin_Code_Project_Id);
        District_Project_Id = (TextView) findViewById(R.id.District_Project_Id);
        State_Project_Id = (TextView) findViewById(R.id.State_Project_Id);
        Geo_Longitude_Id = (TextView) findViewById(R.id.Geo_Longitude_Id);
        Geo_Latitude_Id = (TextView) findViewById(R.id.Geo_Latitude_Id);

        /**
         * Logout from app
         */
        IntentFilter filter = new IntentFilter();
        // Any broadcast carrying this action string finishes this screen, so other screens can
        // close it on logout.
        filter.addAction("com.package.ACTION_LOGOUT");

        // The receiver is anonymous and registered for the activity's lifetime; its only effect is
        // finish().
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("onReceive", "Logout in progress");
                ResultAcivity.this.finish();
            }
        }, filter);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Message and both buttons are set again here because the shared builder may still
                // carry the update dialog's message and listeners.
                builder.setMessage("Do You Want To Logout?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // This screen is finished here, as onBackPressed never closes it.
                                Intent i = new Intent(ResultAcivity.this, BeneficiarydeatilsActivity.class);
                                // The details screen is started before finish(), so the user lands
                                // there rather than on whatever was below this screen.
                                startActivity(i);
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                dialog.cancel();

                            }
                        });

                AlertDialog alert = builder.create();
                alert.setTitle("Logout");
                alert.show();
            }
        });

        // A single tracker is created per onCreate; the update dialog also captures it to reopen
        // the settings prompt.
        GPSTracker gps = new GPSTracker(ResultAcivity.this);

        if (gps.canGetLocation()) {
            // The double is stored as text, so 23.5 becomes "23.5"; this string is what is later
            // sent to the server, not a fresh reading.
            latitude = String.valueOf(gps.getLatitude());
            Geo_Latitude_Id = (TextView) findViewById(R.id.Geo_Latitude_Id);
            Geo_Latitude_Id.setText(latitude);

            longitude = String.valueOf(gps.getLongitude());
            Geo_Longitude_Id = (TextView) findViewById(R.id.Geo_Longitude_Id);
            Geo_Longitude_Id.setText(longitude);

        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This resource message is replaced by the literal on the next call; the builder's
                // title is also overridden by setTitle on the created dialog.
                builder.setMessage(R.string.dialog_message)
                        .setTitle(R.string.dialog_title);

                builder.setMessage("Are you sure you are positioned at your project location")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Without a position the location settings are offered instead.
                                if (latitude != null) {
                                    // Uploads the coordinates captured in onCreate; if location
                                    // was unavailable then, latitude is still null and the
                                    // settings prompt is offered instead.
                                    updategeocoordinate();
                                } else {
                                    gps.showSettingsAlert();
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismissing the progress dialog is harmless when it is not
                                // showing.
                                mProgress.dismiss();

                                //  Action for 'NO' Button
                                dialog.cancel();

                            }
                        });
                //Creating dialog box
                AlertDialog alert = builder.create();
                //Setting the title manually
                alert.setTitle("Upadte Location");
                alert.show();

            }
        });

        // One try covers all extras; any exception is printed and leaves the remaining views
        // unfilled.
        try {
            getresult = getIntent();
            // A missing string extra yields null, which the TextView shows as empty text.
            Beneficiary_Id.setText(getresult.getStringExtra("BeneF_Id"));
            FirstName.setText(getresult.getStringExtra("BeneF_Name"));
            BeneficiaryTypeID.setText(getresult.getStringExtra("BeneF_Typ"));
            Company_Name.setText(getresult.getStringExtra("Benecompany"));
            AadhaarNo.setText(getresult.getStringExtra("Beneadhar"));
            MobileNo.setText(getresult.getStringExtra("BeneMo"));
            Registration_Number.setText(getresult.getStringExtra("BeneRig"));
            beneadd.setText(getresult.getStringExtra("BeneAddress"));
            City_Village_Id.setText(getresult.getStringExtra("Benevillage"));
            Pin_Code_Id.setText(getresult.getStringExtra("benepincode"));
            District_Id.setText(getresult.getStringExtra("Benedis"));
            State_Id.setText(getresult.getStringExtra("Benestate"));

            bank_Id.setText(getresult.getStringExtra("Bankname"));
            Ifsc_Code_Id.setText(getresult.getStringExtra("bankifsc"));
            account_Code_Id.setText(getresult.getStringExtra("bankaccount"));
            branch_Id.setText(getresult.getStringExtra("bankbranch"));
            branch_add_Id.setText(getresult.getStringExtra("bankaddress"));
            city_vill_bank_Id.setText(getresult.getStringExtra("bankcity"));
            bank_Pin_Code_Id.setText(getresult.getStringExtra("bankpincode"));
            bank_District_Id.setText(getresult.getStringExtra("bankdis"));
            bank_state_Id.setText(getresult.getStringExtra("bankstate"));

            // Without a LoanApp extra the default false hides the whole loan section and the
            // update link.
            if (getresult.getBooleanExtra("LoanApp", false)) {
                ll_loanApplication.setVisibility(View.VISIBLE);
                tv_update.setVisibility(View.VISIBLE);
                // Numeric extras are read as int with a default of 0, so a missing or differently
                // typed value shows "0" rather than empty text.
                Application_Number_Id.setText(String.valueOf(getresult.getIntExtra("loanappno", 0)));
                Application_Status_Id.setText(getresult.getStringExtra("loanappsts"));
                Loan_Amount_Id.setText(String.valueOf(getresult.getIntExtra("loanamount", 0)));
                Interest_Rate_Id.setText(getresult.getStringExtra("loaninstrate"));
                Effective_Interest_Rate_Id.setText(getresult.getStringExtra("loaneinsrate"));
                Term_Month_Id.setText(String.valueOf(getresult.getIntExtra("loantermmonth", 0)));
                Term_Year_Id.setText(String.valueOf(getresult.getIntExtra("loantermyear", 0)));
                Approved_Loan_Amount_AIF_Id.setText(String.valueOf(getresult.getIntExtra("loanaifamount", 0)));
                Approved_Loan_Amount_Total_Id.setText(String.valueOf(getresult.getIntExtra("loanttlamount", 0)));
                Approved_Term_Year_Id.setText(String.valueOf(getresult.getIntExtra("loanappryear", 0)));
                Approved_Term_Month_Id.setText(String.valueOf(getresult.getIntExtra("loanapprmonth", 0)));
                // The approved rate is read as an int extra, while the two rates above are read as
                // strings.
                Approved_Interest_Rate_Id.setText(String.valueOf(getresult.getIntExtra("loanapinrate", 0)));
                Beneficiary_Contribution_Id.setText(String.valueOf(getresult.getIntExtra("loanbencontro", 0)));
                Annual_Revenue_Projected_Id.setText(String.valueOf(getresult.getIntExtra("loanrevpro", 0)));
                Project_Cost_Id.setText(String.valueOf(getresult.getIntExtra("loanprocost", 0)));

                Project_Type_Id.setText(getresult.getStringExtra("loantype"));
                Project_Name_Id.setText(getresult.getStringExtra("loanname"));
                Project_Description_Id.setText(getresult.getStringExtra("loandiscrp"));
                Land_Status_Id.setText(getresult.getStringExtra("loanlndsts"));
                Lending_Institution_Name_Id.setText(getresult.getStringExtra("loanlendinsname"));
                Lending_Institution_Type_Id.setText(getresult.getStringExtra("loanlendinstype"));
                Project_Address_Id.setText(getresult.getStringExtra("projectadd"));
                City_Village_Project_Id.setText(getresult.getStringExtra("projectcity"));
                Pin_Code_Project_Id.setText(getresult.getStringExtra("projectpincode"));
                District_Project_Id.setText(getresult.getStringExtra("projectdis"));
                State_Project_Id.setText(getresult.getStringExtra("projectsta"));
                // These calls replace the GPS text set earlier with the stored project values
                // ("projectgeo" for longitude, "projectlet" for latitude); the latitude and
                // longitude fields still hold the GPS reading that an update would send.
                Geo_Longitude_Id.setText(getresult.getStringExtra("projectgeo"));
                Geo_Latitude_Id.setText(getresult.getStringExtra("projectlet"));
                // projectIsGeo decides the update link's visibility, overriding the VISIBLE set at
                // the start of this branch; when it is absent the link is hidden.
                if (getresult.getBooleanExtra("projectIsGeo", false)) {
                    tv_update.setVisibility(View.VISIBLE);
                } else {
                    tv_update.setVisibility(View.GONE);
                }

            } else {
                // Both views are hidden together so no update can be attempted without an
                // application number.
                ll_loanApplication.setVisibility(View.GONE);
                tv_update.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Failures are only printed; the screen stays open with whatever was already filled.
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored GPS coordinates for the beneficiary and application taken from the
     * launching Intent, then reports the outcome to the user.
     */
    private void updategeocoordinate() {
        // A new service proxy is built on each call from the shared client.
        final SOService soService = APIJSONClient.getClient().create(SOService.class);

        // The beneficiary id and application number default to 0 when absent; geoLocation receives
        // longitude first, then latitude, and the password extra may be null.
        soService.getgeocode(getIntent().getIntExtra("loanbeneid", 0)
                , getIntent().getIntExtra("loanappno", 0)
                , new geoLocation(longitude, latitude),
                getIntent().getStringExtra("password"),
                "YOUR_API_KEY"
        ).enqueue(new Callback<JsonObject>() {
            // enqueue runs the request asynchronously, and Retrofit on Android delivers these
            // callbacks on the main thread, so dialogs and toasts can be shown directly.
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("Location", "" + response);
                // Only the HTTP status is checked; any 2xx counts as success and the JSON body is
                // not inspected.
                if (response.isSuccessful()) {
                    // A local builder shadows the shared field, so the logout and update dialogs
                    // keep their own configuration.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ResultAcivity.this);
                    builder.setMessage("Geo Coordinate Update Succesfully")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                // The OK button has no action; pressing it just closes the
                                // confirmation.
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // A non-2xx response shows only a short toast, with no dialog and no retry.
                    Toast.makeText(ResultAcivity.this, "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures are only logged with the throwable's message; the
                // user sees nothing.
                Log.d("asdfghjkq", "" + t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this screen; leaving requires the logout
        // dialog or the logout broadcast.
        Toast.makeText(ResultAcivity.this, "Please logout First", Toast.LENGTH_LONG).show();
    }
}
