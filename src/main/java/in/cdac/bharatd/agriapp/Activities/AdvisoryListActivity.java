package in.cdac.bharatd.agriapp.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.Adapter.CustomAdapter;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The agro-advisories of the farmer's district, newest first. A row opens AdvisoryActivity on
 * that advisory, which pages through the others.
 */
public class AdvisoryListActivity extends AppCompatActivity {
    /** The open list screen; AdvisoryActivity's home button finishes it too. */
    public static AdvisoryListActivity advisoryListActivity;
    private static String languageCode, stateCode, districtCode;
    private ListView advisoryListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        advisoryListActivity = this;
        setContentView(R.layout.activity_advisory_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);

        SharedPreferences pref = getSharedPreferences("default", MODE_PRIVATE);
        languageCode = pref.getString("languageCode", "");
        stateCode = pref.getString("selectedStateCode", "");
        districtCode = pref.getString("selectedDistrcitCode", "");
        ((TextView) findViewById(R.id.username)).setText(pref.getString("UserName", "Test"));
        ((TextView) findViewById(R.id.textViewState)).setText(pref.getString("selectedState", "State"));
        ((TextView) findViewById(R.id.textViewCity)).setText(pref.getString("selectedDistrict", "District"));
        advisoryListView = (ListView) findViewById(R.id.advisoryListView);

        ((ImageView) findViewById(R.id.hm_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        new AdvisoryTask().execute();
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
            startActivity(new Intent(AdvisoryListActivity.this, ViewPrefrence.class));
            return true;
        }
        if (id == R.id.action_about) {
            startActivity(new Intent(AdvisoryListActivity.this, AboutActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    //Loads the district's advisories: Level=Advisory, an array of advisories
    @SuppressLint("StaticFieldLeak")
    private class AdvisoryTask extends AsyncTask<String, String, String> {
        private ProgressDialog progDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDialog = new ProgressDialog(AdvisoryListActivity.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            String body = "Level=Advisory&StateCode=" + stateCode + "&DistrictCode=" + districtCode + "&LCode=" + languageCode;
            try {
                URL e = new URL(IConstants.server("https://farmer.gov.in/api/farmermulti.aspx"));
                HttpURLConnection con = (HttpURLConnection) e.openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                OutputStream os = con.getOutputStream();
                os.write(body.getBytes());
                os.flush();
                os.close();

                int responseCode = con.getResponseCode();
                Log.e("POST Response Code :: ", responseCode + "");
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String inputLine;
                    StringBuilder response = new StringBuilder();
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    result = response.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progDialog.dismiss();
            ArrayList<String> user = new ArrayList<>(), designation = new ArrayList<>(), level = new ArrayList<>(),
                    location = new ArrayList<>(), time = new ArrayList<>(), image = new ArrayList<>(),
                    date = new ArrayList<>(), advisory = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    // The eight lists stay parallel: a row is added to all of them or to none.
                    String[] row = {json.getString("UserName"), json.getString("Designation"), json.getString("Level"),
                            json.getString("Location"), json.getString("Time"), json.getString("Image"),
                            json.getString("Date"), json.getString("Advisory")};
                    user.add(row[0]);
                    designation.add(row[1]);
                    level.add(row[2]);
                    location.add(row[3]);
                    time.add(row[4]);
                    image.add(row[5]);
                    date.add(row[6]);
                    advisory.add(row[7]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (user.isEmpty()) {
                Toast.makeText(AdvisoryListActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
            }
            advisoryListView.setAdapter(new CustomAdapter(AdvisoryListActivity.this, user, designation, level, location,
                    time, image, date, advisory));
        }
    }
}
