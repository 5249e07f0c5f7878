/*
 * Shows one loan application's details and lets the user send the device's current position as the
 * project's new geo-coordinates. onCreate binds the views, takes the LoanApplicationPojo from the
 * "btndetails" intent extra and fills the text views from it and its ProjectAddress. It then reads
 * the GPS position once into the latitude and longitude fields. Tapping the update view opens a
 * Yes/No dialog, and Yes calls updategeocoordinate. That method sends the stored coordinates with
 * the beneficiary id and application number through Retrofit. On a successful response it copies
 * them into the views showing the saved coordinates. Because the position is read only at
 * creation, an update always sends the position from when the screen opened.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

public class LoanappdeatilsActivity extends AppCompatActivity {
    private Intent intent;
    TextView Beneficiary_loan_Id;
    TextView Project_Type_Id;
    TextView FirstName;
    TextView Company_Name;
    TextView Registration_Number;
    TextView AadhaarNo;
    TextView MobileNo;
    TextView beneadd;
    TextView Application_Number_Id;
    TextView Application_Status_Id;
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
    TextView Geo_Longitude_Id;
    TextView Geo_Latitude_Id;
    TextView Geo_Latitude_Id_AFTER;
    TextView Geo_Longitude_Id_AFTER;
    TextView tv_update;

    ImageView imgBack;

    /**
     * Both strings are filled together from one GPS reading in onCreate and stay null when no
     * location was available. That is why updategeocoordinate can test longitude alone.
     */
    String latitude;
    String longitude;

    /**
     * Assigned in onCreate from the intent extra. updategeocoordinate reads it again later for the
     * beneficiary id and application number.
     */
    LoanApplicationPojo loanApplicationPojo;
    TextView City_Village_Project_Id;
    TextView Pin_Code_Project_Id;
    TextView District_Project_Id;
    TextView State_Project_Id;
    /**
     * One builder is kept for the activity's life and reused on every tap of the update view. Each
     * tap sets its message and buttons again before creating a fresh dialog.
     */
    AlertDialog.Builder builder;

    TextView Beneficiary_Id;
    TextView BeneficiaryTypeID;
    TextView City_Village_Id;
    TextView District_Id;
    TextView Pin_Code_Id;
    TextView State_Id;
    TextView account_Code_Id;
    TextView bank_Id;
    TextView branch_Id;
    TextView Ifsc_Code_Id;
    TextView city_vill_bank_Id;
    TextView bank_District_Id;
    TextView bank_state_Id;
    TextView bank_Pin_Code_Id;
    TextView branch_add_Id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loanappdeatils);

        Application_Number_Id = (TextView) findViewById(R.id.Application_Number_Id);
        Application_Status_Id = (TextView) findViewById(R.id.Application_Status_Id);
        Beneficiary_loan_Id = (TextView) findViewById(R.id.Beneficiary_loan_Id);
        Project_Type_Id = (TextView) findViewById(R.id.Project_Type_Id);
        Beneficiary_loan_Id = (TextView) findViewById(R.id.Beneficiary_loan_Id);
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
        Geo_Latitude_Id_AFTER = (TextView) findViewById(R.id.Geo_Latitude_Id_AFTER);
        Geo_Longitude_Id_AFTER=(TextView) findViewById(R.id.Geo_Longitude_Id_AFTER);
        tv_update = (TextView) findViewById(R.id.tv_update);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        // The builder is created before the listener so that every later tap configures the same
        // instance.
        builder = new AlertDialog.Builder(this);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.setMessage(R.string.dialog_message)
                        .setTitle(R.string.dialog_title);
                // This setMessage replaces the resource message set on the line above.
                // alert.setTitle further down likewise replaces the resource title, so the dialog
                // shows these literal texts.
                builder.setMessage("Are you sure you are positioned at your project location")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            // Only the Yes path starts the network update. The request itself runs
                            // asynchronously inside updategeocoordinate.
                            public void onClick(DialogInterface dialog, int id) {
                                updategeocoordinate();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                dialog.cancel();
                            }
                        });
                // Because setCancelable(false) was applied, the dialog can only be closed with its
                // Yes or No buttons, not with the back key or an outside tap.
                AlertDialog alert = builder.create();
                //Setting the title manually
                alert.setTitle("Upadte Location");
                alert.show();
            }
        });
        // The back image just finishes this activity and returns to the previous screen.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The sending screen must have stored a LoanApplicationPojo as a Serializable under the
        // key "btndetails". Anything thrown while reading or casting it is printed, and execution
        // then continues to the setText calls below.
        try {
            intent = getIntent();
            loanApplicationPojo = (LoanApplicationPojo) intent.getExtras().getSerializable("btndetails");
            Log.d("loandetaildsdssfs",""+loanApplicationPojo.getProject_Type());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Project_Type_Id.setText(loanApplicationPojo.getProject_Type());
        Project_Name_Id.setText(loanApplicationPojo.getProject_Name());
        Project_Description_Id.setText(loanApplicationPojo.getProject_Description());
        // Numbers are joined to "" to make them strings first. Passing a bare int to setText would
        // select TextView's resource-id overload instead of showing the number.
        Loan_Amount_Id.setText("" + loanApplicationPojo.getLoan_Amount());
        Application_Number_Id.setText("" + loanApplicationPojo.getApplication_Number());
        Interest_Rate_Id.setText("" + loanApplicationPojo.getInterest_Rate());
        Effective_Interest_Rate_Id.setText("" + loanApplicationPojo.getEffective_Interest_Rate());
        Application_Status_Id.setText(loanApplicationPojo.getApplication_Status());
        Term_Month_Id.setText("" + loanApplicationPojo.getTerm_Month());
        Term_Year_Id.setText("" + loanApplicationPojo.getTerm_Year());
        Approved_Loan_Amount_AIF_Id.setText("" + loanApplicationPojo.getApproved_Loan_Amount_AIF());
        Approved_Loan_Amount_Total_Id.setText("" + loanApplicationPojo.getApproved_Loan_Amount_Total());
        Approved_Term_Year_Id.setText("" + loanApplicationPojo.getApproved_Term_Year());
        Approved_Term_Month_Id.setText("" + loanApplicationPojo.getApproved_Term_Month());
        Approved_Interest_Rate_Id.setText("" + loanApplicationPojo.getApproved_Interest_Rate());
        Project_Cost_Id.setText("" + loanApplicationPojo.getProject_Cost());
        Beneficiary_Contribution_Id.setText("" + loanApplicationPojo.getBeneficiary_Contribution());
        Annual_Revenue_Projected_Id.setText("" + loanApplicationPojo.getAnnual_Revenue_Projected());
        Land_Status_Id.setText(loanApplicationPojo.getLand_Status());
        Lending_Institution_Name_Id.setText(loanApplicationPojo.getLending_Institution_Name());
        Lending_Institution_Type_Id.setText(loanApplicationPojo.getLending_Institution_Type());

        // Every project-address line goes through getProjectAddress(), so the record must carry a
        // non-null ProjectAddress.
        Project_Address_Id.setText(loanApplicationPojo.getProjectAddress().getAddress());
        City_Village_Project_Id.setText(loanApplicationPojo.getProjectAddress().getCity_Village());
        Pin_Code_Project_Id.setText(loanApplicationPojo.getProjectAddress().getPin_Code());
        State_Project_Id.setText(loanApplicationPojo.getProjectAddress().getState());
        District_Project_Id.setText(loanApplicationPojo.getProjectAddress().getDistrict());

        // The coordinates already saved for the project go into the plain Geo views. The current
        // device position goes into the _AFTER views below, so both can be compared before
        // updating.
        Geo_Longitude_Id.setText(loanApplicationPojo.getProjectAddress().getGeo_Longitude());
        Geo_Latitude_Id.setText(loanApplicationPojo.getProjectAddress().getGeo_Latitude());


        // The position is taken only here, once per screen creation. The strings shown in the
        // _AFTER views are the same ones later sent by updategeocoordinate.
        GPSTracker gps = new GPSTracker(this);

        // check if GPS enabled
        if (gps.canGetLocation()) {

            // The double is turned into text by string concatenation: a longitude of 77.209
            // becomes "77.209", and the string is what gets displayed and sent.
            longitude=""+gps.getLongitude();
            latitude=""+gps.getLatitude();
            Geo_Longitude_Id_AFTER.setText(longitude);
            Geo_Latitude_Id_AFTER.setText(latitude);
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
    }

    /**
     * Sends the coordinates captured in onCreate for this application. Only a successful response
     * changes what the screen shows as the saved position.
     */
    private void updategeocoordinate() {
        if (longitude == null) {
            // no position was had when the screen opened: send none, offer the location settings
            new GPSTracker(this).showSettingsAlert();
            return;
        }
        // A service instance is created from the shared APIJSONClient on each call.
        SOService soService = APIJSONClient.getClient().create(SOService.class);
        // The password the beneficiary signed in with, passed along by the list screen.
        String password = getIntent().getStringExtra("password");
        // The request body is built from the two strings, passed in the order longitude, then
        // latitude.
        geoLocation geoLocation = new geoLocation(longitude,latitude);

        // The beneficiary id and application number come from the record received in onCreate, and
        // the password comes from the launching intent. getStringExtra returns null when that
        // extra is absent.
        final Call<JsonObject> jsonObjectCall = soService.getgeocode(loanApplicationPojo.getBeneficiary_Id(),loanApplicationPojo.getApplication_Number(),
                geoLocation, password, "YOUR_API_KEY");
        // enqueue returns at once and runs the request in the background. On Android, Retrofit
        // delivers these callbacks on the main thread, which lets them touch views directly.
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("Location",""+response);
                // isSuccessful only checks for an HTTP 2xx status. The JSON body is logged through
                // the response but never inspected.
                if (response.isSuccessful())
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoanappdeatilsActivity.this);
                    builder.setMessage("Geo Coordinate Update Succesfully")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
//                Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();
                    // After success, the values just sent are copied into the saved-coordinate
                    // views, so the screen reflects the update without reloading the record.
                    Geo_Longitude_Id.setText(longitude);
                    Geo_Latitude_Id.setText(latitude);
                }
                else
                {
                    // A non-2xx status shows only a short toast. Nothing is retried, and the
                    // saved-coordinate views keep their old values.
                    Toast.makeText(LoanappdeatilsActivity.this, "", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures are only logged, and the screen stays as it was.
                Log.d("asdfghjkq",t.getMessage());
            }
        });

    }
}
