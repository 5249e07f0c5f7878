/*
 * Shows one farmer's soil health card details and links on to the test-result, PDF-download and
 * web-card screens. initialiseViews binds the views and buttons and reads the stored language,
 * user and region. It then fills the screen in one of two ways: from the Farmer passed in the
 * intent (displayData), or, when the intent asks for a village lookup, through the
 * GetSoilHealthCard task, which fetches a JSON array and hands its first object to updateViews.
 * Both paths copy each shown value into the static farmer and store the sample, serial and lab
 * keys in the "default" preferences. The static sampleNo, srNo, languageCode and labName carry
 * values between the lookup, the task and the click handlers, while createPDF and insertCell lay
 * out the same details as an iText table.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.HealthCardPdfDownload2;
import in.cdac.bharatd.agriapp.pojos.Farmer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoilHealthCard extends AppCompatActivity {
    /**
     * These are static so the background task, the click handlers and both fill methods share one
     * copy. sampleNo and srNo start as the intent farmer's values and may be replaced when a card
     * is shown. languageCode holds the mapped code once initialiseViews has run.
     */
    public static String sampleNo, srNo, mobile, labName, languageCode;
    boolean isUpdated = false;
    /**
     * This is filled field by field by displayData or updateViews and handed to the next screens.
     * Each card starts it anew, so a card whose fetch fails passes on no earlier farmer's details.
     */
    public static Farmer farmer = new Farmer();
    String TAG;
    TextView name, address, village, sudDistrict, district,
            pin, adhaarno, soilSampleno, surveyNo, khasraNo, sampleCollectedOn,
            farmSize, irrigated, lat, lng, mobileNo, userNameTextView, stateNameTextView,
            cityNameTextView;
    ImageButton homeButton;
    Button prev, nextButton, download;
    TextView viewSoilCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soil_health_card);
        // All setup runs here, including the start of the fetch, so every view is bound before
        // displayData or updateViews writes to it.
        initialiseViews();

    }

    @Override
    protected void onStart() {
        super.onStart();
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
        // The preferences item reports the click as handled at once. The about item starts its
        // screen and then falls through, so the superclass result is returned for it.
        if (id == R.id.action_prefrence) {
            startActivity(new Intent(this, ViewPrefrence.class));
            return true;
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }


    private void initialiseViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);

        name = (TextView) findViewById(R.id.name_text);
        address = (TextView) findViewById(R.id.address_textview);
        village = (TextView) findViewById(R.id.villageTextView);
        sudDistrict = (TextView) findViewById(R.id.subDistrictTextView);
        district = (TextView) findViewById(R.id.districtTextView);
        pin = (TextView) findViewById(R.id.pinTextView);
        mobileNo = (TextView) findViewById(R.id.mobileNoTextView);
        adhaarno = (TextView) findViewById(R.id.adhaarNoTextView);
        soilSampleno = (TextView) findViewById(R.id.soilSampleNumberTextView);
        surveyNo = (TextView) findViewById(R.id.surveyNoTextView);
        khasraNo = (TextView) findViewById(R.id.khasraNoTextView);
        sampleCollectedOn = (TextView) findViewById(R.id.sampleCollectedOnTextView);
        farmSize = (TextView) findViewById(R.id.farmSizeTextView);
        irrigated = (TextView) findViewById(R.id.irrigatedTextView);
        lat = (TextView) findViewById(R.id.lattitudeTextView);
        lng = (TextView) findViewById(R.id.longitudeTextView);
        userNameTextView = (TextView) findViewById(R.id.username);
        stateNameTextView = (TextView) findViewById(R.id.textViewState);
        cityNameTextView = (TextView) findViewById(R.id.state_city);
        homeButton = (ImageButton) findViewById(R.id.homeButton);
        viewSoilCard = (TextView) findViewById(R.id.viewSoilCard);
        nextButton = (Button) findViewById(R.id.nextButton);
        prev = (Button) findViewById(R.id.prev_btn);
        download = (Button) findViewById(R.id.download);


        // All reads and writes in this class use the "default" file.
        SharedPreferences shrepref = getSharedPreferences("default", MODE_PRIVATE);
        languageCode = shrepref.getString("languageCode", "");
        shrepref.edit();
        String mUserName = shrepref.getString("UserName", "Test");
        String mDistrict = shrepref.getString("selectedDistrict", "District");
        String mCity = shrepref.getString("selectedState", "State");
        userNameTextView.setText(mUserName);
        // The view named for the state shows the stored district, and the one named for the city
        // shows the stored state. When nothing is stored, the defaults "District" and "State"
        // appear.
        stateNameTextView.setText(mDistrict);
        cityNameTextView.setText(mCity);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is not called, so this screen stays on the back stack beneath the home
                // screen.
                Intent intent = new Intent(SoilHealthCard.this, HomeActivity.class);
                startActivity(intent);
            }
        });

        mobile = shrepref.getString("Mobile", "");
        TAG = "FarmerDetails";
        // The starting intent must carry a Farmer under "Farmer_Name". If it does not, the
        // toString call below throws and the screen does not open.
        Farmer farmer = (Farmer) getIntent().getSerializableExtra("Farmer_Name");
        boolean isVillage = getIntent().getBooleanExtra("is_village", false);
        Log.e("Recieved --%Farmer 1", farmer.toString());

        // These initial numbers come from the intent's farmer. In the village path they are the
        // only keys sent to the service.
        sampleNo = farmer.getSoilSampleNo();
        srNo = farmer.getSrNo();
        // A new card passes on no earlier card's farmer, sample or lab, even when its fetch fails.
        SoilHealthCard.farmer = new Farmer();
        shrepref.edit().remove("soil_sample_no").remove("labName").commit();
        // Map the stored language code to the code the service expects
        switch (languageCode) {
            case "2":
                languageCode = "2";
                break;
            case "3":
                languageCode = "3";
                break;
            // Only two stored codes change: "4" becomes "5" and "5" becomes "6". Every other
            // listed code maps to itself, and an unlisted value, including the "" default, passes
            // through unchanged into the request.
            case "4":
                languageCode = "5";
                break;
            case "5":
                languageCode = "6";
                break;
            case "8":
                languageCode = "8";
                break;
            case "11":
                languageCode = "11";
                break;
            case "12":
                languageCode = "12";
                break;
            case "13":
                languageCode = "13";
                break;
            case "15":
                languageCode = "15";
                break;
            default:
                break;
        }
        // A village lookup fetches the card from the service. Otherwise the Farmer already in the
        // intent is shown directly, with no network call.
        if (isVillage) {
            new GetSoilHealthCard().execute();
        } else {
            displayData(farmer);
        }


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextIntent = new Intent(SoilHealthCard.this, SoilTestResult.class);
                // This passes the static farmer, which is filled only once displayData or
                // updateViews has run. If the fetch has failed, it holds no farmer's details.
                nextIntent.putExtra("farmer_details", SoilHealthCard.farmer);
                // The header and the navigation buttons are hidden before the next screen starts.
                // onResume shows them again when the user comes back.
                findViewById(R.id.toolbar).setVisibility(View.GONE);
                findViewById(R.id.appBar).setVisibility(View.GONE);
                findViewById(R.id.header_layout).setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                prev.setVisibility(View.GONE);
                startActivity(nextIntent);
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this screen returns to whichever screen started it.
                finish();
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SoilHealthCard.this, HealthCardPdfDownload2.class);
                // The static farmer is passed as it stands, together with a page marker of "2".
                intent.putExtra("farmerdetails", SoilHealthCard.farmer);
                intent.putExtra("page", "2");
                startActivity(intent);
            }
        });


        viewSoilCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sampleNo must have at least three "/"-separated parts, and the third part
                // becomes the last path segment of the address. For example, "A/B/C/D" opens the
                // card for "C". Because the current static value is used, this follows whatever
                // displayData or updateViews last stored.
                String[] split = sampleNo.split("/");
                Log.e("SoilCard", "SOIL CARD URL ====>" + "https://soilhealth9.dac.gov.in/SHC/P/" + split[2]);
                Intent viewSoilCardIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(IConstants.server("https://soilhealth9.dac.gov.in/SHC/P/") + split[2]));
                startActivity(viewSoilCardIntent);
            }
        });
    }

    /**
     * Fetches the card on a worker thread while a spinner blocks the screen. The response text
     * reaches onPostExecute on the UI thread, and onPostExecute parses it there.
     */
    class GetSoilHealthCard extends AsyncTask<String, String, String> {
        ProgressDialog progDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDialog = new ProgressDialog(SoilHealthCard.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be cancelled, so the user cannot touch the screen until
            // onPostExecute dismisses it.
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            String s = null;
            try {
                URL url;
                // Stored language "3" is sent as LanguageCode=99. Every other code is sent as
                // mapped by the switch in initialiseViews; for example, stored "4" is sent as 5.
                if (languageCode.equalsIgnoreCase("3")) {
                    url = new URL(IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardApi?") + "Sample_No=" + sampleNo + "&Sr_No=" + srNo + "&LanguageCode=" + "99");
                } else {
                    url = new URL(IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardApi?") + "Sample_No=" + sampleNo + "&Sr_No=" + srNo + "&LanguageCode=" + languageCode);
                }
                Log.e("Genrated Url", url.toString());
                connection = (HttpURLConnection) url.openConnection();
                // The request is a POST with no body written. Chunked mode 0 uses the library's
                // default chunk size, and redirects are not followed.
                connection.setDoOutput(true);
                connection.setChunkedStreamingMode(0);
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod("POST");
                // getInputStream sends the request and waits for the response. For an error status
                // of 400 or above it throws an IOException, which leads to the "" return below.
                BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                String line = "";

                // Only the first line of the response is read, so the JSON array must arrive on a
                // single line. An empty body makes readLine return null, which is passed on as "".
                line = r.readLine();
                s = line == null ? "" : line;

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                // doInBackground runs off the UI thread, so the toast has to be posted to the UI
                // thread.
                SoilHealthCard.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SoilHealthCard.this, "Connection time out.", Toast.LENGTH_SHORT).show();
                    }
                });
                // Every failure path returns an empty string. new JSONArray("") then throws a
                // JSONException that onPostExecute catches: the views keep their previous text and
                // the user is told.
                return "";

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "";
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } finally {
                // finally runs on every exit, including the returns inside the catch blocks, so
                // the connection is always released.
                if (connection != null) connection.disconnect();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A screen destroyed meanwhile (e.g. rotated) has its dialog gone and its own request.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // The dialog is dismissed before parsing, so it closes whether the parse then succeeds
            // or fails.
            progDialog.dismiss();
            Log.e("Result-->s", s);
            JSONObject jsonObject = null;
            try {
                // Only the first element is used. For example, "[{...},{...}]" shows the first
                // object, while "[]" makes get(0) throw a JSONException, which leads to the
                // not-loaded toast.
                JSONArray jsonArray = new JSONArray(s);
                jsonObject = (JSONObject) jsonArray.get(0);
                updateViews(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(SoilHealthCard.this, R.string.soil_card_not_loaded, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Copies one JSON card into the views and into the static farmer, then stores the sample id,
     * serial and lab state in preferences. Any missing key throws a JSONException, which is caught
     * here. Fields handled before that key stay filled, the later views keep their earlier text,
     * and the preference writes are skipped.
     */
    private void updateViews(JSONObject jsonObj) {
        SharedPreferences shrepref = getSharedPreferences("default", MODE_PRIVATE);
        SharedPreferences.Editor edit = shrepref.edit();
        try {
            // Name has no "NA" fallback, so a JSON null shows as the text "null".
            name.setText(jsonObj.getString("Farmer_Name"));
            farmer.setName(jsonObj.getString("Farmer_Name"));

            // org.json's getString returns "null" for a JSON null, which is why that text is
            // checked as well as the empty string. For example, "Address": null shows "NA" on
            // screen and in the farmer.
            if (!jsonObj.getString("Address").equalsIgnoreCase("") && !jsonObj.getString("Address").equalsIgnoreCase("null")) {
                address.setText(jsonObj.getString("Address"));
                farmer.setAddrress(jsonObj.getString("Address"));
            } else {
                address.setText("NA");
                farmer.setAddrress("NA");
            }

            if (!jsonObj.getString("Village_Name").equalsIgnoreCase("") && !jsonObj.getString("Village_Name").equalsIgnoreCase("null")) {
                village.setText(jsonObj.getString("Village_Name"));
                farmer.setVillageName(jsonObj.getString("Village_Name"));
            } else {
                village.setText("NA");
                farmer.setVillageName("NA");
            }

            if (!jsonObj.getString("Sub_District_Name").equalsIgnoreCase("") && !jsonObj.getString("Sub_District_Name").equalsIgnoreCase("null")) {
                sudDistrict.setText(jsonObj.getString("Sub_District_Name"));
                farmer.setSubdistrict(jsonObj.getString("Sub_District_Name"));
            } else {
                sudDistrict.setText("NA");
                farmer.setSubdistrict("NA");
            }

            if (!jsonObj.getString("District_Name").equalsIgnoreCase("") && !jsonObj.getString("District_Name").equalsIgnoreCase("null")) {
                district.setText(jsonObj.getString("District_Name"));
                farmer.setDistrict(jsonObj.getString("District_Name"));
            } else {
                district.setText("NA");
                farmer.setDistrict("NA");
            }

            // DragNO fills the khasra number view.
            if (!jsonObj.getString("DragNO").equalsIgnoreCase("") && !jsonObj.getString("DragNO").equalsIgnoreCase("null")) {
                khasraNo.setText(jsonObj.getString("DragNO"));
                farmer.setDragNo(jsonObj.getString("DragNO"));
            } else {
                khasraNo.setText("NA");
                farmer.setDragNo("NA");
            }

            if (!jsonObj.getString("SurveyNo").equalsIgnoreCase("") && !jsonObj.getString("SurveyNo").equalsIgnoreCase("null")) {
                surveyNo.setText(jsonObj.getString("SurveyNo"));
                farmer.setSurveyNo(jsonObj.getString("SurveyNo"));
            } else {
                surveyNo.setText("NA");
                farmer.setSurveyNo("NA");
            }

            if (!jsonObj.getString("mobile").equalsIgnoreCase("") && !jsonObj.getString("mobile").equalsIgnoreCase("null")) {
                mobileNo.setText(jsonObj.getString("mobile"));
                farmer.setMobileNO(jsonObj.getString("mobile"));
            } else {
                mobileNo.setText("NA");
                farmer.setMobileNO("NA");
            }

            if (!jsonObj.getString("Aadhaar_Number").equalsIgnoreCase("") && !jsonObj.getString("Aadhaar_Number").equalsIgnoreCase("null")) {
                adhaarno.setText(jsonObj.getString("Aadhaar_Number"));
                farmer.setAdhaarNo(jsonObj.getString("Aadhaar_Number"));
            } else {
                adhaarno.setText("NA");
                farmer.setAdhaarNo("NA");
            }

            if (!jsonObj.getString("Farmer_PinCode").equalsIgnoreCase("") && !jsonObj.getString("Farmer_PinCode").equalsIgnoreCase("null")) {
                pin.setText(jsonObj.getString("Farmer_PinCode"));
                farmer.setPin(jsonObj.getString("Farmer_PinCode"));
            } else {
                pin.setText("NA");
                farmer.setPin("NA");
            }

            if (!jsonObj.getString("Sample_Collection_Date").equalsIgnoreCase("") && !jsonObj.getString("Sample_Collection_Date").equalsIgnoreCase("null")) {
                sampleCollectedOn.setText(jsonObj.getString("Sample_Collection_Date"));
                farmer.setSampleCollectedOn(jsonObj.getString("Sample_Collection_Date"));
            } else {
                sampleCollectedOn.setText("NA");
                farmer.setSampleCollectedOn("NA");
            }

            if (!jsonObj.getString("Land_Area").equalsIgnoreCase("") && !jsonObj.getString("Land_Area").equalsIgnoreCase("null")) {
                farmSize.setText(jsonObj.getString("Land_Area"));
                farmer.setFarmSize(jsonObj.getString("Land_Area"));
            } else {
                farmSize.setText("NA");
                farmer.setFarmSize("NA");
            }

            if (!jsonObj.getString("Irrigation_Rainfed").equalsIgnoreCase("") && !jsonObj.getString("Irrigation_Rainfed").equalsIgnoreCase("null")) {
                irrigated.setText(jsonObj.getString("Irrigation_Rainfed"));
                farmer.setIrrigated(jsonObj.getString("Irrigation_Rainfed"));
            } else {
                irrigated.setText("NA");
                farmer.setIrrigated("NA");
            }

            // Sample number has no "NA" branch. When the value is empty or null, the view and the
            // static numbers are left as they were, and Sr_No is read only inside this branch.
            if (!jsonObj.getString("Sample_No").equalsIgnoreCase("") && !jsonObj.getString("Sample_No").equalsIgnoreCase("null")) {
                soilSampleno.setText(jsonObj.getString("Sample_No"));
                farmer.setSoilSampleNo(jsonObj.getString("Sample_No"));
                sampleNo = jsonObj.getString("Sample_No");
                srNo = jsonObj.getString("Sr_No");
            }

            Log.e("farmer_details--1>", farmer.toString());
            // Sample_id, not Sample_No, is stored under "soil_sample_no", and LabStateName is
            // stored under "labName".
            edit.putString("soil_sample_no", jsonObj.getString("Sample_id"));
            edit.putString("sr_no", jsonObj.getString("Sr_No"));
            edit.putString("labName", jsonObj.getString("LabStateName"));
            // commit writes synchronously, so the stored keys are saved before labName is set and
            // before the log line runs.
            edit.commit();
            labName = jsonObj.getString("LabStateName");
            // Lab_Name is read only for the log. If it is absent, the exception comes after the
            // preferences and labName are already saved, so nothing written above is lost.
            Log.e("Lab Name-->", labName + "Not Found" + jsonObj.getString("Lab_Name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the static farmer, so every write here names SoilHealthCard.farmer
     * explicitly. Each value is checked for empty or "null" text and replaced with "NA", as in
     * updateViews.
     */
    private void displayData(Farmer farmer) {
        SharedPreferences shrepref = getSharedPreferences("default", MODE_PRIVATE);
        SharedPreferences.Editor edit = shrepref.edit();
        // Any Exception is caught here, including a NullPointerException when a getter returns
        // null. Fields filled before the failure stay filled, and the preference writes below are
        // skipped.
        try {
            name.setText(farmer.getName());
            SoilHealthCard.farmer.setName(farmer.getName());

            if (!farmer.getAddrress().equalsIgnoreCase("") && !farmer.getAddrress().equalsIgnoreCase("null")) {
                address.setText(farmer.getAddrress());
                SoilHealthCard.farmer.setAddrress(farmer.getAddrress());
            } else {
                address.setText("NA");
                SoilHealthCard.farmer.setAddrress("NA");
            }

            if (!farmer.getVillageName().equalsIgnoreCase("") && !farmer.getVillageName().equalsIgnoreCase("null")) {
                village.setText(farmer.getVillageName());
                SoilHealthCard.farmer.setVillageName(farmer.getVillageName());
            } else {
                village.setText("NA");
                SoilHealthCard.farmer.setVillageName("NA");
            }

            if (!farmer.getSubdistrict().equalsIgnoreCase("") && !farmer.getSubdistrict().equalsIgnoreCase("null")) {
                sudDistrict.setText(farmer.getSubdistrict());
                SoilHealthCard.farmer.setSubdistrict(farmer.getSubdistrict());
            } else {
                sudDistrict.setText("NA");
                SoilHealthCard.farmer.setSubdistrict("NA");
            }

            if (!farmer.getDistrict().equalsIgnoreCase("") && !farmer.getDistrict().equalsIgnoreCase("null")) {
                district.setText(farmer.getDistrict());
                SoilHealthCard.farmer.setDistrict(farmer.getDistrict());
            } else {
                district.setText("NA");
                SoilHealthCard.farmer.setDistrict("NA");
            }

            if (!farmer.getDragNo().equalsIgnoreCase("") && !farmer.getDragNo().equalsIgnoreCase("null")) {
                khasraNo.setText(farmer.getDragNo());
                SoilHealthCard.farmer.setDragNo(farmer.getDragNo());
            } else {
                khasraNo.setText("NA");
                SoilHealthCard.farmer.setDragNo("NA");
            }

            if (!farmer.getSurveyNo().equalsIgnoreCase("") && !farmer.getSurveyNo().equalsIgnoreCase("null")) {
                surveyNo.setText(farmer.getSurveyNo());
                SoilHealthCard.farmer.setSurveyNo(farmer.getSurveyNo());
            } else {
                surveyNo.setText("NA");
                SoilHealthCard.farmer.setSurveyNo("NA");
            }

            if (!farmer.getMobileNO().equalsIgnoreCase("") && !farmer.getMobileNO().equalsIgnoreCase("null")) {
                mobileNo.setText(farmer.getMobileNO());
                SoilHealthCard.farmer.setMobileNO(farmer.getMobileNO());
            } else {
                mobileNo.setText("NA");
                SoilHealthCard.farmer.setMobileNO("NA");
            }

            if (!farmer.getAdhaarNo().equalsIgnoreCase("") && !farmer.getAdhaarNo().equalsIgnoreCase("null")) {
                adhaarno.setText(farmer.getAdhaarNo());
                SoilHealthCard.farmer.setAdhaarNo(farmer.getAdhaarNo());
            } else {
                adhaarno.setText("NA");
                SoilHealthCard.farmer.setAdhaarNo("NA");
            }

            if (!farmer.getPin().equalsIgnoreCase("") && !farmer.getPin().equalsIgnoreCase("null")) {
                pin.setText(farmer.getPin());
                SoilHealthCard.farmer.setPin(farmer.getPin());
            } else {
                pin.setText("NA");
                SoilHealthCard.farmer.setPin("NA");
            }

            if (!farmer.getSampleCollectedOn().equalsIgnoreCase("") && !farmer.getSampleCollectedOn().equalsIgnoreCase("null")) {
                sampleCollectedOn.setText(farmer.getSampleCollectedOn());
                SoilHealthCard.farmer.setSampleCollectedOn(farmer.getSampleCollectedOn());
            } else {
                sampleCollectedOn.setText("NA");
                SoilHealthCard.farmer.setSampleCollectedOn("NA");
            }

            if (!farmer.getFarmSize().equalsIgnoreCase("") && !farmer.getFarmSize().equalsIgnoreCase("null")) {
                farmSize.setText(farmer.getFarmSize());
                SoilHealthCard.farmer.setFarmSize(farmer.getFarmSize());
            } else {
                farmSize.setText("NA");
                SoilHealthCard.farmer.setFarmSize("NA");
            }

            if (!farmer.getIrrigated().equalsIgnoreCase("") && !farmer.getIrrigated().equalsIgnoreCase("null")) {
                irrigated.setText(farmer.getIrrigated());
                SoilHealthCard.farmer.setIrrigated(farmer.getIrrigated());
            } else {
                irrigated.setText("NA");
                SoilHealthCard.farmer.setIrrigated("NA");
            }

            if (!farmer.getSoilSampleNo().equalsIgnoreCase("") && !farmer.getSoilSampleNo().equalsIgnoreCase("null")) {
                soilSampleno.setText(farmer.getSoilSampleNo());
                SoilHealthCard.farmer.setSoilSampleNo(farmer.getSoilSampleNo());
                sampleNo = farmer.getSoilSampleNo();
                srNo = farmer.getSoilSampleNo();
            }

            Log.e("farmer_details--1>", SoilHealthCard.farmer.toString());
            // These stored keys come straight from the passed farmer, without the "NA" check.
            edit.putString("soil_sample_no", farmer.getSampleid());
            edit.putString("sr_no", farmer.getSrNo());
            edit.putString("labName", farmer.getLabName());
            edit.commit();
            labName = farmer.getLabName();


            SharedPreferences.Editor farmererEditor = shrepref.edit();
            // The Gson text is built from the passed-in farmer, not the static copy. Its values
            // are therefore the raw ones, without "NA" substitutions, and only this path writes
            // "farmer_pojo".
            farmererEditor.putString("farmer_pojo", new Gson().toJson(farmer));
            farmererEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This also runs on the first show, right after onCreate, and restores the header and buttons
     * that the next button hid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        findViewById(R.id.appBar).setVisibility(View.VISIBLE);
        findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        prev.setVisibility(View.VISIBLE);
    }

    /**
     * Writes a two-column PDF of the card's details from the same JSON keys that updateViews
     * reads. Values are written raw, so a JSON null prints as "null". A missing key is caught by
     * the general catch before the table is added, so the closed document then holds no table.
     */
    void createPDF(JSONObject jsonObject) {
        Document document = new Document();
        PdfWriter downloadPdf = null;
        try {
            Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD, new BaseColor(0, 0, 0));
            Font tableHead = new Font(Font.FontFamily.TIMES_ROMAN, 12);
            // mkdir's result is not checked, so an existing folder and a failed creation are
            // treated alike.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SoilHealthCard");
            file.mkdir();
            Date date = new Date();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
            // The path is built by string concatenation: the folder's path, then the
            // yyyyMMdd_HHmmss timestamp, then ".pdf".
            String targetPdf = file + timeStamp + ".pdf";
            downloadPdf = PdfWriter.getInstance(document, new FileOutputStream(targetPdf));
            document.addCreationDate();
            document.addTitle("Soil Health Card");
            document.open();

            // Relative widths of 1 and 2 give the label column one third and the value column two
            // thirds of the table, which spans 90% of the page width.
            PdfPTable table = new PdfPTable(new float[]{1, 2});
            table.setWidthPercentage(90);
            insertCell(table, "Soil Health Card", Element.ALIGN_CENTER, 2, catFont);
            insertCell(table, "Farmer's Details", Element.ALIGN_CENTER, 2, catFont);
            insertCell(table, "Name", Element.ALIGN_LEFT, 1, catFont);
            insertCell(table, jsonObject.getString("Farmer_Name"), Element.ALIGN_LEFT, 1, catFont);
            // Only the last setHeaderRows call counts. The value 2 set later makes the first two
            // full-width rows, the title and "Farmer's Details", repeat at the top of each page
            // the table spans.
            table.setHeaderRows(1);

            insertCell(table, "Address", Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, jsonObject.getString("Address"), Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, "Village", Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, jsonObject.getString("Village_Name"), Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, "Sub-District", Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, jsonObject.getString("Sub_District_Name"), Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, "District", Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, jsonObject.getString("District_Name"), Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, "PIN", Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, jsonObject.getString("Farmer_PinCode"), Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, "Adhaar Number", Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, jsonObject.getString("Aadhaar_Number"), Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, "Mobile Number", Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, jsonObject.getString("mobile"), Element.ALIGN_LEFT, 1, tableHead);

            insertCell(table, "Soil Sample Details", Element.ALIGN_CENTER, 2, catFont);
            table.setHeaderRows(2);
            insertCell(table, "Soil Sample Number", Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, jsonObject.getString("Sample_No"), Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, "Sample Collected On", Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, jsonObject.getString("Sample_Collection_Date"), Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, "Survey No", Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, jsonObject.getString("SurveyNo"), Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, "Khasra No/Drag NO", Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, jsonObject.getString("DragNO"), Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, "Farm Size", Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, jsonObject.getString("Land_Area"), Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, "Irrigated/Rainfed", Element.ALIGN_LEFT, 1, tableHead);
            insertCell(table, jsonObject.getString("Irrigation_Rainfed"), Element.ALIGN_LEFT, 1, tableHead);
            // A single " " cell spanning both columns closes the table as a filled spacer row.
            // insertCell gives it the title's background and a minimum height.
            insertCell(table, " ", Element.ALIGN_RIGHT, 2, catFont);

            Log.e("Table Completed", "");


            document.add(table);

        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the document writes out the PDF and runs even after a failure. The writer is
            // closed afterwards, and only if it was created.
            document.close();
            if (downloadPdf != null) {
                downloadPdf.close();
            }
        }
    }

    /**
     * Adds one cell, trimmed of surrounding spaces, with the given alignment, column span and
     * font. Its background is chosen by matching the untrimmed text against the fixed headings.
     */
    private void insertCell(PdfPTable table, String text, int align, int colspan, Font font) {

        //create a new cell with the specified Text and Font

        PdfPCell cell = new PdfPCell(new Phrase(text.trim(), font));

        //set the cell alignment

        cell.setHorizontalAlignment(align);

        // The match uses the untrimmed text, so the " " spacer is recognised here even though its
        // trimmed text is empty.
        if (text.equalsIgnoreCase("Soil Health Card") || text.equalsIgnoreCase(" ")) {
            cell.setBackgroundColor(new BaseColor(0xFF00FF00));
        }

        // The match ignores case, so the "Soil Sample Details" heading passed by createPDF matches
        // and gets this second colour.
        if (text.equalsIgnoreCase("Farmer's Details") || text.equalsIgnoreCase("Soil SAmple Details")) {
            cell.setBackgroundColor(new BaseColor(0xFFFFFF00));
        }


        //set the cell column span in case you want to merge two or more cells

        cell.setColspan(colspan);

        //in case there is no text and you want to create an empty row

        if (text.trim().equalsIgnoreCase("")) {

            // Blank cells would otherwise collapse to almost no height. For example, the " "
            // spacer trims to "" and gets a 10-point minimum.
            cell.setMinimumHeight(10f);

        }

        //add the cell to the table

        table.addCell(cell);

    }

    /**
     * Returns true for any casing of "null", for any text containing lower-case "null" (for
     * example "nullable" or "abcnull"), and for "". The argument must not be null, or the first
     * call throws.
     */
    boolean isNull(String item) {
        return item.equalsIgnoreCase("null") || item.contains("null") || item.isEmpty();
    }
}
