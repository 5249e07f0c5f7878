/*
 * Runs the registration screen. It applies the saved language and forwards an already registered
 * user to the home or no-network screen. Otherwise it lets a new user pick a language, state,
 * district and block, then posts their name and mobile number to a form endpoint. Each pick chains
 * the next request: a language choice loads states, a state loads its districts, and a district
 * loads its blocks, all through LoginTask, which reads the shared URL_TAG field to decide both
 * what body to send and how to parse the reply. Selected codes and names sit in activity fields
 * until registration succeeds, when they are written to the "default" shared preferences along
 * with the registered flag. Separately, an incoming agriapp link carrying three ids is sent to a
 * SOAP service by yonodata, which reports the outcome in a toast.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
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
import java.io.IOException;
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
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;


/**
 * Acts both as a gate that forwards registered users elsewhere and as the registration form for
 * everyone else; the static isregistered flag decides which role it plays on each start.
 */
public class MainActivity extends AppCompatActivity {

    EditText usernameEditText, mobileEditText;
    Spinner districtSpinner, languageSpinner, stateSpinner, blockSpinner;
    ArrayAdapter<String> languageAdapter;
    ArrayAdapter<StatePojo> stateArrayAdapter;
    ArrayAdapter<District> districtArrayAdapter;
    ArrayAdapter<Block> blockAdapter;
    Button registerButton;
    CoordinatorLayout coordinatorLayout;
    ProgressDialog progDialog;
    Snackbar snackbar;
    /**
     * Static, so the value loaded from preferences in onCreate and set true after registration is
     * seen by every instance; onResume finishes the screen whenever it is true.
     */
    public static Boolean isregistered;
    TextView registrationTitle;

    /**
     * Written only by yonodata when a SOAP reply yields result text, and read in its
     * onPostExecute; stays null when no text was extracted.
     */
    String strResult;
    String URL = IConstants.server("https://farmer.gov.in/API/API_Common.aspx");
    /**
     * Numeric language code held as a string, e.g. "5"; it is the LCode sent with every list
     * request, the key onCreate maps to a locale, and it is saved on registration.
     */
    String languageCode;
    /**
     * Filled by the spinner listeners and read at registration: the codes go into the request
     * body, while the names are checked against placeholder text and saved.
     */
    String selectedStateCode = "";
    String selectedState = "";
    String selectedDistrcitCode = "";
    String selectedDistrcit = "";
    String mobile = "", userName = "";
    String selectedBlockCode = "", selectedBlock = "";
    /**
     * URL_TAG names the kind of request in flight ("State", "district", "block" or
     * "registeration"); it must be set before LoginTask.execute because the task reads the field
     * in both its background and result steps.
     */
    String android_id, URL_TAG;
    /**
     * Index 0 of each of these lists is a placeholder entry, so a spinner position maps straight
     * to a list index.
     */
    ArrayList<Block> BlockList;

    ArrayList<StatePojo> StateList;
    ArrayList<District> DistrictList;
    String languageToLoad;
     /**
      * Together with METHOD_NAME and NAMESPACE, these identify the SOAP operation that yonodata
      * calls; BASEURL, passed through IConstants.server, is the endpoint it posts to.
      */
     String SOAP_ACTION =  "https://farmer.gov.in/API/BeneficiaryData_AIF.asmx/saveYONO_Kisan_LeadDetail";
     String METHOD_NAME ="saveYONO_Kisan_LeadDetail" ;
     String NAMESPACE = "https://farmer.gov.in/API/BeneficiaryData_AIF.asmx/" ;


    String BASEURL = IConstants.server("https://farmer.gov.in/API/BeneficiaryData_AIF.asmx?op=saveYONO_Kisan_LeadDetail") ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Initializing Toolbar and setting it as the actionbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);
        toolbar.setTitle(" ");


        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorlayout);

        languageSpinner = (Spinner) findViewById(R.id.spinner_language);
        stateSpinner = (Spinner) findViewById(R.id.spinner_state);
        registrationTitle = (TextView) findViewById(R.id.title);

        // Get data in intent
        Intent intent = getIntent();
        // Link handling runs before the registration check below, so a lead is sent even when a
        // registered user is then forwarded to another screen.
        if (intent != null) {

            // Only agriapp-scheme links are read, and the whole URI text is split on '='.
            if (intent.getData() != null && intent.getData().getScheme().equals("agriapp")) {
                String str = String.valueOf(intent.getData());

            // For a link ending in ?LID=11&AID=22&SID=33 the split gives four parts: "...?LID",
            // "11&AID", "22&SID" and "33".
            String[] parts = str.split("=");
            // A link without all three ids (LID, AID, SID) has none to send
            if (parts.length > 3 && parts[1].contains("&")) {
             String part1 = parts[0];
            String part2 = parts[1];
            String part3 = parts[2];
            String segmentId = parts[3];
            String[] parts1 = part2.split("&");
                String[] parts2 = part3.split("&");

                // Each id is the text before the first '&' in its part, so the example yields
                // leadId "11" and affId "22"; segmentId is the last part taken whole, here "33".
                String leadId= parts1[0];
                String affId= parts2[0];
                String part33= parts1[1];

                // The SOAP call runs only with a connection; without one, the ids are dropped
                // after the toast.
                if (ConnectionStatus.isNetworkConnected(this)) {
                    new yonodata(leadId,affId,segmentId).execute();
                }else{
                    Toast.makeText(this, "Please connect to internet", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Ids Not Found", Toast.LENGTH_SHORT).show();
            }

            }
        }







        // Reads what a past registration saved; on a first run the flag is false and the language
        // code is empty.
        SharedPreferences preferences = getSharedPreferences("default", MODE_PRIVATE);
        isregistered = preferences.getBoolean("registered", false);
        languageCode = preferences.getString("languageCode", "");


        // The first switch turns the stored code into a locale tag, e.g. "11" becomes "mr"; an
        // empty or unknown code becomes "", which matches no case in the second switch and leaves
        // the current locale untouched.
        String localeLanguage;
                switch (languageCode) {
                    case "3":
                        localeLanguage= "en";
                        break;
                    case "5":
                        localeLanguage= "hi";
                        break;
                    case "8":
                        localeLanguage= "pa";
                        break;
                    case "12":
                        localeLanguage= "ta";
                        break;
                    case "4":
                        localeLanguage= "gu";
                        break;
                    case "15":
                        localeLanguage= "fr";
                        break;
                    case "11":
                        localeLanguage= "mr";
                        break;
                    case "2":
                        localeLanguage= "bn";
                        break;
                    case "13":
                        localeLanguage= "te";
                        break;
                    default:
                        localeLanguage= "";
                        break;
                }

                // Each case sets the JVM default locale and pushes a fresh Configuration carrying
                // it into the base context resources, so strings looked up later in this method
                // come in that language.
                switch (localeLanguage) {
                    case "mr":
                        Locale locale = new Locale("mr");
                        Locale.setDefault(locale);
                        Configuration LocaleConfig = new Configuration();
                        LocaleConfig.locale = locale;
                        getBaseContext().getResources().updateConfiguration(LocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                        break;
                    case "en":
                        Locale En_locale = new Locale("en");
                        Locale.setDefault(En_locale);
                        Configuration En_LocaleConfig = new Configuration();
                        En_LocaleConfig.locale = En_locale;
                        getBaseContext().getResources().updateConfiguration(En_LocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                        break;
                    case "gu":
                        Locale GuLocale = new Locale("gu");
                        Locale.setDefault(GuLocale);
                        Configuration GuLocaleConfig = new Configuration();
                        GuLocaleConfig.locale = GuLocale;
                        getBaseContext().getResources().updateConfiguration(GuLocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                        break;
                    case "hi":
                        Locale HiLocale = new Locale("hi");
                        Locale.setDefault(HiLocale);
                        Configuration HiLocaleConfig = new Configuration();
                        HiLocaleConfig.locale = HiLocale;
                        getBaseContext().getResources().updateConfiguration(HiLocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                        break;
                    case "pa":
                        Locale PaLocale = new Locale("pa");
                        Locale.setDefault(PaLocale);
                        Configuration PaLocaleConfig = new Configuration();
                        PaLocaleConfig.locale = PaLocale;
                        getBaseContext().getResources().updateConfiguration(PaLocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                        break;
                    case "te":
                        Locale TeLocale = new Locale("te");
                        Locale.setDefault(TeLocale);
                        Configuration TeLocaleConfig = new Configuration();
                        TeLocaleConfig.locale = TeLocale;
                        getBaseContext().getResources().updateConfiguration(TeLocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                        break;
                    case "fr":
                        Locale FrLocale = new Locale("fr");
                        Locale.setDefault(FrLocale);
                        Configuration FrLocaleConfig = new Configuration();
                        FrLocaleConfig.locale = FrLocale;
                        getBaseContext().getResources().updateConfiguration(FrLocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                        break;
                    case "ta":
                        Locale TaLocale = new Locale("ta");
                        Locale.setDefault(TaLocale);
                        Configuration TaLocaleConfig = new Configuration();
                        TaLocaleConfig.locale = TaLocale;
                        getBaseContext().getResources().updateConfiguration(TaLocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                        break;
                    case "bn":
                        Locale BnLocale = new Locale("bn");
                        Locale.setDefault(BnLocale);
                        Configuration BnLocaleConfig = new Configuration();
                        BnLocaleConfig.locale = BnLocale;
                        getBaseContext().getResources().updateConfiguration(BnLocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                        break;
                }

        // Four outcomes. Offline and registered goes to NoNetwork. Offline and unregistered sets
        // up nothing more, leaving the form without adapters or listeners. Online and registered
        // goes to HomeActivity. Online and unregistered builds the form.
        boolean networkStatus = ConnectionStatus.isNetworkConnected(this);
        if (!networkStatus) {
            if (isregistered) {
                Intent intent1 = new Intent(MainActivity.this, NoNetwork.class);
                // NEW_TASK combined with CLEAR_TASK starts the target as the root of a new task,
                // which removes this screen from the back stack.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);

            }

        } else {
            if (isregistered) {
                Intent intent1 = new Intent(MainActivity.this, HomeActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);

            } else {
                toolbar.setTitle("   ");
                // initialiseViews must run before any spinner listener fires, since it creates the
                // lists and the language adapter those listeners rely on.
                initialiseViews();
            }

            // The language choice sets the LCode for all later requests, so every selection
            // reloads the state list and, through the state reply, clears districts and blocks.
            languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Positions follow the order of languageList. For example, position 1 sets
                    // code "5" and locale "hi", and the startup switch maps a saved "5" back to
                    // "hi" on the next launch.
                    switch (position) {

                        case 0:
                            languageCode = "3";
                            Locale locale = new Locale("en");
                            Locale.setDefault(locale);
                            Configuration LocaleConfig = new Configuration();
                            LocaleConfig.locale = locale;
                            getBaseContext().getResources().updateConfiguration(LocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                            break;

                        case 1:
                            languageCode = "5";
                            Locale HindiLocale = new Locale("hi");
                            Locale.setDefault(HindiLocale);
                            Configuration HindiLocaleConfig = new Configuration();
                            HindiLocaleConfig.locale = HindiLocale;
                            getBaseContext().getResources().updateConfiguration(HindiLocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                            break;

                        case 2:
                            languageCode = "8";
                            Locale PunjabiLocale = new Locale("pa");
                            Locale.setDefault(PunjabiLocale);
                            Configuration PunjabiLocaleConfig = new Configuration();
                            PunjabiLocaleConfig.locale = PunjabiLocale;
                            getBaseContext().getResources().updateConfiguration(PunjabiLocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                            break;
                        case 3:
                            languageCode = "12";
                            Locale TamilLocale = new Locale("ta");
                            Locale.setDefault(TamilLocale);
                            Configuration TamilLocaleConfig = new Configuration();
                            TamilLocaleConfig.locale = TamilLocale;
                            getBaseContext().getResources().updateConfiguration(TamilLocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                            break;

                        case 4:
                            languageCode = "4";
                            Locale GujratiLocale = new Locale("gu");
                            Locale.setDefault(GujratiLocale);
                            Configuration GujratiLocaleConfig = new Configuration();
                            GujratiLocaleConfig.locale = GujratiLocale;
                            getBaseContext().getResources().updateConfiguration(GujratiLocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                            break;

                        case 5:
                            languageCode = "15";
                            Locale FrenchLocale = new Locale("fr");
                            Locale.setDefault(FrenchLocale);
                            Configuration FrenchLocaleConfig = new Configuration();
                            FrenchLocaleConfig.locale = FrenchLocale;
                            getBaseContext().getResources().updateConfiguration(FrenchLocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                            break;


                        case 6:
                            languageCode = "11";
                            Locale MarathiLocale = new Locale("mr");
                            Locale.setDefault(MarathiLocale);
                            Configuration MarathiLocaleConfig = new Configuration();
                            MarathiLocaleConfig.locale = MarathiLocale;
                            getBaseContext().getResources().updateConfiguration(MarathiLocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                            break;

                        case 7:
                            languageCode = "2";
                            Locale BengaliLocale = new Locale("bn");
                            Locale.setDefault(BengaliLocale);
                            Configuration BengaliLocaleConfig = new Configuration();
                            BengaliLocaleConfig.locale = BengaliLocale;
                            getBaseContext().getResources().updateConfiguration(BengaliLocaleConfig, getBaseContext().getResources().getDisplayMetrics());
                            break;

                    }




                        // URL_TAG "State" makes LoginTask send Code=0 with the fresh languageCode,
                        // so state names come back in the chosen language.
                        if (ConnectionStatus.isNetworkConnected(MainActivity.this)) {
                        URL_TAG = "State";
                        new LoginTask().execute(URL_TAG);
                    } else {
                        Toast.makeText(MainActivity.this, "Please connect to internet", Toast.LENGTH_LONG).show();
                    }

                    // Labels are re-read after the locale change so they appear in the new
                    // language; the toolbar title view ends up showing app_name because the second
                    // setText replaces the first.
                    registerButton.setText(getResources().getString(R.string.update));

                    toolbar.setTitle("  ");

                    TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
                    title.setText(getResources().getString(R.string.view_prefrence));

                    toolbar.setTitle("  ");
                    title.setText(getResources().getString(R.string.app_name));
                    registrationTitle.setText(getResources().getString(R.string.Registration));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // User selected State from Spinner
                    if (position != 0) {
                        // Position 0 is the placeholder and is ignored; e.g. position 2 reads
                        // StateList.get(2), the second state from the reply.
                        StatePojo state = StateList.get(position);
                        selectedStateCode = state.getStatecode();
                        selectedState = state.getStateName();

                        boolean networkStatus = ConnectionStatus.isNetworkConnected(MainActivity.this);
                        if (networkStatus) {
                            URL_TAG = "district";
                            // The state code is passed as the task argument and becomes Code in
                            // the district request; the district reply also resets the block list
                            // to its placeholder.
                            new LoginTask().execute(selectedStateCode);
                        } else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();
                        }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Looked up again here because this branch also runs for a registered user, for whom
            // initialiseViews was skipped.
            districtSpinner = (Spinner) findViewById(R.id.spinner_district);
            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // User selected District from Spinner
                    if (position != 0) {
                        District district = DistrictList.get(position);
                        selectedDistrcitCode = district.getDistrictCode();
                        selectedDistrcit = district.getDistrictName();

                        boolean networkStatus = ConnectionStatus.isNetworkConnected(MainActivity.this);
                        if (networkStatus) {
                            URL_TAG = "block";
                            // The district code becomes Code in the block request, which fills
                            // BlockList behind its placeholder.
                            new LoginTask().execute(selectedDistrcitCode);
                        } else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();
                        }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            blockSpinner = (Spinner) findViewById(R.id.spinner_block);
            blockSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // There is no placeholder check here: choosing position 0 stores the
                    // placeholder's name and empty code, which the register validation then
                    // rejects by comparing against R.string.select_block.
                    Block block = BlockList.get(position);
                    selectedBlockCode = block.getBlockCode();
                    selectedBlock = block.getBlockName();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Toast.makeText(MainActivity.this, "Please Select State", Toast.LENGTH_LONG).show();
                }
            });


            registerButton = (Button) findViewById(R.id.registerbutton);
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id read here is only logged; the copy saved on success is read again
                    // through getAndroidId.
                    android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    userName = usernameEditText.getText().toString();
                    mobile = mobileEditText.getText().toString();
                    Log.e("Android id ", android_id);
                    // Checks run in order and stop at the first failure. The name comes first,
                    // then a mobile of exactly ten characters after trimming, then state, district
                    // and block, each rejected when empty or equal to its placeholder text.
                    if (userName.equalsIgnoreCase("")) {
                        usernameEditText.setError(getResources().getString(R.string.enter_username));
                    } else if (mobile.equalsIgnoreCase("") | mobile.trim().length() != 10) {
                        mobileEditText.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                    } else if (selectedState.equalsIgnoreCase("") | selectedState.equalsIgnoreCase("Select State")) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.please_select_state), Toast.LENGTH_LONG).show();
                    } else if (selectedDistrcit.equalsIgnoreCase("") | selectedDistrcit.equalsIgnoreCase("Select District")) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.please_select_district), Toast.LENGTH_LONG).show();
                    } else if (selectedBlock.equalsIgnoreCase("") | selectedBlock.equalsIgnoreCase(getResources().getString(R.string.select_block))) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.please_select_block), Toast.LENGTH_LONG).show();
                    } else {
                        boolean networkStatus = ConnectionStatus.isNetworkConnected(MainActivity.this);
                        if (networkStatus) {
                            // Name and mobile become param[0] and param[1]; URL_TAG is set before
                            // execute so the task builds a registration body.
                            LoginTask task = new LoginTask();
                            URL_TAG = "registeration";
                            task.execute(userName, mobile);
                        } else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();
                        }

                    }

                }
            });

        }



    }



    /**
     * Finds the form views and resets the state and district lists, seeding districts with the
     * placeholder coded "0". Only the language spinner gets an adapter here; the others get theirs
     * when the state reply arrives.
     */
    private void initialiseViews() {

        usernameEditText = (EditText) findViewById(R.id.editText_name);
        mobileEditText = (EditText) findViewById(R.id.editText_mobile_number);
        districtSpinner = (Spinner) findViewById(R.id.spinner_district);
        languageSpinner = (Spinner) findViewById(R.id.spinner_language);
        blockSpinner = (Spinner) findViewById(R.id.spinner_block);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorlayout);
        registerButton = (Button) findViewById(R.id.registerbutton);
        StateList = new ArrayList<>();
        DistrictList = new ArrayList<>();
        District district = new District(getResources().getString(R.string.select_district), "0");
        DistrictList.add(district);





        // Built from languageList, whose field initialiser has already run by the time onCreate
        // calls this method.
        languageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, languageList);
        languageSpinner.setAdapter(languageAdapter);

    }


    /**
     * Inflates menu_main into the action bar menu; returning true makes it shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns Settings.Secure.ANDROID_ID through the application context; used when saving the
     * registration data.
     */
    String getAndroidId() {
        return Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered users are forwarded elsewhere, so this screen closes
        if (isregistered) {
            finish();
        }
    }

    private void onViewsClick() {

    }


    /**
     * Runs one request against the multi-level form endpoint. Both the request kind and the
     * parsing of its reply follow the URL_TAG field, and the selected codes and languageCode are
     * read from the activity at run time.
     */
    class LoginTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the activity field and made non-cancelable, so it stays up
            // until onPostExecute dismisses it.
            progDialog = new ProgressDialog(MainActivity.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {

            // For list requests param[0] is the parent code; for registration it is the name, and
            // param[1] is the mobile.
            String urlParameters = "", code = param[0];
            String name = "", mobile = "";

            if (URL_TAG.equalsIgnoreCase("registeration")) {
                mobile = param[1];
                name = param[0];
            }

            try {
                Map<String, String> urlparams = new LinkedHashMap<>();
                // These are independent ifs keyed on URL_TAG; for the four tags used in this class
                // exactly one matches, and any other tag leaves the body empty.
                if (URL_TAG.equalsIgnoreCase("State")) {
                    urlparams.put("Level", "State");
                    urlparams.put("Code", "0");
                    urlparams.put("LCode", languageCode);
                    urlparams.put("DeviceID", ConnectionStatus.getDeviceId(MainActivity.this));
                    // State requests send a fixed Code=0 rather than the passed argument.
                    urlParameters = "Level=State&Code=0&LCode=" + languageCode;
                    Log.e("State param", urlParameters);
                }
                if (URL_TAG.equalsIgnoreCase("district")) {
                    urlparams.put("Level", "District");
                    urlparams.put("Code", code);
                    urlparams.put("LCode", languageCode);
                    urlparams.put("DeviceID", ConnectionStatus.getDeviceId(MainActivity.this));
                    // Example: state code 9 with language 5 gives
                    // Level=District&Code=9&LCode=5&DeviceID= followed by the device id.
                    urlParameters = "Level=District&Code=" + code + "&LCode=" + languageCode + "&DeviceID=" + ConnectionStatus.getDeviceId(MainActivity.this);
                    Log.e("District param", urlParameters);
                }
                if (URL_TAG.equalsIgnoreCase("block")) {
                    urlparams.put("Level", "Block");
                    urlparams.put("Code", code);
                    urlparams.put("LCode", languageCode);
                    urlparams.put("DeviceID", ConnectionStatus.getDeviceId(MainActivity.this));
                    urlParameters = "Level=Block&Code=" + code + "&LCode=" + languageCode + "&DeviceID=" + ConnectionStatus.getDeviceId(MainActivity.this);
                    Log.e("Block param", urlParameters);
                }
                if (URL_TAG.equalsIgnoreCase("registeration")) {
                    urlparams.put("Level", "Registration");
                    urlparams.put("Name", name);
                    urlparams.put("Mobile", mobile);
                    urlparams.put("StateCD", selectedStateCode);
                    Log.e("StateCode", selectedStateCode);
                    urlparams.put("DistrictCD", selectedDistrcitCode);
                    urlparams.put("BlockCD", selectedBlockCode);
                    Log.e("BlockCode", selectedBlockCode);
                    urlparams.put("DeviceID", ConnectionStatus.getDeviceId(MainActivity.this));
                    urlparams.put("LCode", languageCode);
                    // The name is free text, so it is form-encoded before it goes into the body
                    urlParameters = "Level=Registration&Name=" + URLEncoder.encode(name, "UTF-8") + "&LCode=" + languageCode + "&DeviceID=" + ConnectionStatus.getDeviceId(MainActivity.this) + "&Mobile=" + mobile + "&StateCD=" + selectedStateCode + "&DistrictCD=" + selectedDistrcitCode + "&BlockCD=" + selectedBlockCode;
                    Log.e("Reg param", urlParameters);
                }




                // The body goes as form fields over POST to this endpoint, passed through
                // IConstants.server.
                URL obj = new URL(IConstants.server("https://farmer.gov.in/api/farmermulti.aspx"));
                HttpURLConnection con = (HttpURLConnection) obj.openConnection();

                con.setRequestMethod("POST");

                // Send post request
                con.setDoOutput(true);
                // The body must be written before getResponseCode, because reading the code is
                // what completes the request and waits for the reply.
                OutputStream wr = con.getOutputStream();
                wr.write(urlParameters.getBytes());
                wr.flush();
                wr.close();

                int responseCode = con.getResponseCode();
                Log.e("POST Response Code :: ", ""+responseCode);

                // Only status 200 is read. Lines are joined with no separator, which keeps a JSON
                // reply intact; any other status returns null.
                if (responseCode == HttpURLConnection.HTTP_OK) { //success
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            con.getInputStream()));
                    String inputLine;
                    StringBuffer response = new StringBuffer();

                    while ((inputLine = in .readLine()) != null) {
                        response.append(inputLine);
                    } in .close();

                    // print result
                    Log.e("Result---->", response.toString());

                    // The joined body is handed to onPostExecute on the UI thread.
                    return response.toString();

                } else {
                    Log.e("Error--->", "POST request not worked");
                    return null;
                }

            } catch (Exception e) {
                // Any exception, such as a malformed URL or a network failure, ends here and the
                // method falls through to return null.
                e.printStackTrace();
                Log.e("response -->", e.getMessage());
                Log.e("Error-->", e.toString());

            }
            return null;
        }

        // responce
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed first so it closes on every path, including the null and
            // JSON-error ones.
            progDialog.dismiss();
            // null: the request failed (error status or exception), so no list is loaded and nobody is registered
            if (result == null) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONArray resultarray = null;
                // Only list replies are parsed as a JSON array; a registration reply is not
                // parsed, so any non-null reply counts as success.
                if (!URL_TAG.equalsIgnoreCase("registeration")) {
                    resultarray = new JSONArray(result);
                }
                // A state reply rebuilds the state list behind its placeholder and resets
                // districts and blocks to placeholder-only lists, so choices from an earlier state
                // or language cannot linger.
                if (URL_TAG.equalsIgnoreCase("state")) {
                    StateList = new ArrayList<>();
                    StatePojo state = new StatePojo(getResources().getString(R.string.select_state), "0");
                    StateList.add(state);
                    for (int i = 0; i < resultarray.length(); i++) {
                        JSONObject object = resultarray.getJSONObject(i);
                        StatePojo state1 = new StatePojo(object.getString("StateNM"), object.getString("StateCd"));
                        // Entries whose name reads "null", in any case, are skipped; getString
                        // yields that text for a JSON null.
                        if (!state1.getStateName().equalsIgnoreCase("null")) {
                            StateList.add(state1);
                        }
                    }

                    // A new adapter is set on every reply, so the spinner shows the rebuilt list.
                    stateArrayAdapter = new ArrayAdapter<StatePojo>(MainActivity.this, android.R.layout.simple_list_item_1, StateList);
                    stateSpinner.setAdapter(stateArrayAdapter);

                    DistrictList = new ArrayList<>();
                    District district = new District(getResources().getString(R.string.select_district), "0");
                    DistrictList.add(district);
                    districtArrayAdapter = new ArrayAdapter<District>(MainActivity.this, android.R.layout.simple_list_item_1, DistrictList);
                    districtSpinner.setAdapter(districtArrayAdapter);


                    BlockList = new ArrayList<>();
                    Block block = new Block(getResources().getString(R.string.select_block), "");
                    BlockList.add(block);
                    blockAdapter = new ArrayAdapter<Block>(MainActivity.this, android.R.layout.simple_list_item_1, BlockList);
                    blockSpinner.setAdapter(blockAdapter);
                }


                // A district reply replaces the district list and resets blocks, since the old
                // blocks belong to the previous district.
                if (URL_TAG.equalsIgnoreCase("district")) {
                    Log.e("District-->", result);
                    DistrictList = new ArrayList<>();
                    District district = new District(getResources().getString(R.string.select_district), "0");
                    DistrictList.add(district);
                    for (int i = 0; i < resultarray.length(); i++) {
                        JSONObject object = resultarray.getJSONObject(i);
                        District district1 = new District(object.getString("DistrictNM"), object.getString("DistrictCD"));
                        if (!district1.getDistrictName().equalsIgnoreCase("null")) {
                            DistrictList.add(district1);
                        }

                    }

                    districtArrayAdapter = new ArrayAdapter<District>(MainActivity.this, android.R.layout.simple_list_item_1, DistrictList);
                    districtSpinner.setAdapter(districtArrayAdapter);


                    BlockList = new ArrayList<>();
                    Block block = new Block(getResources().getString(R.string.select_block), "");
                    BlockList.add(block);
                    blockAdapter = new ArrayAdapter<Block>(MainActivity.this, android.R.layout.simple_list_item_1, BlockList);
                    blockSpinner.setAdapter(blockAdapter);
                }
                if (URL_TAG.equalsIgnoreCase("block")) {
                    Log.e("Block-->", result);
                    BlockList = new ArrayList<>();
                    Block block = new Block(getResources().getString(R.string.select_block), "");
                    BlockList.add(block);
                    for (int i = 0; i < resultarray.length(); i++) {
                        JSONObject object = resultarray.getJSONObject(i);
                        // Block names come from the blockNameEng field whatever language code was
                        // sent.
                        Block block1 = new Block(object.getString("blockNameEng"), object.getString("blockCode"));
                        if (!block1.getBlockName().equalsIgnoreCase("null")) {
                            BlockList.add(block1);
                        }

                    }

                    blockAdapter = new ArrayAdapter<Block>(MainActivity.this, android.R.layout.simple_list_item_1, BlockList);
                    blockSpinner.setAdapter(blockAdapter);
                }

                if (URL_TAG.equalsIgnoreCase("registeration")) {
                    Log.e("Registration-->", result);
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.registrationSuccessfull), Toast.LENGTH_LONG).show();
                    // Setting the static flag here means onResume finishes this screen when it
                    // next resumes, once HomeActivity has been started.
                    isregistered = true;
                    Log.e("Response", result);
                    SharedPreferences preferences = getSharedPreferences("default", MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    // The saved name gets initial capitals from ConnectionStatus.initialCaps,
                    // while the request already sent the name as typed.
                    userName = ConnectionStatus.initialCaps(userName);
                    edit.putString("UserName", userName);
                    edit.putString("Mobile", mobile);
                    edit.putString("selectedStateCode", selectedStateCode);
                    edit.putString("selectedState", selectedState);
                    edit.putString("selectedDistrict", selectedDistrcit);
                    edit.putString("selectedDistrcitCode", selectedDistrcitCode);
                    edit.putString("selectedBlockCode", selectedBlockCode);
                    edit.putString("selectedBlock", selectedBlock);
                    edit.putBoolean("registered", true);
                    edit.putString("android_id", getAndroidId());
                    edit.putString("languageCode", languageCode);
                    // commit writes synchronously, so the registered flag and languageCode are on
                    // disk before HomeActivity starts; the next launch reads them in onCreate.
                    edit.commit();
                    Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                    // Started without flags, so this screen stays in the back stack until onResume
                    // finishes it.
                    startActivity(intent);


                }

            } catch (JSONException e) {
                // A reply that is not in the expected JSON shape leaves the lists as they were and
                // shows the no-data toast.
                e.printStackTrace();
                Toast.makeText(MainActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
            }

        }

        private void sendPOST() throws IOException {
            URL obj = new URL(IConstants.server("https://farmer.gov.in/api/farmermulti.aspx"));
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();

            con.setRequestMethod("POST");

            String POST_PARAMS = "Level=State&Code=0";
            // Send post request
            con.setDoOutput(true);
            OutputStream wr = con.getOutputStream();
            wr.write(POST_PARAMS.getBytes());
            wr.flush();
            wr.close();

            int responseCode = con.getResponseCode();
            Log.e("POST Response Code :: ", ""+responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) { //success
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        con.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();

                while ((inputLine = in .readLine()) != null) {
                    response.append(inputLine);
                } in .close();

                // print result
                Log.e("Result---->", response.toString());
            } else {
                Log.e("Error--->", "POST request not worked");
            }
        }

    }

    /**
     * Display labels for the language spinner; entry i must match case i in its listener, so
     * reordering entries changes which code a label selects.
     */
    String[] languageList = new String[]{
            "English",
            "\u0939\u093f\u0902\u0926\u0940",
            "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40\u0a47",
            "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd",
            "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0",
            "\u0b13\u0b21\u0b3f\u0b06",
            "\u092e\u0930\u093e\u0920\u0940",
            "\u09ac\u09be\u0982\u09b2\u09be",

    };
    /**
     * Sends the three ids from an incoming link to the SOAP operation and reports the outcome in a
     * toast. It is raw-typed, so execute takes no arguments and the returned object goes unused.
     */
    private class yonodata extends AsyncTask {

        private String affid;
        private String leadid;
        private String segmentid;

        public yonodata(String leadid, String affid, String segmentid) {

            this.leadid = leadid;
            this.affid = affid;
            this.segmentid = segmentid;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }
        @Override
        protected Object doInBackground(Object[] objects) {


            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            SoapObject result = null;
            try {
                // The properties are added in the order LID, AID, SID under the operation's
                // namespace.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                request.addProperty("LID", leadid);
                request.addProperty("AID", affid);
                request.addProperty("SID", segmentid);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110); // SOAP 1.1
                envelope.setOutputSoapObject(request);
                // With dotNet set to true, ksoap2 serialises the request in the form a .NET web
                // service expects.
                envelope.dotNet = true;

                // The second argument is the timeout in milliseconds, here 20 seconds.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(BASEURL,20000);
                androidHttpTransport.call(SOAP_ACTION, envelope);

                // A SoapFault body leaves result null, so strResult is not written by this call.
                if (envelope.bodyIn instanceof SoapFault) {
                    SoapFault fault = (SoapFault) envelope.bodyIn;
                    result = null;
                } else {
                    result = (SoapObject)envelope.bodyIn;
                }

                if (result != null) {

                    try {
                        // The reply text is read from the operation's result property; if that
                        // property is missing, the exception is printed and strResult is left as
                        // it was.
                        strResult = result.getProperty("saveYONO_Kisan_LeadDetailResult").toString();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                }
            }catch (Exception e) {
                e.printStackTrace();
                Log.e("Error", e.toString());
            }
            // The return value is unused; the outcome reaches onPostExecute through the strResult
            // field.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // No toast appears when no text was read. "Lead Saved", in any case, means success,
            // and any other text is reported as ids not found.
            if (strResult != null) {
                if (strResult.equalsIgnoreCase("Lead Saved")) {
                    Toast.makeText(MainActivity.this, "Success", Toast.LENGTH_SHORT).show();

                } else {



                    Toast.makeText(MainActivity.this, "Ids Not Found", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
