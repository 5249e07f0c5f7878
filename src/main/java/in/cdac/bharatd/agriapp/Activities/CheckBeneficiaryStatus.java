/*
 * Shows the signed-in user's name, district and state from the "default" shared preferences in a
 * header. A home button opens HomeActivity. Three other preference values are read in onCreate
 * alongside the displayed ones.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.cdac.bharatd.agriapp.R;

public class CheckBeneficiaryStatus extends AppCompatActivity {

    /**
     * Static fields are shared by every instance and keep whatever the most recent onCreate read.
     */
    private static String userName, userDistrict, userState, languageCode, userStateCode, selectedDistrictCode;
    private ImageButton homeButton;
    private TextView userName1,userDistrict1,userState1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_beneficiary_status);

        homeButton = findViewById(R.id.homeButton);
        userName1 = findViewById(R.id.userNameText);
        userState1 = findViewById(R.id.stateNametextView);
        userDistrict1 = findViewById(R.id.blockNameTextView);

        // Missing keys fall back to defaults: "Test" for the name, "District" for the district and
        // district code, and "" for the rest.
        SharedPreferences storeusername = getSharedPreferences("default", Context.MODE_PRIVATE);
        userName = storeusername.getString("UserName", "Test");
        userDistrict = storeusername.getString("selectedDistrict", "District");
        userState = storeusername.getString("selectedState", "");
        languageCode = storeusername.getString("languageCode", "");
        userStateCode = storeusername.getString("selectedStateCode", "");
        selectedDistrictCode = storeusername.getString("selectedDistrcitCode", "District");

        userName1.setText(userName);
        userDistrict1.setText(userDistrict);
        userState1.setText(userState);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // HomeActivity is started without finishing this activity, so this screen stays on
                // the back stack beneath it.
                Intent intent = new Intent(CheckBeneficiaryStatus.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }
}
