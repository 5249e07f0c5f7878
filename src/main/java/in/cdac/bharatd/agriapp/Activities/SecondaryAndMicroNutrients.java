/*
 * Shows a soil sample's secondary and micronutrient recommendations together with general advice.
 * Both lists start from sample data, and the general list is replaced by the stored farmer's
 * suggestion when there is one. A background task then requests the nutrient rows for the stored
 * sample number and mapped language code. Parsed rows replace the placeholder list and are also
 * saved to preferences. The buttons lead to the fertilizer page, back, home or the PDF download,
 * and initialiseViews must map languageCode before the task starts because the task reads that
 * static field.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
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
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.RecommendationAdapter;
import in.cdac.bharatd.agriapp.TestData.SampleData;
import in.cdac.bharatd.agriapp.pojos.Farmer;
import in.cdac.bharatd.agriapp.pojos.GenralRecommendation;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondaryAndMicroNutrients extends AppCompatActivity {


    Button next, prev, download;
    TextView cityNameTextView;
    TextView stateNameTextView;
    TextView userNameTextView;
    ListView secondaryListView, genralListView;

    /**
     * Starts as sample rows from initialiseViews and is replaced in updateViews once the server
     * returns at least one row.
     */
    ArrayList<GenralRecommendation> secondaryNutrientsList;
    ArrayList<String> genralRecommendationsList;
    /**
     * Picks both the request and the result handling in the task; "recommendation" selects the
     * micronutrient request and updateViews.
     */
    String TAG = "recommendation";
    RecommendationAdapter secondaryAdapter;
    ArrayAdapter<String> genralAdapter;
    Farmer farmer;
    SharedPreferences sharedpreferences;
    boolean updateViewFlag = false;
    /**
     * These static fields keep the values last loaded, and languageCode holds the server's code
     * after the mapping in initialiseViews, not the stored one.
     */
    public static String mobileNo;
    public static String languageCode;
    public static String sampleNo;
    ImageButton homeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary_and_micro_nutrients);
        initialiseViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Preferences consumes the event; About starts its screen and still passes the item to the
     * superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_prefrence) {

            startActivity(new Intent(this, ViewPrefrence.class));

            return true;
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));

        }

        return super.onOptionsItemSelected(item);
    }

    //---initialise views---
    private void initialiseViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);
        next = (Button) findViewById(R.id.nextButton);
        prev = (Button) findViewById(R.id.prev_btn);
        download = (Button) findViewById(R.id.download);
        userNameTextView = (TextView) findViewById(R.id.username);
        stateNameTextView = (TextView) findViewById(R.id.textViewState);
        cityNameTextView = (TextView) findViewById(R.id.state_city);
        homeButton = (ImageButton) findViewById(R.id.homeButton);

        // Reads the shared "default" preferences; a missing sample number or mobile number becomes
        // an empty string, so the request then carries an empty Sample_Id.
        sharedpreferences = getSharedPreferences("default", Context.MODE_PRIVATE);
        languageCode = sharedpreferences.getString("languageCode", "");
        mobileNo = sharedpreferences.getString("Mobile", "");
        sampleNo = sharedpreferences.getString("soil_sample_no", "");
        String userName = sharedpreferences.getString("UserName", "Test");
        String districtName = sharedpreferences.getString("selectedDistrict", "District");
        String stateName = sharedpreferences.getString("selectedState", "State");

        userNameTextView.setText(userName);
        // The view named for the state gets the district, and the one named for the city gets the
        // state.
        stateNameTextView.setText(districtName);
        cityNameTextView.setText(stateName);


        secondaryListView = (ListView) findViewById(R.id.secondaryNutrientList);
        genralListView = (ListView) findViewById(R.id.genralRecommndationList);
        // Placeholder rows shown until the request returns; they stay when the server sends an
        // empty array or text that does not parse.
        secondaryNutrientsList = SampleData.secondaryNutrientData();
        genralRecommendationsList = SampleData.genralRecommendationData();
        secondaryAdapter = new RecommendationAdapter(secondaryNutrientsList, SecondaryAndMicroNutrients.this, R.layout.recommendation_row);
        genralAdapter = new ArrayAdapter<String>(SecondaryAndMicroNutrients.this, android.R.layout.simple_list_item_1, genralRecommendationsList);
        secondaryListView.setAdapter(secondaryAdapter);
        genralListView.setAdapter(genralAdapter);

        Gson gson = new Gson();
        // The farmer is null when nothing is stored under "farmer_pojo", which only a card opened
        // from a mobile number's list writes.
        farmer = gson.fromJson(
                sharedpreferences.getString("farmer_pojo", ""),
                Farmer.class);


        try {
            // A missing or empty suggestion keeps the sample general advice; otherwise the list
            // becomes that single suggestion with a new adapter.
            if (farmer != null && farmer.getSuggestion() != null && !farmer.getSuggestion().equalsIgnoreCase("")) {
                genralRecommendationsList = new ArrayList<>();
                genralRecommendationsList.add(farmer.getSuggestion());
                genralAdapter = new ArrayAdapter<String>(SecondaryAndMicroNutrients.this, android.R.layout.simple_list_item_1, genralRecommendationsList);
                genralListView.setAdapter(genralAdapter);
            }

            // Maps the stored language code to the one the server expects, e.g. stored "4" is sent
            // as "5"; any code not listed, including "" when none is stored, is sent unchanged.
            switch (languageCode) {

                case "2":
                    languageCode = "2";
                    break;
                case "3":
                    // the soil health card service's English, as on the card and results pages
                    languageCode = "99";
                    break;
                case "5":
                    languageCode = "6";
                    break;
                case "8":
                    languageCode = "16";
                    break;
                case "11":
                    languageCode = "13";
                    break;
                case "12":
                    languageCode = "20";
                    break;
                case "13":
                    languageCode = "13";
                    break;
                case "15":
                    languageCode = "15";
                    break;
                case "4":
                    languageCode = "5";
                    break;
            }
        } catch (NullPointerException ex) {
            Log.e("ERROR", "Data Not Found" + ex.getMessage());
        }
        // Started only after the mapping because doInBackground reads languageCode and sampleNo.
        new GetSecondaryMicroNutrienttask().execute();
        //---next button click event---
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the bars and navigation buttons before leaving; onResume shows them again
                // when the user comes back.
                findViewById(R.id.toolbar).setVisibility(View.GONE);
                findViewById(R.id.appBar).setVisibility(View.GONE);
                findViewById(R.id.header_layout).setVisibility(View.GONE);
                next.setVisibility(View.GONE);
                prev.setVisibility(View.GONE);

                Intent nextIntent = new Intent(SecondaryAndMicroNutrients.this, FertilizerRecommendation.class);
                // Passes on this screen's own "farmer_details" extra unchanged, which is null if
                // this screen was started without it.
                nextIntent.putExtra("farmer_details",getIntent().getSerializableExtra("farmer_details"));

                startActivity(nextIntent);

            }
        });

        //---previous button click event---
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to whichever screen started this one instead of starting a new one.
                finish();
            }
        });

        //---home button click event---
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(SecondaryAndMicroNutrients.this, HomeActivity.class);
                startActivity(homeIntent);
            }
        });

        //---download button click event---
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent downloadIntent = new Intent(SecondaryAndMicroNutrients.this, HealthCardPdfDownload2.class);
                // Sent under "farmerdetails" with page "4"; this key differs from the
                // "farmer_details" extra read from this screen's intent.
                downloadIntent.putExtra("farmerdetails",getIntent().getSerializableExtra("farmer_details"));
                downloadIntent.putExtra("page", "4");
                startActivity(downloadIntent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Undoes the hiding done in the next button's handler.
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
        next.setVisibility(View.VISIBLE);
        prev.setVisibility(View.VISIBLE);
        findViewById(R.id.appBar).setVisibility(View.VISIBLE);

    }


    /**
     * Turns each array object into a numbered row, using TestName as the parameter and joining the
     * leaf and soil suggestions with a newline. An object missing a key is skipped but still uses
     * up its number, so rows can read 1, 3. An empty array leaves both the placeholder list and
     * the saved list untouched.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void updateViews(JSONArray output) {

        if (output.length() != 0) {
            secondaryNutrientsList = new ArrayList<GenralRecommendation>();
            for (int i = 0; i < output.length(); i++) {

                try {
                    JSONObject jsonObject = (JSONObject) output.get(i);
                    GenralRecommendation nutrient = new GenralRecommendation();
                    nutrient.setSiNo("" + (i + 1));
                    nutrient.setparameter(jsonObject.getString("TestName").trim());

                    nutrient.setRecommendation(jsonObject.getString("Suggestion_Thro_Leaf").trim() + "\n" +
                            jsonObject.getString("Suggestion_Thro_Soil").trim());


                    secondaryNutrientsList.add(nutrient);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Stored as JSON under "secondary_recommendation_List"; commit writes synchronously on
            // the main thread.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("secondary_recommendation_List", new Gson().toJson(secondaryNutrientsList));
            editor.commit();

            // The old adapter was built with the sample list, so a new one is set for the fetched
            // rows.
            secondaryAdapter = new RecommendationAdapter(secondaryNutrientsList, SecondaryAndMicroNutrients.this, R.layout.recommendation_row);
            secondaryListView.setAdapter(secondaryAdapter);
        }
    }


    /**
     * Started once per creation of the screen; as an inner class it uses the activity's fields and
     * views directly.
     */
    class GetSecondaryMicroNutrienttask extends AsyncTask<String, String, String> {

        ProgressDialog progDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progDialog = new ProgressDialog(SecondaryAndMicroNutrients.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the spinner blocks the screen until onPostExecute dismisses it.
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {

            URL url = null;

            HttpURLConnection urlConnection = null;

            try {
                if (TAG.equalsIgnoreCase("recommendation")) {
                    // The sample number and mapped language code are appended directly as query
                    // values to the endpoint returned by IConstants.server.
                    url = new URL(IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardMicroNutrientApi?Sample_Id=") + sampleNo +
                            "&LanguageCode=" + languageCode);
                 Log.e("Url ", "Secondary Micro Nutrients URL" + url.toString());
                } else {
                    url = new URL(IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardFertilizationRecommendationApi?Sample_Id=") + sampleNo +
                            "&LanguageCode=" + languageCode);
                    Log.e("G Url ", "Secondary Micro Nutrients URL" + url.toString());
                }
                urlConnection = (HttpURLConnection) url.openConnection();
                // A redirect response is not followed, so its own body is what gets read.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setRequestMethod("GET");

                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                InputStreamReader isw = new InputStreamReader(in);
                BufferedReader br = new BufferedReader(isw);


                // Only the first line is read, so the whole JSON array must arrive on one line.
                // An empty body (null) is passed on as "".
                String line = br.readLine();
                return line == null ? "" : line;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after the return value is computed, on both the success and the failure
                // paths.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // Reached on any I/O failure. onPostExecute then fails to parse this, leaves the
            // views unchanged and tells the user.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A screen destroyed meanwhile (e.g. rotated) has its dialog gone and its own request.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            progDialog.dismiss();

            try {
                // The body must be a JSON array; an object or "" throws here and shows the
                // not-loaded toast.
                JSONArray jsonArray = new JSONArray(result);

                if (TAG.equalsIgnoreCase("recommendation")) {
                    updateViews(jsonArray);
                } else {
                    if (updateViewFlag) {

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(SecondaryAndMicroNutrients.this, R.string.soil_card_not_loaded, Toast.LENGTH_LONG).show();
            }

        }
    }

}
