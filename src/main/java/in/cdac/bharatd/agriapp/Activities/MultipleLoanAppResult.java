/*
 * Shows one beneficiary's profile and bank details, taken from the launching intent, and lists
 * that beneficiary's loan applications in a RecyclerView that can be filtered by application
 * number. It also lets the user send the project's GPS position to the server. onCreate binds the
 * views and registers a logout broadcast receiver. It then wires the search, logout and update
 * handlers, fills the text fields, sets the adapter, and reads longitude and latitude from
 * GPSTracker a single time. updategeocoordinate depends on those stored strings. The receiver is
 * unregistered in onDestroy, and Back is blocked so that the user must log out.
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

public class MultipleLoanAppResult extends AppCompatActivity {

    ImageView logout;

    String strResult;
    Intent getresult;

    // recycler view elements
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private AdapterLoanApp adapterLoanApp;
    private ProgressDialog mProgress;
    /**
     * Full list of applications for this screen. It starts as an empty list and is replaced by the
     * list deserialized from the intent. Search only builds filtered copies and never changes this
     * list, so the full list can be shown again at any time.
     */
    public List<LoanApplicationPojo> loanApplicationPojos;

    TextView FirstName, MobileNo, Company_Name, Registration_Number, AadhaarNo, City_Village_Id,
            Pin_Code_Id, District_Id, State_Id, bank_Id, Ifsc_Code_Id, account_Code_Id, branch_Id,
            branch_add_Id, city_vill_bank_Id, bank_Pin_Code_Id, bank_District_Id, bank_state_Id,
            Application_Number_Id, Application_Status_Id, Beneficiary_loan_Id, Project_Type_Id,
            Project_Name_Id, Project_Description_Id, Loan_Amount_Id, Interest_Rate_Id,
            Effective_Interest_Rate_Id, Term_Month_Id, Term_Year_Id, Approved_Loan_Amount_AIF_Id,
            Approved_Loan_Amount_Total_Id, Approved_Term_Year_Id, Approved_Term_Month_Id,
            Approved_Interest_Rate_Id, Project_Cost_Id, Beneficiary_Contribution_Id,
            Annual_Revenue_Projected_Id, Land_Status_Id, Lending_Institution_Name_Id,
            Lending_Institution_Type_Id, Project_Address_Id, City_Village_Project_Id,
            Pin_Code_Project_Id, District_Project_Id, State_Project_Id, Geo_Longitude_Id, Geo_Latitude_Id, tv_no_loan_app,
            BeneficiaryTypeID, Beneficiary_Id, beneadd;

    LinearLayout ll_loanApplication;

    String latitude;
    String longitude;
    private List<Object> viewItems = new ArrayList<Object>();
    private SearchView srchLoan;
    /**
     * One builder is shared by the logout and update dialogs. Each click sets the message,
     * cancelable flag and both buttons again before create(), so buttons from the other dialog do
     * not carry over. The builder title set by the update click stays on the builder, and the
     * logout dialog overrides it with its own setTitle on the created dialog.
     */
    AlertDialog.Builder builder;

    TextView tv_update;
    private BroadcastReceiver logoutReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_loan_app_result);

        //assinning variable for progress dialog
        mProgress = new ProgressDialog(this);
        loanApplicationPojos = new ArrayList<LoanApplicationPojo>();
        mRecyclerView = findViewById(R.id.RcMultipleLoan);
        // Tells RecyclerView that its own size does not change when the adapter's contents change,
        // so changes to the item list do not trigger a relayout of the view itself.
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mProgress.setTitle("Processing...");
        mProgress.setMessage("Please wait...");
        mProgress.setCancelable(false);
        mProgress.setIndeterminate(true);


        logout=(ImageView)findViewById(R.id.logout);
        builder = new AlertDialog.Builder(this);
        tv_update = findViewById(R.id.tv_update);

        // xml linking
        tv_no_loan_app = findViewById(R.id.tv_no_loan_app);
        srchLoan = findViewById(R.id.srchLoan);
        Beneficiary_Id = findViewById(R.id.Beneficiary_Id);
        ll_loanApplication = findViewById(R.id.ll_loanApplication);
        BeneficiaryTypeID = findViewById(R.id.BeneficiaryTypeID);

        //getting id
        FirstName = findViewById(R.id.FirstName);
        MobileNo = findViewById(R.id.MobileNo);
        Company_Name = findViewById(R.id.Company_Name);
        Registration_Number = findViewById(R.id.Registration_Number);
        AadhaarNo = findViewById(R.id.AadhaarNo);
        beneadd = findViewById(R.id.beneadd);
        City_Village_Id = findViewById(R.id.City_Village_Id);
        Pin_Code_Id = findViewById(R.id.Pin_Code_Id);
        District_Id = findViewById(R.id.District_Id);
        State_Id = findViewById(R.id.State_Id);

        bank_Id = findViewById(R.id.bank_Id);
        Ifsc_Code_Id = findViewById(R.id.Ifsc_Code_Id);
        account_Code_Id = findViewById(R.id.account_Code_Id);
        branch_Id = findViewById(R.id.branch_Id);
        branch_add_Id = findViewById(R.id.branch_add_Id);
        city_vill_bank_Id = findViewById(R.id.city_vill_bank_Id);
        bank_Pin_Code_Id = findViewById(R.id.bank_Pin_Code_Id);
        bank_District_Id = findViewById(R.id.bank_District_Id);
        bank_state_Id = findViewById(R.id.bank_state_Id);

        Application_Number_Id = findViewById(R.id.Application_Number_Id);
        Application_Status_Id = findViewById(R.id.Application_Status_Id);
        Beneficiary_loan_Id = findViewById(R.id.Beneficiary_loan_Id);
        Project_Type_Id = findViewById(R.id.Project_Type_Id);
        Project_Name_Id = findViewById(R.id.Project_Name_Id);
        Project_Description_Id = findViewById(R.id.Project_Description_Id);
        Loan_Amount_Id = findViewById(R.id.Loan_Amount_Id);
        Interest_Rate_Id = findViewById(R.id.Interest_Rate_Id);
        Effective_Interest_Rate_Id = findViewById(R.id.Effective_Interest_Rate_Id);
        Term_Month_Id = findViewById(R.id.Term_Month_Id);
        Term_Year_Id = findViewById(R.id.Term_Year_Id);

        Approved_Loan_Amount_AIF_Id = findViewById(R.id.Approved_Loan_Amount_AIF_Id);
        Approved_Loan_Amount_Total_Id = findViewById(R.id.Approved_Loan_Amount_Total_Id);
        Approved_Term_Year_Id = findViewById(R.id.Approved_Term_Year_Id);
        Approved_Term_Month_Id = findViewById(R.id.Approved_Term_Month_Id);
        Approved_Interest_Rate_Id = findViewById(R.id.Approved_Interest_Rate_Id);
        Project_Cost_Id = findViewById(R.id.Project_Cost_Id);

        Beneficiary_Contribution_Id = findViewById(R.id.Beneficiary_Contribution_Id);
        Annual_Revenue_Projected_Id = findViewById(R.id.Annual_Revenue_Projected_Id);
        Land_Status_Id = findViewById(R.id.Land_Status_Id);
        Lending_Institution_Name_Id = findViewById(R.id.Lending_Institution_Name_Id);
        Lending_Institution_Type_Id = findViewById(R.id.Lending_Institution_Type_Id);
        Project_Address_Id = findViewById(R.id.Project_Address_Id);
        City_Village_Project_Id = findViewById(R.id.City_Village_Project_Id);
        Pin_Code_Project_Id = findViewById(R.id.Pin_Code_Project_Id);
        District_Project_Id = findViewById(R.id.District_Project_Id);
        State_Project_Id = findViewById(R.id.State_Project_Id);

        Geo_Longitude_Id = findViewById(R.id.Geo_Longitude_Id);
        Geo_Latitude_Id = findViewById(R.id.Geo_Latitude_Id);
                //logout receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        // Any broadcast with action "com.package.ACTION_LOGOUT" finishes this screen. The receiver
        // is kept in a field so that onDestroy can unregister the same instance.
        registerReceiver(logoutReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("onReceive","Logout in progress");
                finish();
            }
        }, intentFilter);


        srchLoan.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                List<LoanApplicationPojo> loan = new ArrayList<>();
                Log.d("fddsfdsff",query);
                for (int i = 0; i < loanApplicationPojos.size(); i++) {
                    // The number goes through String.valueOf, so the match is a substring test on
                    // its decimal text, not a numeric comparison.
                    if (String.valueOf(loanApplicationPojos.get(i).getApplication_Number()).contains(query)) {
                        loan.add(loanApplicationPojos.get(i));
                        break;
                    }
                }
                // When nothing matches, a toast is shown and the full list is restored instead of
                // an empty list.
                if (loan.size()==0){
                    Toast.makeText(MultipleLoanAppResult.this, "No Data found", Toast.LENGTH_SHORT).show();
                    adapterLoanApp = new AdapterLoanApp(MultipleLoanAppResult.this, loanApplicationPojos);
                    adapterLoanApp.notifyDataSetChanged();
                    mRecyclerView.setAdapter(adapterLoanApp);
                }
                else{
                    Log.d("fddsfdsff","size "+loan.size());
                    adapterLoanApp = new AdapterLoanApp(MultipleLoanAppResult.this, loan);
                    adapterLoanApp.notifyDataSetChanged();
                    mRecyclerView.setAdapter(adapterLoanApp);
                }
                // Returning false lets SearchView carry out its default submit action after this
                // filtering.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Unlike submit, typing collects every match. An empty newText matches all items
                // because every string contains "", so clearing the search box brings back the
                // full list.
                List<LoanApplicationPojo> loan = new ArrayList<>();
               Log.d("fddsfdsff","ln  "+newText);

                for (int i = 0; i < loanApplicationPojos.size(); i++) {
                if (String.valueOf(loanApplicationPojos.get(i).getApplication_Number()).contains(newText)) {
                    loan.add(loanApplicationPojos.get(i));
                }
            }


                Log.d("fddsfdsff","sizeChng "+loan.size());
                // Same fallback as submit: no match shows a toast and puts back the unfiltered
                // list.
                if (loan.size()==0){
                    Toast.makeText(MultipleLoanAppResult.this, "No Data found", Toast.LENGTH_SHORT).show();
                    adapterLoanApp = new AdapterLoanApp(MultipleLoanAppResult.this, loanApplicationPojos);
                    adapterLoanApp.notifyDataSetChanged();
                    mRecyclerView.setAdapter(adapterLoanApp);
                }
                else{
                    adapterLoanApp = new AdapterLoanApp(MultipleLoanAppResult.this, loan);
                    adapterLoanApp.notifyDataSetChanged();
                    mRecyclerView.setAdapter(adapterLoanApp);
                }
                return false;
            }



        });
        //logout on clicl listener
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                builder.setMessage("Do You Want To Logout?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // "Yes" opens Project_GeoTag_Photo and closes this screen.
                                        Intent intent=new Intent(MultipleLoanAppResult.this,Project_GeoTag_Photo.class);
                                        startActivity(intent);
                                        finish();


                                    }
                                })

                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // "No" only closes the dialog, and the user stays on this
                                        // screen.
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
                // This message from resources is replaced by the setMessage call below it, so only
                // the resource title remains from this step.
                builder.setMessage(R.string.dialog_message)
                        .setTitle(R.string.dialog_title);
                builder.setMessage("Are you sure you are positioned at your project location")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {

                                        // Confirming sends the coordinates that were stored when
                                        // the screen opened, not a fresh reading.
                                        updategeocoordinate();

                                    }
                                })

                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        mProgress.dismiss();
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.setTitle("Upadte Location");
                alert.show();
            }
        });


        // getting strings from Intent
        try {

            // All profile and bank fields are read from string extras of the launching intent,
            // each under its own key.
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


            // The "LoanApp" flag decides the layout. When true, the list is shown and the
            // placeholder text is hidden. When false, the list and the update button are hidden
            // and the "no loan application" text is shown.
            if(getresult.getBooleanExtra("LoanApp",false)){
                mRecyclerView.setVisibility(View.VISIBLE);
                tv_no_loan_app.setVisibility(View.GONE);
                Bundle b=getresult.getBundleExtra("loanDetails");
                // The cast is unchecked. If the bundle is missing, b.getSerializable throws, the
                // catch below handles it, and the list stays empty. If the key is missing, the
                // list becomes null, the size log then throws, and that is caught too. This is why
                // a null check guards the adapter setup further down.
                loanApplicationPojos = (List<LoanApplicationPojo>) b.getSerializable("loanDetails");
                Log.d("sdfdfssdsdsdsd","sss "+ loanApplicationPojos.size());

            }
        else{
                mRecyclerView.setVisibility(View.GONE);
                tv_no_loan_app.setVisibility(View.VISIBLE);
                tv_update.setVisibility(View.GONE);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list is shown whether or not a location can be obtained; without one the settings
        // prompt appears as well.
        GPSTracker gpsTrac = new GPSTracker(MultipleLoanAppResult.this);

        // Skips creating the adapter when the intent's list came back null, so the RecyclerView is
        // left without an adapter.
        if (loanApplicationPojos != null) {
            Log.d("sdfdfssdsdsdsd", "" + gpsTrac.getLongitude());
            Log.d("sdfdfssdsdsdsd", "" + loanApplicationPojos.size());

            adapterLoanApp = new AdapterLoanApp(MultipleLoanAppResult.this, loanApplicationPojos);
            adapterLoanApp.notifyDataSetChanged();
            mRecyclerView.setAdapter(adapterLoanApp);
        }

        // check if GPS enabled
        if (gpsTrac.canGetLocation()) {
            longitude = "" + gpsTrac.getLongitude();
            latitude = "" + gpsTrac.getLatitude();
        } else {
            // Can't get location.
            // GPS or network is not enabled.
            // Ask user to enable GPS/network in settings.
            gpsTrac.showSettingsAlert();
        }


    }
    // sends the project geo coordinates of the loan application to the server
    private void updategeocoordinate() {
        if (longitude == null) {
            // no position was had when the screen opened: send none, offer the location settings
            new GPSTracker(MultipleLoanAppResult.this).showSettingsAlert();
            return;
        }
        // A new service instance is created from the shared client on every update request.
        SOService service = APIJSONClient.getClient().create(SOService.class);

        // The beneficiary id and application number come from int extras of the current intent and
        // default to 0 when absent. The stored coordinates are wrapped in a geoLocation body, and
        // the "password" extra and a fixed key string go with the request.
        Call<JsonObject> jsonObjectCall = service.getgeocode(getIntent().getIntExtra("loanbeneid",0),
                getIntent().getIntExtra("loanappno",0),new geoLocation(longitude,latitude), getIntent().getStringExtra("password"),"YOUR_API_KEY");
        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks on
        // the main thread. That is why dialogs and toasts can be shown directly inside them.
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("Location", ""+response);
                // A 2xx response shows a confirmation dialog whose OK button only closes it. Any
                // other status shows a short toast.
                if (response.isSuccessful()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MultipleLoanAppResult.this);
                    builder.setMessage("Geo Coordinate Update Succesfully")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else{
                    Toast.makeText(MultipleLoanAppResult.this, "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or parsing failure is only logged, and the user sees no message.
                Log.d("asdfghjkq",t.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, which always runs before this screen
        // can be destroyed, so the receiver is released together with the activity.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this screen. Leaving goes through the logout
        // dialog or the logout broadcast.
        Toast.makeText(this, "Please logout First", Toast.LENGTH_LONG).show();
    }
}
