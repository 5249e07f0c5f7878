/*
 * Shows the app's home screen. It reads the saved user, place and language from the "default"
 * preferences, applies the matching locale and a per-language set of button images, and wires each
 * tile to its own screen. onCreate also checks runtime permissions on API 23 and later, sends
 * unregistered users to MainActivity, and starts the update-check service with this package's name
 * and version. Last, an AsyncTask posts the static languageCode to the notification endpoint off
 * the UI thread and, back on it, shows the returned text in a centered custom toast. languageCode
 * is the state shared between onCreate and that task, so it must be set before the task starts.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import in.cdac.bharatd.agriapp.ColdStorage.ColdStorageActivity;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;
import in.gov.torlenia.mobilesevaappupdates.CheckUpdateService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen activity. All wiring happens in onCreate; after that, the only work left is menu
 * handling and the notification task that onCreate starts.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * These view fields are filled by findViewById in onCreate and stay null until then, so no
     * code may touch them before that point.
     */
    TextView userNametextView, stateTextView, districtTextView;
    Context context;
    Activity activity;
    Button weatherButton, dealerButton, marketPriceButton, advisoryButton, pestandDiseases, callToKCCBuuton, govermentSchemes;
    Button animalHusbandry, coldStorage, agri_infra, coldStorageButton, farmersCorner, cropInsuranceBtn;
    Button soilHealthCard, goodAgriculturePractices;
    ImageView bannerImage;
    /**
     * Boxed flag read from the "registered" preference. It defaults to false, so a fresh install
     * with no saved value is routed to MainActivity.
     */
    Boolean isregistered;
    ImageButton feedBackImageButton;
    ImageView footerImg;
    /**
     * Static so that LoadNotificationTask can read it on its worker thread. It holds the raw
     * preference value, empty when no language was saved, and is sent unchanged as the LCode field
     * of the request.
     */
    public static String languageCode;
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);

        // All keys below are read from the "default" file.
        SharedPreferences pref = getSharedPreferences("default",MODE_PRIVATE);

        // The same key is read again into langCode below. Both hold the same string: languageCode
        // feeds the task, and langCode drives the two switches.
        languageCode = pref.getString("languageCode", "");
        // Defaults when a key is absent: "Test" for the user name, "District" for the district,
        // and empty text for state and language.
        String userName = pref.getString("UserName", "Test");
        String district = pref.getString("selectedDistrict","District");
        String state = pref.getString("selectedState","");
        String langCode=pref.getString("languageCode","");
        isregistered=pref.getBoolean("registered",false);
        activity = HomeActivity.this;
        context = HomeActivity.this;
        // Runtime permission prompts exist only from API 23 (M). On older devices permissions are
        // settled at install time, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestPermission();
        }
        // When no registration has been recorded, MainActivity is launched on top of this screen.
        // This activity still finishes its own setup below, so its views and task are created
        // either way.
        if (!isregistered){
            Intent registrationIntent = new Intent(HomeActivity.this, MainActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(registrationIntent);
            } else {
                context.startService(registrationIntent);
            }
            startActivity(registrationIntent);

        }

        //----- Start App update checker service for notification
        try {
            // Version name and code are read from this app's own package info. They are passed as
            // extras, with the launcher icon, to the update-check service. If a
            // NameNotFoundException occurs, it is swallowed and the service is simply not started.
            String package_name = getApplicationContext().getPackageName();
            String versionName = getPackageManager().getPackageInfo(package_name, 0).versionName;
            int versionCode = getPackageManager().getPackageInfo(package_name, 0).versionCode;
            Intent checkForUpdateService = new Intent(HomeActivity.this, CheckUpdateService.class);
            checkForUpdateService.putExtra("packageName",package_name);
            checkForUpdateService.putExtra("versionName",versionName);
            checkForUpdateService.putExtra("versionCode",versionCode);
            checkForUpdateService.putExtra("notificationIcon",R.drawable.ic_launcher);
            startService(checkForUpdateService);
        } catch (PackageManager.NameNotFoundException e){}

        // Maps the saved language code to a locale: 3 en, 5 hi, 8 pa, 2 bn, 12 ta, 13 te, 11 mr.
        // Any other code, empty included, leaves the current locale in place. Setting both the
        // default Locale and the base context's configuration makes later resource lookups in this
        // activity use the chosen language, such as the loading and no-data strings.
        switch (langCode){
            case "3":
                // Every case repeats the same four steps with a different language tag. Adding a
                // language needs a case here and a matching case in the image switch further down.
                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "5":
                locale = new Locale("hi");
                Locale.setDefault(locale);
                config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "8":
                locale = new Locale("pa");
                Locale.setDefault(locale);
                config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "2":
                locale = new Locale("bn");
                Locale.setDefault(locale);
                config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "12":
                locale = new Locale("ta");
                Locale.setDefault(locale);
                config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "13":
                locale = new Locale("te");
                Locale.setDefault(locale);
                config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "11":
                locale = new Locale("mr");
                Locale.setDefault(locale);
                config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                break;
        }

        userNametextView = (TextView) findViewById(R.id.usernameTextView);
        // Trims the name first and then upper-cases only its first character. For example, " asha
        // devi " becomes "Asha devi". An empty or all-space name skips the branch and shows empty
        // text.
        String str = userName;
        str = str.trim();
        int len = str.length();
        String displayName = str;
        // Capitalize the first letter of the user name
        if (len > 0) {
            displayName = Character.toUpperCase(str.charAt(0)) + str.substring(1);
        }


        userNametextView.setText(displayName);


        weatherButton = (Button) findViewById(R.id.weather);
        dealerButton = (Button) findViewById(R.id.dealer);
        marketPriceButton = (Button) findViewById(R.id.marketPriceButton);
        advisoryButton = (Button) findViewById(R.id.advisory);
        callToKCCBuuton = (Button) findViewById(R.id.calltokccButton);
        pestandDiseases = (Button) findViewById(R.id.plantprotection);
        cropInsuranceBtn = (Button) findViewById(R.id.cropInsurance);
        soilHealthCard = (Button) findViewById(R.id.soilHeathCard);
        coldStorage = (Button) findViewById(R.id.coldStorage);
        animalHusbandry = (Button) findViewById(R.id.animalHusbandry1);
        agri_infra = (Button) findViewById(R.id.agri_infra);

        stateTextView = (TextView) findViewById(R.id.textViewState);
        districtTextView = (TextView) findViewById(R.id.textViewCity);
        bannerImage = (ImageView) findViewById(R.id.banner);
        govermentSchemes = (Button)findViewById(R.id.goveSchemes);
        farmersCorner = (Button)findViewById(R.id.farmersCorner);


        // State and district are shown exactly as stored. A missing state therefore shows as empty
        // text and a missing district as "District".
        stateTextView.setText(state);
        districtTextView.setText(district);

        // Swaps each tile's background for the image set of the saved language. Every case sets
        // the same eleven buttons, while agri_infra and farmersCorner keep the layout's images.
        // This switch also handles 4 and 15, which the locale switch does not, so those codes get
        // localized images while text resources keep the current locale. Codes not listed keep the
        // layout's backgrounds.
        switch (langCode) {
            case "11":
                weatherButton.setBackgroundResource(R.drawable.weather_mr);
                dealerButton.setBackgroundResource(R.drawable.dealers_mr);
                marketPriceButton.setBackgroundResource(R.drawable.marketprice_mr);
                advisoryButton.setBackgroundResource(R.drawable.advisory_mr);
                callToKCCBuuton.setBackgroundResource(R.drawable.calltokcc_mr);
                pestandDiseases.setBackgroundResource(R.drawable.plantprotection_mr);
                soilHealthCard.setBackgroundResource(R.drawable.soilhealthcard_marathi);
                coldStorage.setBackgroundResource(R.drawable.coldstore_marathi);
                cropInsuranceBtn.setBackgroundResource(R.drawable.ci_mr);
                govermentSchemes.setBackgroundResource(R.drawable.gs_marathi);
                animalHusbandry.setBackgroundResource(R.drawable.ah_marathi);

                break;

            case "5":
                animalHusbandry.setBackgroundResource(R.drawable.ah_hindi);
                weatherButton.setBackgroundResource(R.drawable.weather_hindi);
                dealerButton.setBackgroundResource(R.drawable.dealers_hindi);
                marketPriceButton.setBackgroundResource(R.drawable.marketprice_hindi);
                advisoryButton.setBackgroundResource(R.drawable.agriadvisory_hindi);
                callToKCCBuuton.setBackgroundResource(R.drawable.calltokcc_hindi);
                pestandDiseases.setBackgroundResource(R.drawable.plantprotection_hindi);
                soilHealthCard.setBackgroundResource(R.drawable.soilhealthcard_hin);
                coldStorage.setBackgroundResource(R.drawable.coldstore_hindi);
                govermentSchemes.setBackgroundResource(R.drawable.gs_hindi);
                cropInsuranceBtn.setBackgroundResource(R.drawable.ci_hn);

                break;
            case "2":
                weatherButton.setBackgroundResource(R.drawable.weather_bengali);
                dealerButton.setBackgroundResource(R.drawable.dealers_bengali);
                marketPriceButton.setBackgroundResource(R.drawable.marketprice_bengali);
                advisoryButton.setBackgroundResource(R.drawable.agriadvisor_bengali);
                callToKCCBuuton.setBackgroundResource(R.drawable.calltokc_bengali);
                pestandDiseases.setBackgroundResource(R.drawable.plantprotection_bengali);
                soilHealthCard.setBackgroundResource(R.drawable.soilhealthcard_bengali);
                coldStorage.setBackgroundResource(R.drawable.coldstore_bengali);
                animalHusbandry.setBackgroundResource(R.drawable.ah_bengali);
                govermentSchemes.setBackgroundResource(R.drawable.gs_bangali);
                cropInsuranceBtn.setBackgroundResource(R.drawable.ci_bn);

                break;
            case "8":
                animalHusbandry.setBackgroundResource(R.drawable.ah_punjabi);
                weatherButton.setBackgroundResource(R.drawable.weather_pun);
                dealerButton.setBackgroundResource(R.drawable.dealers_pun);
                marketPriceButton.setBackgroundResource(R.drawable.marketprice_pun);
                advisoryButton.setBackgroundResource(R.drawable.agroadvisory_pun);
                callToKCCBuuton.setBackgroundResource(R.drawable.calltokcc_pun);
                pestandDiseases.setBackgroundResource(R.drawable.plantprotection_pun);
                soilHealthCard.setBackgroundResource(R.drawable.soilhealthcard_punjabi);
                coldStorage.setBackgroundResource(R.drawable.coldstore_punjabi);
                govermentSchemes.setBackgroundResource(R.drawable.gs_punjabi);
                cropInsuranceBtn.setBackgroundResource(R.drawable.ci_pu);

                break;
            case "12":
                animalHusbandry.setBackgroundResource(R.drawable.ah_tamil);
                weatherButton.setBackgroundResource(R.drawable.weather_tam);
                dealerButton.setBackgroundResource(R.drawable.dealer_tam);
                marketPriceButton.setBackgroundResource(R.drawable.marketprice_tam);
                advisoryButton.setBackgroundResource(R.drawable.agriadvisory_tam);
                callToKCCBuuton.setBackgroundResource(R.drawable.calltokcc_tam);
                pestandDiseases.setBackgroundResource(R.drawable.plantprotection_tam);
                soilHealthCard.setBackgroundResource(R.drawable.soilhealthcard_tamil);
                coldStorage.setBackgroundResource(R.drawable.coldstore_tamil);
                govermentSchemes.setBackgroundResource(R.drawable.gs_tamil);
                cropInsuranceBtn.setBackgroundResource(R.drawable.ci_tamil);

                break;
            case "4":
                animalHusbandry.setBackgroundResource(R.drawable.ah_gujrati);
                weatherButton.setBackgroundResource(R.drawable.weather_guj);
                dealerButton.setBackgroundResource(R.drawable.dealer_guj);
                marketPriceButton.setBackgroundResource(R.drawable.marketprice_guj);
                advisoryButton.setBackgroundResource(R.drawable.agroadvisory_guj);
                callToKCCBuuton.setBackgroundResource(R.drawable.calltokcc_guj);
                pestandDiseases.setBackgroundResource(R.drawable.plantprotection_guj);
                soilHealthCard.setBackgroundResource(R.drawable.soilhealthcard_gujarati);
                coldStorage.setBackgroundResource(R.drawable.coldstore_gujarati);
                cropInsuranceBtn.setBackgroundResource(R.drawable.ci_gj);

                govermentSchemes.setBackgroundResource(R.drawable.gs_gujrati);

                break;
            case "15":
                animalHusbandry.setBackgroundResource(R.drawable.ah_odia);
                weatherButton.setBackgroundResource(R.drawable.weather_odi);
                dealerButton.setBackgroundResource(R.drawable.dealer_odi);
                marketPriceButton.setBackgroundResource(R.drawable.marketprice_odi);
                advisoryButton.setBackgroundResource(R.drawable.agroadvisory_odi);
                callToKCCBuuton.setBackgroundResource(R.drawable.calltokcc_odi);
                pestandDiseases.setBackgroundResource(R.drawable.plantprotection_odi);
                soilHealthCard.setBackgroundResource(R.drawable.soilhealthcard_oriya);
                coldStorage.setBackgroundResource(R.drawable.coldstore_oriya);
                govermentSchemes.setBackgroundResource(R.drawable.gs_odia);
                cropInsuranceBtn.setBackgroundResource(R.drawable.ci_or);

                break;
            case "3":
                weatherButton.setBackgroundResource(R.drawable.weather);
                dealerButton.setBackgroundResource(R.drawable.dealers);
                marketPriceButton.setBackgroundResource(R.drawable.marketprice);
                advisoryButton.setBackgroundResource(R.drawable.advisory);
                callToKCCBuuton.setBackgroundResource(R.drawable.calltokcc_english);
                pestandDiseases.setBackgroundResource(R.drawable.plantprotection);
                soilHealthCard.setBackgroundResource(R.drawable.soilhealthcard_eng);
                coldStorage.setBackgroundResource(R.drawable.coldstorengodown);
                animalHusbandry.setBackgroundResource(R.drawable.ah_english);
                govermentSchemes.setBackgroundResource(R.drawable.gs_english);
                cropInsuranceBtn.setBackgroundResource(R.drawable.ci_en);

                break;
            case "13":
                animalHusbandry.setBackgroundResource(R.drawable.ah_telegu);
                weatherButton.setBackgroundResource(R.drawable.weather_telegu);
                dealerButton.setBackgroundResource(R.drawable.dealer_telegu);
                marketPriceButton.setBackgroundResource(R.drawable.marketprice_telegu);
                advisoryButton.setBackgroundResource(R.drawable.agriadvisor_telegu);
                callToKCCBuuton.setBackgroundResource(R.drawable.calltokcc_telegu);
                pestandDiseases.setBackgroundResource(R.drawable.plantprotection_telegu);
                soilHealthCard.setBackgroundResource(R.drawable.soilhealthcard_telugu);
                coldStorage.setBackgroundResource(R.drawable.coldstore_telegu);
                cropInsuranceBtn.setBackgroundResource(R.drawable.cropinsurance_telegul);
                govermentSchemes.setBackgroundResource(R.drawable.gs_telugu);

                break;
        }



        // Each tile listener below starts one screen through an explicit intent that carries no
        // extras.
        animalHusbandry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,AnimalHusbandry.class);
                startActivity(intent);
            }
        });

        agri_infra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,AgriInfoActivity.class);
                startActivity(intent);
            }
        });

        weatherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,WeatherNew.class);
                startActivity(intent);
            }
        });

        dealerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,DealerActivity.class);
                startActivity(intent);
            }
        });

        marketPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,MarketPricesActivity.class);
                startActivity(intent);
            }
        });

        advisoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,AdvisoryListActivity.class);
                startActivity(intent);
            }
        });

        pestandDiseases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,CropDiseaseActivity.class);
                startActivity(intent);
            }
        });

        // Opens the dialer prefilled with a fixed number through ACTION_DIAL. The user still
        // places the call, so this path needs no CALL_PHONE grant.
        callToKCCBuuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String kccNumber = "18001801551";
                Uri number = Uri.parse("tel:" + kccNumber);
                Intent intent = new Intent(Intent.ACTION_DIAL, number);
                startActivity(intent);
            }
        });

        soilHealthCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, SoilHealthCardMain.class);
                startActivity(intent);
            }
        });

        coldStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, ColdStorageActivity.class);
                startActivity(intent);
            }
        });

        cropInsuranceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, CropInsuranceActivity.class);
                startActivity(intent);
            }
        });
        govermentSchemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, GovermentSchemesActivity.class);
                startActivity(intent);
            }
        });
        farmersCorner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, FarmersCornerActivity.class);
                startActivity(intent);
            }
        });

        // Started at the end of onCreate. Every creation of this activity, including a recreate
        // after a configuration change, runs a fresh request with a new task instance.
        new LoadNotificationTask().execute();
    }


    /**
     * Checks eight permissions one by one. Each flag is set to 1 when its permission is granted
     * and stays 0 otherwise.
     */
    private void requestPermission(){
        int finePermission = 0;
        int coarcePermission = 0;
        int internetPermission = 0;
        int networkPermission = 0;
        int extraPermission = 0;
        int storagePermission = 0;
        int cameraPermission = 0;
        int callPermission = 0;

        int  granted = PackageManager.PERMISSION_GRANTED;

        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == granted ){
            finePermission = 1;
        }
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == granted){
            coarcePermission = 1;
        }
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) == granted){
            internetPermission = 1;
        }
        if(ContextCompat.checkSelfPermission(activity,Manifest.permission.ACCESS_NETWORK_STATE) == granted){
            networkPermission = 1;
        }
        if(ContextCompat.checkSelfPermission(activity,Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) == granted){
            extraPermission = 1;
        }
        if(ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE) == granted){
            storagePermission = 1;
        }

        if(ContextCompat.checkSelfPermission(activity,Manifest.permission.CAMERA) == granted){
            cameraPermission = 1;
        }
        if(ContextCompat.checkSelfPermission(activity,Manifest.permission.CALL_PHONE) == granted){
            callPermission = 1;
        }


        // The sum reaches 8 only when every flag is 1. If, for example, only camera is denied, the
        // sum is 7, and the whole eight-item list is passed to one request with request code 1,
        // already-granted entries included.
        if (finePermission + coarcePermission + internetPermission + networkPermission + extraPermission + storagePermission + cameraPermission + callPermission < 8){
            ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.INTERNET,Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.CALL_PHONE},1);
        }

    }




    /**
     * Inflates menu_main into the toolbar that onCreate set as the action bar; returning true lets
     * the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The preference item opens ViewPrefrence and reports the event as handled by returning
        // true.
        if(id == R.id.action_prefrence){
            Intent intent = new Intent(HomeActivity.this,ViewPrefrence.class);
            startActivity(intent);
            return true;
        }
        // The about item opens AboutActivity but does not return here. Control falls through to
        // the superclass, and its result is what gets returned.
        if(id == R.id.action_about){
            Intent intent = new Intent(HomeActivity.this,AboutActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the notification text for languageCode; the String params are not read, and the
     * result is the raw reply text. responseString is a field, so doInBackground fills it and
     * onPostExecute parses it. It stays empty whenever the request fails or the status is not 200.
     */
    private class LoadNotificationTask extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        String responseString = "";
        /**
         * Runs on the UI thread before doInBackground, so the progress dialog is built there with
         * this activity as its context.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HomeActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.loading_message));
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);

        }

        @Override
        protected String doInBackground(String... params) {
            Log.e("MSP", "================ doInBackground==============");
            Map<String, String> _parameters = new LinkedHashMap<>();
            try{
                // The endpoint string is passed through IConstants.server, and the URL that
                // returns is the one opened as the connection.
                URL urlToRequest = new URL(IConstants.server("https://farmer.gov.in/api/FarmerMulti.aspx"));
                _parameters.put("Level", "Notification");
                _parameters.put("LCode", languageCode);
                // The body is form-encoded by hand; for languageCode "5" it is
                // "Level=Notification&LCode=5". The code is inserted without escaping, so it must
                // not contain '&' or '=' characters or the fields would be misread.
                String postParameters = "Level=Notification&LCode=" + languageCode;
                HttpURLConnection urlConnection = (HttpURLConnection) urlToRequest.openConnection();
                urlConnection.setRequestMethod("POST");
                // setDoOutput(true) lets getOutputStream open a request body. The body must be
                // fully written and closed before getResponseCode is called, because reading the
                // status completes the request.
                urlConnection.setDoOutput(true);
                OutputStream outputStream = urlConnection.getOutputStream();
                outputStream.write(postParameters.getBytes());
                outputStream.flush();
                outputStream.close();
                // Only an HTTP 200 reply is read. Lines are appended with no separators, so a body
                // that spans several lines reaches the JSON parser as one string.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer result = new StringBuffer();
                    String newLine;
                    while ((newLine = bufferedReader.readLine()) != null) {
                        result.append(newLine);
                    }
                    bufferedReader.close();
                    // responseString is assigned only after the whole body has been read. An
                    // exception part-way through the read leaves it empty rather than partial.
                    responseString = result.toString();

                    Log.e("Notification", "RESULT =====>" + responseString);


                } else {
                    // POST request did not work!
                    Log.e("Error--->", "POST request not worked");


                }
            }catch (SocketTimeoutException st){
                // doInBackground runs on a worker thread, so the timeout toast is posted to the UI
                // thread through runOnUiThread. This catch must stay ahead of IOException, which
                // is its superclass, or it would never be reached.
                st.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HomeActivity.this, "Connection time out.", Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (MalformedURLException e) {
                // Malformed URLs and other I/O failures are only printed. The method then returns
                // responseString, which is still empty in these cases.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed here on the UI thread as soon as the result arrives, before any parsing.
            progressDialog.dismiss();


            try {
                // Parses the field, which holds the same text as s. A reply that is not a JSON
                // array throws JSONException, which the catch at the end handles with only a stack
                // trace.
                JSONArray jsonArray = new JSONArray(responseString);
                // The literal "No Data found." or empty text takes the else branch, which shows
                // the localized no-data toast.
                if(!s.equalsIgnoreCase("No Data found.") && !s.equalsIgnoreCase("") && !s.isEmpty()){
                    String notification = "";
                    // Each pass overwrites notification, so with two array elements only the
                    // second one's "Notification" value is kept. getString throws when that key is
                    // missing, which also ends in the catch.
                    for(int i=0 ; i< jsonArray.length() ; i++){
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        notification = explrObject.getString("Notification");
                    }

                    Dialog customDialog = new Dialog(HomeActivity.this);
                    customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    customDialog.setContentView(R.layout.custom_dialog_notification);
                    LayoutInflater li = getLayoutInflater();
                    // toastRoot is inflated separately from the same layout. This copy is the one
                    // that receives the title and text and becomes the toast's view.
                    View toastRoot = li.inflate(R.layout.custom_dialog_notification, null);
                    TextView content = (TextView) toastRoot.findViewById(R.id.textView_content_notification);
                    TextView title = (TextView) toastRoot.findViewById(R.id.textView_title_notification);
                    // The title is a fixed English string and does not follow the selected locale.
                    title.setText("What's New");
                    content.setText(notification);
                    //==================Custom Toast===============================
                    Toast toast = new Toast(HomeActivity.this);
                    // Centers the toast on both axes with zero offsets, and LENGTH_LONG keeps it
                    // up for the system's long duration.
                    toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0    );
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastRoot);



                    if(notification != null) {
                        Log.e("Notification", "Notification ===>" + notification);
                        toast.show();
                    }else
                    {
                        Log.e("notification", "No notification data");
                    }
                }else{
                    // Uses the application context, so this toast is not tied to this activity's
                    // window.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // JSON errors are only printed, and the user sees no message in that case.
                e.printStackTrace();
            }
        }
    }

}
