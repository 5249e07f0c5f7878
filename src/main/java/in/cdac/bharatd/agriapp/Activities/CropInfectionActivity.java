/*
 * Shows a grid of infestation categories for one crop and growth stage, fetched from a remote API,
 * and sends taps either to the image-upload screen or to the crop-info screen. onCreate reads the
 * saved language and location preferences from the "default" SharedPreferences and applies the
 * matching locale before inflating the layout. It then reads the crop map from the launching
 * Intent and, when the network is up, starts CropInfectionTask with typeFlag set to "infection".
 * The task POSTs form parameters off the main thread; onPostExecute parses the JSON array into
 * infectionList, appends an upload tile with Infect_ID "000" and binds the list to the grid
 * through GridViewAdapter. The item-click listener indexes infectionList by grid position, so it
 * works against whatever list the task last bound.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

public class CropInfectionActivity extends AppCompatActivity {

    /**
     * Static, so the value is shared by every instance of this activity; typeFlag selects the
     * branch taken in both doInBackground and onPostExecute.
     */
    private static String typeFlag, damageType;
    private HashMap<String, String> hashApplicationObject = null;
    /**
     * Filled from preferences in onCreate; languageCode is sent as LCode and stateCode as StateCD
     * in the request body.
     */
    public static String languageCode,stateCode;
    /**
     * infectionList holds one map per grid tile in display order, so a click position indexes it
     * directly; it is rebuilt on every "infection" reply.
     */
    private ArrayList<HashMap<String, String>> infectionList, damageList;
    /**
     * Scratch map, replaced with a new instance for each parsed entry and for the upload tile, so
     * entries never share a map.
     */
    private HashMap<String, String> map;
    private GridViewAdapter adapter;
    private GridView gridView;
    private ImageView home;
    /**
     * cropCode starts as the Intent's CropID and is overwritten on each grid tap with the tapped
     * tile's CropID.
     */
    private String cropCode, stageCode, headerString, infectCode, dist_code, userStateCode, userStateCity, userState;
    private TextView headerText, userNameTextview, stateTextView, cityTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language is read before setContentView so that the layout's string resources resolve
        // in the chosen language.
        SharedPreferences myPref1 = getSharedPreferences("default", Context.MODE_PRIVATE);
        languageCode = myPref1.getString("languageCode", "");
       stateCode = myPref1.getString("selectedStateCode", "");

        Locale myLocale;
        // Numeric language codes map to language tags; any code not listed, including the ""
        // default, leaves the resource configuration as it is. Each case sets the default Locale
        // and updates the base context's resources.
        switch (languageCode) {
            case "8": //"pa":
                myLocale = new Locale("pa");
                Locale.setDefault(myLocale);
                android.content.res.Configuration config = new android.content.res.Configuration();
                config.locale = myLocale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                break;

            case "5": //"hi":
                myLocale = new Locale("hi");
                Locale.setDefault(myLocale);
                android.content.res.Configuration config1 = new android.content.res.Configuration();
                config1.locale = myLocale;
                getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
                break;

            case "3": //"en":
                myLocale = new Locale("en");
                Locale.setDefault(myLocale);
                android.content.res.Configuration config2 = new android.content.res.Configuration();
                config2.locale = myLocale;
                getBaseContext().getResources().updateConfiguration(config2, getBaseContext().getResources().getDisplayMetrics());
                break;

            case "13": //"te":
                myLocale = new Locale("te");
                Locale.setDefault(myLocale);
                android.content.res.Configuration config3 = new android.content.res.Configuration();
                config3.locale = myLocale;
                getBaseContext().getResources().updateConfiguration(config3, getBaseContext().getResources().getDisplayMetrics());
                break;

            case "2": //"bn":
                myLocale = new Locale("bn");
                Locale.setDefault(myLocale);
                android.content.res.Configuration config4 = new android.content.res.Configuration();
                config4.locale = myLocale;
                getBaseContext().getResources().updateConfiguration(config4, getBaseContext().getResources().getDisplayMetrics());
                break;
        }

        // Inflated only after the locale update, so every localized string in the layout uses the
        // selected language.
        setContentView(R.layout.activity_crop_infection);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);

        // Fallback values such as "Test" or "State" are what the header shows when a preference
        // key has never been saved.
        SharedPreferences myPref = getSharedPreferences("default", Context.MODE_PRIVATE);
        String userName = myPref.getString("UserName", "Test");
        userStateCode = myPref.getString("selectedStateCode", "StateCode");
        userStateCity = myPref.getString("selectedDistrict", "District");
        userState = myPref.getString("selectedState", "State");
        dist_code = myPref.getString("selectedDistrcitCode", "DistrictCode");

        userNameTextview = findViewById(R.id.username);
        stateTextView = findViewById(R.id.textViewState);
        cityTextView = findViewById(R.id.textViewCity);
        home = findViewById(R.id.hm_btn);
        gridView = findViewById(R.id.gridView1);
        headerText = findViewById(R.id.advisoryTextView);

        userNameTextview.setText(userName);
        stateTextView.setText(userState);
        cityTextView.setText(userStateCity);

        Intent intent = getIntent();
        // The launcher must pass a cropDetails map with CropID, StageID and CropName; without the
        // extra, get is called on null and onCreate throws NullPointerException.
        HashMap<String, String> cropDetails = (HashMap<String, String>) intent.getSerializableExtra("cropDetails");
        cropCode = cropDetails.get("CropID");
        stageCode = cropDetails.get("StageID");
        headerString = intent.getStringExtra("header");
        // Stores the crop name in the shared static IConstants.stageName field.
        IConstants.stageName=cropDetails.get("CropName");
        // With a header extra "Kharif" and CropName "Rice", headerString becomes "Kharif >> Rice"
        // and the title shows that followed by " >> " and the localized pest_diseases string.
        headerString = headerString + " >> " + cropDetails.get("CropName");
        headerText.setText(headerString +" >> "+getResources().getString(R.string.pest_diseases));

        // Without a connection no task runs, so the grid stays empty and has nothing to tap.
        if (ConnectionStatus.isNetworkConnected(CropInfectionActivity.this)) {
            typeFlag = "infection";
            new CropInfectionTask().execute();
        } else {
            Toast.makeText(CropInfectionActivity.this, "Please turn on internet", Toast.LENGTH_LONG).show();
        }

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from this same list, so position lines up with the tapped
                // tile.
                hashApplicationObject = infectionList.get(position);
                cropCode = hashApplicationObject.get("CropID");
                infectCode = hashApplicationObject.get("Infect_ID");
                // "000" is the Infect_ID given only to the upload tile appended in onPostExecute.
                if (infectCode.equals("000")) {

                    int CameraPermissionCheck = ContextCompat.checkSelfPermission(CropInfectionActivity.this, Manifest.permission.CAMERA);
                    Log.e("Permission Check", "" + CameraPermissionCheck);
                    int writePermission = ContextCompat.checkSelfPermission(CropInfectionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    // Runtime permissions apply from API 23; on older versions the permissions
                    // come with installation, so the upload screen opens directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The non-short-circuit | evaluates both checks and gives the same result
                        // as ||. When either permission is missing, this listener only requests it
                        // and does not open the upload screen, so the tile has to be tapped again
                        // once access is granted.
                        if (CameraPermissionCheck == PackageManager.PERMISSION_DENIED | writePermission == PackageManager.PERMISSION_DENIED) {
                            if (writePermission == PackageManager.PERMISSION_DENIED) {
                                // Each missing permission is requested in its own call, both with
                                // request code 1.
                                ActivityCompat.requestPermissions(CropInfectionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                            if (CameraPermissionCheck == PackageManager.PERMISSION_DENIED) {
                                ActivityCompat.requestPermissions(CropInfectionActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                            }
                        } else {
                            // The upload screen receives the tapped tile's map, whose CropID and
                            // StageID come from the last server entry or, when there were none,
                            // from this screen.
                            Intent intent = new Intent(getApplicationContext(), UploadImageActivity.class);
                            intent.putExtra("cropDetails", hashApplicationObject);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getApplicationContext(), UploadImageActivity.class);
                        intent.putExtra("cropDetails", hashApplicationObject);
                        startActivity(intent);
                    }
                } else {
                    // The tile name is compared case-insensitively with localized string
                    // resources, so the match follows the current language; a name matching
                    // neither of them falls through to "Weeds".
                    if (hashApplicationObject.get("CropName").equalsIgnoreCase(getResources().getString(R.string.diseases))) {
                        damageType = "Diseases";
                    } else if (hashApplicationObject.get("CropName").equalsIgnoreCase(getResources().getString(R.string.insect_pest))) {
                        Log.e("Pest Insect", "in Insect Pest");
                        damageType = "Pest Insect";
                    } else {
                        damageType = "Weeds";
                    }
                    // Setting typeFlag to "pestdisease" skips the parameter-building and parsing
                    // branches, which run only for "infection".
                    if (ConnectionStatus.isNetworkConnected(CropInfectionActivity.this)) {
                        typeFlag = "pestdisease";
                        new CropInfectionTask().execute();
                    } else {
                        Toast.makeText(CropInfectionActivity.this, "Please turn on internet", Toast.LENGTH_LONG).show();
                    }
                    Log.e("CropName----->", damageType + ", " + hashApplicationObject.get("CropName"));
                    // CropInfoActivity starts right after the task is launched, whatever the
                    // network state, and gets the tile map, damageType and the header without the
                    // pest_diseases suffix.
                    Intent intent = new Intent(getApplicationContext(), CropInfoActivity.class);
                    intent.putExtra("cropDetails", hashApplicationObject);
                    intent.putExtra("damageType", damageType);
                    intent.putExtra("header", headerString);
                    startActivity(intent);
                }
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
        int id = item.getItemId();

        // Both menu items open a separate screen; only the preference item consumes the event by
        // returning true.
        if (id == R.id.action_prefrence) {
            Intent prefIntent = new Intent(CropInfectionActivity.this, ViewPrefrence.class);
            startActivity(prefIntent);
            return true;
        }
        // The about item falls through to super after starting its screen.
        if (id == R.id.action_about) {
            Intent aboutIntent = new Intent(CropInfectionActivity.this, AboutActivity.class);
            startActivity(aboutIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity and still passes the event on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An inner non-static class, so it reads the activity's current cropCode, stageCode and
     * typeFlag when it runs.
     */
    class CropInfectionTask extends AsyncTask<String, String, String> {

        ProgressDialog progDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, which blocks the screen until onPostExecute
            // dismisses it.
            progDialog = new ProgressDialog(CropInfectionActivity.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Stays empty unless typeFlag is "infection", in which case an empty body is posted.
            String postParameters = "";
            try {
                Map<String, Object> params = new LinkedHashMap<String, Object>();
                if (typeFlag.equalsIgnoreCase("infection")) {
                    params.put("Level", "Infestation");
                    params.put("Code", cropCode);
                    params.put("CropStage", stageCode);
                    params.put("LCode", languageCode);
                    params.put("StateCD", stageCode);

                    // For cropCode "12", languageCode "3", stageCode "4" and stateCode "9" the
                    // body is
                    // "Level=Infestation&Code=12&LCode=3&DeviceID=<id>&CropStage=4&StateCD=9",
                    // where <id> comes from ConnectionStatus.getDeviceId.
                    postParameters = "Level=Infestation&Code=" + cropCode + "&LCode=" + languageCode + "&DeviceID=" + ConnectionStatus.getDeviceId(CropInfectionActivity.this) + "&CropStage=" + stageCode+"&StateCD="+stateCode;

                    Log.e("PostParam", "URL Params====>" + postParameters);

                }
                // IConstants.server wraps the endpoint address before the URL is built.
                URL obj = new URL(IConstants.server("https://farmer.gov.in/api/API_EPestNewMulti.aspx"));
                HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                con.setRequestMethod("POST");
                // Send post request
                con.setDoOutput(true);
                // The body has to be written and the stream closed before getResponseCode, which
                // completes the request and waits for the reply.
                OutputStream wr = con.getOutputStream();

                wr.write(postParameters.getBytes());
                wr.flush();
                wr.close();
                // Any status other than 200 returns null, which onPostExecute reports with the
                // no_data_found toast.
                int responseCode = con.getResponseCode();
                Log.e("POST Response Code :: ", "" + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) { //success
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            con.getInputStream()));
                    String inputLine;
                    StringBuffer response = new StringBuffer();
                    // readLine strips line breaks and the lines are joined without separators,
                    // which leaves a JSON document's meaning unchanged.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    // print result
                    Log.e("Result---->", response.toString());
                    return response.toString();
                } else {
                    Log.e("Error--->", "POST request not worked");
                    return null;
                }

            } catch (Exception e) {
                // On any exception execution falls through to return "" rather than null, so
                // onPostExecute takes the parsing path, where new JSONArray("") throws
                // JSONException and its catch block runs.
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dismiss is skipped once the activity is destroyed, because the dialog's window
            // is gone by then.
            if (!isDestroyed())
                progDialog.dismiss();
            try {
                if (result != null) {
                    if (typeFlag.equalsIgnoreCase("infection")) {
                        infectionList = new ArrayList<HashMap<String, String>>();
                        Log.e("CropInfection ---> ", result);
                        // A top-level JSON array is expected; each object needs CropID, StageCode,
                        // Infestation_Id, Infestation_Nm and ImageUrl, or getString throws
                        // JSONException and no list is bound.
                        JSONArray jsonArray = new JSONArray(result);
                        // crop and stage of the last entry (this screen's own when there is none), reused for the upload tile
                        String lastCropId = cropCode;
                        String lastStageCode = stageCode;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            map = new HashMap<String, String>();
                            map.put("CropID", jsonObject.getString("CropID"));
                            map.put("StageID", jsonObject.getString("StageCode"));
                            map.put("Infect_ID", jsonObject.getString("Infestation_Id"));
                            map.put("CropName", jsonObject.getString("Infestation_Nm"));
                            map.put("CropImage", jsonObject.getString("ImageUrl"));
                            infectionList.add(map);
                            lastCropId = jsonObject.getString("CropID");
                            lastStageCode = jsonObject.getString("StageCode");
                        }
                        // The upload tile is always last. With entries whose CropIDs are "12" then
                        // "15" it gets "15"; with an empty array it is the only tile and carries
                        // this screen's cropCode and stageCode.
                        map = new HashMap<String, String>();
                        map.put("CropID", lastCropId);
                        map.put("StageID", lastStageCode);
                        map.put("Infect_ID", "000");
                        map.put("CropName", getResources().getString(R.string.upload_pic));
                        map.put("CropImage", "NoImage");
                        infectionList.add(map);
                        // A new adapter is built on every reply, so the grid always shows the list
                        // just parsed.
                        adapter = new GridViewAdapter(CropInfectionActivity.this, infectionList, "Grid2");
                        gridView.setAdapter(adapter);
                    }

                } else {
                    Toast.makeText(CropInfectionActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The toast shows the raw reply text, which is empty when the request failed with
                // an exception.
                Toast.makeText(CropInfectionActivity.this, result, Toast.LENGTH_LONG).show();
            }
        }
    }
}
