/*
 * Shows the pests, diseases or weeds recorded for one crop and stage as an image grid, and opens a
 * detail screen for the tapped entry. On creation the activity reads the user's profile and
 * language from the "default" preferences, applies a locale, and builds a breadcrumb header from
 * the incoming intent. When the device is online it starts CropInfectionTask, which posts the
 * crop, stage, infestation, language, state and device codes to the server on a background thread
 * and returns the raw body. Back on the UI thread the body is parsed as a JSON array into
 * damageList, which backs the grid, and grid taps read that same list by position.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.app.ProgressDialog;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.Adapter.GridViewAdapter;
import in.cdac.bharatd.agriapp.Connection.ConnectionStatus;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CropInfoActivity extends AppCompatActivity {

    /**
     * Static, so the background task reads the request kind set in onCreate; "pestdisease" is the
     * only value assigned here.
     */
    private static String typeFlag;
    /**
     * Static and reset from the intent on each onCreate; it selects both the header label and the
     * detail screen a tap opens.
     */
    private static String damageType;
    /**
     * Public and static, so these codes outlive this instance; the task reads both when it builds
     * the request body.
     */
    public static String languageCode, stateCode;
    /**
     * The grid entry last tapped, handed to the detail screen.
     */
    private HashMap<String, String> hashApplicationObject = null;
    /**
     * Crop, stage and infestation keys from the caller; onCreate reads it without a null check, so
     * the extra must be present.
     */
    private HashMap<String, String> cropDetails = null;
    private String cropCode, stageCode,infectCode, headerString;
    private ImageView home;
    private GridView gridView2;
    private TextView headerText, userNameTextview, stateTextView, cityTextView;
    /**
     * One row per JSON element, keyed as the detail screens read it; the index of each row in
     * damageList matches its grid position.
     */
    private HashMap<String, String> map;
    private ArrayList<HashMap<String, String>> damageList;
    private GridViewAdapter adapter;
    private String dist_code,userState, userStateCode, userStateCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);

        // Unset preferences fall back to placeholder strings such as "State"; stateCode defaults
        // to "0" and goes into the request.
        SharedPreferences sharedPreferences = getSharedPreferences("default", MODE_PRIVATE);
        String userName = sharedPreferences.getString("UserName", "Test");
        userStateCode = sharedPreferences.getString("selectedStateCode", "StateCode");
        userStateCity = sharedPreferences.getString("selectedDistrict", "District");
        userState = sharedPreferences.getString("selectedState", "State");
        dist_code = sharedPreferences.getString("selectedDistrcitCode", "DistrictCode");
        stateCode = sharedPreferences.getString("selectedStateCode", "0");

        // Same "default" file as above, read again for the language code, which is empty when
        // unset.
        SharedPreferences languageSharedPreferences = getSharedPreferences("default", MODE_PRIVATE);
        languageCode = languageSharedPreferences.getString("languageCode", "");
        Configuration config = null;
        // Only codes 2, 3, 5, 8 and 13 change the locale (Bengali, English, Hindi, Punjabi,
        // Telugu); any other value, including the empty default, keeps the current one. Resource
        // strings fetched after this point, such as the header labels, use the chosen locale.
        switch (languageCode) {
            case "2":
                Locale bangla = new Locale("bn");
                Locale.setDefault(bangla);
                config = new Configuration();
                config.locale = bangla;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                break;

            case "3":
                Locale english = new Locale("en");
                Locale.setDefault(english);
                config = new Configuration();
                config.locale = english;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                break;

            case "5":
                Locale hindi = new Locale("hi");
                Locale.setDefault(hindi);
                config = new Configuration();
                config.locale = hindi;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                break;

            case "8":
                Locale punjabi = new Locale("pa");
                Locale.setDefault(punjabi);
                config = new Configuration();
                config.locale = punjabi;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                break;


            case "13":
                Locale telugu = new Locale("te");
                Locale.setDefault(telugu);
                config = new Configuration();
                config.locale = telugu;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                break;
        }

        userNameTextview = (TextView) findViewById(R.id.username);
        stateTextView = (TextView) findViewById(R.id.textViewState);
        cityTextView = (TextView) findViewById(R.id.textViewCity);
        home = (ImageView) findViewById(R.id.hm_btn);
        gridView2 = (GridView) findViewById(R.id.gridView2);
        headerText = (TextView) findViewById(R.id.advisoryTextView);

        userNameTextview.setText(userName);
        stateTextView.setText(userState);
        cityTextView.setText(userStateCity);

        Intent intent = getIntent();
        // The cast relies on the caller storing a HashMap under "cropDetails"; if the extra is
        // absent, the get calls below throw.
        cropDetails = (HashMap<String, String>) intent.getSerializableExtra("cropDetails");
        cropCode = cropDetails.get("CropID");
        stageCode = cropDetails.get("StageID");
        infectCode = cropDetails.get("Infect_ID");
        damageType = intent.getStringExtra("damageType");
        headerString = intent.getStringExtra("header");
        // Example: header "Advisory" and CropName "Rice" give "Advisory >> Rice"; with damageType
        // "Diseases" the view then shows "Advisory >> Rice >> " plus the localised diseases label.
        // damageType must be non-null, and any value other than the two checked gets the weeds
        // label.
        headerString = headerString + " >> " + cropDetails.get("CropName");
        if (damageType.equals("Diseases")) {
            headerText.setText(headerString + " >> " + getResources().getString(R.string.diseases));
        } else if (damageType.equals("Pest Insect")){
            headerText.setText(headerString + " >> " + getResources().getString(R.string.pest));
        }else{
            headerText.setText(headerString + " >> " + getResources().getString(R.string.weeds));
        }


        // typeFlag is set before execute so both halves of the task take the pestdisease branch;
        // when offline, no request is made and the grid stays empty.
        if (ConnectionStatus.isNetworkConnected(this)) {
            typeFlag = "pestdisease";
            new CropInfectionTask().execute();
        } else {
            Toast.makeText(this, "Please turn on internet", Toast.LENGTH_LONG).show();
        }

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The tapped position indexes damageList, which lines up with the adapter built from it in
        // onPostExecute. The same three-way damageType choice as the header picks the target:
        // diseases and weeds share CropDiseaseInfoActivity and are told apart by the "type" extra,
        // while pests go to CropInsectActivity with no type extra.
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hashApplicationObject = (damageList.get(position));
                if (damageType.equals("Diseases")) {
                    Intent intent = new Intent(getApplicationContext(), CropDiseaseInfoActivity.class);
                    intent.putExtra("cropDetails", hashApplicationObject);
                    intent.putExtra("type", "disease");
                    // The breadcrumb sent on ends at the crop name; the damage label added to the
                    // header view is not part of it.
                    intent.putExtra("header", headerString);
                    startActivity(intent);
                } else if(damageType.equals("Pest Insect")){
                    Intent intent = new Intent(getApplicationContext(), CropInsectActivity.class);
                    intent.putExtra("cropDetails", hashApplicationObject);
                    intent.putExtra("header", headerString);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getApplicationContext(), CropDiseaseInfoActivity.class);
                    intent.putExtra("cropDetails", hashApplicationObject);
                    intent.putExtra("header", headerString);
                    intent.putExtra("type", "weeds");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity, and the event is still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        int id = item.getItemId();
        if (id == R.id.action_prefrence) {
            Intent intent = new Intent(CropInfoActivity.this, ViewPrefrence.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Started once per onCreate when online. It is an inner class, so it reads the activity's
     * codes directly and, on completion, writes damageList, map, adapter and the grid.
     */
    class CropInfectionTask extends AsyncTask<String, String, String> {

        ProgressDialog progDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner cannot be cancelled, so it stays up until onPostExecute dismisses it.
            progDialog = new ProgressDialog(CropInfoActivity.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Stays null when the server answers with a status other than 200
            String response = null;
            // Stays empty unless typeFlag is "pestdisease"; in that case an empty body is posted.
            String encodedParam = "";
            HttpURLConnection urlConnection = null;

            try {
                // The target address goes through IConstants.server before use.
                URL url = new URL(IConstants.server("https://farmer.gov.in/api/API_EPestNewMulti.aspx"));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setChunkedStreamingMode(0);
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setRequestMethod("POST");

                Map<String, String> PostValue = new LinkedHashMap<String, String>();

                if (typeFlag.equalsIgnoreCase("pestdisease")) {
                    PostValue.put("Level", "Damage");
                    PostValue.put("Code", cropCode);
                    PostValue.put("Code1", infectCode);
                    PostValue.put("CropStage", stageCode);
                    PostValue.put("Lcode", languageCode);
                    PostValue.put("StateCD", stateCode);
                    // The body is a form-style string joined by hand in this order. Example: crop
                    // 12, language 3 and stage 4 give "Level=Damage&Code=12&LCode=3&DeviceID="
                    // followed by the device id, then "&CropStage=4", the state code and
                    // "&Code1=".
                    encodedParam = "Level=Damage&Code=" + cropCode + "&LCode=" + languageCode +
                            "&DeviceID=" + ConnectionStatus.getDeviceId(CropInfoActivity.this) +
                            "&CropStage=" + stageCode + "&StateCD=" + stateCode +"&Code1=" + infectCode;
                }

                PostValue.put("DeviceID", ConnectionStatus.getDeviceId(CropInfoActivity.this));
                // encodedParam is written as the request body on conn, and closing its output
                // stream completes the POST.
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream outReq = conn.getOutputStream();
                outReq.write(encodedParam.getBytes()); // Given String parameter
                outReq.flush();
                outReq.close();

                // getResponseCode waits for the server's answer; only status 200 produces a body.
                int responseCode = conn.getResponseCode();
                Log.e("POST Response Code :: ", responseCode + "");

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String inputLine;
                    StringBuffer responseSB = new StringBuffer();

                    // readLine drops line breaks, so a multi-line body is joined into one string
                    // before parsing.
                    while ((inputLine = in.readLine()) != null) {
                        responseSB.append(inputLine);
                    }
                    in.close();
                    Log.e("Result---->", responseSB.toString());

                    response = responseSB.toString();
                } else {
                    Log.e("Error--->", "POST request not worked");
                }

            } catch (Exception e) {
                e.printStackTrace();
                response = "";
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // null means a status other than 200, "" means an exception, and anything else is the
            // body text.
            return response;
        }


        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The dialog is dismissed only while the activity is still alive.
            if (!isDestroyed())
                progDialog.dismiss();
            // A null result leaves the grid unchanged and shows no message.
            if (data != null) {
                try {
                    if (typeFlag.equalsIgnoreCase("pestdisease")) {
                        damageList = new ArrayList<>();
                         Log.e("Data ---> ", data);
                        // The not-found reply is matched against the localised string. It is not a
                        // JSON array, so the parse below also goes to the catch.
                        if(data.equalsIgnoreCase(getResources().getString(R.string.no_disese_found))){
                            Toast.makeText(CropInfoActivity.this, getResources().getString(R.string.no_disese_found), Toast.LENGTH_LONG).show();
                        }
                        // Each element must carry every field read below; a missing one throws
                        // JSONException, and the adapter is then not set.
                        JSONArray jsonArray = new JSONArray(data);
                        JSONObject jsonObject = new JSONObject();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            map = new HashMap<String, String>();
                            // Keys reuse the names of the incoming cropDetails map (CropID,
                            // StageID, Infect_ID, CropName), with CropName holding the identified
                            // specimen, so the detail screens receive the same shape.
                            map.put("CropID", jsonObject.getString("Crop_Id"));
                            map.put("StageID", jsonObject.getString("StageCode"));
                            map.put("Infect_ID", jsonObject.getString("Infestation_Id"));
                            map.put("Pest_ID", jsonObject.getString("SpecimenPest_Id"));
                            map.put("CropName", jsonObject.getString("Specimen_Idenified"));
                            map.put("CropImage", jsonObject.getString("ImageUrl"));
                            map.put("Ticket",jsonObject.getString("Ticket"));
                            damageList.add(map);
                        }

                        // Setting a new adapter redraws the grid, and its positions now match
                        // damageList for the click listener.
                        adapter = new GridViewAdapter(CropInfoActivity.this, damageList, "Grid1");
                        gridView2.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    // Any body that is not a valid JSON array, including "" from a failed request,
                    // ends here and is shown as it is in a toast.
                    e.printStackTrace();
                    Toast.makeText(CropInfoActivity.this, data, Toast.LENGTH_LONG).show();
                }
            }
        }

    }

}
