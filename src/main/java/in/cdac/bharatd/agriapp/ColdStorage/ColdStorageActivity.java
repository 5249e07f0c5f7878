package in.cdac.bharatd.agriapp.ColdStorage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.Activities.AboutActivity;
import in.cdac.bharatd.agriapp.Activities.ViewPrefrence;
import in.cdac.bharatd.agriapp.Connection.CallWebService;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cold storages and the godowns of the farmer's district, from the server (Level=ColdStorage,
 * then Level=Godown), in two lists. Tapping a cold storage's photo opens it larger.
 */
public class ColdStorageActivity extends AppCompatActivity {

    private static final String COLD_STORAGE = "ColdStorage";
    private static final String GODOWN = "Godown";
    private static String languageCode, stateCode, districtCode;

    TextView userNametextView, stateTextView, districtTextView;
    ImageButton homeButton;
    ListView coldStorageListView, godownListView;
    ArrayList<ColdStoragePojo> coldStorageList = new ArrayList<>();
    ArrayList<GodownPojo> godownList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cold_storage);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);

        SharedPreferences preferences = getSharedPreferences("default", MODE_PRIVATE);
        languageCode = preferences.getString("languageCode", "");
        stateCode = preferences.getString("selectedStateCode", "");
        districtCode = preferences.getString("selectedDistrcitCode", "");
        userNametextView = (TextView) findViewById(R.id.userNameText);
        stateTextView = (TextView) findViewById(R.id.stateNametextView);
        districtTextView = (TextView) findViewById(R.id.blockNameTextView);
        userNametextView.setText(preferences.getString("UserName", "Test"));
        stateTextView.setText(preferences.getString("selectedState", ""));
        districtTextView.setText(preferences.getString("selectedDistrict", "District"));

        homeButton = (ImageButton) findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        coldStorageListView = (ListView) findViewById(R.id.coldStorageListView);
        godownListView = (ListView) findViewById(R.id.godownListView);
        coldStorageListView.setEmptyView(findViewById(R.id.coldStorageEmpty));
        godownListView.setEmptyView(findViewById(R.id.godownEmpty));

        new StorageTask().execute(COLD_STORAGE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_prefrence) {
            startActivity(new Intent(this, ViewPrefrence.class));
            return true;
        }
        if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    //Loads one list of the district (Level=ColdStorage or Level=Godown); the godowns follow the cold storages
    @SuppressLint("StaticFieldLeak")
    private class StorageTask extends AsyncTask<String, String, String> {
        private ProgressDialog progDialog;
        private String level;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDialog = new ProgressDialog(ColdStorageActivity.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            level = strings[0];
            String body = "Level=" + level + "&StateCode=" + stateCode + "&DistrictCode=" + districtCode + "&LCode=" + languageCode;
            String result = CallWebService.post(IConstants.server("https://farmer.gov.in/api/farmermulti.aspx"), body);
            if (result == null) {
                result = "";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isFinishing() || isDestroyed()) {
                return; // the screen is gone (rotated or closed meanwhile); a new one loads its own lists
            }
            progDialog.dismiss();
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    if (level.equals(COLD_STORAGE)) {
                        coldStorageList.add(new ColdStoragePojo(json.optString("ManagerName"), json.optString("Warehouse"),
                                json.optString("Address"), json.optString("Email"), json.optString("Mobile"), json.optString("ImageUrl")));
                    } else {
                        godownList.add(new GodownPojo(json.optString("ManagerName"), json.optString("Warehouse"),
                                json.optString("Address"), json.optString("Capacity"), json.optString("Office")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (level.equals(COLD_STORAGE)) {
                coldStorageListView.setAdapter(new ColdStorageListViewAdapter(coldStorageList, ColdStorageActivity.this));
                new StorageTask().execute(GODOWN);
            } else {
                godownListView.setAdapter(new GodownListViewAdapter(godownList));
            }
        }
    }
}
