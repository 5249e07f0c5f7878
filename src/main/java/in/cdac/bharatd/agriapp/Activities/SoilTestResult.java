/*
 * Shows a table of soil test parameters for one sample. The table starts with sample rows, and a
 * background GET to the soil health service replaces them when the reply is a non-empty JSON
 * array. The sample number, phone number, lab name and language code are read from the "default"
 * preferences during onCreate into static fields, and the background task reads them after the
 * language code has been remapped. Next saves the current list as JSON and hides the header before
 * opening the next screen, and onResume shows those views again. Download opens
 * HealthCardPdfDownload2 with the farmer details and page "3".
 */
package in.cdac.bharatd.agriapp.Activities;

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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.HealthCardPdfDownload2;
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.SoilTestResultAdapter;
import in.cdac.bharatd.agriapp.TestData.SampleData;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoilTestResult extends AppCompatActivity {
    ListView resultList;
    /**
     * Holds SampleData.testResultData() until updateViews replaces it with server rows; the Next
     * button serializes whatever this holds when it is pressed.
     */
    ArrayList<in.cdac.bharatd.agriapp.pojos.SoilTestResult> testResultArrayList;
    SoilTestResultAdapter adapter;
    Button next;
    Button prev;
    SharedPreferences sharedpreferences;
    TextView userNameTextView;
    TextView stateNameTextView;
    TextView cityNameTextView;
    ImageButton homeButton;
    TextView labNameTextView;
    Button download;
    /**
     * These are static, so every instance shares them and GetSoilTestResult reads them from its
     * worker thread; initialiseViews overwrites them each time the screen is created.
     */
    public static String languageCode;
    public static String mobileNo;
    public static String sampleNo;
    public static String labName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soil_test_result);
        initialiseViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * Binds views, loads preferences, fills the list with sample rows, wires the buttons and only
     * then starts the request, so languageCode is already remapped and sampleNo set when the task
     * reads them.
     */
    private void initialiseViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);
        next = (Button) findViewById(R.id.nextButton);
        prev = (Button) findViewById(R.id.prev_btn);
        labNameTextView = (TextView) findViewById(R.id.labName);

        sharedpreferences = getSharedPreferences("default",MODE_PRIVATE);
        languageCode = sharedpreferences.getString("languageCode","");
        mobileNo = sharedpreferences.getString("Mobile","");
        sampleNo = sharedpreferences.getString("soil_sample_no","");
        labName = sharedpreferences.getString("labName","");
        userNameTextView = (TextView)findViewById(R.id.username);
        stateNameTextView = (TextView)findViewById(R.id.textViewState);
        cityNameTextView = (TextView)findViewById(R.id.state_city);
        homeButton=(ImageButton)findViewById(R.id.homeButton);
        download=(Button)findViewById(R.id.download);
        resultList = (ListView)findViewById(R.id.testResultListView);
        testResultArrayList = SampleData.testResultData();
        adapter = new SoilTestResultAdapter(testResultArrayList,
                this, R.layout.soil_test_result_row);
        resultList.setAdapter(adapter);
        // map the app's language code to the service's language code
        switch (languageCode) {
            case "2":
                languageCode = "2";
                break;
            case "3":
                languageCode = "3";
                break;
            case "5":
                languageCode = "6";
                break;
            case "8":
                languageCode = "16";
                break;
            case "12":
                languageCode = "20";
                break;

            case "4":
                languageCode = "5";
                break;

            case "15":
                languageCode = "15";
                break;
            case "11":
                languageCode = "13";
                break;
            case "13":
                languageCode = "13";
                break;

        }

        // The second arguments are shown only when these keys are missing from preferences.
        String userName = sharedpreferences.getString("UserName","Test");
        String cityName = sharedpreferences.getString("selectedDistrict","District");
        String stateName = sharedpreferences.getString("selectedState","State");

        userNameTextView.setText(userName);
        stateNameTextView.setText(cityName);
        cityNameTextView.setText(stateName);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SoilTestResult.this,HomeActivity.class);
                startActivity(intent);
            }
        });
        labNameTextView.setText(labName);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is stored under "test_result_list" with commit(), which writes
                // synchronously, so the value is saved before the next activity is started.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                Gson gson = new Gson();
                String json = gson.toJson(testResultArrayList);
                editor.putString("test_result_list",json);
                editor.commit();
                // These views are hidden here and made visible again in onResume when the user
                // comes back to this screen.
                findViewById(R.id.toolbar).setVisibility(View.GONE);
                findViewById(R.id.header_layout).setVisibility(View.GONE);
                next.setVisibility(View.GONE);
                prev.setVisibility(View.GONE);
                findViewById(R.id.appBar).setVisibility(View.GONE);
                Intent intent = new Intent(SoilTestResult.this, SecondaryAndMicroNutrients.class);
                // The extra is forwarded under the same key; the download handler below passes it
                // on as "farmerdetails" instead.
                intent.putExtra("farmer_details",getIntent().getSerializableExtra("farmer_details"));
                startActivity(intent);
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to whichever screen started it.
                finish();
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SoilTestResult.this, HealthCardPdfDownload2.class);
                intent.putExtra("farmerdetails",getIntent().getSerializableExtra("farmer_details"));
                intent.putExtra("page","3");
                startActivity(intent);
            }
        });
        new GetSoilTestResult().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the views hidden by the Next handler; on the first resume they are already
        // visible, so this changes nothing.
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
        next.setVisibility(View.VISIBLE);
        prev.setVisibility(View.VISIBLE);
        findViewById(R.id.appBar).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returns true to mark the preferences item as handled; the about item and any other id
        // get the superclass result.
        if (id == R.id.action_prefrence) {
            Intent intent = new Intent(SoilTestResult.this, ViewPrefrence.class);
            startActivity(intent);
            return true;
        }
        else if(id == R.id.action_about){
            Intent intentAbout = new Intent(SoilTestResult.this, AboutActivity.class);
            startActivity(intentAbout);
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Runs the request off the UI thread behind a spinner the user cannot cancel. The response
     * string goes from doInBackground to onPostExecute, which dismisses the spinner, parses the
     * string on the UI thread and hands the array to updateViews.
     */
    class GetSoilTestResult extends AsyncTask<String, String, String>{
        ProgressDialog progDialog;
        String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDialog = new ProgressDialog(SoilTestResult.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                // After the switch, only an original code of "3" is still "3", and for it the
                // request sends 99 instead. For example, code "8" with sample S1 requests
                // Sample_Id=S1&LanguageCode=16.
                if(languageCode.equalsIgnoreCase("3")){
                    url = new URL(IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardTestResultApi?")
                            + "Sample_Id=" + sampleNo + "&LanguageCode="+99);
                } else {
                    url = new URL(IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardTestResultApi?")
                            + "Sample_Id=" + sampleNo + "&LanguageCode="+languageCode);
                }
                Log.e("URL Soil Test Result==>",url.toString());
                urlConnection = (HttpURLConnection) url.openConnection();
                // This connection does not follow redirects.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setRequestMethod("GET");
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                InputStreamReader isr = new InputStreamReader(in);
                BufferedReader br = new BufferedReader(isr);
                // Only the first line of the response is kept, so the JSON array must come back on
                // a single line. An empty body (null) is passed on as "".
                result = br.readLine();
                if (result == null) {
                    result = "";
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // On failure an empty string goes to onPostExecute. Parsing it throws
                // JSONException, which is caught: the current list stays on screen and the user
                // is told.
                return "";
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } finally {
                // This is null when building the URL or opening the connection threw before it was
                // assigned.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A screen destroyed meanwhile (e.g. rotated) has its dialog gone and its own request.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            progDialog.dismiss();
            JSONArray jArray;
            try {
                // For example, "[]" parses to an empty array, which updateViews ignores, so the
                // sample rows stay on screen.
                jArray = new JSONArray(s);
               updateViews(jArray);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(SoilTestResult.this, R.string.soil_card_not_loaded, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Builds a new list only when the array has entries, so an empty reply leaves the current rows
     * in place. Each element needs TestName, TestValue and Unit, which are trimmed, and Rating,
     * which is stored as received. An element that lacks a key is skipped, but serial numbers come
     * from the index, so if element 2 fails the rows read 1 and 3.
     */
    private void updateViews(JSONArray jArray){
        if (jArray.length() != 0){
            testResultArrayList = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject object = (JSONObject) jArray.get(i);
                    in.cdac.bharatd.agriapp.pojos.SoilTestResult testResult = new in.cdac.bharatd.agriapp.pojos.SoilTestResult();
                    testResult.setSiNo(""+(i + 1));
                    testResult.setParameter(object.getString("TestName").trim());
                    testResult.setTestValue(object.getString("TestValue").trim());
                    testResult.setUnit(object.getString("Unit").trim());
                    testResult.setRating(object.getString("Rating"));
                    testResultArrayList.add(testResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A new adapter is set because the old one was built on the previous list object,
            // which this method has just replaced.
            adapter = new SoilTestResultAdapter(testResultArrayList,
                    SoilTestResult.this, R.layout.soil_test_result_row);
            resultList.setAdapter(adapter);
        }
    }
}
