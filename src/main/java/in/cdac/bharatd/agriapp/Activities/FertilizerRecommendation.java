/*
 * Shows fertilizer recommendations for the soil sample whose number is stored in shared
 * preferences. onCreate fills the header from preferences, shows the SampleData list first,
 * converts the stored language code, then starts GetFertilizerRecommendationTask. The task fetches
 * a JSON array for the sample and language and, on success, updateViews swaps in an adapter built
 * from the parsed rows and saves those rows as JSON in preferences. The download button passes the
 * farmer from the launching intent on to HealthCardPdfDownload2. createPDF and insertCell build a
 * two-column iText table of farmer and sample details and write it to a file under the public
 * Downloads directory.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.FertilizerAdapter;
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.HealthCardPdfDownload2;
import in.cdac.bharatd.agriapp.TestData.SampleData;
import in.cdac.bharatd.agriapp.pojos.Farmer;
import in.cdac.bharatd.agriapp.pojos.FertilizerRecommendationPojo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FertilizerRecommendation extends AppCompatActivity {
    TextView userNameTextView, stateNameTextView, cityNameTextView;
    ImageButton homeButton;
    ListView fertilizerRecommendationListView;
    FertilizerAdapter adapter;
    /**
     * Placeholder rows from SampleData, shown until the service reply has been parsed; updateViews
     * replaces the adapter rather than this list.
     */
    ArrayList<FertilizerRecommendationPojo> recommendationPojosList;
    SharedPreferences sharedpreferences;
    /**
     * Static, so these values are shared by every instance of the screen; languageCode holds the
     * service's code only after the switch in initialiseViews has run.
     */
    public static String languageCode, mobileNo, sampleNo;
    Button prev, download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fertilizer_recommendation);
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
        if (id == R.id.action_prefrence) {
            startActivity(new Intent(this, ViewPrefrence.class));
            return true;
        }

        // Unlike the preference item, this branch does not return true, so the item is still
        // passed on to the superclass after AboutActivity starts.
        if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    private void initialiseViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);
        sharedpreferences = this.getSharedPreferences("default", Context.MODE_PRIVATE);
        languageCode = sharedpreferences.getString("languageCode", "");
        mobileNo = sharedpreferences.getString("Mobile", "");
        sampleNo = sharedpreferences.getString("soil_sample_no", "");
        userNameTextView = (TextView) findViewById(R.id.username);
        stateNameTextView = (TextView) findViewById(R.id.textViewState);
        cityNameTextView = (TextView) findViewById(R.id.state_city);
        homeButton = (ImageButton) findViewById(R.id.homeButton);
        prev = (Button) findViewById(R.id.prev_btn);
        download = (Button) findViewById(R.id.download);

        sharedpreferences = this.getSharedPreferences("default", Context.MODE_PRIVATE);
        languageCode = sharedpreferences.getString("languageCode", "");
        mobileNo = sharedpreferences.getString("Mobile", "");
        sampleNo = sharedpreferences.getString("soil_sample_no", "");

        // The district goes into stateNameTextView and the state into cityNameTextView, each with
        // its own fallback text when the key is absent.
        String userName = sharedpreferences.getString("UserName", "Test");
        String stateName = sharedpreferences.getString("selectedDistrict", "District");
        String cityName = sharedpreferences.getString("selectedState", "State");
        userNameTextView.setText(userName);
        stateNameTextView.setText(stateName);
        cityNameTextView.setText(cityName);
        fertilizerRecommendationListView = (ListView) findViewById(R.id.fertilizerRecommendationListView);
        recommendationPojosList = SampleData.fertlizerRecommendationData();
        adapter = new FertilizerAdapter(recommendationPojosList, this, R.layout.fertilizer_recommendation_row);
        fertilizerRecommendationListView.setAdapter(adapter);
        // HomeActivity is started without finishing this screen, so Back from home returns here.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FertilizerRecommendation.this, HomeActivity.class);
                startActivity(intent);
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // The farmer arrives under the key "farmer_details" and is forwarded under
                // "farmerdetails"; if the extra is missing, null is forwarded.
                Farmer farmer = (Farmer) getIntent().getSerializableExtra("farmer_details");
                Intent i = new Intent(FertilizerRecommendation.this, HealthCardPdfDownload2.class);
                i.putExtra("farmerdetails", farmer);
                i.putExtra("page","5");
                startActivity(i);
            }
        });

        // map the app's language code to the one the service expects
        switch (languageCode) {
            // The code is read fresh from preferences just before this switch, so each run
            // converts the stored value once: stored "4" becomes "5", never "6". Codes with no
            // case, such as "1" or the empty default, are sent unchanged.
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


        (new GetFertilizerRecommendationTask()).execute();

    }

    /**
     * Builds one cell from the trimmed text with the given alignment and column span, and gives
     * section titles a background colour.
     */
    private void insertCell(PdfPTable table, String text, int align, int colspan, Font font) {

        //create a new cell with the specified Text and Font
        PdfPCell cell = new PdfPCell(new Phrase(text.trim()));
        //set the cell alignment
        cell.setHorizontalAlignment(align);
        // A single space marks the closing spacer row in createPDF; it turns green here and,
        // because it trims to empty, also gets a minimum height.
        if (text.equalsIgnoreCase("Soil Health Card") || text.equalsIgnoreCase(" "))
            cell.setBackgroundColor(new BaseColor(Color.GREEN));
        if (text.equalsIgnoreCase("Farmer's Details"))
            cell.setBackgroundColor(new BaseColor(Color.YELLOW));
        // The case-insensitive match lets the "Soil Sample Details" title passed by createPDF get
        // the yellow background despite the different capitals.
        if (text.equalsIgnoreCase("Soil SAmple Details"))
            cell.setBackgroundColor(new BaseColor(Color.YELLOW));
        //set the cell column span in case you want to merge two or more cells
        cell.setColspan(colspan);
        //in case there is no text and you want to create an empty row
        if (text.trim().equalsIgnoreCase("")) {
            // An empty cell has no text to set its height, so 10 points keeps the blank row
            // visible.
            cell.setMinimumHeight(10f);
        }
        //add the cell to the table
        table.addCell(cell);

    }

    /**
     * Returns true for "null", for any text containing "null" anywhere (such as "nullable"), and
     * for "". A null reference throws instead, since it calls a method on str.
     */
    boolean isNull(String str) {
        return str.equalsIgnoreCase("null") || str.contains("null") || str.isEmpty();
    }

    class GetFertilizerRecommendationTask extends AsyncTask<String, String, String> {
        /**
         * A modal spinner that is not cancellable, so the user cannot touch the screen until
         * onPostExecute dismisses it.
         */
        ProgressDialog progDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDialog = new ProgressDialog(FertilizerRecommendation.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // If an IO error occurs, "" is returned. Parsing "" fails in onPostExecute, the
            // SampleData list stays on screen and the user is told.
            String result = "";
            HttpURLConnection urlConnection = null;
            try {
                // The sample number and the converted language code are added after the string
                // given to IConstants.server, as the Sample_Id and LanguageCode query values.
                URL url = new URL(IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardFertilizationRecommendationApi?Sample_Id=") + sampleNo + "&LanguageCode=" + languageCode);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Redirects are not followed, so the body read is that of the first response. A
                // status of 400 or above makes getInputStream throw, which leaves result as "".
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setRequestMethod("GET");

                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader r = new BufferedReader(new InputStreamReader(in));

                // Only the first line is read, so the service reply has to be a JSON array on a
                // single line. An empty body (null) is passed on as "".
                result = r.readLine();
                if (result == null) {
                    result = "";
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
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
            // Dismissed before parsing, so the dialog closes whether the reply parses or not.
            progDialog.dismiss();
            try {
                // An empty or non-array reply, such as a JSON object, throws here and leads to the
                // toast, with the placeholder list left on screen.
                JSONArray jsonArray = new JSONArray(s);
                updateViews(jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(FertilizerRecommendation.this, R.string.soil_card_not_loaded, Toast.LENGTH_LONG).show();
            }
        }
    }

    // populate data to listview
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void updateViews(JSONArray jsonArray) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.resultlayout);

        final ArrayList<FertilizerRecommendationPojo> list = new ArrayList<>();

        // An empty array changes nothing: the placeholder list stays and no list is saved to
        // preferences.
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // A row that is not an object or lacks any of the named keys throws
                    // JSONException and is skipped, but the numbering still follows the array
                    // index: if row two fails, the list shows 1 and 3.
                    JSONObject json_data = (JSONObject) jsonArray.get(i);
                    FertilizerRecommendationPojo recommendation = new FertilizerRecommendationPojo();
                    recommendation.setSiNo("" + (i + 1));
                    // Crop and variety share one cell, split by a newline and a space.
                    recommendation.setCropVariety(json_data.getString("Crop_Name").trim() + "\n " + json_data.getString("Variety_Name").trim());
                    recommendation.setRefrenceYeild(json_data.getString("Reference_Yield").trim());

                    // Only the first fertilizer of combinations 1 and 2 is kept, with its dose.
                    recommendation.setNpk1(json_data.getString("Comb1_Fert1_name").trim());
                    recommendation.setNpk1dose(json_data.getString("Comb1_Fert1_Mod_dose").trim());
                    recommendation.setNpk2(json_data.getString("Comb2_Fert1_name").trim());
                    recommendation.setNpkdose2(json_data.getString("Comb2_Fert1_Mod_dose").trim());


                    list.add(recommendation);
                    // The whole list parsed so far is written on every pass, so the stored value
                    // ends up holding every row that parsed. commit writes synchronously on the
                    // main thread.
                    SharedPreferences.Editor prefsEditor = sharedpreferences.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(list);
                    prefsEditor.putString("fertilizer_recommend_list", json);
                    prefsEditor.commit();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A new adapter is built from the parsed list; the placeholder adapter from
            // initialiseViews is replaced, not updated.
            adapter = new FertilizerAdapter(list, this, R.layout.fertilizer_recommendation_row);
            fertilizerRecommendationListView.setAdapter(adapter);
        }
    }

//pdf code
    private void createPDF(Farmer farmer) {
        // Opened only after the writer is attached; the finally block closes the document and the
        // writer on every path, including failures.
        Document document = new Document();
        PdfWriter writer = null;
        try {
            Font title = new Font(Font.FontFamily.TIMES_ROMAN,
                    12, Font.BOLD, new BaseColor(
                    0, 0, 0));
            Font tablerow = new Font(Font.FontFamily.TIMES_ROMAN,
                    12);

            // location to save
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SoilHealthCard");

            file.mkdir();
            Date date = new Date();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
            // The timestamp is appended directly to the folder path with no separator, giving a
            // file named SoilHealthCard followed by the timestamp, next to the folder rather than
            // inside it.
            String filename = file + timeStamp + ".pdf";
            writer = PdfWriter.getInstance(document, new FileOutputStream(
                    filename));
            document.addCreationDate();
            document.addTitle("Soil Health Card");

            //open to write
            document.open();
            //two columns with relative widths {1,2}
            PdfPTable table = new PdfPTable(new float[]{1, 2});
            table.setWidthPercentage(90f);
            //farmer's details
            insertCell(table, "Soil Health Card", Element.ALIGN_CENTER, 2, title);
            insertCell(table, "Farmer's Details", Element.ALIGN_CENTER, 2, title);
            insertCell(table, "Name", Element.ALIGN_LEFT, 1, title);
            // insertCell trims its text, so a null value from any farmer getter throws; the
            // general catch below handles it and the finally block still closes the document.
            insertCell(table, farmer.getName(), Element.ALIGN_LEFT, 1, title);
            // Raised to 2 further down, so the repeated header on each page is the "Soil Health
            // Card" and "Farmer's Details" rows.
            table.setHeaderRows(1);
            insertCell(table, "Address", Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, farmer.getAddrress(), Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, "Village", Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, farmer.getVillageName(), Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, "Sub-District", Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, farmer.getSubdistrict(), Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, "District", Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, farmer.getDistrict(), Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, "PIN", Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, farmer.getPin(), Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, "Adhaar Number", Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, farmer.getAdhaarNo(), Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, "Mobile Number", Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, farmer.getMobileNO(), Element.ALIGN_LEFT, 1, tablerow);
            //soil sample details
            insertCell(table, "Soil Sample Details", Element.ALIGN_CENTER, 2, title);
            // Counts rows from the top of the table, not from this section, so the sample title
            // itself is not repeated on new pages.
            table.setHeaderRows(2);
            insertCell(table, "Soil Sample Number", Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, farmer.getSoilSampleNo(), Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, "Sample Collected On", Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, farmer.getSampleCollectedOn(), Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, "Survey No", Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, farmer.getSurveyNo(), Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, "Khasra No/Drag NO", Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, farmer.getDragNo(), Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, "Farm Size", Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, farmer.getFarmSize(), Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, "Irrigated/Rainfed", Element.ALIGN_LEFT, 1, tablerow);
            insertCell(table, farmer.getIrrigated(), Element.ALIGN_LEFT, 1, tablerow);
            // The single-space text triggers the green background and minimum height in
            // insertCell, giving a coloured closing bar across both columns.
            insertCell(table, " ", Element.ALIGN_RIGHT, 2, title);
        

            // Nothing reaches the PDF until this call; an exception earlier leaves an opened
            // document with no table, which is then closed.
            document.add(table);

        } catch (DocumentException de) {
            de.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            document.close();
            if (writer != null) {
                writer.close();
            }
        }
    }
}
