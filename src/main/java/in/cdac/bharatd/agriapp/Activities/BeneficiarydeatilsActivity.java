/*
 * Shows the details of one loan application passed in by the launching intent and compares its
 * stored project coordinates with the device's current GPS position. onCreate binds the views,
 * reads a LoanApplicationPojo from the intent extras under "btndetails", and copies its project,
 * loan, approval and project-address fields into read-only text views. It then asks GPSTracker for
 * a fix and keeps the result as strings in longitude and latitude. updategeocoordinate reads those
 * two fields, so it depends on onCreate having obtained a fix first; otherwise both are still
 * null.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class BeneficiarydeatilsActivity extends AppCompatActivity {
    /**
     * Application and project-address views, each bound in onCreate to the layout view with the
     * same id name.
     */
    TextView Application_Number_Id, Application_Status_Id,
            Beneficiary_loan_Id, Project_Type_Id, Project_Name_Id, Project_Description_Id, Loan_Amount_Id,
            Interest_Rate_Id,
            Effective_Interest_Rate_Id, Term_Month_Id, Term_Year_Id,
            Approved_Loan_Amount_AIF_Id, Approved_Loan_Amount_Total_Id,
            Approved_Term_Year_Id, Approved_Term_Month_Id,
            Approved_Interest_Rate_Id, Project_Cost_Id,
            Beneficiary_Contribution_Id, Annual_Revenue_Projected_Id,
            Land_Status_Id, Lending_Institution_Name_Id,
            Lending_Institution_Type_Id, Project_Address_Id,
            City_Village_Project_Id, Pin_Code_Project_Id, District_Project_Id, State_Project_Id,
            Geo_Longitude_Id, Geo_Latitude_Id, Geo_Latitude_Id_AFTER, Geo_Longitude_Id_AFTER;
    TextView AadhaarNo, BeneficiaryTypeID, Beneficiary_Id, City_Village_Id, Company_Name,
            District_Id, FirstName, Ifsc_Code_Id, MobileNo, Pin_Code_Id, Registration_Number,
            State_Id, account_Code_Id, bank_District_Id, bank_Id, bank_Pin_Code_Id, bank_state_Id,
            beneadd, branch_Id, branch_add_Id, city_vill_bank_Id;
    ImageView imgBack;
    private Intent itet;
    /**
     * Current device position as text. It is set only when GPSTracker reports that a location is
     * available, and it is both shown and later uploaded.
     */
    String latitude;
    String longitude;
    TextView tv_update;

    /**
     * The application being displayed. It is deserialized from the intent extras and is the only
     * data source for the screen.
     */
    LoanApplicationPojo loanApplicationPojo;


    AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiarydeatils);

        // Views must be bound before the pojo's values are written into them further down.
        Application_Number_Id = findViewById(R.id.Application_Number_Id);
        Application_Status_Id = findViewById(R.id.Application_Status_Id);
        Beneficiary_loan_Id = findViewById(R.id.Beneficiary_loan_Id);
        Project_Type_Id = findViewById(R.id.Project_Type_Id);
        Beneficiary_loan_Id = findViewById(R.id.Beneficiary_loan_Id);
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
        Geo_Latitude_Id_AFTER = findViewById(R.id.Geo_Latitude_Id_AFTER);
        Geo_Longitude_Id_AFTER = findViewById(R.id.Geo_Longitude_Id_AFTER);


        tv_update = findViewById(R.id.tv_update);
        imgBack = findViewById(R.id.imgBack);

        builder = new AlertDialog.Builder(this);

        // The back icon only closes this activity, returning to whichever screen launched it.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });


        // The extra is expected to be a Serializable LoanApplicationPojo stored under
        // "btndetails". Any exception from reading or casting it is printed and swallowed, and
        // execution continues into the setText calls below.
        try {
            itet = getIntent();
            loanApplicationPojo = (LoanApplicationPojo) itet.getExtras().getSerializable("btndetails");
            Log.d("loandetaildsdssfs", loanApplicationPojo.getProject_Type() + "");
        }catch (Exception e){
            e.printStackTrace();
        }
        // String-valued fields are passed to setText directly.
        Project_Type_Id.setText(loanApplicationPojo.getProject_Type());

        Project_Name_Id.setText(loanApplicationPojo.getProject_Name());
        Project_Description_Id.setText(loanApplicationPojo.getProject_Description());
        // Appending "" turns each non-String value into its text form, so an amount of 250000
        // shows as "250000". An int passed to setText on its own would instead be treated as a
        // string resource id.
        Loan_Amount_Id.setText(loanApplicationPojo.getLoan_Amount()+"");
        Application_Number_Id.setText(loanApplicationPojo.getApplication_Number()+"");
        Interest_Rate_Id.setText(loanApplicationPojo.getInterest_Rate()+"");
        Effective_Interest_Rate_Id.setText(loanApplicationPojo.getEffective_Interest_Rate()+"");
        Application_Status_Id.setText(loanApplicationPojo.getApplication_Status());
        Term_Month_Id.setText(loanApplicationPojo.getTerm_Month()+"");
        Term_Year_Id.setText(loanApplicationPojo.getTerm_Year()+"");;
        Approved_Loan_Amount_AIF_Id.setText(loanApplicationPojo.getApproved_Loan_Amount_AIF()+"");
        Approved_Loan_Amount_Total_Id.setText(loanApplicationPojo.getApproved_Loan_Amount_Total()+"");
        Approved_Term_Year_Id.setText(loanApplicationPojo.getApproved_Term_Year()+"");
        Approved_Term_Month_Id.setText(loanApplicationPojo.getApproved_Term_Month()+"");
        Approved_Interest_Rate_Id.setText(loanApplicationPojo.getApproved_Interest_Rate()+"");
        Project_Cost_Id.setText(loanApplicationPojo.getProject_Cost()+"");
        Beneficiary_Contribution_Id.setText(loanApplicationPojo.getBeneficiary_Contribution()+"");
        Annual_Revenue_Projected_Id.setText(loanApplicationPojo.getAnnual_Revenue_Projected()+"");
        Land_Status_Id.setText(loanApplicationPojo.getLand_Status());
        Lending_Institution_Name_Id.setText(loanApplicationPojo.getLending_Institution_Name());
        Lending_Institution_Type_Id.setText(loanApplicationPojo.getLending_Institution_Type());
        // Address fields come from the nested project-address object, which is fetched again for
        // each field.
        Project_Address_Id.setText(loanApplicationPojo.getProjectAddress().getAddress());
        City_Village_Project_Id.setText(loanApplicationPojo.getProjectAddress().getCity_Village());
        Pin_Code_Project_Id.setText(loanApplicationPojo.getProjectAddress().getPin_Code());
        State_Project_Id.setText(loanApplicationPojo.getProjectAddress().getState());
        District_Project_Id.setText(loanApplicationPojo.getProjectAddress().getDistrict());
        // These show the coordinates already recorded for the project, separate from the device's
        // current position shown in the _AFTER views.
        Geo_Longitude_Id.setText(loanApplicationPojo.getProjectAddress().getGeo_Longitude());
        Geo_Latitude_Id.setText(loanApplicationPojo.getProjectAddress().getGeo_Latitude());

        // canGetLocation gates the reads, so getLongitude and getLatitude are called only when a
        // location source is usable.
        GPSTracker gps = new GPSTracker(this);
        if(gps.canGetLocation()) {
            // Converted once to strings here, and the same strings are reused both for display and
            // for the upload request.
            longitude = gps.getLongitude()+"";
            latitude = gps.getLatitude()+"";

            Geo_Longitude_Id_AFTER.setText(longitude);
            Geo_Latitude_Id_AFTER.setText(latitude);
        }else{
            // Without a location, the user is prompted to open settings; the _AFTER views keep
            // their layout text and longitude and latitude stay null.
            gps.showSettingsAlert();
        }

    }

    // Sends the device's current coordinates as the project's geo location
    private void updategeocoordinate() {

        // The password is read from the "password" preferences file and defaults to "" when it was
        // never stored.
        SOService service = APIJSONClient.getClient().create(SOService.class);
        SharedPreferences getpass = getSharedPreferences("password", Context.MODE_PRIVATE);


        // The request identifies the record by beneficiary id and application number. geoLocation
        // is built with longitude first and latitude second, matching its constructor order.
        Call<JsonObject> geocodeCall = service.getgeocode(loanApplicationPojo.getBeneficiary_Id(), loanApplicationPojo.getApplication_Number(), new geoLocation(longitude,latitude), getpass.getString("password", ""),"YOUR_API_KEY");

        // enqueue sends the call asynchronously. On Android, Retrofit delivers these callbacks on
        // the main thread, which lets them touch views and show dialogs.
        geocodeCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                Log.d("Location", response+"");
                // Success means any HTTP 2xx status; the JSON body is not inspected.
                if (response.isSuccessful()) {

                    // The dialog is not cancelable, so only the OK button dismisses it; the button
                    // has no other action.
                    AlertDialog.Builder builder = new AlertDialog.Builder(BeneficiarydeatilsActivity.this);
                    builder.setMessage("Geo Coordinate Update Succesfully")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    // After a successful upload, the stored-coordinate views are overwritten with
                    // the values just sent, so the screen shows the new project location.
                    Geo_Longitude_Id.setText(longitude);
                    Geo_Latitude_Id.setText(latitude);


                }
                else {
                    // A non-2xx response produces only a short toast; the stored-coordinate views
                    // are left unchanged.
                    Toast.makeText(BeneficiarydeatilsActivity.this, "", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t){
                // Network or conversion failures are only logged, and nothing is shown to the
                // user.
                Log.d("asdfghjkq",t.getMessage());
            }
        });


    }
}
