/*
 * Runs a screen where the user picks a state and district, fetches the matching contingency plan
 * and saves its PDF to the Downloads folder with a notification. initialiseViews reads the
 * registered user's details from the "default" SharedPreferences and starts a state-list request.
 * Picking a state requests its districts, and the add button asks CallWebService for the plan
 * record. downloadContigencyPlan then starts a task that stores the document and calls
 * genrateNotification. Every step runs through GetContigencyTask, and the shared URL_TAG field
 * picks its branch both in doInBackground and in onPostExecute, so the value it holds at those
 * moments decides what the task does.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.Connection.CallWebService;
import in.cdac.bharatd.agriapp.Connection.ConnectionStatus;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.District;
import in.cdac.bharatd.agriapp.pojos.StatePojo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contigencyplan extends AppCompatActivity {
    /*
    * language code fetched from the preferences
    * */
    public static  String languageCode;

    /*
    * fields of the user which are fetched from the preferences
    * */
    TextView userNameTextView,stateNameTextView,cityNameTextView;

    /*
    * field of the spinners
    * */

    Spinner districtSpinner,stateSpinner;
    /**
     * Each list keeps a placeholder "select" entry with code "0" at index 0. Spinner positions
     * therefore equal list indices, and the selection listeners ignore position 0.
     */
    ArrayAdapter<StatePojo> stateSpinnerAdapter;
    ArrayList<StatePojo> stateList ;
    ArrayList<District> districtList ;
    ArrayAdapter<District> districtSpinnerAdapter;
    /**
     * URL_TAG takes "State", "district", "Download" or "Notify", always compared
     * case-insensitively. selectedDistrict is used only in the toast shown when no plan is found.
     */
    String URL_TAG, selectedDistrict = "",selectedState = "";
    /**
     * Seeded from preferences, then replaced by spinner picks. They feed the Download request and
     * decide which entry each spinner preselects after loading.
     */
    String selectedStateCode, selectedDistrictCode;
    /**
     * Only displayed in the header text views; never sent in a request.
     */
    String registredDistrict="", registeredState="";

    Button addButton;
    ImageButton homeButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contigency_plan);
        initialiseViews();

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
        // The preference item returns true here, while the about item falls through so its return
        // value comes from super.
        if(id == R.id.action_prefrence) {
            Intent intent = new Intent(Contigencyplan.this, ViewPrefrence.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_about){
            Intent intent = new Intent(Contigencyplan.this, AboutActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /* Initialise views and add Click listeneres
    *
    * */
    private void initialiseViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);

        stateSpinner = (Spinner)findViewById(R.id.spinner_state);
        districtSpinner =(Spinner)findViewById(R.id.spinner_district);

        addButton = (Button)findViewById(R.id.addButton);

        cityNameTextView = (TextView)findViewById(R.id.state_city);
        stateNameTextView = (TextView)findViewById(R.id.textViewState);
        userNameTextView = (TextView)findViewById(R.id.username);

        homeButton = (ImageButton)findViewById(R.id.homeButton);


        /*
        * Fetching data from SharedPreferences
        * */
        SharedPreferences settings = getSharedPreferences("default", Context.MODE_PRIVATE);
        // Each missing key falls back to its default. The empty-string defaults for the codes
        // match no placeholder code "0", so nothing is preselected on a first run.
        String selectedUserName_String = settings.getString("UserName", "Test");
        registeredState = settings.getString("selectedState", "State");
        registredDistrict = settings.getString("selectedDistrict", "District");
        languageCode = settings.getString("languageCode", "");
        selectedStateCode = settings.getString("selectedStateCode", "");
        selectedDistrictCode = settings.getString("selectedDistrcitCode", "");

        Log.e("Registered State",registeredState);
        Log.e("Registered State",registredDistrict);


        /*
         *Set The values in textview
         */
        userNameTextView.setText(selectedUserName_String);
        stateNameTextView.setText(registeredState);
        cityNameTextView.setText(registredDistrict);

        // The state list loads only when a connection exists. Otherwise the NoNetwork screen opens
        // and both spinners stay empty.
        if(ConnectionStatus.isNetworkConnected(this)){
            URL_TAG = "State";
            GetContigencyTask getContigencyTask = new GetContigencyTask();
            getContigencyTask.execute(URL_TAG);
        }else{
            Intent intent = new Intent(Contigencyplan.this,NoNetwork.class);
            startActivity(intent);
        }

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A programmatic setSelection from setStateAdapter also reaches this listener, so
                // the registered state's districts load without a tap.
                if(position != 0){
                    StatePojo statePojo = stateList.get(position);
                    selectedStateCode = statePojo.getStatecode();
                    selectedState = statePojo.getStateName();
                    if(ConnectionStatus.isNetworkConnected(Contigencyplan.this)){
                        URL_TAG = "district";
                        GetContigencyTask getContigencyTask = new GetContigencyTask();
                        // The state code becomes urls[0], which doInBackground sends as the Code
                        // parameter of the district request.
                        getContigencyTask.execute(selectedStateCode);
                    }else
                        Toast.makeText(Contigencyplan.this,"Please Connect to internet",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so the previously chosen or preference-loaded
                // district code is kept.
                if(position != 0){

                    District district = districtList.get(position);
                    selectedDistrictCode = district.getDistrictCode();
                    selectedDistrict = district.getDistrictName();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        /*click listener for add button
        * fetch the contingency plan for the selected state and district
        *
        * */

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the Download branch doInBackground reads selectedStateCode and
                // selectedDistrictCode straight from the fields and ignores the passed argument.
                URL_TAG = "Download";
                GetContigencyTask getContigencyTask = new GetContigencyTask();
                getContigencyTask.execute(selectedStateCode);
            }
        });

        /*
        * homeButton goes back to the home screen.
        * */

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(Contigencyplan.this,HomeActivity.class);
                startActivity(homeIntent);

            }
        });
    }


    /**
     * Generate and show the notification to user about contigency plan
     * @param filepath String
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void genrateNotification(String filepath) {
        // Tapping the notification opens the saved file in any app that views "application/pdf".
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filepath)), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Casting the current time in milliseconds to int gives a request code that usually
        // differs between downloads, so each PendingIntent keeps its own file Uri.
        PendingIntent pIntent = PendingIntent.getActivity(Contigencyplan.this, (int) System.currentTimeMillis(), intent, 0);
        // build notification
        Notification n = new Notification.Builder(Contigencyplan.this)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.mipmap.ic_launcher))
                .setContentText("Contigency plan Download SuccessFully")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pIntent).build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // With auto-cancel set, the notification is removed once the user taps it.
        n.flags |= Notification.FLAG_AUTO_CANCEL;

        // A fixed id of 0 means a later download replaces the earlier notification instead of
        // adding another.
        notificationManager.notify(0, n);
        Toast.makeText(Contigencyplan.this,getResources().getString(R.string.contigency_plan_download_successfully), Toast.LENGTH_LONG).show();
    }

    /**
     * Expects a JSON object whose "ContingencyPlan" array holds records with a "DocPathURL". Only
     * the first record is used, and its URL is handed to a Notify task that downloads the file. An
     * empty array shows the no-data toast, and malformed JSON is only printed.
     */
    private void downloadContigencyPlan(String res) {
        JSONArray contigencyArray = null;

        try {
            JSONObject contigencyPlanObj = new JSONObject(res);
            contigencyArray = contigencyPlanObj.getJSONArray("ContingencyPlan");
            if(contigencyArray.length() == 0)
                Toast.makeText(Contigencyplan.this,getResources().getString(R.string.no_data_found),Toast.LENGTH_LONG).show();
            else {
                JSONObject contigencyObj = contigencyArray.getJSONObject(0);
                String docURL = contigencyObj.getString("DocPathURL");
                Log.e("Doc Url-->", docURL);
                URL_TAG = "Notify";
                GetContigencyTask getContigencyTask = new GetContigencyTask();
                getContigencyTask.execute(docURL);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds districtList as the placeholder followed by one District per array element, built
     * from DistrictNM and DistrictCD. The adapter is replaced and the district matching
     * selectedDistrictCode is preselected. Any exception is swallowed, leaving the previous list
     * and adapter in place.
     */
    private void setDistrictAdapterData(String response) {
        District districtObj;
        JSONObject district ;
        try {
            JSONArray districtArray = new JSONArray(response);

            if(response.equalsIgnoreCase("No Data found.") || response.equalsIgnoreCase("")){
                Toast.makeText(Contigencyplan.this,getResources().getString(R.string.no_data_found),Toast.LENGTH_LONG).show();
            }else {
                districtList = new ArrayList<>();
                districtObj = new District(getResources().getString(R.string.select_district), "0");
                districtList.add(districtObj);

                for (int i = 0; i < districtArray.length(); i++) {
                    district = districtArray.getJSONObject(i);
                    districtObj = new District(district.getString("DistrictNM"),
                            district.getString("DistrictCD"));
                    districtList.add(districtObj);
                }
                districtSpinnerAdapter = new ArrayAdapter<District>(this, android.R.layout.simple_list_item_1, districtList);
                districtSpinner.setAdapter(districtSpinnerAdapter);
                // The comparison trims the server code and is exact and case-sensitive. With
                // selectedDistrictCode "12" and codes "0", "11", "12", index 2 is selected. If
                // several codes match, the last one wins.
                for (int i = 0; i < districtList.size(); i++) {
                    if ((districtList.get(i).getDistrictCode().trim()).equals(selectedDistrictCode)) {
                        districtSpinner.setSelection(i);
                    }
                }
            }
        } catch (Exception e){

        }
    }

    /**
     * Same shape as the district loader, built from StateNM and StateCd. Here the code is compared
     * case-insensitively and without trimming, and exceptions are logged rather than silently
     * dropped.
     */
    private void setStateAdapter(String response) {
        try {

            StatePojo stateObj;
            JSONObject state;
            JSONArray stateArray = new JSONArray(response);
            if (response.equalsIgnoreCase("No Data found.") || response.equalsIgnoreCase("")) {
                Toast.makeText(Contigencyplan.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
            } else {
                stateList = new ArrayList<StatePojo>();

                stateObj = new StatePojo(getResources().getString(R.string.select_state), "0");
                stateList.add(stateObj);
                for (int i = 0; i < stateArray.length(); i++) {
                    state = stateArray.getJSONObject(i);
                    stateObj = new StatePojo(state.getString("StateNM"),
                                                                state.getString("StateCd"));
                    stateList.add(stateObj);
                }

                stateSpinnerAdapter = new ArrayAdapter<StatePojo>(this, android.R.layout.simple_list_item_1, stateList);
                stateSpinner.setAdapter(stateSpinnerAdapter);
                for (int i = 0; i < stateList.size(); i++) {
                    if ((stateList.get(i).getStatecode()).equalsIgnoreCase(selectedStateCode)) {
                        stateSpinner.setSelection(i);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("State from list", e.toString());
        }
    }



    /*
    *AsyncTask to fetch the state and district lists and the contingency plan document
    * Level - State or District
    * Code - 0 for the state list, state code for the district list
    * LCode - language code
    *
    * */
    class GetContigencyTask extends AsyncTask<String, String, String> {
        /**
         * Opened only in the POST branch. The finally block disconnects it whenever it was set.
         */
        HttpURLConnection connectionHTTP;
        /**
         * The dialog is non-cancelable, so the screen stays blocked until onPostExecute dismisses
         * it.
         */
        ProgressDialog progDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDialog = new ProgressDialog(Contigencyplan.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // The endpoint goes through IConstants.server before a connection is opened. params
            // and response are reused by the POST branch.
            String URL = "https://farmer.gov.in/API/FarmerMulti.aspx", params = "", response = "";
            String notificationPath="";
            try {
                String url = urls[0];
                // In the Notify branch urls[0] is the document URL. It is saved under the public
                // Downloads directory in a "Kisan Suvidha" folder.
                if (URL_TAG.equalsIgnoreCase("Notify")){
                    File direct = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS), "Kisan Suvidha");
                    direct.mkdir();
                    Date d = new Date();
                    // The file is named from the current date and time in yyyyMMdd_HHmmss form
                    // plus ".pdf". Two downloads finishing within the same second therefore target
                    // the same path.
                    String s  = new SimpleDateFormat("yyyyMMdd_HHmmss").format(d);
                    notificationPath =  direct + File.separator + s + ".pdf";

                    boolean isDownload = CallWebService.DownloadFile(url, new File(notificationPath));

                    // A failed download clears the path. onPostExecute then sees "" and shows the
                    // no-plan toast instead of a notification.
                    if(!isDownload){
                        Log.e("Error in Download-->","YES");
                        notificationPath = "";
                    }else
                        Log.e("Error in Download-->","NO");
                }else if(URL_TAG.equalsIgnoreCase("Download")){
                    // The Download branch returns the service reply directly. That reply is later
                    // parsed by downloadContigencyPlan.
                    response = CallWebService.callWebService(selectedStateCode, selectedDistrictCode);
                    Log.e("Web res-->",response);
                    return response;
                } else {
                    connectionHTTP = (HttpURLConnection) new URL(IConstants.server(URL)).openConnection();
                    connectionHTTP.setDoOutput(true);
                    connectionHTTP.setChunkedStreamingMode(0);
                    connectionHTTP.setInstanceFollowRedirects(false);
                    connectionHTTP.setRequestMethod("POST");

                    // A LinkedHashMap keeps insertion order, so the body always reads Level, Code,
                    // LCode. For example, district code "27" with language "en" gives
                    // "Level=District&Code=27&LCode=en".
                    Map<String, Object> parameters = new LinkedHashMap<>();
                    if (URL_TAG.equalsIgnoreCase("State")) {
                        parameters.put("Level", "State");
                        parameters.put("Code", "0");
                        parameters.put("LCode", languageCode);
                    }
                    if (URL_TAG.equalsIgnoreCase("district")) {
                        parameters.put("Level", "District");
                        parameters.put("Code", url);
                        parameters.put("LCode", languageCode);
                    }

                    StringBuilder postData = new StringBuilder();
                    for (Map.Entry<String, Object> param : parameters.entrySet()) {
                        // An ampersand goes before every pair except the first, because the
                        // builder is empty only before the first pair.
                        if (postData.length() != 0) postData.append('&');
                        postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                        postData.append('=');
                        postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                    }
                    params = postData.toString();
                    byte[] postDataBytes = params.getBytes("UTF-8");
                    int length = postDataBytes.length;
                    connectionHTTP.setRequestProperty("charset", "utf-8");
                    connectionHTTP.setUseCaches(false);
                    // The body must be written before getInputStream, which completes the POST and
                    // returns the reply.
                    connectionHTTP.getOutputStream().write(postDataBytes);

                    BufferedInputStream inputStreamHTTP = new BufferedInputStream(connectionHTTP.getInputStream());
                    InputStreamReader streamReaderHTTP = new InputStreamReader(inputStreamHTTP);

                    BufferedReader bufferedReaderHTTP = new BufferedReader(streamReaderHTTP);
                    // the service answers in a single line
                    response = bufferedReaderHTTP.readLine();
                    // readLine returns null on an empty reply, and onPostExecute treats null like
                    // "No Data found.".
                    return response;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Log.e("error-->", e.getMessage().toString());
                return "";
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("error-->", e.getMessage().toString());
                return "";
            } finally {
                if (connectionHTTP != null) {
                    connectionHTTP.disconnect();
                }
            }
            // Reached only by the Notify branch, since the other branches return earlier. It
            // yields the saved file path, or "" after a failed download.
            return notificationPath;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissing is skipped once the activity is destroyed, because the dialog belongs to
            // that activity's window.
            if (progDialog != null && !isDestroyed())
                progDialog.dismiss();
            try {
                // Only a null reply or the literal "No Data found." gives the generic toast. Any
                // other text goes to the branch matching URL_TAG.
                if (result != null && !result.equalsIgnoreCase("No Data found.")) {
                    if (URL_TAG.equalsIgnoreCase("state"))
                        setStateAdapter(result);

                    if (URL_TAG.equalsIgnoreCase("district"))
                        setDistrictAdapterData(result);

                    if (URL_TAG.equalsIgnoreCase("Notify")){
                        // An empty path here means the file could not be saved, so the user is
                        // told no plan exists for the selected district.
                        if(result != null && !result.equalsIgnoreCase("No Data found.") && !result.equalsIgnoreCase("")){
                            genrateNotification(result);
                        }else {
                            Log.e("Notify path-->",result + "  " + selectedDistrict);
                            Toast.makeText(Contigencyplan.this, getResources().getString(R.string.no_contigency_plan_found) + "  " + selectedDistrict, Toast.LENGTH_LONG).show();
                        }
                    }
                    // The raw reply is logged before parsing so the service's answer can be
                    // inspected when no document follows.
                    if (URL_TAG.equalsIgnoreCase("Download")){
                        Log.e("Contigency Plan-->",result);
                        downloadContigencyPlan(result);
                    }
                } else {
                    Toast.makeText(Contigencyplan.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("eroor-->",e.getMessage().toString());
            }
        }
    }
}
