/*
 * Shows a grid of insect life stages for a crop picked on the previous screen, and opens the
 * details of the stage the user taps. onCreate reads user, state and language settings from the
 * "default" shared preferences, applies a locale, and takes the crop codes from the "cropDetails"
 * map in the launching intent. If the device is online it starts CropDiseaseTask. That task posts
 * the codes on a background thread, then on the main thread parses the JSON array it gets back
 * into infectionList and binds that list to the grid. The static typeFlag is set to "crop" before
 * the task starts and is checked in both task methods.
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

public class CropInsectActivity extends AppCompatActivity {

    /**
     * Codes copied from the incoming "cropDetails" map and sent unchanged as the Code, Code1,
     * Code2 and CropStage request values.
     */
    private String cropCode, infectCode,specimenCode,stageCode;
    /**
     * Read from the "selectedStateCode" preference with an empty default and sent as StateCD;
     * static, so one value is shared by every instance.
     */
    public static String stateCode;
    private TextView userNameTextview;
    private TextView stateTextView,cityTextView,headerText;
    private ImageView home;
    private GridView gridView;
    private String dist_code;
    private GridViewAdapter adapter;
    /**
     * Stays null until onPostExecute parses a response; the grid has no adapter before then, so
     * there are no cells to tap.
     */
    private ArrayList<HashMap<String, String>> infectionList;


    /**
     * Preference value with an empty default; it both selects the locale in onCreate and is sent
     * as LCode.
     */
    public static String languageCode;
    private HashMap<String, String> hashApplicationObject =null;
    /**
     * Holds the row being built in the parse loop; each element gets a fresh HashMap, so the list
     * entries never share a map.
     */
    private HashMap<String, String> map;
    /**
     * Breadcrumb passed on to the details screen; it does not include the insect-stage suffix
     * shown in this screen's header.
     */
    private String headerString;
    private static String  typeFlag;
    private String userState;
    private String userStateCode;
    private String userStateCity;
    private String ticket;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferencesLang = getSharedPreferences("default", MODE_PRIVATE);
        languageCode = sharedPreferencesLang.getString("languageCode", "");
        stateCode = sharedPreferencesLang.getString("selectedStateCode", "");

        setContentView(R.layout.activity_crop_insect);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);

        SharedPreferences sharedPreferences = getSharedPreferences("default", MODE_PRIVATE);
        String userName = sharedPreferences.getString("UserName","Test");
        // Same preference key as stateCode, but it falls back to "StateCode" instead of an empty
        // string.
        userStateCode = sharedPreferences.getString("selectedStateCode","StateCode");
        userStateCity = sharedPreferences.getString("selectedDistrict","District");
        userState = sharedPreferences.getString("selectedState","State");
        dist_code = sharedPreferences.getString("selectedDistrcitCode","DistrictCode");

        languageCode = getSharedPreferences("default", MODE_PRIVATE).getString("languageCode", "");



        // Only codes 2, 3, 5, 8 and 13 change the locale (Bengali, English, Hindi, Punjabi and
        // Telugu); any other value, including the empty default, leaves the current locale as it
        // is. Locale.setDefault also changes the JVM-wide default locale.
        switch (languageCode) {
            case "2":
                //bengali
                Locale localeBn = new Locale("bn");
                Locale.setDefault(localeBn);
                Configuration configBn = new Configuration();
                configBn.locale = localeBn;
                getBaseContext().getResources().updateConfiguration(configBn,getBaseContext().getResources().getDisplayMetrics());
                break;
            case "3":
                //english
                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
                break;
            case "5":
                //hindi
                Locale localeHi = new Locale("hi");
                Locale.setDefault(localeHi);
                Configuration configHi = new Configuration();
                configHi.locale = localeHi;
                getBaseContext().getResources().updateConfiguration(configHi,getBaseContext().getResources().getDisplayMetrics());
                break;
            case "8":
                //punjabi
                Locale localePa = new Locale("pa");
                Locale.setDefault(localePa);
                Configuration configPa = new Configuration();
                configPa.locale = localePa;
                getBaseContext().getResources().updateConfiguration(configPa,getBaseContext().getResources().getDisplayMetrics());
                break;
            case "13":
                //telugu
                Locale localeTe = new Locale("te");
                Locale.setDefault(localeTe);
                Configuration configTe = new Configuration();
                configTe.locale = localeTe;
                getBaseContext().getResources().updateConfiguration(configTe,getBaseContext().getResources().getDisplayMetrics());
                break;
        }


        userNameTextview = (TextView)findViewById(R.id.username);
        stateTextView = (TextView)findViewById(R.id.textViewState);
        cityTextView = (TextView)findViewById(R.id.textViewCity);
        home = (ImageView)findViewById(R.id.hm_btn);
        gridView = (GridView)findViewById(R.id.gridView1);
        headerText = (TextView)findViewById(R.id.advisoryTextView);


        userNameTextview.setText(userName);
        stateTextView.setText(userState);
        cityTextView.setText(userStateCity);

        Intent intent = getIntent();
        // The launcher must supply this extra; a missing map makes the map.get calls below throw
        // before any view is filled.
        HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("cropDetails");

        cropCode= map.get("CropID");
        infectCode = map.get("Infect_ID");
        specimenCode = map.get("Pest_ID");
        stageCode = map.get("StageID");
        ticket = map.get("Ticket");
        headerString = intent.getStringExtra("header");
        // For example, a "header" extra of "Advisory" and a CropName of "Rice" give "Advisory >>
        // Rice", which is displayed as "Advisory >> Rice >> " followed by the insect-stage string.
        headerString = headerString + " >> "+map.get("CropName");
        headerText.setText(headerString+ " >> "+ getResources().getString(R.string.insect_stage));


        // When offline, only a toast is shown and the grid stays empty; the screen does not retry
        // later.
        if (ConnectionStatus.isNetworkConnected(this)) {
            typeFlag = "crop";
            (new CropDiseaseTask()).execute();
        }else {
            Toast.makeText(this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();
        }



        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterview, View view,
                                    int position, long id) {

                // Position indexes infectionList directly, because the adapter was built from that
                // same list in the same order.
                hashApplicationObject = infectionList.get(position);
                Intent intent = new Intent(getApplicationContext(), CropDiseaseInfoActivity.class);
                intent.putExtra("cropDetails",hashApplicationObject);
                intent.putExtra("header",headerString);
                intent.putExtra("type","insect");
                // Logs the tapped row's Ticket value, which was copied from the server response
                // for that row.
                Log.e("TICKIT NO.",hashApplicationObject.get("Ticket"));
                startActivity(intent);

            }
        });

        Log.e("In Crop Insect--->","Yes");


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // The preference item consumes the event. The about item starts its screen and then still
        // returns whatever the superclass reports.
        if (id == R.id.action_prefrence) {
            startActivity(new Intent(this, ViewPrefrence.class));
            return true;
        }
        if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key is then still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Non-static inner task, so it keeps a reference to this activity and uses its fields and
     * resources from both threads.
     */
    class CropDiseaseTask extends AsyncTask<String, String, String> {
        ProgressDialog progDialog;
        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progDialog = new ProgressDialog(CropInsectActivity.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the spinner stays up until onPostExecute dismisses it.
            progDialog.setCancelable(false);
            progDialog.show();
        }

        /**
         * Posts the insect stage request; returns null if the server does not answer with 200
         */
        protected String doInBackground(String... args) {


            try {
                URL url = new URL(IConstants.server("https://farmer.gov.in/api/API_EPestNewMulti.aspx"));
                Map<String, Object> params = new LinkedHashMap<>();
                String postData="";
                // If typeFlag were anything other than "crop", postData would stay empty and the
                // request would go out with an empty body.
                if (typeFlag.equalsIgnoreCase("crop")){
                    params.put("Level", "Details");
                    params.put("Code", cropCode);
                    params.put("Code1", infectCode);
                    params.put("Code2", specimenCode);
                    params.put("CropStage", stageCode);
                    params.put("Ticket", ticket);
                    params.put("LCode", languageCode);
                    params.put("StateCD", stateCode);
                    // The body is built by plain concatenation, with the values inserted as they
                    // are; for example, with cropCode "12" and languageCode "3" it starts
                    // "Level=Details&Code=12&LCode=3&DeviceID=". The params map is not what gets
                    // written to the connection.
                    postData = "Level=Details&Code="+cropCode+"&LCode="+languageCode+"&DeviceID="+ConnectionStatus.getDeviceId(CropInsectActivity.this)+"&CropStage="+stageCode+
                    "&StateCD="+stateCode+"&Code1="+infectCode+"&Code2="+specimenCode+"&Ticket="+ticket;
                }


                params.put("DeviceID", ConnectionStatus.getDeviceId(CropInsectActivity.this));

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(postData.getBytes());
                os.flush();
                os.close();
                // Blocks until the server replies; it runs on the background thread, so the UI
                // stays responsive during the wait.
                int responseCode=conn.getResponseCode();


                Log.e("POST Response Code :: " , responseCode+"");

                // A status other than 200 returns null, which onPostExecute turns into the "no
                // data found" toast.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer bufferString = new StringBuffer();
                    String inputLine = "";

                    // readLine drops line breaks, so a multi-line reply is joined into a single
                    // string before it is parsed.
                    while ((inputLine = in.readLine()) != null) {
                        bufferString.append(inputLine);
                    }
                    in.close();
                    Log.e("Result---->",bufferString.toString());
                    return bufferString.toString();
                } else {
                    Log.e("Error--->",  "POST request not worked");
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after an exception. The empty string is not null, so onPostExecute
            // tries to parse it, JSONArray throws, and the catch there shows an empty toast.
            return "";
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // Dismissing a dialog after the activity is destroyed would fail, so the dialog is
            // dismissed only while the activity is still alive.
            if (!isDestroyed())
                progDialog.dismiss();

            try {
                if (result != null) {
                    if (typeFlag.equalsIgnoreCase("crop")){
                        Log.e("Insect Data ---> ", result);
                        infectionList = new ArrayList<>();
                        // The reply must be a top-level JSON array; an object or plain text throws
                        // JSONException and jumps to the catch below.
                        JSONArray jsonArrayObj = new JSONArray(result);
                        JSONObject objInfectionObj = new JSONObject();
                        for (int i = 0; i < jsonArrayObj.length(); i++) {
                            objInfectionObj = jsonArrayObj.getJSONObject(i);
                            map = new HashMap<String, String>();
                            // Every element needs all seven keys, because getString throws on a
                            // missing one. That abandons the whole list and the adapter is never
                            // set, even when earlier rows parsed correctly.
                            map.put("CropID", objInfectionObj.getString("Crop_Id"));
                            map.put("StageID", objInfectionObj.getString("LifeStage_Id"));
                            map.put("Infect_ID", objInfectionObj.getString("Infestation_Id"));
                            map.put("Pest_ID", objInfectionObj.getString("SpecimenPest_Id"));
                            // The life-stage name is stored under "CropName", the same key the
                            // previous screen used for the crop name, so the adapter and the next
                            // screen read it under that key.
                            map.put("CropName", objInfectionObj.getString("LifeStage"));
                            map.put("CropImage", objInfectionObj.getString("ImageUrl"));
                            map.put("Ticket", objInfectionObj.getString("Ticket"));
                            infectionList.add(map);
                        }
                        // The adapter gets the whole list and the "Grid2" mode string; tap
                        // positions then match list indexes.
                        adapter = new GridViewAdapter(CropInsectActivity.this, infectionList, "Grid2");
                        gridView.setAdapter(adapter);

                    }
                }else {
                    Toast.makeText(CropInsectActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                }
            }catch (JSONException e){
                e.printStackTrace();
                // Shows the raw response text, so a server error message reaches the user as it
                // is.
                Toast.makeText(CropInsectActivity.this, result, Toast.LENGTH_LONG).show();
            }

        }

    }


}
