/*
 * Shows a beneficiary list screen headed by the user's name, state and district, read from the
 * "default" SharedPreferences when the activity is created. Its home button starts HomeActivity.
 * The preference values are cached in static fields, so every instance shares them and each
 * onCreate overwrites them.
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

public class BeneficiaryListActivity extends AppCompatActivity {

    /**
     * Static, so these values outlive any single instance and are replaced on every onCreate with
     * the current preference values.
     */
    private static String languageCode;
    private static String selectedDistrictCode;
    private static String userDistrict;
    private static String userName;
    private static String userState;
    private static String userStateCode;
    private ImageButton homeButton;
    private TextView userDistrict1;
    private TextView userName1;
    private TextView userState1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);

        homeButton = (ImageButton) findViewById(R.id.homeButton);
        userName1 = (TextView) findViewById(R.id.userNameText);
        userState1 = (TextView) findViewById(R.id.stateNametextView);
        userDistrict1 = (TextView) findViewById(R.id.blockNameTextView);

        SharedPreferences sharedPreferences = getSharedPreferences("default", Context.MODE_PRIVATE);
        // The fallbacks show "Test" for a missing name and "District" for a missing district,
        // while a missing state shows an empty label.
        userName = sharedPreferences.getString("UserName", "Test");
        userDistrict = sharedPreferences.getString("selectedDistrict", "District");
        userState = sharedPreferences.getString("selectedState", "");
        languageCode = sharedPreferences.getString("languageCode", "");
        userStateCode = sharedPreferences.getString("selectedStateCode", "");
        // Preference keys are matched exactly, so this key must be stored with this exact spelling
        // for a value other than "District" to be read.
        selectedDistrictCode = sharedPreferences.getString("selectedDistrcitCode", "District");

        userName1.setText(userName);
        userDistrict1.setText(userDistrict);
        userState1.setText(userState);

        homeButton = (ImageButton) findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts HomeActivity without finishing this one, so this screen stays beneath it
                // on the back stack.
                Intent intent = new Intent(BeneficiaryListActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }
}
