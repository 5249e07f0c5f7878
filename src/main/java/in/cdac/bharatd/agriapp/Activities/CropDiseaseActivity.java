/*
 * Shows the crops of the e-pest service as a grid. onCreate reads the language code from the
 * "default" preferences into the static languageCode and switches the app locale when the code is
 * one it knows. It then builds the header and, if the phone is online, runs CropTask. CropTask
 * posts Level=Crop with that code and the device id, parses the JSON array into CropPojo items and
 * sets them on the grid. The same cropList backs the grid's click handler, which passes the picked
 * crop's id and name to CropStageActivity.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.Adapter.CropGridViewAdapter;
import in.cdac.bharatd.agriapp.Connection.CallWebService;
import in.cdac.bharatd.agriapp.Connection.ConnectionStatus;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.CropPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plant protection: the crops of the e-pest service in a grid. A crop opens its stages in
 * CropStageActivity; "My Queries" opens the farmer's questions to the experts (Inbox1Activity).
 */
public class CropDiseaseActivity extends AppCompatActivity {
    /**
     * Static, so CropTask's background thread reads whatever value the latest onCreate stored; it
     * is the empty string when no language was ever saved.
     */
    public static String languageCode;
    private TextView userNameTextview, stateTextView, cityTextView, headerText;
    private ImageView home;
    private GridView gridView;
    private Button myQueries;
    private ArrayList<CropPojo> cropList;
    private CropGridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("default", Context.MODE_PRIVATE);
        languageCode = sharedPreferences.getString("languageCode", "");

        Locale locale = null;
        // Maps the stored code to a locale, e.g. "5" gives "hi" and "3" gives "en"; any other
        // code, the empty default included, leaves the locale as it was.
        switch (languageCode) {
            case "2":
                locale = new Locale("bn");
                break;
            case "3":
                locale = new Locale("en");
                break;
            case "5":
                locale = new Locale("hi");
                break;
            case "8":
                locale = new Locale("pa");
                break;
            case "13":
                locale = new Locale("te");
                break;
        }
        // Done before setContentView, so the layout inflated next and the strings read below
        // resolve in the chosen language. Locale.setDefault changes the default for the whole
        // process, not only this screen.
        if (locale != null) {
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.activity_crop_disease);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_emblem);

        userNameTextview = (TextView) findViewById(R.id.username);
        stateTextView = (TextView) findViewById(R.id.textViewState);
        cityTextView = (TextView) findViewById(R.id.textViewCity);
        headerText = (TextView) findViewById(R.id.advisoryTextView);
        home = (ImageView) findViewById(R.id.hm_btn);
        gridView = (GridView) findViewById(R.id.cropGridView);
        myQueries = (Button) findViewById(R.id.myQueriesButton);

        // When the keys are missing the header shows the placeholder words "Test", "State" and
        // "District".
        userNameTextview.setText(sharedPreferences.getString("UserName", "Test"));
        stateTextView.setText(sharedPreferences.getString("selectedState", "State"));
        cityTextView.setText(sharedPreferences.getString("selectedDistrict", "District"));
        headerText.setText(getResources().getString(R.string.crop_disease) + " >> " + getResources().getString(R.string.pest_select_crop));

        // Offline, no request is made and the grid is left without an adapter; only the toast
        // tells the farmer why.
        if (ConnectionStatus.isNetworkConnected(this)) {
            new CropTask().execute();
        } else {
            Toast.makeText(this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();
        }

        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        myQueries.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(CropDiseaseActivity.this, Inbox1Activity.class));
            }
        });

        // position indexes cropList, which onPostExecute fills in the same order as the adapter it
        // builds, so a tap maps to the crop shown in that cell.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CropPojo crop = cropList.get(position);
                HashMap<String, String> cropDetails = new HashMap<>();
                cropDetails.put("CropID", crop.getCropId());
                cropDetails.put("CropName", crop.getCropnme());
                Intent intent = new Intent(getApplicationContext(), CropStageActivity.class);
                // The HashMap goes into the extra as a Serializable under the name cropDetails,
                // holding the keys CropID and CropName.
                intent.putExtra("cropDetails", cropDetails);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and super still handles the key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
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
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class, so it reads the activity's languageCode and gridView and replaces cropList
     * when done. onPreExecute shows a spinner that cannot be cancelled; onPostExecute dismisses it
     * first, on every path.
     */
    class CropTask extends AsyncTask<String, String, String> {
        ProgressDialog progDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDialog = new ProgressDialog(CropDiseaseActivity.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... path) {
            // Form-encoded body, e.g. Level=Crop&LCode=5&DeviceID= followed by the device id;
            // LCode is empty when no language was saved.
            String parameters = "Level=Crop&LCode=" + languageCode + "&DeviceID=" + ConnectionStatus.getDeviceId(CropDiseaseActivity.this);
            Log.e("Parameters", parameters);
            // A null answer from post reaches onPostExecute and is handled there.
            return CallWebService.post(IConstants.server("https://farmer.gov.in/api/API_EPestNewMulti.aspx"), parameters);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progDialog.dismiss();
            // A fresh list on each load, so the click handler never indexes crops from an earlier
            // answer.
            cropList = new ArrayList<>();
            try {
                // A null result leaves cropList empty and the grid's adapter unset, so there are
                // no cells to tap.
                if (result == null) {
                    Toast.makeText(CropDiseaseActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    return;
                }
                JSONArray jsonArr = new JSONArray(result);
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                    // Each element needs CropCode, CropName and ImageUrl. A missing key throws,
                    // and the catch below shows no data without setting an adapter; the crops read
                    // before it remain in cropList.
                    cropList.add(new CropPojo(jsonObj.getString("CropCode"), jsonObj.getString("CropName"), jsonObj.getString("ImageUrl")));
                }
                // An empty array still gets an adapter, so the grid shows nothing, and the toast
                // explains the empty screen.
                if (cropList.isEmpty()) {
                    Toast.makeText(CropDiseaseActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                }
                adapter = new CropGridViewAdapter(CropDiseaseActivity.this, cropList, CropDiseaseActivity.this);
                gridView.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(CropDiseaseActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
            }
        }
    }
}
