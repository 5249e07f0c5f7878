/*
 * Shows the saved user's name, state and district and serves as a menu of five buttons, each
 * starting another activity. All values are read once in onCreate from the "default" shared
 * preferences, the same store CropStageActivity reads; the buttons only launch screens and pass no
 * extras.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.cdac.bharatd.agriapp.R;

public class FarmersCornerActivity extends AppCompatActivity {
    private ImageButton homeButton;
    /**
     * Static, so these values are shared by every instance and keep whatever the latest onCreate
     * read; only the name, state and district reach the views.
     */
    private static String userName,userState, userStateCode, userDistrict, selectedDistrictCode, languageCode;
    private Button neFarmerReg,aadharCorrection,beneficiaryStatus,getBeneficiaryList;
    private TextView userName1, userState1, userDistrict1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmers_corner);
        userName1 = (TextView)findViewById(R.id.fc_username);
        userState1 = (TextView)findViewById(R.id.fc_state);
        userDistrict1 = (TextView)findViewById(R.id.fc_block);
        final SharedPreferences sharedPreferences = getSharedPreferences("default", Context.MODE_PRIVATE);
        // Fallbacks apply when a key is absent: "Test" for the name, "District" for the district
        // and its code, and empty strings for the state, language and state code.
        userName = sharedPreferences.getString("UserName", "Test");
        userDistrict = sharedPreferences.getString("selectedDistrict", "District");
        userState = sharedPreferences.getString("selectedState", "");
        languageCode = sharedPreferences.getString("languageCode", "");
        userStateCode = sharedPreferences.getString("selectedStateCode", "");
        selectedDistrictCode = sharedPreferences.getString("selectedDistrcitCode", "District");
        userName1.setText(userName);
        userDistrict1.setText(userDistrict);
        userState1.setText(userState);
        neFarmerReg = (Button)findViewById(R.id.newreg);
        homeButton = (ImageButton)findViewById(R.id.homeButton);
        aadharCorrection = (Button)findViewById(R.id.aadhar_correction);
        beneficiaryStatus = (Button)findViewById(R.id.beneficiary_status);
        getBeneficiaryList = (Button)findViewById(R.id.beneficiary_list);
        // Home starts HomeActivity with a plain intent and does not finish this activity.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FarmersCornerActivity.this, HomeActivity.class);
                startActivity(intent);

            }
        });
        // This and the three buttons after it each launch their screen with a plain intent
        // carrying no extras and leave this activity running.
        neFarmerReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FarmersCornerActivity.this, NewFarmerRegistrationActivity.class);
                startActivity(intent);

            }
        });
        aadharCorrection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FarmersCornerActivity.this, AadharCorrectionActivity.class);
                startActivity(intent);

            }
        });
        beneficiaryStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FarmersCornerActivity.this, CheckBeneficiaryStatus.class);
                startActivity(intent);

            }
        });
        getBeneficiaryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FarmersCornerActivity.this, BeneficiaryListActivity.class);
                startActivity(intent);

            }
        });

    }
}
