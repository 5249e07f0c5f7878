/*
 * Shows the cover page of a soil health card: the farmer's name and card number come from the
 * Farmer passed as the "Farmer_Name" extra, and the user name, district and state come from the
 * "default" preferences. Next hands the same Farmer to SoilHealthCard under the same key. Previous
 * and home each start a new screen, and the menu opens preferences or about.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.Farmer;

public class SoilHealthCardCover extends AppCompatActivity {

    TextView userNameTextView;
    TextView stateNameTextView;
    TextView name;
    TextView healtCardNo;
    TextView cityNameTextView;
    Button next, prev;
    ImageButton homeButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soil_health_card_cover);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);

        next = (Button) findViewById(R.id.nextButton);
        prev = (Button)findViewById(R.id.prev_btn);

        name = (TextView) findViewById(R.id.name_text);

        healtCardNo = (TextView) findViewById(R.id.soilHeathCardNo);
        userNameTextView = (TextView) findViewById(R.id.username);
        stateNameTextView = (TextView) findViewById(R.id.textViewState);
        cityNameTextView = (TextView) findViewById(R.id.state_city);
        homeButton = (ImageButton) findViewById(R.id.homeButton);

        SharedPreferences sharedpreferences = getSharedPreferences("default", Context.MODE_PRIVATE);
        String languageCode = sharedpreferences.getString("languageCode", "");
        String userName = sharedpreferences.getString("UserName", "Test");
        String districtName = sharedpreferences.getString("selectedDistrict", "District");
        String stateName = sharedpreferences.getString("selectedState", "State");

        userNameTextView.setText(userName);
        // As on the other card pages, the state view shows the district and the city view shows
        // the state.
        stateNameTextView.setText(districtName);
        cityNameTextView.setText(stateName);


        // Starts HomeActivity with no flags, so this cover stays on the back stack beneath it.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(SoilHealthCardCover.this, HomeActivity.class);
                startActivity(homeIntent);
            }
        });

        Intent details = getIntent();
        // The starter must put a Farmer under "Farmer_Name", because its accessors are called at
        // once below.
        final Farmer farmer = (Farmer) details.getSerializableExtra("Farmer_Name");
        name.setText(farmer.getName());
        healtCardNo.setText(farmer.getSampleid());
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cardIntent = new Intent(SoilHealthCardCover.this, SoilHealthCard.class);
                // Passes the same Farmer under the same key, so the next page reads it just as
                // this one does.
                cardIntent.putExtra("Farmer_Name", farmer);
                startActivity(cardIntent);
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh SoilHealthCardMain instead of finishing, leaving this cover on
                // the back stack.
                Intent mainIntent = new Intent(SoilHealthCardCover.this, SoilHealthCardMain.class);
                startActivity(mainIntent);
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Preferences consumes the event; About starts its screen and still passes the item to the
        // superclass, whose result is returned.
        int id = item.getItemId();


        if (id == R.id.action_prefrence) {

            startActivity(new Intent(this, ViewPrefrence.class));

            return true;
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));

        }

        return super.onOptionsItemSelected(item);
    }
}
