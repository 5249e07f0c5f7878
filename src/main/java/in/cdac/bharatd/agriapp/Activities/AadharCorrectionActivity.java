/*
 * Shows the signed-in user's name, state and district, read from the "default" shared preferences,
 * and opens HomeActivity when the home button is tapped.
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

public class AadharCorrectionActivity extends AppCompatActivity {

    private ImageButton homeButton;
    private TextView userName1, userState1,userDistrict1;
    /**
     * Static, so these values are shared by every instance of this activity and outlive it; each
     * onCreate overwrites them.
     */
    private static String userName, userState,userDistrict;
    private static String languageCode,selectedDistrictCode,userStateCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar_correction);

        homeButton=findViewById(R.id.homeButton);
        userName1=findViewById(R.id.userNameText);
        userState1=findViewById(R.id.stateNametextView);
        userDistrict1=findViewById(R.id.blockNameTextView);

        // Missing keys fall back to the defaults given: "Test" for the name, "District" for the
        // district and district code, and empty text for the rest.
        SharedPreferences sp = getSharedPreferences("default", Context.MODE_PRIVATE);
        userName = sp.getString("UserName", "Test");
        userDistrict = sp.getString("selectedDistrict", "District");
        userState=sp.getString("selectedState","");
        languageCode=sp.getString("languageCode","");
        userStateCode=sp.getString("selectedStateCode","");
        // The key is read exactly as spelled and must match the key the writer used; otherwise the
        // "District" default is returned.
        selectedDistrictCode=sp.getString("selectedDistrcitCode","District");

        userName1.setText(userName);
        userDistrict1.setText(userDistrict);
        userState1.setText(userState);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No intent flags are set and this activity is not finished, so it stays on the
                // back stack under HomeActivity.
                Intent i=new Intent(AadharCorrectionActivity.this,HomeActivity.class);
                startActivity(i);
            }
        });
    }
}
