/*
 * Fills the About screen from three sources. The header shows the user name, state and district
 * from the "default" preferences. The app name and about text come from resources. The installed
 * version name is read from the PackageManager and formatted into the about_version string. The
 * home button opens HomeActivity, and the toolbar menu opens the preferences screen.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.R;

/**
 * About screen: the app's name, its version from the PackageManager and what the app is for.
 */
public class AboutActivity extends AppCompatActivity {

    TextView userNameTextView, stateTextView, districtTextView;
    TextView appNameTextView, versionTextView, aboutTextView;
    ImageButton homeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);
        toolbar.setTitle(" ");

        // The same preference file and keys as the other screens' headers; here a missing key
        // shows as empty text rather than a placeholder word.
        SharedPreferences pref = getSharedPreferences("default", Context.MODE_PRIVATE);
        userNameTextView = (TextView) findViewById(R.id.userNameText);
        stateTextView = (TextView) findViewById(R.id.stateNametextView);
        districtTextView = (TextView) findViewById(R.id.blockNameTextView);
        userNameTextView.setText(pref.getString("UserName", ""));
        stateTextView.setText(pref.getString("selectedState", ""));
        districtTextView.setText(pref.getString("selectedDistrict", ""));

        appNameTextView = (TextView) findViewById(R.id.textView_app_name);
        versionTextView = (TextView) findViewById(R.id.textView_version);
        aboutTextView = (TextView) findViewById(R.id.textView_about);
        appNameTextView.setText(getResources().getString(R.string.app_name));
        aboutTextView.setText(getResources().getString(R.string.about_text));

        // Starts empty so that, if the package lookup throws, the version line is still set, with
        // an empty name formatted into about_version.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionTextView.setText(getResources().getString(R.string.about_version, versionName));

        homeButton = (ImageButton) findViewById(R.id.homeButton);
        // Starts HomeActivity on top without finishing this screen, so About stays in the back
        // stack beneath it.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, HomeActivity.class);
                startActivity(intent);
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
        // Preferences opens ViewPrefrence and consumes the item.
        if (id == R.id.action_prefrence) {
            Intent intent = new Intent(AboutActivity.this, ViewPrefrence.class);
            startActivity(intent);
            return true;
        }
        // Already on About: the item is consumed and nothing is started.
        if (id == R.id.action_about) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
