/*
 * Lets the user review and change a saved profile of language, state, district, block, name and
 * mobile number, then sends it to a server and stores it locally. onCreate reads the "default"
 * SharedPreferences, applies the stored locale, fills the fields and attaches spinner listeners.
 * Each pick in a spinner starts a LoginTask. The task POSTs a form body chosen by the shared
 * URL_TAG field, then fills the next spinner in the chain: language, then states, then districts,
 * then blocks. When those lists arrive, the stored codes are preselected, and that selection
 * starts the next fetch in turn. A successful registration request writes every field back to
 * preferences and opens HomeActivity.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import in.cdac.bharatd.agriapp.Connection.ConnectionStatus;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.Block;
import in.cdac.bharatd.agriapp.pojos.District;
import in.cdac.bharatd.agriapp.pojos.StatePojo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen whose spinners load their lists one level at a time from the server. All requests go
 * through the inner LoginTask and share this activity's fields.
 */
public class ViewPrefrence extends AppCompatActivity {
    /**
     * The state, district and block spinners are each filled only by LoginTask.onPostExecute, from
     * a fresh list built on each response.
     */
    Spinner languageSpinner, stateSpinner, blockSpinner ,districtSpinner;

    String android_id;
    EditText usernameEditText;
    EditText mobileEditText;
    Button registerButton;

    String URL = IConstants.server("https://farmer.gov.in/API/API_Common.aspx");
    /**
     * Static, so these hold the stored state, district and block from preferences beyond this
     * instance. onPostExecute compares each new list's codes with them to preselect the stored
     * entry.
     */
    public static StatePojo selectedStatePojo;
    public static District selectedDistrictPojo;
    public static Block selectedBlockPojo;
    /**
     * The names start as a single space and the codes as empty or a space. The listeners change
     * them only when a real entry is picked, and the register check compares the block name with
     * that single space.
     */
    String selectedStateCode = "", selectedState = " ", selectedDistrcitCode = "", selectedDistrcit = " ", mobile = "", userName = "", selectedBlockCode = " ", selectedBlock = " ";

    /**
     * Server language code, sent as LCode in every request and saved on registration. It is static
     * and is set both from preferences and by the language spinner.
     */
    public static String languageCode ;
    ArrayAdapter<String> languageAdapter;
    ArrayAdapter<StatePojo> stateArrayAdapter;
    ArrayAdapter<District> districtArrayAdapter;
    ArrayAdapter<Block> blockAdapter;

    /**
     * The entry at position i of each list is the spinner row at position i, so the listeners can
     * use the spinner position as a list index. Index 0 is always the "select ..." placeholder.
     */
    ArrayList<District> DistrictList;
    ArrayList<Block> BlockList;
    ArrayList<StatePojo> StateList;
    /**
     * The positions in this array must line up with the cases in the language listener and in
     * initialiseViews. For example, position 0 (English) maps to code "3".
     */
    String languageList[] = {"English", "\u0939\u093f\u0902\u0926\u0940", "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40\u0a47", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "\u0b13\u0b21\u0b3f\u0b06", "\u092e\u0930\u093e\u0920\u0940", "\u09ac\u09be\u0982\u09b2\u09be", "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41"};

    /**
     * Static flag loaded from the "registered" preference and set to true after a successful
     * update.
     */
    public static Boolean isregistered;
    /**
     * Selects the kind of request ("State", "district", "block" or "registeration"). Both
     * doInBackground and onPostExecute read this field instead of a task argument, so it must be
     * set before each execute().
     */
    String URL_TAG ;
    ProgressDialog progDialog;
    CoordinatorLayout coordinatorLayout;
    Snackbar snackbar;
    TextView titleTextView ,registrationTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_prefrence);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);
        toolbar.setTitle("");
        coordinatorLayout=findViewById(R.id.coordinatorlayout);

        languageSpinner = findViewById(R.id.spinner_language);
        stateSpinner = findViewById(R.id.spinner_state);
        titleTextView=findViewById(R.id.title);

        // Nothing here is written unless registration succeeds. On a first run "registered" is
        // false and languageCode is empty.
        SharedPreferences prefs = getSharedPreferences("default", Context.MODE_PRIVATE);
        isregistered = prefs.getBoolean("registered", false);
        languageCode=prefs.getString("languageCode","");

        // Maps the stored server code to a locale before any view text is loaded, e.g. "5" gives
        // "hi" and "15" gives "fr". An empty or unknown code matches no case and leaves the
        // current locale unchanged.
        switch (languageCode) {
            case "2":
                Locale bnLocale = new Locale("bn");
                Locale.setDefault(bnLocale);
                Configuration bnConfig = new Configuration();
                bnConfig.locale = bnLocale;
                getBaseContext().getResources().updateConfiguration(bnConfig, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "3":
                Locale enLocale = new Locale("en");
                Locale.setDefault(enLocale);
                Configuration enConfig = new Configuration();
                enConfig.locale = enLocale;
                getBaseContext().getResources().updateConfiguration(enConfig, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "5":
                Locale hiLocale = new Locale("hi");
                Locale.setDefault(hiLocale);
                Configuration hiConfig = new Configuration();
                hiConfig.locale = hiLocale;
                getBaseContext().getResources().updateConfiguration(hiConfig, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "8":
                Locale paLocale = new Locale("pa");
                Locale.setDefault(paLocale);
                Configuration paConfig = new Configuration();
                paConfig.locale = paLocale;
                getBaseContext().getResources().updateConfiguration(paConfig, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "11":
                Locale mrLocale = new Locale("mr");
                Locale.setDefault(mrLocale);
                Configuration mrConfig = new Configuration();
                mrConfig.locale = mrLocale;
                getBaseContext().getResources().updateConfiguration(mrConfig, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "12":
                Locale taLocale = new Locale("ta");
                Locale.setDefault(taLocale);
                Configuration taConfig = new Configuration();
                taConfig.locale = taLocale;
                getBaseContext().getResources().updateConfiguration(taConfig, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "13":
                Locale teLocale = new Locale("te");
                Locale.setDefault(teLocale);
                Configuration teConfig = new Configuration();
                teConfig.locale = teLocale;
                getBaseContext().getResources().updateConfiguration(teConfig, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "4":
                Locale guLocale = new Locale("gu");
                Locale.setDefault(guLocale);
                Configuration guConfig = new Configuration();
                guConfig.locale = guLocale;
                getBaseContext().getResources().updateConfiguration(guConfig, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "15":
                Locale frLocale = new Locale("fr");
                Locale.setDefault(frLocale);
                Configuration frConfig = new Configuration();
                frConfig.locale = frLocale;
                getBaseContext().getResources().updateConfiguration(frConfig, getBaseContext().getResources().getDisplayMetrics());
                break;
        }
        // Must run before the listeners below, which use registerButton, usernameEditText and the
        // spinners it looks up. Spinner selection events are delivered after layout, so these
        // listeners still get the position set there.
        initialiseViews();

        // Fires once when the screen is laid out, with the stored or default position, and again
        // on each user pick. Every firing reloads the state list.
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, final View view, final int i, long l) {

                // Looked up on each selection so the title is set with the resources of the locale
                // just applied.
                final TextView toolBarTitle =  toolbar.findViewById(R.id.toolbar_title);

                // The reverse of the table in initialiseViews. For example, position 7 sets code
                // "2" and locale "bn", and position 5 sets code "15" and locale "fr".
                switch (i) {
                    case 0:{
                        languageCode = "3";
                        Locale locale = new Locale("en");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                        break;
                    }
                    case 1:{
                        languageCode = "5";
                        Locale locale = new Locale("hi");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                        break;
                    }
                    case 2:{
                        languageCode = "8";
                        Locale locale = new Locale("pa");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                        break;
                    }
                    case 3:{
                        languageCode = "12";
                        Locale locale = new Locale("ta");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                        break;
                    }
                    case 4:{
                        languageCode = "4";
                        Locale locale = new Locale("gu");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                        break;
                    }
                    case 5:{
                        languageCode = "15";
                        Locale locale = new Locale("fr");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                        break;
                    }
                    case 6:{
                        languageCode = "11";
                        Locale locale = new Locale("mr");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                        break;
                    }
                    case 7:{
                        languageCode = "2";
                        Locale locale = new Locale("bn");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                        break;
                    }
                    case 8:{
                        languageCode = "13";
                        Locale locale = new Locale("te");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                        break;
                    }
                }

                // These labels are re-read after updateConfiguration, so they appear in the newly
                // picked language.
                registerButton.setText(getResources().getString(R.string.update));
                titleTextView.setText(getResources().getString(R.string.view_prefrence));
                toolbar.setTitle("  ");
                toolBarTitle.setText(getResources().getString(R.string.app_name));
                // Passes URL_TAG as the argument, but the State branch of doInBackground ignores
                // its params. A State response also clears the district and block lists.
                if (ConnectionStatus.isNetworkConnected(ViewPrefrence.this)) {
                    URL_TAG = "State";
                    new LoginTask().execute(URL_TAG);
                } else {
                    Toast.makeText(ViewPrefrence.this, "Please connect to internet", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "select state" placeholder, so picking it starts no district
                // request and keeps the previously chosen state code and name.
                if (i != 0) {
                    StatePojo statePojo = StateList.get(i);
                    selectedStateCode = statePojo.getStatecode();
                    selectedState = statePojo.getStateName();
                    if (ConnectionStatus.isNetworkConnected(ViewPrefrence.this)) {
                        URL_TAG = "district";
                        // The state code becomes params[0] and is sent as Code with
                        // Level=District.
                        new LoginTask().execute(selectedStateCode);
                    } else {
                        Toast.makeText(ViewPrefrence.this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        districtSpinner=findViewById(R.id.spinner_district);

        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // As with states, the placeholder at 0 is skipped. A real pick sends its district
                // code as Code with Level=Block.
                if (i != 0) {
                    District districtPojo = DistrictList.get(i);
                    selectedDistrcitCode = districtPojo.getDistrictCode();
                    selectedDistrcit = districtPojo.getDistrictName();
                    if (ConnectionStatus.isNetworkConnected(ViewPrefrence.this)) {
                        URL_TAG = "block";
                        new LoginTask().execute(selectedDistrcitCode);

                    } else {
                        Toast.makeText(ViewPrefrence.this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        blockSpinner = findViewById(R.id.spinner_block);
        // This listener has no placeholder guard. Picking position 0 stores the select_block text
        // and an empty code, which the register check then rejects.
        blockSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Block blockPojo = BlockList.get(i);
                selectedBlockCode = blockPojo.getBlockCode();
                selectedBlock = blockPojo.getBlockName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Shows the state prompt even though this listener belongs to the block spinner.
                Toast.makeText(ViewPrefrence.this, "Please Select State", Toast.LENGTH_LONG).show();
            }
        });

        registerButton = findViewById(R.id.registerbutton);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ID and field text are read at click time. userName and mobile are kept in
                // fields because onPostExecute saves those same values after the request returns.
                android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                userName = usernameEditText.getText().toString();
                mobile = mobileEditText.getText().toString();

                Log.e("Android id ", android_id);
                // Checks state, district, then block, and stops at the first that fails. The
                // single | evaluates both comparisons before combining them. Name and mobile are
                // not checked here.
                if (selectedState.equalsIgnoreCase("") | selectedState.equalsIgnoreCase("Select State")) {
                    Toast.makeText(ViewPrefrence.this, "Please Select State", Toast.LENGTH_LONG).show();
                } else if (selectedDistrcit.equalsIgnoreCase("") | selectedDistrcit.equalsIgnoreCase("Select District")) {
                    Toast.makeText(ViewPrefrence.this, "Please Select District", Toast.LENGTH_LONG).show();
                } else if (selectedBlock.equalsIgnoreCase(getResources().getString(R.string.select_block)) | selectedBlock.equalsIgnoreCase(" ")) {
                    Toast.makeText(ViewPrefrence.this, "Please Select Block", Toast.LENGTH_LONG).show();
                } else {
                    if (ConnectionStatus.isNetworkConnected(ViewPrefrence.this)) {
                        LoginTask task = new LoginTask();
                        URL_TAG = "registeration";
                        // Name becomes params[0] and mobile params[1]. The state, district and
                        // block codes are read from fields by doInBackground.
                        task.execute(userName, mobile);
                    }else{
                        Toast.makeText(ViewPrefrence.this, "Please Connect to Internet", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Fills the text fields and the static selection objects from preferences, and picks the
     * language spinner position. The spinners' listeners then use these values to preselect
     * entries.
     */
    private void initialiseViews() {
        usernameEditText = findViewById(R.id.editText_name);
        mobileEditText = findViewById(R.id.editText_mobile_number);
        districtSpinner=findViewById(R.id.spinner_district);
        languageSpinner=findViewById(R.id.spinner_language);
        blockSpinner=findViewById(R.id.spinner_block);
        coordinatorLayout=(CoordinatorLayout)findViewById(R.id.coordinatorlayout);
        registerButton=findViewById(R.id.registerbutton);
        // Temporary label. The language listener replaces it with R.string.update once the locale
        // is applied.
        registerButton.setText("UPDATE");
        StateList = new ArrayList<StatePojo>();
        DistrictList = new ArrayList<District>();
        // Seeds the district list with its placeholder so the list is not empty before the first
        // district response.
        District district = new District(getResources().getString(R.string.select_district), "0");
        DistrictList.add(district);
        languageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, languageList);
        languageSpinner.setAdapter(languageAdapter);
        // Each key has a fallback: "Test" for the name and "District" for the district name and
        // code. The remaining keys fall back to an empty string.
        SharedPreferences prefs = getSharedPreferences("default", Context.MODE_PRIVATE);
        String userName = prefs.getString("UserName", "Test");
        String selectedDistrict = prefs.getString("selectedDistrict", "District");
        String selectedState = prefs.getString("selectedState", "");
        String mobile = prefs.getString("Mobile","");
        String selectedBlock=prefs.getString("selectedBlock","");
        String selectedDistrcitCode = prefs.getString("selectedDistrcitCode", "District");
        String selectedStateCode = prefs.getString("selectedStateCode","");
        String selectedBlockCode=prefs.getString("selectedBlockCode","");

        usernameEditText.setText(userName);
        mobileEditText.setText(mobile);
        // Built from stored values only. The lists fetched later are searched for these codes,
        // e.g. a stored state code equal to the code in row 4 makes onPostExecute select row 4.
        selectedStatePojo = new StatePojo(selectedState, selectedStateCode);
        selectedDistrictPojo = new District(selectedDistrict, selectedDistrcitCode);
        selectedBlockPojo = new Block(selectedBlock, selectedBlockCode);
        // Code-to-position table that mirrors the language listener, e.g. "11" selects 6 and "15"
        // selects 5. For an empty or unknown code no selection is made, so the spinner stays at 0,
        // which the listener maps to code "3".
        switch (languageCode){
            case "3":
                languageSpinner.setSelection(0);
                break;
            case "5":
                languageSpinner.setSelection(1);
                break;
            case "8":
                languageSpinner.setSelection(2);
                break;
            case "12":
                languageSpinner.setSelection(3);
                break;
            case "4":
                languageSpinner.setSelection(4);
                break;
            case "11":
                languageSpinner.setSelection(6);
                break;
            case "13":
                languageSpinner.setSelection(8);
                break;
            case "2":
                languageSpinner.setSelection(7);
                break;
            case "15":
                languageSpinner.setSelection(5);
                break;
        }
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

        if (id == R.id.action_prefrence) {
            Intent intent = new Intent(ViewPrefrence.this, ViewPrefrence.class);
            startActivity(intent);
            return true;
        }
        else if (id==R.id.action_about){
            Intent aboutpage = new Intent(ViewPrefrence.this, AboutActivity.class);
            startActivity(aboutpage);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Reads ANDROID_ID afresh on each call. The only caller is the registration save in
     * onPostExecute.
     */
    String getAndroidId() {
        return Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    private void onViewsClick() {
    }

    /**
     * Runs one request per instance. The spinner dialog is opened before and closed after, the
     * POST runs off the main thread, and the result is applied on the main thread according to
     * URL_TAG.
     */
    class LoginTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDialog = new ProgressDialog(ViewPrefrence.this);
            progDialog.setMessage("Loading...");
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String name = "";
            String mobileNumber = "";
            // Only registration reads two arguments. The other tags use params[0] at most, so they
            // need just one argument.
            if (URL_TAG.equalsIgnoreCase("registeration")) {
                mobileNumber = params[1];
                name = params[0];
            }
            String parameters = "";
            Map<String, String> hmParams = new LinkedHashMap<String, String>();
            try {
                // The checks are separate ifs, but URL_TAG holds one value, so at most one of them
                // builds the body. An unmatched tag leaves parameters empty and still POSTs.
                if (URL_TAG.equalsIgnoreCase("State")) {
                    hmParams.put("Level", "State");
                    hmParams.put("Code", "0");
                    hmParams.put("LCode",languageCode);
                    hmParams.put("DeviceID",ConnectionStatus.getDeviceId(ViewPrefrence.this));
                    // This string is the body that is actually sent, with fields joined by & in
                    // the order written here. For example, a district request for state code 9
                    // sends Level=District&Code=9&LCode=... and then the device ID.
                    parameters = "Level=" + "State" + "&Code=" + "0"+"&LCode="+languageCode+"&DeviceID="+ConnectionStatus.getDeviceId(ViewPrefrence.this);
                }
                if (URL_TAG.equalsIgnoreCase("district")) {
                    hmParams.put("Level", "District");
                    hmParams.put("Code", params[0]);
                    hmParams.put("LCode",languageCode);
                    hmParams.put("DeviceID",ConnectionStatus.getDeviceId(ViewPrefrence.this));
                    parameters = "Level=" + "District" + "&Code=" + params[0]+"&LCode="+languageCode+"&DeviceID="+ConnectionStatus.getDeviceId(ViewPrefrence.this);
                }
                if (URL_TAG.equalsIgnoreCase("block")) {
                    hmParams.put("Level", "Block");
                    hmParams.put("Code", params[0]);
                    hmParams.put("LCode",languageCode);
                    hmParams.put("DeviceID",ConnectionStatus.getDeviceId(ViewPrefrence.this));
                    parameters = "Level=" + "Block" + "&Code=" + params[0]+"&LCode="+languageCode+"&DeviceID="+ConnectionStatus.getDeviceId(ViewPrefrence.this);
                }
                if (URL_TAG.equalsIgnoreCase("registeration")) {
                    hmParams.put("Level", "Registration");
                    hmParams.put("Name", name);
                    hmParams.put("Mobile",mobileNumber);
                    hmParams.put("StateCD", selectedStateCode);
                    hmParams.put("DistrictCD", selectedDistrcitCode);
                    hmParams.put("BlockCD", selectedBlockCode);
                    hmParams.put("DeviceID",ConnectionStatus.getDeviceId(ViewPrefrence.this));
                    hmParams.put("LCode",languageCode);
                    // user input is form-encoded so it cannot inject extra parameters
                    parameters = "Level=" + "Registration" + "&Name=" + URLEncoder.encode(name, "UTF-8") + "&LCode=" + languageCode + "&DeviceID=" + ConnectionStatus.getDeviceId(ViewPrefrence.this) + "&Mobile=" + URLEncoder.encode(mobileNumber, "UTF-8") + "&StateCD=" + selectedStateCode + "&DistrictCD=" + selectedDistrcitCode + "&BlockCD=" + selectedBlockCode;
                    Log.e("Reg param", parameters);
                }
                // All four request kinds go to this one endpoint. Only the form body differs.
                String postUrl = IConstants.server("https://farmer.gov.in/api/farmermulti.aspx");
                URL url = new URL(postUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream os = null;
                BufferedReader in;
                os = connection.getOutputStream();
                // String.getBytes uses the platform default charset. The stream is closed before
                // getResponseCode, which finishes the request and reads the status.
                os.write(parameters.getBytes());
                os.flush();
                os.close();
                int responseCode = connection.getResponseCode();
                Log.e("POST Response Code :: ", responseCode + "");
                // Returns null for any status other than 200 and when an exception is thrown.
                // Callers must handle it before parsing.
                if (responseCode == HttpURLConnection.HTTP_OK) { //success
                    in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String inputLine;
                    StringBuffer response = new StringBuffer();
                    // readLine drops line breaks, so a multi-line body is joined into one string.
                    // That is fine for the JSON parsed later.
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
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progDialog.dismiss();
            // null: the request failed, so no list changes and the profile is not saved
            if (result == null) {
                Toast.makeText(ViewPrefrence.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONArray jsonArray = null;
                if (!URL_TAG.equalsIgnoreCase("registeration")) {
                    // For non-registration requests a body that is not a JSON array makes this
                    // constructor throw. The catch below then shows no_data_found instead of
                    // changing the lists.
                    jsonArray = new JSONArray(result);
                }

                // Matched case-insensitively against the "State" value set by the language
                // listener.
                if (URL_TAG.equalsIgnoreCase("state")) {
                    Log.e("State-->", result);
                    StateList = new ArrayList<StatePojo>();
                    // The placeholder uses code "0", so a stored state code of "0" would match row
                    // 0 and leave the placeholder selected.
                    StatePojo state_ = new StatePojo(getResources().getString(R.string.select_state), "0");
                    StateList.add(state_);
                    // jsonArray is only null for registration, so this guard lets the loop run
                    // zero times there. Here a missing StateNM or StateCd key throws and is caught
                    // below.
                    for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        StatePojo statePojo = new StatePojo(object.getString("StateNM"), object.getString("StateCd"));
                        StateList.add(statePojo);
                    }
                    stateArrayAdapter = new ArrayAdapter<StatePojo>(ViewPrefrence.this, android.R.layout.simple_list_item_1, StateList);
                    stateSpinner.setAdapter(stateArrayAdapter);
                    // Checks every row, so the last match wins. If no code matches, row 0 stays
                    // selected and no district request starts.
                    for (int i = 0; i < StateList.size(); i++) {
                        if (StateList.get(i).getStatecode().equalsIgnoreCase(selectedStatePojo.getStatecode())){
                            stateSpinner.setSelection(i);
                        }
                    }

                    // A new state list resets the district and block spinners to their
                    // placeholders, so the cleared lists never stay paired with a different state.
                    DistrictList = new ArrayList<District>();
                    District district_ = new District(getResources().getString(R.string.select_district), "0");
                    DistrictList.add(district_);
                    districtArrayAdapter = new ArrayAdapter<District>(ViewPrefrence.this, android.R.layout.simple_list_item_1, DistrictList);
                    districtSpinner.setAdapter(districtArrayAdapter);

                    BlockList = new ArrayList<Block>();
                    Block block_ = new Block(getResources().getString(R.string.select_block), "");
                    BlockList.add(block_);
                    blockAdapter = new ArrayAdapter<Block>(ViewPrefrence.this, android.R.layout.simple_list_item_1, BlockList);
                    blockSpinner.setAdapter(blockAdapter);
                }

                // Rebuilds the districts for the state code last sent. It resets the block list so
                // blocks from an earlier district are not kept.
                if (URL_TAG.equalsIgnoreCase("district")) {
                    Log.e("District-->", result);

                    DistrictList = new ArrayList<District>();
                    District district_ = new District(getResources().getString(R.string.select_district), "0");
                    DistrictList.add(district_);
                    for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        District district = new District(object.getString("DistrictNM"), object.getString("DistrictCD"));
                        DistrictList.add(district);
                    }
                    districtArrayAdapter = new ArrayAdapter<District>(ViewPrefrence.this, android.R.layout.simple_list_item_1, DistrictList);
                    districtSpinner.setAdapter(districtArrayAdapter);
                    for (int i=0;i<DistrictList.size();i++){
                        if (DistrictList.get(i).getDistrictCode().equalsIgnoreCase(selectedDistrictPojo.getDistrictCode())){
                            districtSpinner.setSelection(i);
                        }
                    }
                    // Block placeholder code is "". A stored block code of "" (the preference
                    // default) therefore matches row 0.
                    BlockList = new ArrayList<Block>();
                    Block block_ = new Block(getResources().getString(R.string.select_block), "");
                    BlockList.add(block_);
                    blockAdapter = new ArrayAdapter<Block>(ViewPrefrence.this, android.R.layout.simple_list_item_1, BlockList);
                    blockSpinner.setAdapter(blockAdapter);
                }

                // Fills the last level. Nothing further is fetched, because the block listener
                // only records the pick.
                if (URL_TAG.equalsIgnoreCase("block")) {
                    Log.e("Block-->", result);

                    BlockList = new ArrayList<Block>();
                    Block block = new Block(getResources().getString(R.string.select_block), "");
                    BlockList.add(block);
                    for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Block block_ = new Block(object.getString("blockNameEng"), object.getString("blockCode"));
                        BlockList.add(block_);
                    }
                    blockAdapter = new ArrayAdapter<Block>(ViewPrefrence.this, android.R.layout.simple_list_item_1, BlockList);
                    blockSpinner.setAdapter(blockAdapter);
                    // Preselects the stored block by code. The selection event then fills
                    // selectedBlockCode and selectedBlock through the block listener.
                    for (int i=0;i<BlockList.size();i++){
                        if (BlockList.get(i).getBlockCode().equalsIgnoreCase(selectedBlockPojo.getBlockCode())){
                            blockSpinner.setSelection(i);
                        }
                    }
                }
                // Any non-null body counts as success, since the registration response is not
                // parsed. Only a null result or an exception stops the save.
                if (URL_TAG.equalsIgnoreCase("registeration")) {
                    Toast.makeText(ViewPrefrence.this,getResources().getString(R.string.update_successfull) , Toast.LENGTH_LONG).show();
                    isregistered = true;
                    // Writes the same keys that onCreate and initialiseViews read back, so the
                    // next visit to this screen preselects what was just chosen.
                    SharedPreferences prefs = getSharedPreferences("default", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("UserName", userName);
                    editor.putString("Mobile", mobile);
                    editor.putString("selectedStateCode", selectedStateCode);
                    editor.putString("selectedState", selectedState);
                    editor.putString("selectedDistrict", selectedDistrcit);
                    editor.putString("selectedDistrcitCode", selectedDistrcitCode);
                    editor.putString("selectedBlockCode", selectedBlockCode);
                    editor.putString("selectedBlock", selectedBlock);
                    editor.putBoolean("registered", true);
                    // Stores the raw ANDROID_ID from getAndroidId. The requests above send
                    // ConnectionStatus.getDeviceId instead.
                    editor.putString("android_id", getAndroidId());
                    editor.putString("languageCode",languageCode);
                    // commit writes synchronously, so the values are on disk before HomeActivity
                    // starts and reads them.
                    editor.commit();
                    // This activity is not finished, so it stays on the back stack under
                    // HomeActivity.
                    Intent i = new Intent(ViewPrefrence.this, HomeActivity.class);
                    startActivity(i);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(ViewPrefrence.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
