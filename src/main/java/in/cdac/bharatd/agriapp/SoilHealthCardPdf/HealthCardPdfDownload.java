/*
 * Builds a soil health card as one HTML string and sends it to the Android print framework.
 * onCreate resets htmlResult to the stored head. download and farmerDetails then append the
 * header, farmer and sample tables from the intent's Farmer and saved preferences, and start
 * HealthCardDownload. When that request finishes on the UI thread, onPostExecute chooses the next
 * step by TAG. For SOIL_TEST_RESULT, soilTestResult, secondaryNutrientRecommendation and
 * fertilizerRecommendation run in turn, each appending tables built from JSON lists in the
 * "default" preferences. The last step closes the document, loads it into the WebView and, once
 * the page has loaded, starts a print job.
 */
package in.cdac.bharatd.agriapp.SoilHealthCardPdf;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.cdac.bharatd.agriapp.Activities.AboutActivity;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.Activities.ViewPrefrence;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.Farmer;
import in.cdac.bharatd.agriapp.pojos.FertilizerRecommendationPojo;
import in.cdac.bharatd.agriapp.pojos.GenralRecommendation;
import in.cdac.bharatd.agriapp.pojos.SoilTestResult;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that assembles and prints the card. It expects a Farmer under the "farmerdetails" intent
 * extra. All other table contents except the fixed placeholders are read from the "default"
 * SharedPreferences file at each step rather than passed between the methods.
 */
public class HealthCardPdfDownload extends AppCompatActivity {
    WebView webview;
    Context mContext;
    Activity mActivity;
    /**
     * Loading-popup helper. init replaces this instance with a fresh one bound to the layout root
     * before anything else uses it.
     */
    clsGeneral objGeneral = new clsGeneral();
    /**
     * Created along with the activity on the main thread, so the runnables posted to it run on the
     * main looper.
     */
    Handler handler = new Handler();
    /**
     * Shows or hides the loading popup according to running at the moment it executes. It is built
     * in init.
     */
    private Runnable runnable;
    /**
     * Read by the runnable when it runs, not when it is posted. init sets it to false just before
     * posting, so that first run takes the hide branch.
     */
    Boolean running = false;
    /**
     * Placeholder inserted unchanged into the validity row of the header table.
     */
    String Validity = "-";
    /**
     * Inserted unchanged into the geo-position row. No step here replaces it with real
     * coordinates.
     */
    String GeoPosition = "Latitude - Longitude -";
    // Selects which service the download task queries and how its result is handled
    String TAG = "SOIL_TEST_RESULT";
    /**
     * Assigned in onCreate before the chain starts and reopened in farmerDetails. soilTestResult
     * and the later steps read it without reassigning it, so it must be set before the download
     * task completes.
     */
    SharedPreferences sharedpreferences;
    /**
     * The document under construction. Every build step appends to it, so the steps must run in
     * chain order. Each instance has its own, so the download task of an earlier instance (one
     * replaced on rotation) does not append to this card.
     */
    public String htmlResult = "<html>\n" +
            "<!DOCTYPE html>\n" +
            "<head>\n" +
            "<meta http-equiv=Content-Type content=\"text/html; charset=unicode\">\n" +
            "<meta charset=\"UTF-8\">\n" +
            "<title>SoilHealthCard</title>\n" +
            "<style>\n" +
            "body {\n" +
            "\tfont-family: Arial, Helvetica, sans-serif;\n" +
            "\tline-height: 18px;\n" +
            "}\n" +
            ".clear{clear:both;margin-top:10px;}\n" +
            ".table1 {\n" +
            "\tbackground: #9cd560;\n" +
            "\tborder:none;\n" +
            "\tfloat:left;\n" +
            "\tmargin-right:1%;\n" +
            "\tfont-size:11px;line-height:18px;\n" +
            "    width: 36%;\n" +
            "}\n" +
            "table {\n" +
            "\tborder:none;\n" +
            "}\n" +
            "p, p span {\n" +
            "\tfont-size: 11px;\n" +
            "\tline-height: 19px;\n" +
            "}\n" +
            ".text-right {\n" +
            "\ttext-align: left;\n" +
            "\tpadding: 0;\n" +
            "\tline-height: 18px\n" +
            "}\n" +
            ".text-center{text-align:center;}\n" +
            "table, td, th {\n" +
            "\tborder: none;\n" +
            "}\n" +
            "table {\n" +
            "\tborder-collapse: collapse;\n" +
            "}\n" +
            "th {\n" +
            "\theight: 50px;\n" +
            "}\n" +
            ".table2 {\n" +
            "\tfloat:left;\n" +
            "\tmargin-right:1%;\n" +
            "\twidth:30%;\n" +
            "\tfont-size:11px;line-height:14px;\n" +
            "    margin-top: -1px;\n" +
            "}\n" +
            ".table2, .table2 th, .table2 td, .table3, .table3 th, .table3 td, .table4, .table4 th, .table4 td, .table5, .table5 th, .table5 td{border:1px solid #333;}\n" +
            ".table3{width:32%}\n" +
            ".table4{width:36%;float:left;margin-right:1%;font-size: 11px;}\n" +
            ".table5{width:63%;font-size: 11px;}\n" +
            ".rowYellow{background:#ffc000;text-align:center;}\n" +
            ".rowLightYellow{background:#ffd700;text-align:center;}\n" +
            ".rowGreen{background:#00af50;text-align:center;}\n" +
            ".textbold{font-weight:bold}\n" +
            ".colGray{background:#bebebe}\n" +
            ".colBrown{background:#c4bb95}\n" +
            ".colBrown1{background:#ddd9c3}\n" +
            ".collightGreen{background:#c2d59b}\n" +
            ".colLightGreen{background:#c2d59b}\n" +
            ".colLightGreen1{background:#eaf0dd}\n" +
            "\n" +
            "@media print and (orientation: portrait) {\n" +
            "\tbody {\n" +
            "\tfont-family: Arial, Helvetica, sans-serif;\n" +
            "\tfont-size: 10px;\n" +
            "\tline-height: 18px;\n" +
            "}\n" +
            ".clear{clear:both;margin-top:10px;}\n" +
            ".table1 {\n" +
            "\tbackground: #9cd560;\n" +
            "\tborder:none;\n" +
            "\tfloat:left;\n" +
            "\tmargin-right:0.5%;\n" +
            "\tfont-size:11px;line-height:18px;\n" +
            "    width: 28%;\n" +
            "}\n" +
            "table {\n" +
            "\tborder:none;\n" +
            "}\n" +
            "p, p span {\n" +
            "\tfont-size: 11px;\n" +
            "\tline-height: 19px;\n" +
            "}\n" +
            ".text-right {\n" +
            "\ttext-align: left;\n" +
            "\tpadding: 0;\n" +
            "\tline-height: 18px\n" +
            "}\n" +
            ".text-center{text-align:center;}\n" +
            "table, td, th {\n" +
            "\tborder: none;\n" +
            "}\n" +
            "table {\n" +
            "\tborder-collapse: collapse;\n" +
            "}\n" +
            "th {\n" +
            "\theight: 50px;\n" +
            "}\n" +
            ".table2 {\n" +
            "\tfloat:left;\n" +
            "\tmargin-right:0.5%;\n" +
            "\twidth:26%;\n" +
            "\tfont-size:11px;line-height:14px;\n" +
            "    margin-top: -1px;\n" +
            "}\n" +
            ".table2, .table2 th, .table2 td, .table3, .table3 th, .table3 td, .table4, .table4 th, .table4 td, .table5, .table5 th, .table5 td{border:1px solid #333;}\n" +
            ".table3{width:44%;}\n" +
            ".table4{width:26%;float:left;margin-right:0.5%;font-size: 11px;}\n" +
            ".table5{width:68%;font-size: 11px;}\n" +
            ".rowYellow{background:#ffc000;text-align:center;}\n" +
            ".rowLightYellow{background:#ffd700;text-align:center;}\n" +
            ".rowGreen{background:#00af50;text-align:center;}\n" +
            ".textbold{font-weight:bold}\n" +
            ".colGray{background:#bebebe}\n" +
            ".colBrown{background:#c4bb95}\n" +
            ".colBrown1{background:#ddd9c3}\n" +
            ".collightGreen{background:#c2d59b}\n" +
            ".colLightGreen{background:#c2d59b}\n" +
            ".colLightGreen1{background:#eaf0dd}\n" +
            "}\n" +
            "@media print and (orientation: landscape) {\n" +
            "   body {\n" +
            "\tfont-family: Arial, Helvetica, sans-serif;\n" +
            "\tfont-size: 10px;\n" +
            "\tline-height: 18px;\n" +
            "}\n" +
            ".clear{clear:both;margin-top:10px;}\n" +
            ".table1 {\n" +
            "\tbackground: #9cd560;\n" +
            "\tborder:none;\n" +
            "\tfloat:left;\n" +
            "\tmargin-right:0.5%;\n" +
            "\tfont-size:11px;line-height:18px;\n" +
            "    width: 27%;\n" +
            "}\n" +
            "table {\n" +
            "\tborder:none;\n" +
            "}\n" +
            "p, p span {\n" +
            "\tfont-size: 11px;\n" +
            "\tline-height: 19px;\n" +
            "}\n" +
            ".text-right {\n" +
            "\ttext-align: left;\n" +
            "\tpadding: 0;\n" +
            "\tline-height: 18px\n" +
            "}\n" +
            ".text-center{text-align:center;}\n" +
            "table, td, th {\n" +
            "\tborder: none;\n" +
            "}\n" +
            "table {\n" +
            "\tborder-collapse: collapse;\n" +
            "}\n" +
            "th {\n" +
            "\theight: 50px;\n" +
            "}\n" +
            ".table2 {\n" +
            "\tfloat:left;\n" +
            "\tmargin-right:0.5%;\n" +
            "\twidth:33%;\n" +
            "\tfont-size:11px;line-height:14px;\n" +
            "    margin-top: -1px;\n" +
            "}\n" +
            ".table2, .table2 th, .table2 td, .table3, .table3 th, .table3 td, .table4, .table4 th, .table4 td, .table5, .table5 th, .table5 td{border:1px solid #333;}\n" +
            ".table3{width:37%;}\n" +
            ".table4{width:39.5%;float:left;margin-right:0.5%;font-size: 11px;}\n" +
            ".table5{width:60%;font-size: 11px;}\n" +
            ".rowYellow{background:#ffc000;text-align:center;}\n" +
            ".rowLightYellow{background:#ffd700;text-align:center;}\n" +
            ".rowGreen{background:#00af50;text-align:center;}\n" +
            ".textbold{font-weight:bold}\n" +
            ".colGray{background:#bebebe}\n" +
            ".colBrown{background:#c4bb95}\n" +
            ".colBrown1{background:#ddd9c3}\n" +
            ".collightGreen{background:#c2d59b}\n" +
            ".colLightGreen{background:#c2d59b}\n" +
            ".colLightGreen1{background:#eaf0dd}\n" +
            "}\n" +
            "\n" +
            "</style>\n" +
            "</head>";
    // Document head the card is built on each time the screen opens
    private final String HTML_HEAD = htmlResult;
    /**
     * Read from the intent in onCreate and dereferenced by onCreate, download and farmerDetails.
     * If the extra is missing, onCreate fails as soon as it logs the sample number.
     */
    Farmer farmer;
    /**
     * Static, so every instance of this activity shares them. onCreate and farmerDetails overwrite
     * them from preferences, and the background task reads sampleNo and languageCode when it
     * builds its query.
     */
    public static String sampleNo, mobileNo, languageCode, labName;
    /**
     * Value of the "page" intent extra. In this class it is only logged.
     */
    String PAGE = "";
    /**
     * secondaryNutrientRecommendation declares a local with the same name, so the general
     * recommendation rows it appends come from that local, not from this field.
     */
    String General_Recommendations = "<tr>    <td>1</td>    <td>Lime / Gypsum</td>    <td colspan=\"2\"></td> </tr>";

    /**
     * setContentView must come first because init and the WebView lookup both search its layout.
     * The preference values are read before download starts the chain that uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthcard_download_main);
        init();
        webview = findViewById(R.id.webview);
        farmer = (Farmer) getIntent().getSerializableExtra("farmerdetails");
        PAGE = getIntent().getStringExtra("page");
        Log.e("Page No", PAGE);
        sharedpreferences = getSharedPreferences("default", MODE_PRIVATE);
        // Each read falls back to an empty string when its key is absent, so the query built later
        // then carries an empty sample id or language code.
        languageCode = sharedpreferences.getString("languageCode", "");
        mobileNo = sharedpreferences.getString("Mobile", "");
        sampleNo = sharedpreferences.getString("soil_sample_no", "");
        Log.e("Farmer Details", farmer.getSoilSampleNo() + " YO ");
        // Starts the buffer from the bare head.
        htmlResult = HTML_HEAD;
        // Runs the synchronous part of the chain. The rest continues only after the network
        // request returns.
        download(farmer);
    }

    /**
     * Appends the document's opening: the bordered wrapper div, then the header table with the
     * department images, sample number, farmer name and validity, then the start of the
     * farmer-details table. It ends with an open row that farmerDetails fills, so the two must run
     * back to back with nothing appended between them.
     */
    private void download(Farmer farmer) {
        htmlResult = htmlResult + "<body class=\"body\">\n" +
                "<div style=\"border:1px solid #333;\">\n" +
                "<table class=\"table1\">\n" +
                "  <tr>\n" +
                "    <td><div>\n" +
                "        <p><span><img hspace=\"10\" align=\"right\" width=64 height=100 src=\"file:///android_res/drawable/image002.gif\" alt=\"picture\"></span></p>\n" +
                "      </div></td>\n" +
                "    <td>\n" +
                "        <div>\n" +
                "          <p><span>" + getResources().getString(R.string.department_of_agri) + "</span> </p>\n" +
                "          <p><span>" + getResources().getString(R.string.govt_of_india) + "</span></p>\n" +
                "        </div>\n" +
                "    </td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td></td>\n" +
                "    <td class=\"textbold\">Directorate of Agriculture</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td><img width=32 height=32 src=\"file:///android_res/drawable/image003.gif\" alt=\"image\"></td>\n" +
                "    <td><img width=70 height=118 src=\"file:///android_res/drawable/image005.gif\" alt=\"image\"></td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td width=\"32%\" >" + getResources().getString(R.string.soil_sample_number) + "</td>\n" +
                "    <td class=\"textbold\">" + escapeHtml(farmer.getSoilSampleNo()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.name_of_farmer) + "</td>\n" +
                "    <td>" + escapeHtml(farmer.getName()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.validity) + "</td>\n" +
                "    <td>" + Validity + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td></td>\n" +
                "    <td></td>\n" +
                "  </tr>\n" +
                "</table>\n" +
                "<table class=\"table2\">\n" +
                "  <tr>\n" +
                "    <td class=\"rowGreen\" colspan=\"2\"><p><b><span>" + getResources().getString(R.string.soil_health_card) + "</span></b></p></td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td class=\"rowYellow\" colspan=\"2\"><p><b><span>" + getResources().getString(R.string.farmers_detail) + "</span></b></p></td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "";
        // The callee does not read its argument; it appends to the htmlResult field directly.
        farmerDetails(htmlResult);
    }

    /**
     * Finishes the farmer-details table with address, location, identity and sample rows, then
     * closes it. It opens the laboratory table with its name row and leaves that table open for
     * the soil test rows. Finally it selects SOIL_TEST_RESULT and starts the request whose
     * completion drives the remaining steps.
     */
    private void farmerDetails(String farmerDetails) {
        sharedpreferences = getSharedPreferences("default", MODE_PRIVATE);
        languageCode = sharedpreferences.getString("languageCode", "");
        // Read here rather than in onCreate. An absent key gives an empty string, which escapeHtml
        // leaves empty, so the laboratory cell is blank.
        labName = sharedpreferences.getString("labName", "");
        // The laboratory name row spans 2 plus 3 columns, which matches the five-cell rows that
        // soilTestResult later adds to this still-open table.
        htmlResult = htmlResult + "  <td>" + getResources().getString(R.string.name) + "</td>\n" +
                "    <td >" + escapeHtml(farmer.getName()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.address) + "</td>\n" +
                "    <td>" + escapeHtml(farmer.getAddrress()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.village) + "</td>\n" +
                "    <td>" + escapeHtml(farmer.getVillageName()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.sub_district) + "</td>\n" +
                "    <td>" + escapeHtml(farmer.getSubdistrict()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.district) + "</td>\n" +
                "    <td>" + escapeHtml(farmer.getDistrict()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.pin) + "</td>\n" +
                "    <td>" + escapeHtml(farmer.getPin()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.adhaar_number) + "</td>\n" +
                "    <td>" + escapeHtml(farmer.getAdhaarNo()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.mobile_no) + "</td>\n" +
                "    <td>" + escapeHtml(farmer.getMobileNO()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td class=\"rowYellow textbold\" colspan=\"2\">" + getResources().getString(R.string.soil_sample_details) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.soil_sample_number) + "</td>\n" +
                "    <td>" + escapeHtml(farmer.getSoilSampleNo()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.sample_collected_on) + "</td>\n" +
                "    <td>" + escapeHtml(farmer.getSampleCollectedOn()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.survey_no) + "</td>\n" +
                "    <td>" + escapeHtml(farmer.getSurveyNo()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.kharsa_no) + "</td>\n" +
                "    <td>" + escapeHtml(farmer.getDragNo()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.farm_size) + "</td>\n" +
                "    <td>" + escapeHtml(farmer.getFarmSize()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.irrigated) + "</td>\n" +
                "    <td>" + escapeHtml(farmer.getIrrigated()) + "</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td>" + getResources().getString(R.string.geo_position)+ "</td>\n" +
                "    <td colspan=\"2\">" + GeoPosition + "</td>\n" +
                "  </tr>\n" +
                "</table>\n" +
                "<table class=\"table3\">\n" +
                "  <tr>\n" +
                "    <td bgcolor=\"#9cd560\" colspan=\"2\"><p><span>" + getResources().getString(R.string.name_of_laboratory) + "</span></p></td>\n" +
                "    <td class=\"colLightGreen\" colspan=\"3\"><p><b><span>" + escapeHtml(labName) + "</span></b></p></td>\n" +
                "  </tr>\n";
        // TAG must be set before execute because onPostExecute checks it on completion to pick the
        // next step. With this value the chain continues into soilTestResult.
        TAG = "SOIL_TEST_RESULT";
        // The request runs on a background thread. onPostExecute returns to the UI thread, where
        // the remaining steps append to htmlResult and touch the WebView.
        new HealthCardDownload().execute();
    }

    /**
     * Adds the soil test rows to the laboratory table, then closes that table and the outer
     * bordered div. The rows come from the JSON list stored under "test_result_list", not from the
     * argument: test_result is reset to an empty string here and replaced with the built markup
     * only if parsing succeeds.
     */
    private void soilTestResult(String test_result) {
        Gson gson = new Gson();
        String json = sharedpreferences.getString("test_result_list", null);
        Type type = new TypeToken<ArrayList<SoilTestResult>>() {}.getType();
        ArrayList<SoilTestResult> soilTestResultArrayList = gson.fromJson(json, type);
        test_result = "";
        StringBuffer stringBuffer = new StringBuffer();
        // Header row with five columns: serial number, parameter, test value, unit and rating. It
        // matches the five cells of each data row below.
        stringBuffer.append("<tr bgcolor=\"#9BBB59\">\n" +
                "    <td width=\"8%\"><p><span>" + getResources().getString(R.string.si_no) + "</span></p></td>\n" +
                "    <td><p><span>" + getResources().getString(R.string.parameter) + "</span></p></td>\n" +
                "    <td><p><span>" + getResources().getString(R.string.test_value) + "</span></p></td>\n" +
                "    <td><p><span>" + getResources().getString(R.string.unit) + "</span></p></td>\n" +
                "    <td><p><span>" + getResources().getString(R.string.rating) + "</span></p></td>\n" +
                "  </tr>");
        try {
            JSONArray specificationsListJsonArray = new JSONArray(json);
            // Each element must carry "siNo". It is read with getString, which throws when the key
            // is missing and so discards the whole table. The other fields use optString and
            // become empty cells when absent.
            for (int i = 0; i < specificationsListJsonArray.length(); i++) {
                JSONObject specificationsObj = specificationsListJsonArray.getJSONObject(i);
                stringBuffer.append(" <tr>" +
                        "        <td><p><span>" + escapeHtml(specificationsObj.getString("siNo")) + "</span></p></td>" +
                        "        <td><p><span>" + escapeHtml(specificationsObj.optString("parameter")) + "</span></p></td>" +
                        "        <td><p><span>" + escapeHtml(specificationsObj.optString("testValue")) + "</span></p></td>" +
                        "        <td><p><span>" + escapeHtml(specificationsObj.optString("unit")) + "</span></p></td>" +
                        "        <td><p><span>" + escapeHtml(specificationsObj.optString("rating")) + "</span></p></td>" +
                        "      </tr>");
            }
            // The trailing div close ends the bordered wrapper opened in download, so the tables
            // appended afterwards sit below the bordered block rather than inside it.
            test_result = "  <tr bgcolor=\"#76923C\">\n" +
                    "    <td colspan=\"5\" class=\"text-center\"><p><b><span>" + getResources().getString(R.string.soil_test_result) + "</span></b></p></td>\n" +
                    "  </tr>  \n" +
                    stringBuffer.toString() +
                    "</tbody></table>\n" + "</div>";
        } catch (Exception ex) {
            // When an exception is caught here, test_result is still empty, so the append below
            // adds nothing. The laboratory table and the bordered div then stay open, and the
            // later tables follow inside them.
            Log.e("Error in PareSe", ex.getMessage().toString());
        }
        htmlResult = htmlResult + test_result;
        // The callee does not read its argument; it works on htmlResult directly.
        secondaryNutrientRecommendation(htmlResult);
    }

    /**
     * Appends the secondary and micronutrient table together with its general recommendations
     * section. Both parts are built into locals and joined onto htmlResult only at the end. An
     * exception in either part, such as an absent stored list, drops the whole table and shows a
     * toast instead of leaving half a table in the document.
     */
    private void secondaryNutrientRecommendation(String test_result) {
        Gson gsonSecNutrient = new Gson();
        String jsonSecNutrient = sharedpreferences.getString("secondary_recommendation_List", null);
        Type typeSecNutrient = new TypeToken<ArrayList<GenralRecommendation>>() {}.getType();
        ArrayList<GenralRecommendation> secondaryRecommendationArrayList = gsonSecNutrient.fromJson(jsonSecNutrient, typeSecNutrient);
        Log.e("Secon Nutri JSon--->", String.valueOf(jsonSecNutrient));
        try {
            StringBuffer stringBuffer = new StringBuffer();
            // The clear div ends the float of the earlier tables, so this floated table starts on
            // a new line below them.
            stringBuffer.append("<div class=\"clear\"></div>" +
                    "<table class=\"table4\">\n" +
                    "    <tr>\n" +
                    "      <td colspan=\"4\" class=\"textbold text-center rowGreen\">" + getResources().getString(R.string.secondary_and_micro) + "</td>\n" +
                    "    </tr>\n" +
                    "    <tr class=\"rowYellow\">\n" +
                    "      <td>" + getResources().getString(R.string.si_no) + "</td>\n" +
                    "      <td>Parameter</td>\n" +
                    "      <td>" + getResources().getString(R.string.fertilzer_recommendation) + "</td>\n" +
                    "    </tr>\n");
            JSONArray specificationsListJsonArray = new JSONArray(jsonSecNutrient);
            // increment and i rise together, so elements 0, 1 and 2 are numbered 1, 2 and 3.
            // Missing parameter or recommendation fields become empty cells through optString.
            for (int increment = 0, i = 0; i < specificationsListJsonArray.length(); i++) {
                JSONObject specificationsObj = specificationsListJsonArray.getJSONObject(i);
                increment = increment + 1;
                stringBuffer.append("<tr>" +
                        "   <td><p><span>" + String.valueOf(increment) + "</span></p></td>" +
                        "   <td><p><span>" + escapeHtml(specificationsObj.optString("parameter")) + "</span></p></td>" +
                        "   <td><p><span>" + escapeHtml(specificationsObj.optString("recommendation")) + "</span></p></td>" +
                        " </tr>");
            }
            Gson gsonGeneralRecommendationList = new Gson();
            // This list is parsed with Gson rather than org.json. An absent key makes fromJson
            // return null; size() in the loop then throws, and the catch turns that into the toast
            // with nothing appended.
            String jsonGeneralRecommendationList = sharedpreferences.getString("genral_recommendation_List", null);
            Type typeGeneralRecommendationList = new TypeToken<ArrayList<GenralRecommendation>>() {}.getType();
            ArrayList<GenralRecommendation> generalRecommendationArrayList = gsonGeneralRecommendationList.fromJson(jsonGeneralRecommendationList, typeGeneralRecommendationList);
            // The header row spans the three columns of table4 and continues that table rather
            // than starting a new one.
            String General_Recommendations = "<tr><td class=\"rowLightYellow\" colspan=\"3\">" + getResources().getString(R.string.genral_recommendation) + "</td></tr>";
            for (int generalRecomm = 0; generalRecomm < generalRecommendationArrayList.size(); generalRecomm++) {
                GenralRecommendation generalRecommdObj = generalRecommendationArrayList.get(generalRecomm);
                // Rows are numbered from 1 by list index, for example index 0 shows as 1.
                General_Recommendations += "<tr><td>" + (generalRecomm + 1) + "</td>" +
                        "    <td>" + escapeHtml(generalRecommdObj.getparameter()) + "</td>" +
                        "    <td>" + escapeHtml(generalRecommdObj.getRecommendation()) + "</td>" +
                        " </tr>";
            }
            // Closes table4, which holds both the secondary rows and the general rows.
            General_Recommendations += "  </table>";
            // This is the only place this section is appended, so a failure anywhere above leaves
            // htmlResult unchanged.
            htmlResult = htmlResult + stringBuffer.toString() + General_Recommendations;
        } catch (Exception ex) {
            // The toast is the only report of the failure. Execution still reaches the next step.
            Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_LONG).show();
        }
        // Reached whether or not this section was appended. The callee does not read the empty
        // argument.
        fertilizerRecommendation("");
    }

    /**
     * Appends the fertilizer recommendation table, closes body and html, and hands the finished
     * document to the WebView. Rows come from "fertilizer_recommend_list", which defaults to an
     * empty array, so a missing list yields a table with only its title and header rows.
     */
    private void fertilizerRecommendation(String test_result) {
        Gson gson1 = new Gson();
        String json = sharedpreferences.getString("fertilizer_recommend_list", "[]");
        Type type = new TypeToken<ArrayList<FertilizerRecommendationPojo>>() {}.getType();
        ArrayList<FertilizerRecommendationPojo> mArrayList = gson1.fromJson(json, type);
        Log.e("Test Result JSon--->", json);
        try {
            StringBuffer stringBuffer = new StringBuffer();
            JSONArray specificationsListJsonArray = new JSONArray(json);
            // Each row has seven cells to match the header: serial number, crop and variety,
            // reference yield, then a fertilizer and dose pair for each of the two combinations.
            for (int i = 0; i < specificationsListJsonArray.length(); i++) {
                JSONObject specificationsObj = specificationsListJsonArray.getJSONObject(i);
                // The serial number is i + 1, so the first element shows as 1. Absent fields
                // become empty cells through optString.
                stringBuffer.append("    <tr>" +
                        "      <td class=\"colGray\"><p><span>" + (i + 1) + "</span></p></td>" +
                        "      <td class=\"colBrown\"><p><span>" + escapeHtml(specificationsObj.optString("cropVariety")) + "</span></p></td>" +
                        "      <td class=\"colBrown1\"><p><span>" + escapeHtml(specificationsObj.optString("refrenceYeild")) + "</span></p></td>" +
                        "      <td class=\"colLightGreen\"><p><span>" + escapeHtml(specificationsObj.optString("npk1")) + "</span></p></td>" +
                        "      <td class=\"colLightGreen\"><p><span>" + escapeHtml(specificationsObj.optString("npk1dose")) + "</span></p></td>" +
                        "      <td class=\"colLightGreen1\"><p><span>" + escapeHtml(specificationsObj.optString("npk2")) + "</span></p></td>" +
                        "      <td class=\"colLightGreen1\"><p><span>" + escapeHtml(specificationsObj.optString("npkdose2")) + "</span></p></td>" +
                        "    </tr>");
            }
            // This is the final append; after it htmlResult is a complete document from head to
            // closing html tag.
            htmlResult = htmlResult +
                    "  <table class=\"table5\">\n" +
                    "      <tr>\n" +
                    "        <td colspan=\"9\" class=\"textbold text-center rowGreen\">" + getResources().getString(R.string.fertilzer_recommendation) + "</td>\n" +
                    "      </tr>\n" +
                    "      <tr>\n" +
                    "        <td class=\"colGray\"><p><span>" + getResources().getString(R.string.si_no) + "</span></p></td>\n" +
                    "        <td class=\"colBrown\"><p><span>" + getResources().getString(R.string.crop_and_variety) + "</span></p></td>\n" +
                    "        <td class=\"colBrown1\"><p><span>" + getResources().getString(R.string.refrence_yeild) + "</span></p></td>\n" +
                    "        <td class=\"colLightGreen\" colspan=\"2\"><p><span>" + getResources().getString(R.string.fertilizer_combo_one) + " </span></p></td>\n" +
                    "        <td class=\"colLightGreen1\" colspan=\"2\"><p><span>" + getResources().getString(R.string.fertilizer_combo_two) + "</span></p></td>\n" +
                    "      </tr>\n" +
                    stringBuffer.toString() +
                    "\t</table>\n" +
                    "</body>\n" +
                    "</html>\n";
            // JavaScript is switched on for this WebView, although the card markup built here
            // contains no scripts.
            webview.getSettings().setJavaScriptEnabled(true);
            // The print adapter is taken from this WebView, so the print starts once the WebView
            // has loaded the card.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Prints what the WebView holds when loading finishes, which is the card
                    // passed to loadDataWithBaseURL below.
                    createWebPrintJob(view);
                }
            });
            // Loading is asynchronous, so the print job starts from onPageFinished rather than
            // right after this call.
            webview.loadDataWithBaseURL("", htmlResult, "text/html", "UTF-8", "");
        } catch (JSONException e) {
            // When parsing fails, the card is never loaded, so no print job starts and the WebView
            // stays blank.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the main menu; onOptionsItemSelected handles its preference and about items.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the preference screen and reports the item as handled.
        if (id == R.id.action_prefrence) {
            Intent intent = new Intent(HealthCardPdfDownload.this,
                    ViewPrefrence.class);
            startActivity(intent);
            return true;
        }
        // Opens the about screen, then still passes the item on to the superclass, whose result is
        // returned.
        if (id == R.id.action_about) {
            Intent intent = new Intent(HealthCardPdfDownload.this,
                    AboutActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Prepares the loading popup and posts one update of it. It must run after setContentView
     * because InitLoadPopup receives the view found under R.id.layout_root.
     */
    private void init() {
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(this,
                (ViewGroup) findViewById(R.id.layout_root));
        mContext = this;
        mActivity = this;
        // Chooses show or hide from running at run time. The hide action checks running again when
        // it executes on the UI thread, so a change made after the first check is respected.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (running) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!running) {
                                objGeneral.HideLoadPopup();
                            }
                        }
                    });
                }
            }
        };
        running = false;
        // Posted once. Because running is false at this point, the popup is hidden.
        handler.post(runnable);
    }

    /**
     * Fetches one service response off the UI thread and dispatches on TAG in onPostExecute. Both
     * methods read the activity's TAG field at the moment they run, so TAG must not change while a
     * request is in flight.
     */
    class HealthCardDownload extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... str) {
            HttpURLConnection urlConnection = null;
            try {
                URL url = null;
                // The branches check TAG independently. At most one matches, and that one sets
                // url.
                if (TAG.equalsIgnoreCase("SOIL_TEST_RESULT")) {
                    // sampleNo and languageCode are appended as they are, with no URL encoding, so
                    // they must already be valid in a query string.
                    url = new URL(IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardTestResultApi?Sample_Id=") + sampleNo + "&LanguageCode=" + languageCode);
                }
                if (TAG.equalsIgnoreCase("SECONDARY_AND_MICRONUTRIENTS")) {
                    url = new URL(IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardMicroNutrientApi?Sample_Id=") + sampleNo + "&LanguageCode=" + languageCode);
                }
                if (TAG.equalsIgnoreCase("FERTILIZER_RECOMMENDATION")) {
                    url = new URL(IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardFertilizationRecommendationApi?Sample_Id=") + sampleNo + "&LanguageCode=" + languageCode);
                }
                Log.e("Final urk", url.toString());
                // Redirects are not followed, and the method is set to GET before the stream is
                // read.
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setChunkedStreamingMode(0);
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setRequestMethod("GET");
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                // Only the first line of the body is returned. readLine gives null for an empty
                // body, and that null is what reaches onPostExecute.
                return (new BufferedReader(new InputStreamReader(in)).readLine());
            } catch (MalformedURLException e) {
                // On a malformed URL or an I/O failure, execution falls through to return an empty
                // string. onPostExecute still runs, so the chain continues and the card is still
                // built from the stored lists.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    // Runs on every path, including the successful return, so the connection is
                    // always released.
                    urlConnection.disconnect();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The response is logged and passed on, but soilTestResult overwrites its argument and
            // builds from stored preferences.
            if (TAG.equalsIgnoreCase("SOIL_TEST_RESULT")) {
                Log.e("Live Test Result", String.valueOf(s));
                soilTestResult(s);
            }
            // Like the soil test branch, this hands s to a method that builds from stored
            // preferences instead of its argument.
            if (TAG.equalsIgnoreCase("SECONDARY_AND_MICRONUTRIENTS")) {
                secondaryNutrientRecommendation(s);
            }
            // fertilizerRecommendation also ignores s and reads "fertilizer_recommend_list" from
            // preferences.
            if (TAG.equalsIgnoreCase("FERTILIZER_RECOMMENDATION")) {
                fertilizerRecommendation(s);
            }
        }
    }

    /**
     * Escapes values before they go into the markup. For example, "A&B" becomes "A&amp;B". A null
     * becomes the text "null" through String.valueOf.
     */
    private static String escapeHtml(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Sends the loaded WebView to the system print service. The adapter renders what the WebView
     * currently shows. The PrintManager and no-argument adapter calls used here need API level 19.
     */
    @TargetApi(19)
    private void createWebPrintJob(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        // Job name is the app name followed by " Print Test"; for example, an app named Agri gives
        // "Agri Print Test".
        String jobName = getString(R.string.app_name) + " Print Test";
        // The default media size is unknown portrait, so the head's portrait print rules apply
        // unless the orientation is changed in the print dialog.
        printManager.print(jobName, printAdapter,
                (new PrintAttributes.Builder()).setMediaSize(PrintAttributes.MediaSize.UNKNOWN_PORTRAIT)
                        .build());
    }
}
