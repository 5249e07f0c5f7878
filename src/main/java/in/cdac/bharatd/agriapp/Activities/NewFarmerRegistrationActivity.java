/*
 * Shows the user's stored name, state and district on a farmer-registration screen and gives a
 * button back to the home screen. onCreate inflates the layout first, then finds the views, reads
 * the "default" preferences into static fields and copies three of them into text views.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.cdac.bharatd.agriapp.R;

public class NewFarmerRegistrationActivity extends AppCompatActivity {
    private TextView userName1, userState1, userDistrict1;
    private Button submit_new_Farmer_reg;
    private ImageButton homeButton;
    /**
     * Static, so every instance of this screen shares these values, and each onCreate replaces
     * them.
     */
    private static String userName, userState, userDistrict, languageCode,userStateCode,selectedDistrictCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_farmer_registration);


        // These lookups must come after setContentView, because the views only exist once the
        // layout is inflated.
        userName1 = (TextView) findViewById(R.id.userNameText);
        userState1 = (TextView) findViewById(R.id.stateNametextView);
        userDistrict1 = (TextView) findViewById(R.id.blockNameTextView);



        // Missing keys use the given defaults, so a user with no stored name sees "Test" and one
        // with no stored state sees blank text.
        SharedPreferences sharedPreferences = getSharedPreferences("default", MODE_PRIVATE);
        NewFarmerRegistrationActivity.userName = sharedPreferences.getString("UserName", "Test");
        NewFarmerRegistrationActivity.userDistrict = sharedPreferences.getString("selectedDistrict", "District");
        NewFarmerRegistrationActivity.userState = sharedPreferences.getString("selectedState", "");
        NewFarmerRegistrationActivity.languageCode = sharedPreferences.getString("languageCode", "");
        NewFarmerRegistrationActivity.userStateCode = sharedPreferences.getString("selectedStateCode", "");
        NewFarmerRegistrationActivity.selectedDistrictCode = sharedPreferences.getString("selectedDistrcitCode", "District");

        userName1.setText(userName);
        userDistrict1.setText(userDistrict);
        userState1.setText(userState);

        homeButton = (ImageButton) findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap starts a new HomeActivity without finishing this one, so this screen stays
                // on the back stack.
                Intent intent = new Intent(NewFarmerRegistrationActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });


    }
}
