/*
 * Shows the details of one loan application handed over by the previous screen, reads the device's
 * current position when the screen opens, and lets the user send that position as the project's
 * new geo coordinates. onCreate binds the views, wires the update and back handlers, unpacks the
 * serialized LoanApplicationPojo and fills the text views, then asks GPSTracker for a fix and
 * keeps it in the longitude and latitude fields. Tapping the update text opens a Yes/No
 * confirmation, and Yes calls updategeocoordinate. That method reads those same fields, so the
 * coordinates sent are the ones captured in onCreate, not a fresh reading taken at tap time. On a
 * successful response, the views showing the stored coordinates are overwritten with the values
 * just sent.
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

/**
 * State is carried from onCreate into the confirmation dialog and the network callback through the
 * fields below, chiefly the loan record and the captured coordinate strings.
 */
public class ProjectGeotagDetails extends AppCompatActivity {
    private Intent intent;
    /**
     * Geo_Longitude_Id and Geo_Latitude_Id show the coordinates already stored on the application,
     * while the _AFTER pair shows the position read from the device on this visit.
     */
    TextView Company_Name,Application_Number_Id,Application_Status_Id,Beneficiary_loan_Id,
            Project_Type_Id,Project_Name_Id,Loan_Amount_Id,Interest_Rate_Id,
            Effective_Interest_Rate_Id,
            Term_Month_Id,Term_Year_Id, Approved_Loan_Amount_AIF_Id,Approved_Loan_Amount_Total_Id,Approved_Term_Year_Id,
            Approved_Term_Month_Id, Approved_Interest_Rate_Id, Project_Description_Id,Project_Cost_Id,Beneficiary_Contribution_Id,
            Annual_Revenue_Projected_Id,Land_Status_Id,
            Lending_Institution_Name_Id,Lending_Institution_Type_Id,Project_Address_Id,City_Village_Project_Id,Pin_Code_Project_Id,
            District_Project_Id,State_Project_Id,Geo_Longitude_Id,Geo_Latitude_Id,City_Village_Id,Pin_Code_Id,District_Id,
            State_Id,Ifsc_Code_Id,
            bank_Id,city_vill_bank_Id,bank_Pin_Code_Id,bank_District_Id,bank_state_Id,branch_add_Id,
            account_Code_Id,Beneficiary_Id,FirstName,MobileNo,AadhaarNo,BeneficiaryTypeID,beneadd,branch_Id,Registration_Number,Geo_Latitude_Id_AFTER,
            Geo_Longitude_Id_AFTER;

    TextView tv_update_photo_graph;
    ImageView imgBack;

    /**
     * Text form of the device position, set in onCreate only when GPSTracker can supply a
     * location, and null otherwise.
     */
    String longitude;  String latitude ;
    /**
     * One builder is shared by every tap on the update text, and each tap configures it again
     * before creating a dialog.
     */
    AlertDialog.Builder builder;
    /**
     * Supplies both the values displayed and the beneficiary id and application number that
     * identify the record in the update request.
     */
    LoanApplicationPojo loanApplicationPojo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_geotag_details);
        Application_Number_Id = (TextView)findViewById(R.id.Application_Number_Id);
        Application_Status_Id = (TextView)findViewById(R.id.Application_Status_Id);
        Beneficiary_loan_Id = (TextView)findViewById(R.id.Beneficiary_loan_Id);
        Project_Type_Id = (TextView)findViewById(R.id.Project_Type_Id);
        Beneficiary_loan_Id = (TextView)findViewById(R.id.Beneficiary_loan_Id);
        Project_Name_Id = (TextView)findViewById(R.id.Project_Name_Id);
        Project_Description_Id = (TextView)findViewById(R.id.Project_Description_Id);
        Loan_Amount_Id = (TextView)findViewById(R.id.Loan_Amount_Id);
        Interest_Rate_Id = (TextView)findViewById(R.id.Interest_Rate_Id);
        Effective_Interest_Rate_Id = (TextView)findViewById(R.id.Effective_Interest_Rate_Id);
        Term_Month_Id = (TextView)findViewById(R.id.Term_Month_Id);
        Term_Year_Id = (TextView)findViewById(R.id.Term_Year_Id);
        Approved_Loan_Amount_AIF_Id = (TextView)findViewById(R.id.Approved_Loan_Amount_AIF_Id);
        Approved_Loan_Amount_Total_Id = (TextView)findViewById(R.id.Approved_Loan_Amount_Total_Id);
        Approved_Term_Year_Id = (TextView)findViewById(R.id.Approved_Term_Year_Id);
        Approved_Term_Month_Id = (TextView)findViewById(R.id.Approved_Term_Month_Id);
        Approved_Interest_Rate_Id = (TextView)findViewById(R.id.Approved_Interest_Rate_Id);
        Project_Cost_Id = (TextView)findViewById(R.id.Project_Cost_Id);
        Beneficiary_Contribution_Id = (TextView)findViewById(R.id.Beneficiary_Contribution_Id);
        Annual_Revenue_Projected_Id = (TextView)findViewById(R.id.Annual_Revenue_Projected_Id);
        Land_Status_Id = (TextView)findViewById(R.id.Land_Status_Id);
        Lending_Institution_Name_Id = (TextView)findViewById(R.id.Lending_Institution_Name_Id);
        Lending_Institution_Type_Id = (TextView)findViewById(R.id.Lending_Institution_Type_Id);
        Project_Address_Id = (TextView)findViewById(R.id.Project_Address_Id);
        City_Village_Project_Id = (TextView)findViewById(R.id.City_Village_Project_Id);
        Pin_Code_Project_Id = (TextView)findViewById(R.id.Pin_Code_Project_Id);
        District_Project_Id = (TextView)findViewById(R.id.District_Project_Id);
        State_Project_Id = (TextView)findViewById(R.id.State_Project_Id);
        Geo_Longitude_Id = (TextView)findViewById(R.id.Geo_Longitude_Id);
        Geo_Latitude_Id = (TextView)findViewById(R.id.Geo_Latitude_Id);
        Geo_Latitude_Id_AFTER = (TextView)findViewById(R.id.Geo_Latitude_Id_AFTER);
        Geo_Longitude_Id_AFTER = (TextView)findViewById(R.id.Geo_Longitude_Id_AFTER);
        tv_update_photo_graph=findViewById(R.id.tv_update_photo_graph);
        imgBack = (ImageView)findViewById(R.id.imgBack);
        // Created once, with this activity as the dialog's context.
        builder = new AlertDialog.Builder(ProjectGeotagDetails.this);
        tv_update_photo_graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setMessage call on the next line replaces this message, and alert.setTitle
                // below sets the title on the created dialog itself.
                builder.setMessage(R.string.dialog_message)
                        .setTitle(R.string.dialog_title);
                // With cancelable set to false, a back press or a tap outside the dialog does not
                // dismiss it, so only Yes or No closes it.
                builder.setMessage("Are you sure you are positioned at your project location").setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Sends the coordinates captured when the screen opened, not a new
                                // reading.
                                updategeocoordinate();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Upadte Location");
                alert.show();



            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whichever activity launched it.
                finish();
            }
        });

        try {

            intent = getIntent();
            // Expects a Serializable stored under "btndetails" in the launching Intent's extras.
            // Any exception here is only printed, so loanApplicationPojo keeps its prior value.
            loanApplicationPojo = (LoanApplicationPojo)intent.getExtras().getSerializable("btndetails");
            Log.d("loandetaildsdssfs",""+loanApplicationPojo.getProject_Type());

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        Project_Type_Id.setText(loanApplicationPojo.getProject_Type());
        Project_Name_Id.setText(loanApplicationPojo.getProject_Name());
        Project_Description_Id.setText(loanApplicationPojo.getProject_Description());
        // Appending "" turns numeric values into text. TextView.setText with an int argument would
        // treat the number as a string resource id instead.
        Loan_Amount_Id.setText(loanApplicationPojo.getLoan_Amount()+"");
        Application_Number_Id.setText(loanApplicationPojo.getApplication_Number()+"");
        Interest_Rate_Id.setText(loanApplicationPojo.getInterest_Rate()+"");
        Effective_Interest_Rate_Id.setText(loanApplicationPojo.getEffective_Interest_Rate()+"");
        Application_Status_Id.setText(loanApplicationPojo.getApplication_Status());
        Term_Month_Id.setText(loanApplicationPojo.getTerm_Month()+"");
        Term_Year_Id.setText(loanApplicationPojo.getTerm_Year()+"");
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
        // Address and coordinate fields come from the nested project address object rather than
        // from the loan record itself.
        Project_Address_Id.setText(loanApplicationPojo.getProjectAddress().getAddress());
        City_Village_Project_Id.setText(loanApplicationPojo.getProjectAddress().getCity_Village());
        Pin_Code_Project_Id.setText(loanApplicationPojo.getProjectAddress().getPin_Code());
        State_Project_Id.setText(loanApplicationPojo.getProjectAddress().getState());
        District_Project_Id.setText(loanApplicationPojo.getProjectAddress().getDistrict());
        Geo_Longitude_Id.setText(loanApplicationPojo.getProjectAddress().getGeo_Longitude());
        Geo_Latitude_Id.setText(loanApplicationPojo.getProjectAddress().getGeo_Latitude());
        // The position is read once, at screen creation, and that single reading is what a later
        // update sends.
        GPSTracker gpsTracker = new GPSTracker(ProjectGeotagDetails.this);
        if (gpsTracker.canGetLocation())
        {
            // Doubles become strings by concatenation, so a longitude of 77.25 is stored and shown
            // as "77.25".
            longitude = gpsTracker.getLongitude()+"";
            latitude = gpsTracker.getLatitude()+"";
            Geo_Longitude_Id_AFTER.setText(longitude);
            Geo_Latitude_Id_AFTER.setText(latitude);


        }
        else
        {
            // When no location is available, longitude and latitude stay null, and a later update
            // sends nothing.
            gpsTracker.showSettingsAlert();
        }





    }

    /**
     * Sends the captured coordinates for this beneficiary and application number, together with
     * the password passed in and a product code, and reports the outcome on screen.
     */
    private void updategeocoordinate() {

        // No position was read when the screen opened: send nothing, and offer the location settings.
        if (longitude == null || latitude == null) {
            new GPSTracker(ProjectGeotagDetails.this).showSettingsAlert();
            return;
        }

        // A new service proxy is built from the shared client on each update.
        SOService service = APIJSONClient.getClient().create(SOService.class);

        // Longitude is passed first and latitude second to the geoLocation constructor.
        geoLocation geoLocation_obj=new geoLocation(longitude,latitude);
        // The password the beneficiary signed in with, passed along by the list screen.
        String password = getIntent().getStringExtra("password");
        String LiveJuncureProductCodey="YOUR_PRODUCT_CODE";
        // Beneficiary id and application number select the record, geoLocation_obj carries the new
        // position, and the password and product code travel as further arguments of the same
        // call.
        Call<JsonObject> call= service.getgeocode(loanApplicationPojo.getBeneficiary_Id(),loanApplicationPojo.getApplication_Number(), geoLocation_obj,
                password,LiveJuncureProductCodey);
        // The request runs in the background. On Android, Retrofit delivers these callbacks on the
        // main thread, which lets them update views directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("Location","" +response);
                // isSuccessful only checks for an HTTP 2xx status. The JSON body is not inspected
                // before the update is treated as done.
                if (response.isSuccessful())
                {

                    // This local builder shadows the field, so the success dialog does not inherit
                    // the confirmation dialog's buttons or message.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProjectGeotagDetails.this);

                    builder.setMessage("Geo Coordinate Update Succesfully")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();


                    // Once the update succeeds, the stored-coordinate views take the values just
                    // sent, so both coordinate pairs on screen now match.
                    Geo_Longitude_Id.setText(longitude);
                    Geo_Latitude_Id.setText(latitude);


                }else {

                    // Responses outside 2xx end here with a short toast, and the stored-coordinate
                    // views keep their earlier values.
                    Toast.makeText(ProjectGeotagDetails.this, "", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Network or conversion failures are only logged. The user sees no dialog, and no
                // view changes.
                Log.d("asdfghjkq",""+t.getMessage());
            }
        });
    }


}
