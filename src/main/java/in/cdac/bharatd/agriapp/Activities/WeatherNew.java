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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weather forecast of the farmer's district, one row a day. Its button opens the contingency
 * plan of the district.
 */
public class WeatherNew extends AppCompatActivity {
    private static String languageCode, stateCode, districtCode;
    private ListView weatherListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_new);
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
        weatherListView = (ListView) findViewById(R.id.weatherListView);

        ((ImageView) findViewById(R.id.hm_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.contingencyButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WeatherNew.this, Contigencyplan.class));
            }
        });

        new WeatherTask().execute();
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
            startActivity(new Intent(WeatherNew.this, ViewPrefrence.class));
            return true;
        }
        if (id == R.id.action_about) {
            startActivity(new Intent(WeatherNew.this, AboutActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    //Loads the district's forecast: Level=Weather, an array of days
    @SuppressLint("StaticFieldLeak")
    private class WeatherTask extends AsyncTask<String, String, String> {
        private ProgressDialog progDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDialog = new ProgressDialog(WeatherNew.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            String body = "Level=Weather&StateCode=" + stateCode + "&DistrictCode=" + districtCode + "&LCode=" + languageCode;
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
            ArrayList<HashMap<String, String>> days = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    HashMap<String, String> day = new HashMap<>();
                    day.put("date", json.getString("Date"));
                    day.put("sky", json.getString("Description"));
                    day.put("temperature", "Max " + json.getString("MaxTemp") + " °C, Min " + json.getString("MinTemp") + " °C");
                    day.put("rain", "Rain " + json.getString("Rainfall") + " mm, humidity " + json.getString("Humidity")
                            + " %, wind " + json.getString("WindSpeed") + " km/h");
                    days.add(day);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (days.isEmpty()) {
                Toast.makeText(WeatherNew.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
            }
            weatherListView.setAdapter(new SimpleAdapter(WeatherNew.this, days, R.layout.weather_row,
                    new String[]{"date", "sky", "temperature", "rain"},
                    new int[]{R.id.weatherDate, R.id.weatherSky, R.id.weatherTemperature, R.id.weatherRain}));
        }
    }
}
