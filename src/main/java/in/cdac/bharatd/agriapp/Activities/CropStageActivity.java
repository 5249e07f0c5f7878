/*
 * Shows the growth stages of one crop as an image grid and opens the infection screen for the
 * stage the user taps. onCreate applies the saved language, fills the header from preferences and
 * from the crop map in the launching intent, then starts CropStageTask when a network is
 * available. The task posts the crop code, language code and device ID to the stage API off the
 * main thread, and onPostExecute parses the JSON array into cropList and binds it to the grid. The
 * item click listener reads cropList by position, so a tap hands on a row of the list the last
 * finished task stored.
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

public class CropStageActivity extends AppCompatActivity{
    private ImageView home;
    /**
     * Public and static, holding the language code read in onCreate; the task sends it as LCode,
     * and it is empty when no code has been saved.
     */
    public static String languageCode;
    private String userStateCode, userStateCity, dist_code, userState;
    private TextView userNameTextview, stateTextView, cityTextView,headerText;
    private HashMap<String, String> cropDetails;
    private String cropCode;
    private ArrayList<HashMap<String, String>> cropList;
    private GridView gridView;
    private GridViewAdapter adapter;
    /**
     * Selects which request and parsing branch CropStageTask runs; onCreate sets it to "crop" just
     * before starting the task, and being static it is shared by every instance of this activity.
     */
    private static String typeFlag;
    private String headerString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences language = getSharedPreferences("default", Context.MODE_PRIVATE);
        languageCode = language.getString("languageCode", "");

        // The locale is switched before setContentView so the layout and the getString calls below
        // use the chosen language's resources. Codes 2, 3, 5, 8 and 13 map to Bengali, English,
        // Hindi, Punjabi and Telugu; any other value, including the empty default, leaves the
        // current locale as it is.
        switch (languageCode) {

            case "2":
                Locale locale_bn = new Locale("bn");
                Locale.setDefault(locale_bn);
                Configuration config_bn = new Configuration();
                config_bn.locale = locale_bn;
                getBaseContext().getResources().updateConfiguration(config_bn, getBaseContext().getResources().getDisplayMetrics());
                break;

            case "3":
                Locale locale_en = new Locale("en");
                Locale.setDefault(locale_en);
                Configuration config_en = new Configuration();
                config_en.locale = locale_en;
                getBaseContext().getResources().updateConfiguration(config_en, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "5":
                Locale locale_hi = new Locale("hi");
                Locale.setDefault(locale_hi);
                Configuration config_hi = new Configuration();
                config_hi.locale = locale_hi;
                getBaseContext().getResources().updateConfiguration(config_hi, getBaseContext().getResources().getDisplayMetrics());
                break;

            case "8":
                Locale locale_pu = new Locale("pa");
                Locale.setDefault(locale_pu);
                Configuration config_pu = new Configuration();
                config_pu.locale = locale_pu;
                getBaseContext().getResources().updateConfiguration(config_pu, getBaseContext().getResources().getDisplayMetrics());
                break;

            case "13":
                Locale locale_te = new Locale("te");
                Locale.setDefault(locale_te);
                Configuration config_te = new Configuration();
                config_te.locale = locale_te;
                getBaseContext().getResources().updateConfiguration(config_te, getBaseContext().getResources().getDisplayMetrics());
                break;
        }
        setContentView(R.layout.activity_crop_stage);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_emblem);
        // The defaults such as "Test" and "State" are what the header shows when no profile values
        // are saved; the district code key is read with the same spelling FarmersCornerActivity
        // uses.
        final SharedPreferences sharedPreferences = getSharedPreferences("default", Context.MODE_PRIVATE);
        String uname = sharedPreferences.getString("UserName", "Test");
        userStateCode = sharedPreferences.getString("selectedStateCode", "StateCode");
        userStateCity = sharedPreferences.getString("selectedDistrict", "District");
        userState = sharedPreferences.getString("selectedState", "State");
        dist_code = sharedPreferences.getString("selectedDistrcitCode", "DistrictCode");
        userNameTextview = (TextView) findViewById(R.id.username);
        stateTextView = (TextView) findViewById(R.id.textViewState);
        cityTextView = (TextView) findViewById(R.id.textViewCity);
        home = (ImageView) findViewById(R.id.hm_btn);
        gridView = findViewById(R.id.gridView1);
        headerText = (TextView)findViewById(R.id.advisoryTextView);
        userNameTextview.setText(uname);
        stateTextView.setText(userState);
        cityTextView.setText(userStateCity);
        // The launching activity must pass a serializable map under "cropDetails" holding CropID
        // and CropName, since both are read straight away; the crop name is also stored in the
        // shared static IConstants.cropName.
        cropDetails = (HashMap<String, String>) getIntent().getSerializableExtra("cropDetails");
        cropCode = cropDetails.get("CropID");
        IConstants.cropName = cropDetails.get("CropName");
        // headerString stops at the crop name so it can be handed to the next screen, while this
        // screen shows it with the crop-stage label appended, e.g. "<disease label> >> Wheat >>
        // <stage label>".
        headerString = getResources().getString(R.string.crop_disease)+" >> "+cropDetails.get("CropName");
        headerText.setText(headerString+" >> "+getResources().getString(R.string.crop_stage));
        // Without a connection only a toast is shown and no task runs, so the grid stays empty.
        if (ConnectionStatus.isNetworkConnected(this)) { /*Check for internet connection*/
            typeFlag = "crop";
            new CropStageTask().execute();
        } else {
            Toast.makeText(this,getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();
        }
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each cropList entry is one stage map built in onPostExecute; it is passed whole
                // to CropInfectionActivity together with the header prefix.
                hashApplicationObject=cropList.get(position);

                Intent intent = new Intent(getApplicationContext(), CropInfectionActivity.class);
                intent.putExtra("cropDetails", hashApplicationObject);
                intent.putExtra("header", headerString);
                startActivity(intent);
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            // Back finishes the activity and then still passes the event to the default handler,
            // whose result is returned.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;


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

        // The preferences item consumes the click and returns true, while the about item starts
        // its screen and then falls through to the superclass result.
        if (id == R.id.action_prefrence) {
            startActivity(new Intent(this, ViewPrefrence.class));
            return true;
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * hashApplicationObject holds the last tapped stage map; map is the per-row map rebuilt for
     * each array element while parsing.
     */
    private HashMap<String, String> hashApplicationObject = null;
    private HashMap<String, String> map;

    class CropStageTask extends AsyncTask<String, String, String> {
        ProgressDialog progDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDialog = new ProgressDialog(CropStageActivity.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the spinner stays up for the whole request and only onPostExecute
            // closes it.
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... path) {
            // Returns the body on HTTP 200, null on any other status, and the empty string when an
            // exception is thrown; onPostExecute shows the no-data toast for null and, because an
            // empty string is not a valid JSON array, for the empty case through its JSONException
            // handler.
            String responseStr = "", parameters = "";
            try {
                URL url = new URL(IConstants.server("https://farmer.gov.in/api/API_EPestNewMulti.aspx"));
                Map<String, Object> params = new LinkedHashMap<>();
                if (typeFlag.equalsIgnoreCase("crop")) {
                    params.put("Level", "CropStage");
                    params.put("Code", cropCode);
                    params.put("LCode", languageCode);
                    // The body actually written is this form-encoded string, not the params map;
                    // e.g. cropCode 12 and languageCode 5 give
                    // "Level=CropStage&Code=12&LCode=5&DeviceID=" followed by the device ID.
                    parameters = "Level=CropStage&Code=" + cropCode + "&LCode=" + languageCode+"&DeviceID="+ConnectionStatus.getDeviceId(CropStageActivity.this);
                    Log.e("Parameters",parameters);
                }
                params.put("DeviceID", ConnectionStatus.getDeviceId(CropStageActivity.this));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                // setDoOutput(true) is needed before getOutputStream so the connection sends a
                // request body with the POST.
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(parameters.getBytes());
                os.flush();
                os.close();
                int responseCode = conn.getResponseCode();
                Log.e("POST Response Code :: ", "" + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) { //success
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String inputLine;
                    StringBuffer response = new StringBuffer();
                    // readLine drops line breaks, so a multi-line body is joined into a single
                    // string before it is parsed.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    Log.e("Result---->", response.toString());
                    responseStr = response.toString();
                    return responseStr;
                } else {
                    Log.e("Error--->", "POST request not worked");
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return responseStr;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissal is skipped once the activity is destroyed, since the dialog's window no
            // longer exists then.
            if (!isDestroyed())
                progDialog.dismiss();
            // cropList is replaced before parsing, and the grid click listener reads this new list
            // by position.
            cropList = new ArrayList<HashMap<String, String>>();
            try {
                if (result != null) { /*data found from server*/
                    if (typeFlag.equalsIgnoreCase("crop")) {
                        Log.e("Data ---> ", result);
                        JSONArray jsonArr = new JSONArray(result);
                        // Each element must carry StageCode, StageName and ImageUrl; a missing key
                        // throws JSONException, which stops parsing before the adapter is set and
                        // shows the no-data toast. The stage name goes under the CropName key and
                        // the parent cropCode under CropID, so every row carries the crop it
                        // belongs to.
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject json_obj = jsonArr.getJSONObject(i);
                            map = new HashMap<>();
                            map.put("CropID", cropCode);
                            map.put("StageID", json_obj.getString("StageCode"));
                            map.put("CropName", json_obj.getString("StageName"));
                            map.put("CropImage", json_obj.getString("ImageUrl"));
                            cropList.add(map);
                        }
                        // The adapter is built only after every row has parsed, so a response that
                        // fails midway changes nothing on the grid.
                        adapter = new GridViewAdapter(CropStageActivity.this, cropList, "Grid2");
                        gridView.setAdapter(adapter);
                    }
                } else { /*data not found from server*/

                    Toast.makeText(CropStageActivity.this,getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(CropStageActivity.this,getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
            }
        }
    }
}
