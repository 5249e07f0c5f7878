/*
 * Menu screen for market prices. It shows the farmer's name, state and district from the "default"
 * preferences and offers two buttons: one opens MainAgreeActivity for mandi prices and the other
 * opens MinimumSupportPrice. Neither button finishes this screen, so back returns here. The home
 * button finishes it, and the toolbar menu opens the preferences or About screen.
 */
package in.cdac.bharatd.agriapp.Activities;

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

/**
 * Market prices: the mandi prices near the farmer (MainAgreeActivity) or the Minimum Support
 * Prices of the year (MinimumSupportPrice).
 */
public class MarketPricesActivity extends AppCompatActivity {

    TextView userNametextView, stateTextView, districtTextView;
    Button mandiPricesButton, mspButton;
    ImageButton homeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_prices);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);

        // The same keys as the other screens' headers; a missing state shows as empty, while a
        // missing name or district shows "Test" or "District".
        SharedPreferences preferences = getSharedPreferences("default", MODE_PRIVATE);
        userNametextView = (TextView) findViewById(R.id.userNameText);
        stateTextView = (TextView) findViewById(R.id.stateNametextView);
        districtTextView = (TextView) findViewById(R.id.blockNameTextView);
        userNametextView.setText(preferences.getString("UserName", "Test"));
        stateTextView.setText(preferences.getString("selectedState", ""));
        districtTextView.setText(preferences.getString("selectedDistrict", "District"));

        homeButton = (ImageButton) findViewById(R.id.homeButton);
        // Finishing returns to whichever screen started this one.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mandiPricesButton = (Button) findViewById(R.id.mandiPricesButton);
        mandiPricesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started on top of this screen, which stays in the back stack beneath it.
                startActivity(new Intent(MarketPricesActivity.this, MainAgreeActivity.class));
            }
        });

        mspButton = (Button) findViewById(R.id.mspButton);
        mspButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MarketPricesActivity.this, MinimumSupportPrice.class));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Preferences opens ViewPrefrence and consumes the item at once.
        if (id == R.id.action_prefrence) {
            startActivity(new Intent(this, ViewPrefrence.class));
            return true;
        }
        // About falls through to super after starting AboutActivity, while preferences returns
        // true at once.
        if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
