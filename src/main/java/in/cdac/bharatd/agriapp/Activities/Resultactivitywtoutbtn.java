/*
 * Shows one beneficiary's personal and bank details, passed in as Intent string extras, together
 * with a searchable list of their loan applications. It also lets the user send the device's GPS
 * position as a project's geo coordinates. onCreate binds the views, fills the text fields from
 * the extras, reads the loan list from a serialized bundle extra, attaches it to the RecyclerView
 * and reads the position once into the longitude and latitude fields. The update button asks for
 * confirmation and then calls updategeocoordinate, which posts those stored coordinates through
 * Retrofit with ids and a password taken from the same Intent. The code calls finish only from the
 * logout dialog and from the logout broadcast receiver, because the back key is swallowed.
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

/**
 * Activity whose fields are the bound detail TextViews plus the state its listeners share: the
 * full loan list, the current adapter, one dialog builder and the position read at start.
 */
public class Resultactivitywtoutbtn extends AppCompatActivity {
    TextView Beneficiary_Id;
    TextView BeneficiaryTypeID;
    TextView FirstName;
    TextView MobileNo;
    TextView Company_Name;
    TextView Registration_Number;
    TextView AadhaarNo;
    TextView beneadd;
    TextView City_Village_Id;
    TextView Pin_Code_Id;
    TextView District_Id;
    TextView State_Id;
    TextView bank_Id;
    TextView Ifsc_Code_Id;
    TextView account_Code_Id;
    TextView branch_Id;
    TextView branch_add_Id;
    TextView city_vill_bank_Id;
    TextView bank_Pin_Code_Id;
    TextView bank_District_Id;
    TextView bank_state_Id;
    TextView Application_Number_Id;
    TextView Application_Status_Id;
    TextView Beneficiary_loan_Id;
    TextView Project_Type_Id;
    TextView Project_Name_Id;
    TextView Project_Description_Id;
    TextView Loan_Amount_Id;
    TextView Interest_Rate_Id;
    TextView Effective_Interest_Rate_Id;
    TextView Term_Month_Id;
    TextView Term_Year_Id;
    TextView Approved_Loan_Amount_AIF_Id;
    TextView Approved_Loan_Amount_Total_Id;
    TextView Approved_Term_Year_Id;
    TextView Approved_Term_Month_Id;
    TextView Approved_Interest_Rate_Id;
    TextView Project_Cost_Id;
    TextView Beneficiary_Contribution_Id;
    TextView Annual_Revenue_Projected_Id;
    TextView Land_Status_Id;
    TextView Lending_Institution_Name_Id;
    TextView Lending_Institution_Type_Id;
    TextView Project_Address_Id;
    TextView City_Village_Project_Id;
    TextView Pin_Code_Project_Id;
    TextView District_Project_Id;
    TextView State_Project_Id;
    TextView Geo_Longitude_Id;
    TextView Geo_Latitude_Id;
    TextView tv_update;
    TextView tv_no_loan_app;
    private ProgressDialog mProgress;
    Intent getresult;
    String strResult;
    ImageView logout;
    private SearchView srchLoan;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private AdapterLoanAppwthoutbtn adapterLoanApp;
    /**
     * Full loan list from the Intent. The search listeners build new filtered lists from it and
     * leave it unchanged, so a later search always starts from every entry. It starts as an empty
     * list, so when no loan extra is present the search loops find nothing.
     */
    public List<LoanApplicationPojo> loanApplicationPojos;
    LinearLayout ll_loanApplication;
    private List<Object> viewItems = new ArrayList<>();
    /**
     * One builder is reused by the logout and update dialogs. Each click sets the message,
     * cancelability and both buttons again before create(), so the other dialog's buttons do not
     * carry over.
     */
    AlertDialog.Builder builder;
    /**
     * Text forms of the position read once in onCreate; for example, a latitude of 18.52 becomes
     * "18.52". Both are set together, and latitude stays null when no position was available,
     * which the update button checks.
     */
    String longitude, latitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultactivitywtoutbtn);
        // Non-cancelable indeterminate progress dialog; the No button of the update dialog
        // dismisses it.
        mProgress = new ProgressDialog(this);
        loanApplicationPojos = new ArrayList<>();

        mRecyclerView = (RecyclerView) findViewById(R.id.RcMultipleLoanWthoutbtn);
        mRecyclerView.setHasFixedSize(true);


        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mProgress.setTitle("Processing...");
        mProgress.setMessage("Please wait...");
        mProgress.setCancelable(false);
        mProgress.setIndeterminate(true);
        logout = (ImageView) findViewById(R.id.logout);
        builder = new AlertDialog.Builder(this);
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_no_loan_app = (TextView) findViewById(R.id.tv_no_loan_app);
        srchLoan = (SearchView) findViewById(R.id.srchLoan);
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

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        // A broadcast with this action closes the screen, so any sender of that action can remove
        // it without holding a reference to this activity.
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("onReceive", "Logout in progress");
                finish();
            }
        }, intentFilter);

        srchLoan.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submit keeps only the first application, in list order, whose number as text
            // contains the query, because the loop breaks on the first hit. With numbers 1203,
            // 4512 and 789 and query "12", only 1203 is shown. Returning false lets the SearchView
            // run its default submit handling too.
            @Override
            public boolean onQueryTextSubmit(String s) {

                List<LoanApplicationPojo> loanApp = new ArrayList<>();
                Log.d("fddsfdsff", s);
                for (int i = 0; i < loanApplicationPojos.size(); i++) {

                    if (String.valueOf(loanApplicationPojos.get(i).getApplication_Number()).contains(s)) {

                        loanApp.add(loanApplicationPojos.get(i));
                        break;

                    }

                }
                // When nothing matches, a toast appears and the full list is attached again, so a
                // failed search never leaves the list blank. Each search creates a new adapter and
                // sets it on the RecyclerView, so notifyDataSetChanged runs before that adapter is
                // attached.
                if (loanApp.size() == 0) {
                    Toast.makeText(Resultactivitywtoutbtn.this, "No Data found", Toast.LENGTH_SHORT).show();
                    adapterLoanApp = new AdapterLoanAppwthoutbtn(Resultactivitywtoutbtn.this, loanApplicationPojos);
                    adapterLoanApp.notifyDataSetChanged();
                    mRecyclerView.setAdapter(adapterLoanApp);
                    return false;
                }
                Log.d("fddsfdsff", "size " + loanApp.size());
                adapterLoanApp = new AdapterLoanAppwthoutbtn(Resultactivitywtoutbtn.this, loanApp);
                adapterLoanApp.notifyDataSetChanged();
                mRecyclerView.setAdapter(adapterLoanApp);
                return false;
            }

            // Typing filters on every change and keeps all matches, unlike submit. With the same
            // numbers, "12" shows 1203 and 4512, and "7" shows 789. The no-match case falls back
            // to the full list just as submit does.
            @Override
            public boolean onQueryTextChange(String s) {
                List<LoanApplicationPojo> loanApp = new ArrayList<>();
                Log.d("fddsfdsff", "ln  " + s);
                for (int i = 0; i < loanApplicationPojos.size(); i++) {
                    if (String.valueOf(loanApplicationPojos.get(i).getApplication_Number()).contains(s)) {
                        loanApp.add(loanApplicationPojos.get(i));
                    }

                }
                Log.d("fddsfdsff", "sizeChng " + loanApp.size());
                if (loanApp.size() == 0) {
                    Toast.makeText(Resultactivitywtoutbtn.this, "No Data found", Toast.LENGTH_SHORT).show();
                    adapterLoanApp = new AdapterLoanAppwthoutbtn(Resultactivitywtoutbtn.this, loanApplicationPojos);
                    adapterLoanApp.notifyDataSetChanged();
                    mRecyclerView.setAdapter(adapterLoanApp);
                    return false;
                }
                adapterLoanApp = new AdapterLoanAppwthoutbtn(Resultactivitywtoutbtn.this, loanApp);
                adapterLoanApp.notifyDataSetChanged();
                mRecyclerView.setAdapter(adapterLoanApp);
                return false;
            }
        });

        // Logout asks for confirmation on the shared builder. No only closes the dialog and leaves
        // this screen as it is.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                builder.setMessage("Do You Want To Logout?")
                        .setCancelable(false)

                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // This opens Project_GeoTag_Photo and closes this screen, so its
                                // personal and bank data no longer stays in the back stack.
                                Intent intent = new Intent(Resultactivitywtoutbtn.this, Project_GeoTag_Photo.class);
                                startActivity(intent);
                                finish();

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                dialog.cancel();
                            }
                        });

                //Creating dialog box
                AlertDialog alert = builder.create();
                // by default it application name that display on window title.
                //here I customize it and display Custom name.
                alert.setTitle("Logout");
                alert.show();
            }
        });


        // The resource message and title set first are both overridden: the message by the next
        // setMessage call and the title by alert.setTitle below.
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.setMessage(R.string.dialog_message)

                        .setTitle(R.string.dialog_title);
                builder.setMessage("Are you sure you are positioned at your project location")
                        .setCancelable(false)

                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The user's "Yes" is the only check that the device is at the
                                // project location before the coordinates are sent. Without a
                                // position the location settings are offered instead.
                                if (latitude != null) {
                                    // Sends the latitude and longitude read when the screen
                                    // opened, not a fresh reading, so moving after that does not
                                    // change what is sent.
                                    updategeocoordinate();
                                } else {
                                    new GPSTracker(Resultactivitywtoutbtn.this).showSettingsAlert();
                                }


                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                mProgress.dismiss();
                                dialog.cancel();
                            }
                        });

                //Creating dialog box
                AlertDialog alert = builder.create();
                // by default it application name that display on window title.
                //here I customize it and display Custom name.
                alert.setTitle("Upadte Location");
                alert.show();
            }
        });

        // Every extra is read by key. A missing string key yields null, which a TextView shows as
        // empty text.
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

            // The LoanApp flag chooses between the list and the no-loan text. Without loans the
            // update button is hidden as well, so no geo update can be started.
            if (getresult.getBooleanExtra("LoanApp", false)) {
                mRecyclerView.setVisibility(View.VISIBLE);
                tv_no_loan_app.setVisibility(View.GONE);
                // The list arrives as a Serializable under "loanDetails" inside a bundle extra of
                // the same name. If the bundle is missing, the call throws, the catch logs it and
                // the empty list from the start remains. If the bundle holds no list, the field
                // becomes null, and the null check after the catch skips the adapter.
                loanApplicationPojos = (List<LoanApplicationPojo>) getresult.getBundleExtra("loanDetails").getSerializable("loanDetails");
                Log.d("sdfdfssdsdsdsd", "sss " + loanApplicationPojos.size());
            } else {
                mRecyclerView.setVisibility(View.GONE);
                tv_no_loan_app.setVisibility(View.VISIBLE);
                tv_update.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        GPSTracker mGPS = new GPSTracker(this);
        // The list is attached whether or not the position can be read; the position is what an
        // update sends, and without it showSettingsAlert() offers the location settings.
        if (loanApplicationPojos != null) {
            Log.d("sdfdfssdsdsdsd", "" + mGPS.getLongitude());
            Log.d("sdfdfssdsdsdsd", "" + loanApplicationPojos.size());
            adapterLoanApp = new AdapterLoanAppwthoutbtn(this, loanApplicationPojos);
            adapterLoanApp.notifyDataSetChanged();
            mRecyclerView.setAdapter(adapterLoanApp);
        }
        // The position is read only here. Both strings come from one GPSTracker, so latitude alone
        // serves as the availability check in the update dialog.
        if (mGPS.canGetLocation()) {
            longitude = "" + mGPS.getLongitude();
            latitude = "" + mGPS.getLatitude();
        } else {
            mGPS.showSettingsAlert();
        }

    }

    /**
     * Builds the call from APIJSONClient's client and the SOService interface, with the
     * beneficiary id, application number and password taken from the launching Intent. enqueue
     * runs the request off the main thread, and Retrofit on Android delivers the callbacks on the
     * main thread, so the dialog and toast there can touch the UI.
     */
    private void updategeocoordinate() {

        // Both ids default to 0 when the extra is absent. The longitude and
        // latitude fields hold the position read in onCreate.
        Call<JsonObject> longLattCall = APIJSONClient.getClient().create(SOService.class).getgeocode(getIntent().getIntExtra("loanbeneid", 0), getIntent().getIntExtra("loanappno", 0), new geoLocation(longitude, latitude), getIntent().getStringExtra("password"), "YOUR_API_KEY");

        longLattCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("Location", "" + response);

                // Success is judged from the HTTP status alone. The OK button of the resulting
                // dialog only closes it. A non-success status shows a short toast instead.
                if (response.isSuccessful()) {
                    // A local builder, separate from the shared field, so the update dialog's Yes
                    // and No buttons are not reused here.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Resultactivitywtoutbtn.this);

                    builder.setMessage("Geo Coordinate Update Succesfully")
                            .setCancelable(false)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();

                } else
                    Toast.makeText(Resultactivitywtoutbtn.this, "", Toast.LENGTH_SHORT).show();

            }

            // A network or conversion failure is only logged, and the user sees no message.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("asdfghjkq", "" + t.getMessage());
            }
        });


    }


    /**
     * super is not called, so the back key never leaves this screen and only shows a toast.
     * Leaving goes through the logout dialog or the logout broadcast.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, "Please logout First", Toast.LENGTH_LONG).show();
    }
}
