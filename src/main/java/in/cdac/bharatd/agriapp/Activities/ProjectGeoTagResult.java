/*
 * Shows one beneficiary's personal and bank details taken from the launching intent, lists their
 * loan applications in a RecyclerView that can be filtered by application number, and sends the
 * device's current GPS position for a loan application to a web service. onCreate binds the views,
 * registers a broadcast receiver that closes the screen on logout, fills the text fields from
 * extras, unpacks the loan list, and then reads the location once into the latitude and longitude
 * fields. updategeocoordinate runs later from a confirmation dialog and posts those stored strings
 * through Retrofit. The receiver registered in onCreate is released in onDestroy, and the back
 * button is blocked so the screen is left only through logout.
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
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.cdac.bharatd.agriapp.Connection.GPSTracker;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.api.APIJSONClient;
import in.cdac.bharatd.agriapp.api.SOService;
import in.cdac.bharatd.agriapp.api.geoLocation;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectGeoTagResult extends AppCompatActivity {

    private List<Object> viewItems = new ArrayList<>();
    private AdapterProjectTagPhoto adapterProjectTagPhoto;

    /**
     * Display fields bound in onCreate; the beneficiary and bank ones are filled from string
     * extras, and a missing extra gives null, which setText shows as an empty field.
     */
    TextView Company_Name, Registration_Number, AadhaarNo, beneadd, City_Village_Id, Pin_Code_Id,
            District_Id, State_Id, bank_Id, Ifsc_Code_Id, account_Code_Id, branch_Id, branch_add_Id, city_vill_bank_Id
            , bank_Pin_Code_Id, bank_District_Id, bank_state_Id, Application_Number_Id, Application_Status_Id,
            Beneficiary_loan_Id, Project_Type_Id, Project_Name_Id, Project_Description_Id, Loan_Amount_Id,
            Interest_Rate_Id, Effective_Interest_Rate_Id, Term_Month_Id, Term_Year_Id, Approved_Loan_Amount_AIF_Id,
            Approved_Term_Year_Id, Approved_Term_Month_Id, Approved_Interest_Rate_Id, Project_Cost_Id, Beneficiary_Contribution_Id,
            Approved_Loan_Amount_Total_Id, Annual_Revenue_Projected_Id, Land_Status_Id, Lending_Institution_Name_Id, Lending_Institution_Type_Id,
            Project_Address_Id, City_Village_Project_Id, Pin_Code_Project_Id, District_Project_Id, State_Project_Id, Geo_Longitude_Id,
            Geo_Latitude_Id;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    Intent getresult;
    LinearLayout ll_loanApplication;
    /**
     * Full, unfiltered loan list: starts as an empty list in onCreate and is replaced by the
     * deserialized list when the LoanApp extra is true; both search handlers read it and fall back
     * to it when nothing matches.
     */
    public List<LoanApplicationPojo> loanApplicationPojos;

    String strResult;
    ImageView logout;
    AlertDialog.Builder builder;
    private ProgressDialog mProgress;
    /**
     * Built by concatenating the GPS doubles with an empty string, so 77.21 becomes "77.21"; they
     * stay null when no location could be read, which updategeocoordinate checks before sending.
     */
    String latitude, longitude;

    TextView tv_update, tv_no_loan_app;

    private SearchView srchLoan;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or
     * unregisterReceiver throws for an unknown receiver.
     */
    private BroadcastReceiver logoutReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_geo_tag_result);

        mProgress = new ProgressDialog(this);
        loanApplicationPojos = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.RcMultipleLoan);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full layout pass when items change.
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mProgress.setTitle("Processing...");
        mProgress.setMessage("Please wait...");
        mProgress.setCancelable(false);
        mProgress.setIndeterminate(true);
        logout = findViewById(R.id.logout);
        builder = new AlertDialog.Builder(this);
        tv_update = findViewById(R.id.tv_update);
        tv_no_loan_app = findViewById(R.id.tv_no_loan_app);

        srchLoan = findViewById(R.id.srchLoan);

        Beneficiary_Id = (TextView) findViewById(R.id.Beneficiary_Id);
        ll_loanApplication = (LinearLayout) findViewById(R.id.ll_loanApplication);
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
        // Any broadcast with this action finishes the activity, which is how the screen closes,
        // since back presses are swallowed below.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("onReceive", "Logout in progress");
                finish();

            }
        };
        registerReceiver(logoutReceiver, filter);

        srchLoan.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Matching is by substring of the application number turned into a string, so the
                // query "12" matches application 5123.
                List<LoanApplicationPojo> list = new ArrayList<>();
                Log.d("fddsfdsff", query);

                // Only the first matching application is shown on submit
                for (int i = 0; i < loanApplicationPojos.size(); i++) {
                    if (String.valueOf(loanApplicationPojos.get(i).getApplication_Number()).contains(query)) {
                        list.add(loanApplicationPojos.get(i));
                        break;
                    }
                }

                // An empty result shows a toast and restores the full list rather than an empty
                // RecyclerView.
                if (list.size() == 0) {
                    Toast.makeText(ProjectGeoTagResult.this, "No Data found", Toast.LENGTH_SHORT).show();
                    adapterProjectTagPhoto = new AdapterProjectTagPhoto(ProjectGeoTagResult.this, loanApplicationPojos);
                    adapterProjectTagPhoto.notifyDataSetChanged();
                    mRecyclerView.setAdapter(adapterProjectTagPhoto);
                } else {
                    Log.d("fddsfdsff", "size " + list.size());

                    adapterProjectTagPhoto = new AdapterProjectTagPhoto(ProjectGeoTagResult.this, list);
                    adapterProjectTagPhoto.notifyDataSetChanged();
                    mRecyclerView.setAdapter(adapterProjectTagPhoto);
                }

                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Unlike submit, every match is kept; because contains("") is true, clearing the
                // search box matches every item and restores the whole list.
                List<LoanApplicationPojo> list = new ArrayList<>();
                Log.d("fddsfdsff", "ln  " + newText);
                for (int i = 0; i < loanApplicationPojos.size(); i++) {
                    if (String.valueOf(loanApplicationPojos.get(i).getApplication_Number()).contains(newText)) {
                        list.add(loanApplicationPojos.get(i));
                    }
                }
                Log.d("fddsfdsff", "sizeChng " + list.size());
                // This runs on every keystroke, so typing a non-matching number shows a toast for
                // each character typed.
                if (list.size() == 0) {
                    Toast.makeText(ProjectGeoTagResult.this, "No Data found", Toast.LENGTH_SHORT).show();
                    adapterProjectTagPhoto = new AdapterProjectTagPhoto(ProjectGeoTagResult.this, loanApplicationPojos);
                    adapterProjectTagPhoto.notifyDataSetChanged();
                    mRecyclerView.setAdapter(adapterProjectTagPhoto);
                } else {
                    adapterProjectTagPhoto = new AdapterProjectTagPhoto(ProjectGeoTagResult.this, list);
                    adapterProjectTagPhoto.notifyDataSetChanged();
                    mRecyclerView.setAdapter(adapterProjectTagPhoto);
                }

                return false;
            }
        });


        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Yes button only starts Project_GeoTag_Photo and does not finish this
                // activity. Closing it is left to the logout broadcast.
                builder.setMessage("Do You Want To Logout?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent loginIntent = new Intent(ProjectGeoTagResult.this, Project_GeoTag_Photo.class);
                                startActivity(loginIntent);

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Logout");
                alert.show();
            }
        });


        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message set here is replaced by the next setMessage call; the resource title
                // stays on the builder, but alert.setTitle below overrides it on the created
                // dialog.
                builder.setMessage(R.string.dialog_message)
                        .setTitle(R.string.dialog_title);
                // builder is a shared field also used by the logout dialog, so both buttons are
                // set again on every click before create(), overwriting the logout handlers.
                builder.setMessage("Are you sure you are positioned at your project location")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new
                                DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        // Sends the coordinates captured when the screen was
                                        // created, not a fresh reading taken at this moment.
                                        updategeocoordinate();

                                    }
                                })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Dismissing a progress dialog that is not showing does nothing,
                                // so this is harmless when No is pressed.
                                mProgress.dismiss();
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.setTitle("Upadte Location");
                alert.show();
            }
        });

        // Any exception while reading extras is only printed; fields already set keep their text
        // and the loan list keeps whatever value it had, such as the empty list from above if the
        // bundle is missing.
        try {
            getresult = getIntent();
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

            // Without loan applications the list and the update link are hidden and a "no loan
            // application" text is shown instead.
            if (getresult.getBooleanExtra("LoanApp", false)) {
                mRecyclerView.setVisibility(View.VISIBLE);
                tv_no_loan_app.setVisibility(View.GONE);

                Bundle arg = getresult.getBundleExtra("loanDetails");
                // Unchecked cast of the serialized list; if the bundle lacks the key the result is
                // null, which the null check further down guards against.
                loanApplicationPojos = (List<LoanApplicationPojo>) arg.getSerializable("loanDetails");

                Log.d("sdfdfssdsdsdsd", "sss " + loanApplicationPojos.size());

            } else {
                mRecyclerView.setVisibility(View.GONE);
                tv_no_loan_app.setVisibility(View.VISIBLE);
                tv_update.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The location is read only once here; moving afterwards does not change the values that
        // get sent.
        GPSTracker gpsTracker = new GPSTracker(ProjectGeoTagResult.this);

        // When no location can be read, latitude and longitude stay null and the user is offered
        // the location settings.
        if (gpsTracker.canGetLocation()) {
            longitude = gpsTracker.getLongitude() + "";
            latitude = gpsTracker.getLatitude() + "";
            if (loanApplicationPojos != null) {

                Log.d("sdfdfssdsdsdsd", "" + gpsTracker.getLongitude());
                Log.d("sdfdfssdsdsdsd", "" + loanApplicationPojos.size());

                // The adapter is attached only inside the location branch, so without a location
                // the RecyclerView gets an adapter only once a search runs.
                adapterProjectTagPhoto = new AdapterProjectTagPhoto(ProjectGeoTagResult.this, loanApplicationPojos);
                adapterProjectTagPhoto.notifyDataSetChanged();
                mRecyclerView.setAdapter(adapterProjectTagPhoto);
            }
        } else {
            gpsTracker.showSettingsAlert();
        }

    }


    /**
     * Posts the stored longitude and latitude, with the beneficiary id, application number and
     * password from the launching intent, as one asynchronous call, and reports success in a
     * dialog.
     */
    private void updategeocoordinate() {
        // No position was read when the screen opened: send nothing, and offer the location settings.
        if (longitude == null || latitude == null) {
            new GPSTracker(ProjectGeoTagResult.this).showSettingsAlert();
            return;
        }
        // All request values come from the launching intent; a missing int extra is sent as 0 and
        // a missing password as null.
        String password = getIntent().getStringExtra("password");
        SOService api_service = APIJSONClient.getClient().create(SOService.class);
        // The coordinates go in a geoLocation object built with longitude first and latitude
        // second, the order in which the fields are passed here.
        Call<JsonObject> callupdate = api_service.getgeocode(
                getIntent().getIntExtra("loanbeneid", 0),
                getIntent().getIntExtra("loanappno", 0),
                new geoLocation(longitude, latitude),
                password,
                "YOUR_API_KEY");
        // enqueue runs the request off the main thread; on Android, Retrofit delivers both
        // callbacks on the main thread, so showing dialogs and toasts in them works.
        callupdate.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("Location", "" + response);
                // isSuccessful only checks for an HTTP 2xx code; the JSON body is not examined, so
                // any content the server returns with a 2xx status still counts as success.
                if (response.isSuccessful()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProjectGeoTagResult.this);
                    // The OK handler is empty because an AlertDialog button already dismisses the
                    // dialog when clicked.
                    builder.setMessage("Geo Coordinate Update Succesfully").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override

                        public void onClick(DialogInterface dialog, int id) {
                        }

                    });
                    AlertDialog alertDialog = builder.create();

                    alertDialog.show();
                } else {
                    Toast.makeText(ProjectGeoTagResult.this, "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("asdfghjkq", "" + t.getMessage());
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy ends the pairing with the registerReceiver call in
        // onCreate.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen; the logout broadcast's finish()
        // is the way out.
        Toast.makeText(this, "Please logout First", Toast.LENGTH_LONG).show();
    }

    /**
     * Declared at the end of the class but bound in onCreate and filled from extras like the other
     * display fields.
     */
    TextView Beneficiary_Id, BeneficiaryTypeID, FirstName, MobileNo;
}
