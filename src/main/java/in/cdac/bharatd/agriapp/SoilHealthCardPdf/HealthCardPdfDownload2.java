/*
 * Builds a soil health card as one HTML page and hands it to the Android print framework. Each
 * fetch method runs one HTTP GET on a new background thread, then, on the UI thread, appends its
 * HTML fragment to the string it was given and starts the next fetch, so the calls form a fixed
 * chain: fetchFarmerByMobile, fetchFarmerDetails, fetchTestResults, fetchMicroNutrients,
 * fetchFertilizerRecommendation. The last step joins the style head s1 with the accumulated body,
 * loads it into the WebView, and starts a print job when the page finishes loading. The threads
 * share the running flag and a handler-posted runnable that shows or hides a loading popup, plus
 * the farmer, sampleNo and languageCode fields set in onCreate.
 */
package in.cdac.bharatd.agriapp.SoilHealthCardPdf;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestData.SampleData;
import in.cdac.bharatd.agriapp.pojos.Farmer;
import in.cdac.bharatd.agriapp.pojos.FertilizerRecommendationPojo;
import in.cdac.bharatd.agriapp.pojos.GenralRecommendation;
import in.cdac.bharatd.agriapp.pojos.SoilTestResult;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each fragment is built with the tables still open: later steps close the tags earlier steps
 * opened, so the chain order must not change.
 */
public class HealthCardPdfDownload2 extends AppCompatActivity {
	WebView webview;
	Context mContext;
	/**
	 * Wraps the loading popup and alert dialogs. init replaces this instance, and the popup is
	 * bound only to that replacement.
	 */
	clsGeneral objGeneral = new clsGeneral();
	Activity mActivity;
	Farmer farmer;
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity, and runnables posted to it run there.
	 */
	Handler h = new Handler();
	SharedPreferences sharedpreferences;
	/**
	 * Written by every background fetch thread and read by the popup runnable: true asks for the
	 * popup to be shown, false asks for it to be hidden.
	 */
	Boolean running = false;
	private Runnable runnable;
	/**
	 * Static, so the values are shared by every instance of this activity. The fetch URLs read
	 * sampleNo directly rather than the sample id parameters passed along the chain.
	 */
	public static String languageCode,sampleNo,mobileNo;
	String Validity = "";
	/**
	 * Placeholder text shown in the card's geo position row. Nothing in this class fills in real
	 * coordinates.
	 */
	String GeoPosition = "Latitude - Longitude -";
	/**
	 * Fixed table row that fetchMicroNutrients inserts under its "General Recommendations"
	 * heading. fetchGeneralRecommendation declares a local variable of the same name that hides
	 * this field.
	 */
	String General_Recommendations = "<tr>" +
			"    <td>1</td>" +
			"    <td>Lime / Gypsum</td>" +
			"    <td colspan=\"2\"></td> </tr>";

	/**
	 * Head of the page, holding three sets of table widths: screen, print portrait and print
	 * landscape. On screen the top row totals 36% + 1% + 30% + 1% + 32% = 100%, and in landscape
	 * the lower row totals 39.5% + 0.5% + 60% = 100%. Change the widths in each block together so
	 * the floated tables still fit side by side.
	 */
	String s1 = "<html>\n" +
			"<head>\n" +
			"<meta http-equiv=Content-Type content=\"text/html; charset=unicode\">\n" +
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


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up R.id.layout_root to anchor the
		// loading popup.
		setContentView(R.layout.healthcard_pdf_download);
		// Validity is built from R.string.from twice, and this text appears as the card's validity
		// value.
		Validity = getResources().getString(R.string.from) + " - " + getResources().getString(R.string.from) + " -";
		sharedpreferences = getSharedPreferences("default", Context.MODE_PRIVATE);
		// The stored language code is rewritten by the switch below before it is sent to the
		// service.
		languageCode = sharedpreferences.getString("languageCode", "");
		mobileNo = sharedpreferences.getString("Mobile", "");
		sampleNo = sharedpreferences.getString("soil_sample_no", "");
		Gson gson = new Gson();
		String json = sharedpreferences.getString("farmer_pojo", "");
		// Gson gives null for an empty stored string. This value is replaced by the intent extra a
		// few lines further down in any case.
		farmer = gson.fromJson(json, Farmer.class);

		// Map the app language code to the language code expected by the health card service
		switch (languageCode) {
			// A code with a matching case is replaced by the service's code; for example "4"
			// becomes "5" and "12" becomes "20". Codes with no case, and "15", keep their value.
			case "3":
				languageCode = "99";
				break;
			case "4":
				languageCode = "5";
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
			case "15":
				languageCode = "15";
				break;
		}
		// Sets up the popup runnable and posts it once with running false, so the popup starts
		// hidden.
		init();
		// The launching intent must carry a Serializable Farmer under "farmerdetails". The next
		// two lines call methods on it directly, and every later card field reads from this
		// object.
		farmer = (Farmer) getIntent().getSerializableExtra("farmerdetails");
		Log.e("Farmer Details", "FARMER OBJ ||==========>" + farmer.getSoilSampleNo());
		// Starts the fetch chain on a background thread, so onCreate returns before any response
		// arrives.
		fetchFarmerByMobile(farmer.getMobileNO());
		// Assigned after the chain starts, but the chain reads webview only inside a UI-thread
		// callback. That callback cannot run until onCreate has returned, so the field is set by
		// then.
		webview = findViewById(R.id.webview);

	}

	/**
	 * Must run after setContentView. It sets mContext and mActivity, which the fetch threads use
	 * to show alerts.
	 */
	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(this, (ViewGroup) findViewById(R.id.layout_root));
		mContext = this;
		mActivity = this;
		// One shared runnable for every show or hide request, posted through h each time running
		// changes.
		runnable = new Runnable() {
			@Override
			public void run() {
				// The flag is read when the runnable runs, not when it was posted. Several quick
				// posts therefore all act on the latest value.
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
							// Checks the flag again on the UI thread, so a fetch that set running
							// to true in the meantime does not have its popup hidden.
							if (!running) {
								objGeneral.HideLoadPopup();
							}
						}
					});
				}

			}
		};
		running = false;
		h.post(runnable);
	}

	/**
	 * First link of the chain. It queries the farmer service by mobile number and uses the reply
	 * only as a gate before starting the page body. The JSON array is parsed but none of its
	 * values are read; the card fields come from the farmer object.
	 */
	protected void fetchFarmerByMobile(final String Mobile) {
		Thread trd = new Thread(new Runnable() {
			@Override
			public void run() {

				// Each fetch marks itself running and posts the popup runnable before the blocking
				// network call.
				running = true;
				h.post(runnable);
				HttpClient client = new DefaultHttpClient();
				// Stays "Fail" when the GET or the response handler throws. BasicResponseHandler
				// also throws for status codes of 300 and above.
				String tmp = "Fail";
				String data = IConstants.server("http://soilhealth.dac.gov.in/MSampleRegistration/GetSHCFarmerMobApi?Mobile=") + Mobile;
				// Logs only the text before the first '?', which leaves the mobile number query
				// out of the log.
				Log.e("Data", "Data" + data.substring(0, data.indexOf('?')));
				try {
					HttpGet httpGet = new HttpGet(data);
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					tmp = client.execute(httpGet, responseHandler);
					Log.e("Result", "Data recieved");
				} catch (Exception localException) {
					tmp = "Fail";
				}

				// A failed call leaves "Fail", not null. Unless objGeneral.NOINTERNET equals
				// "Fail", the failure reaches the else branch, where JSON parsing throws and the
				// chain stops after printing the stack trace.
				if (tmp == null) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowAlert(mContext, objGeneral.NOINTERNET);
						}
					});
				} else if (tmp.equals(objGeneral.NOINTERNET)) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowAlert(mContext, objGeneral.NOINTERNET);
						}
					});
				} else {

					// Strip the status prefix from the response
					final String reply = tmp.replaceFirst("1~", "");
					// Everything from here runs on the UI thread, which is why getResources and
					// the next fetch call are made inside it.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// Parsed only to make sure the response is a valid JSON array
								JSONArray jsonArray = new JSONArray(reply);
								// Opens the body, the bordered div, the header table (table1) and
								// the farmer table (table2). It deliberately ends with an open row
								// that fetchFarmerDetails completes with its first cell.
								String HTMLTwo = "<body class=\"body\">\n" +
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
										"    <td class=\"textbold\">" + farmer.getSoilSampleNo() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.name_of_farmer) + "</td>\n" +
										"    <td>" + farmer.getName() + "</td>\n" +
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
										"  <tr>\n";
								// Passes the field sampleNo as the method's s1 argument and "1" as
								// Sr_No. Inside fetchFarmerDetails that parameter hides the s1
								// style field.
								fetchFarmerDetails(HTMLTwo, sampleNo, "1", languageCode);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}

				// Runs right after queuing the UI work, so the popup may be hidden briefly before
				// the next fetch sets running to true again.
				running = false;
				h.post(runnable);

			}
		});
		trd.start();
	}

	/**
	 * Second link of the chain. The response body is never parsed; only its null or NOINTERNET
	 * status decides whether the farmer rows are added. The row values come from the farmer
	 * object, not from the reply.
	 */
	protected void fetchFarmerDetails(final String HTMLTwo, final String s1, final String Sr_No, final String LanguageCode) {
		Thread trd = new Thread(new Runnable() {
			@Override
			public void run() {

				running = true;
				h.post(runnable);
				HttpClient client = new DefaultHttpClient();
				String tmp = "Fail";
				// Uses the field sampleNo, not the s1 parameter, together with Sr_No and the
				// mapped language code.
				String data = IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardApi?Sample_No=") + sampleNo + "&Sr_No=" + Sr_No + "&LanguageCode=" + LanguageCode;
				try {
					HttpGet httpGet = new HttpGet(data);
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					tmp = client.execute(httpGet, responseHandler);
				} catch (Exception localException) {
					tmp = "Fail";
				}

				if (tmp == null) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowAlert(mContext, objGeneral.NOINTERNET);
						}
					});
				} else if (tmp.equals(objGeneral.NOINTERNET)) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowAlert(mContext, objGeneral.NOINTERNET);
						}
					});
				} else {

					// No "1~" stripping is done here, since the reply text is not used.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// Completes the open row from the previous step, fills table2 with
								// farmer and sample details, closes it, and opens table3 with the
								// laboratory name row. table3 is left open for the test results.
								String HTMLTwoNew = HTMLTwo + "  <td>" + getResources().getString(R.string.name) + "</td>\n" +
										"    <td >" + farmer.getName() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.address) + "</td>\n" +
										"    <td>" + farmer.getAddrress() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.village) + "</td>\n" +
										"    <td>" + farmer.getVillageName() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.sub_district) + "</td>\n" +
										"    <td>" + farmer.getSubdistrict() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.district) + "</td>\n" +
										"    <td>" + farmer.getDistrict() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.pin) + "</td>\n" +
										"    <td>" + farmer.getPin() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.adhaar_number) + "</td>\n" +
										"    <td>" + farmer.getAdhaarNo() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.mobile_no) + "</td>\n" +
										"    <td>" + farmer.getMobileNO() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td class=\"rowYellow textbold\" colspan=\"2\">" + getResources().getString(R.string.soil_sample_details) + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.soil_sample_number) + "</td>\n" +
										"    <td>" + farmer.getSoilSampleNo() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.sample_collected_on) + "</td>\n" +
										"    <td>" + farmer.getSampleCollectedOn() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.survey_no) + "</td>\n" +
										"    <td>" + farmer.getSurveyNo() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.kharsa_no) + "</td>\n" +
										"    <td>" + farmer.getDragNo() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.farm_size) + "</td>\n" +
										"    <td>" + farmer.getFarmSize() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.irrigated) + "</td>\n" +
										"    <td>" + farmer.getIrrigated() + "</td>\n" +
										"  </tr>\n" +
										"  <tr>\n" +
										"    <td>" + getResources().getString(R.string.geo_position) + "</td>\n" +
										"    <td colspan=\"2\">" + GeoPosition + "</td>\n" +
										"  </tr>\n" +
										"</table>\n" +
										"<table class=\"table3\">\n" +
										"  <tr>\n" +
										"    <td bgcolor=\"#9cd560\" colspan=\"2\"><p><span>" + getResources().getString(R.string.name_of_laboratory) + "</span></p></td>\n" +
										"    <td class=\"colLightGreen\" colspan=\"3\"><p><b><span>" + farmer.getLabName() + "</span></b></p></td>\n" +
										"  </tr>\n";
								// The field languageCode is passed here. It holds the same mapped
								// value that arrived as LanguageCode.
								fetchTestResults(HTMLTwoNew, sampleNo, languageCode);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
				}

				running = false;
				h.post(runnable);

			}
		});
		trd.start();
	}

	/**
	 * Third link of the chain. It adds the soil test result rows to table3 and closes table3 and
	 * the bordered div.
	 */
	protected void fetchTestResults(final String HTMLTwo, final String Sample_Id, final String LanguageCode) {
		Thread trd = new Thread(new Runnable() {
			@Override
			public void run() {

				running = true;
				h.post(runnable);
				HttpClient client = new DefaultHttpClient();
				String tmp = "Fail";
				// Uses the field sampleNo. The Sample_Id parameter is only forwarded to the next
				// fetch.
				String data = IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardTestResultApi?Sample_Id=") + sampleNo + "&LanguageCode=" + LanguageCode;
				try {
					HttpGet httpGet = new HttpGet(data);
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					tmp = client.execute(httpGet, responseHandler);
				} catch (Exception localException) {
					tmp = "Fail";
				}

				if (tmp == null) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowAlert(mContext, objGeneral.NOINTERNET);
						}
					});
				} else if (tmp.equals(objGeneral.NOINTERNET)) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowAlert(mContext, objGeneral.NOINTERNET);
						}
					});
				} else {

					// replaceFirst takes a regex, but "1~" contains no special characters. It
					// removes the first occurrence anywhere in the text, so "1~[{...}]" becomes
					// "[{...}]".
					final String reply = tmp.replaceFirst("1~", "");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// 110 is only the starting capacity; the buffer grows as rows are
								// appended.
								StringBuffer sb3 = new StringBuffer(110);
								sb3.append("<tr bgcolor=\"#9BBB59\">\n" +
										"    <td width=\"8%\"><p><span>" + getResources().getString(R.string.si_no) + "</span></p></td>\n" +
										"    <td><p><span>" + getResources().getString(R.string.parameter) + "</span></p></td>\n" +
										"    <td><p><span>" + getResources().getString(R.string.test_value) + "</span></p></td>\n" +
										"    <td><p><span>" + getResources().getString(R.string.unit) + "</span></p></td>\n" +
										"    <td><p><span>" + getResources().getString(R.string.rating) + "</span></p></td>\n" +
										"  </tr>");


								// A reply that is not a JSON array, such as "Fail", throws here.
								// The catch below then ends the chain with no card shown.
								JSONArray jsonArray = new JSONArray(reply);
								// An empty array fills the table with SampleData rows instead. The
								// JSON loop below then runs zero times, so the two sources never
								// mix.
								if (jsonArray.length() == 0) {
									ArrayList<SoilTestResult> soilTestResults = SampleData.testResultData();

									for (int i = 0; i < soilTestResults.size(); i++) {
										String sNo = String.valueOf(i + 1);
										SoilTestResult testResult = soilTestResults.get(i);
										sb3.append(" <tr>" +
												"        <td><p><span>" + sNo + "</span></p></td>" +
												"        <td><p><span>" + testResult.getParameter() + "</span></p></td>" +
												"        <td><p><span>" + testResult.getTestValue() + "</span></p></td>" +
												"        <td><p><span>" + testResult.getUnit() + "</span></p></td>" +
												"        <td><p><span>" + testResult.getRating() + "</span></p></td>" +
												"      </tr>");
									}

								}


								// The counter is advanced inside the body so the serial number can
								// reuse it. Three entries produce rows numbered 1, 2 and 3.
								for (int i = 0; i < jsonArray.length(); ) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									String TestName = jsonObject.optString("TestName");
									String TestValue = jsonObject.optString("TestValue");
									String Unit = jsonObject.optString("Unit");
									String Rating = jsonObject.optString("Rating");
									// The service values are escaped before they are inserted into
									// the HTML. optString has already turned missing keys into
									// empty strings.
									TestName = TextUtils.htmlEncode(TestName);
									TestValue = TextUtils.htmlEncode(TestValue);
									Unit = TextUtils.htmlEncode(Unit);
									Rating = TextUtils.htmlEncode(Rating);
									++i;
									String sNo = String.valueOf(i);
									sb3.append(" <tr>" +
											"        <td><p><span>" + sNo + "</span></p></td>" +
											"        <td><p><span>" + TestName + "</span></p></td>" +
											"        <td><p><span>" + TestValue + "</span></p></td>" +
											"        <td><p><span>" + Unit + "</span></p></td>" +
											"        <td><p><span>" + Rating + "</span></p></td>" +
											"      </tr>");

								}

								// Puts the results title row above the column header row held in
								// sb3. It then closes table3 and the div opened in
								// fetchFarmerByMobile.
								String HTMLThree = HTMLTwo + "  <tr bgcolor=\"#76923C\">\n" +
										"    <td colspan=\"5\" class=\"text-center\"><p><b><span>SOIL TEST RESULTS</span></b></p></td>\n" +
										"  </tr>  \n" + sb3.toString() + "</tbody></table>\n" +
										"</div>";
								fetchMicroNutrients(HTMLThree, Sample_Id, languageCode);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
				}

				running = false;
				h.post(runnable);

			}
		});
		trd.start();
	}

	/**
	 * Fourth link of the chain. It builds table4, made of secondary and micronutrient rows
	 * followed by the fixed general recommendation row and a logo row, then closes the table.
	 */
	protected void fetchMicroNutrients(final String HTMLTwo, final String Sample_Id, final String LanguageCode) {
		Thread trd = new Thread(new Runnable() {
			@Override
			public void run() {

				running = true;
				h.post(runnable);
				HttpClient client = new DefaultHttpClient();
				String tmp = "Fail";
				// Uses the field sampleNo, like the other card queries.
				String data = IConstants.server("http://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardMicroNutrientApi?Sample_Id=") + sampleNo + "&LanguageCode=" + LanguageCode;
				try {
					HttpGet httpGet = new HttpGet(data);
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					tmp = client.execute(httpGet, responseHandler);
				} catch (Exception localException) {
					tmp = "Fail";
				}

				if (tmp == null) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowAlert(mContext, objGeneral.NOINTERNET);
						}
					});
				} else if (tmp.equals(objGeneral.NOINTERNET)) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowAlert(mContext, objGeneral.NOINTERNET);
						}
					});
				} else {

					final String reply = tmp.replaceFirst("1~", "");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							try {
								String HTMLThree;
								StringBuffer sb4 = new StringBuffer();

								// The title cell spans 4 columns while the header row has 3 cells.
								sb4.append("<div class=\"clear\"></div><table class=\"table4\">\n" +
										"    <tr>\n" +
										"      <td colspan=\"4\" class=\"textbold text-center rowGreen\">" + getResources().getString(R.string.secondary_and_micro) + "</td>\n" +
										"    </tr>\n" +
										"    <tr class=\"rowYellow\">\n" +
										"      <td>" + getResources().getString(R.string.si_no) + "</td>\n" +
										"      <td>Parameter</td>\n" +
										"      <td>" + getResources().getString(R.string.recommendation_for_soil_application) + "</td>\n" +
										"    </tr>\n");


								JSONArray jsonArray = new JSONArray(reply);
								// As with the test results, an empty array switches to SampleData
								// rows and skips the JSON loop.
								if (jsonArray.length() == 0) {
									ArrayList<GenralRecommendation> genralRecommendations = SampleData.genralRecommendation();
									for (int i = 0; i < genralRecommendations.size(); i++) {
										String sNo = String.valueOf(i + 1);
										GenralRecommendation genralRecommendation = genralRecommendations.get(i);
										sb4.append("<tr>" +
												"   <td><p><span>" + sNo + "</span></p></td>" +
												"   <td><p><span>" + genralRecommendation.getparameter() + "</span></p></td>" +
												"   <td><p><span>" + genralRecommendation.getRecommendation() + "</span></p></td> </tr>");
									}

								}


								for (int i = 0; i < jsonArray.length(); ) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									String TestName = jsonObject.optString("TestName");
									String Suggestion_Thro_Leaf = jsonObject.optString("Suggestion_Thro_Leaf");
									String Suggestion_Thro_Soil = jsonObject.optString("Suggestion_Thro_Soil");

									++i;
									String sNo = String.valueOf(i);
									String parameter = TextUtils.htmlEncode(TestName);
									// The leaf and soil suggestions are joined with a newline.
									// Inside a span, HTML shows that newline as a space.
									String Recommendation = TextUtils.htmlEncode(Suggestion_Thro_Leaf) + "\n" + TextUtils.htmlEncode(Suggestion_Thro_Soil);

									sb4.append("<tr>" +
											"   <td><p><span>" + sNo + "</span></p></td>" +
											"   <td><p><span>" + parameter + "</span></p></td>" +
											"   <td><p><span>" + Recommendation + "</span></p></td> </tr>");
								}


								HTMLThree = HTMLTwo + sb4.toString();

								// Adds the field General_Recommendations row and a logo row, then
								// closes table4. table5 is appended after it by the next step.
								String HTMLFOur = HTMLThree + "    <tr>" +
										"      <td class=\"rowLightYellow\" colspan=\"4\">General Recommendations</td>" +
										"    </tr>" + General_Recommendations + "" +
										"    <tr>" +
										"      <td style=\"border:none\"></td>" +
										"      <td style=\"border:none\"><img width=100 height=96 src=\"file:///android_res/drawable/image006.gif\" alt=\"cid:cca621c83cb24b7f9b7927a2f4aac9eb\"></td>" +
										"      <td style=\"border:none\" colspan=\"2\" class=\"textbold text-center\">Directorate of Agriculture</td>" +
										"    </tr>" +
										"  </table>";

								// Hands the finished top half of the page to the final step.
								fetchFertilizerRecommendation(HTMLFOur, Sample_Id, languageCode);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
				}

				running = false;
				h.post(runnable);

			}
		});
		trd.start();
	}

	/**
	 * Builds the general recommendation row from the farmer's stored suggestion instead of the
	 * fixed row. It calls the fertilization endpoint, but reads nothing from the reply beyond its
	 * null or NOINTERNET check. It then continues into fetchFertilizerRecommendation.
	 */
	protected void fetchGeneralRecommendation(final String HTMLTwo, final String Sample_Id, final String LanguageCode) {
		Thread trd = new Thread(new Runnable() {
			@Override
			public void run() {

				running = true;
				h.post(runnable);
				HttpClient client = new DefaultHttpClient();
				String tmp = "Fail";
				String data = IConstants.server("http://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardFertilizationRecommendationApi?Sample_Id=") + Sample_Id + "&LanguageCode=" + LanguageCode;
				try {
					HttpGet httpGet = new HttpGet(data);
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					tmp = client.execute(httpGet, responseHandler);
				} catch (Exception localException) {
					tmp = "Fail";
				}

				if (tmp == null) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowAlert(mContext, objGeneral.NOINTERNET);
						}
					});
				} else if (tmp.equals(objGeneral.NOINTERNET)) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowAlert(mContext, objGeneral.NOINTERNET);
						}
					});
				} else {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							try {

								// Replaces the shared farmer field with the copy stored in
								// preferences. Any step that runs afterwards reads this copy
								// instead of the intent extra.
								Gson gson = new Gson();
								String json = sharedpreferences.getString("farmer_pojo", "");
								farmer = gson.fromJson(json, Farmer.class);

								// A local variable that hides the field of the same name. It holds
								// the suggestion, or "-" when the suggestion is null or empty.
								String General_Recommendations = "";
								if (farmer.getSuggestion() != null && !farmer.getSuggestion().equalsIgnoreCase("")) {
									General_Recommendations = "<tr>" +
											"   <td  colspan =\"3\"><p><span>" + farmer.getSuggestion() + "</span></p></td> </tr>";
								} else {
									General_Recommendations = General_Recommendations + "<tr>" +
											"   <td  colspan =\"3\"><p><span>-</span></p></td> </tr>";
								}


								// Closes the table that the incoming fragment left open, using a
								// 3-column heading.
								String HTMLThree = HTMLTwo + "    <tr>" +
										"      <td class=\"rowLightYellow\" colspan=\"3\">General Recommendations</td>" +
										"    </tr>" + General_Recommendations + "" +
										"    <tr>" +
										"      <td  style=\"border:none\" ></td>" +
										"    </tr>" +
										"  </table>";
								fetchFertilizerRecommendation(HTMLThree, Sample_Id, languageCode);
							} catch (Exception e) {
								e.printStackTrace();
							}


						}
					});
				}

				running = false;
				h.post(runnable);

			}
		});
		trd.start();
	}

	/**
	 * Last link of the chain. It builds table5 with the fertilizer rows, ends the document, loads
	 * it into the WebView and prints it once loading finishes.
	 */
	protected void fetchFertilizerRecommendation(final String HTMLTwo, final String Sample_Id, final String LanguageCode) {
		Thread trd = new Thread(new Runnable() {
			@Override
			public void run() {

				running = true;
				h.post(runnable);
				HttpClient client = new DefaultHttpClient();
				String tmp = "Fail";
				String data = IConstants.server("http://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardFertilizationRecommendationApi?Sample_Id=") + Sample_Id + "&LanguageCode=" + LanguageCode;
				try {
					HttpGet httpGet = new HttpGet(data);
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					tmp = client.execute(httpGet, responseHandler);
				} catch (Exception localException) {
					tmp = "Fail";
				}

				if (tmp == null) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowAlert(mContext, objGeneral.NOINTERNET);
						}
					});
				} else if (tmp.equals(objGeneral.NOINTERNET)) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowAlert(mContext, objGeneral.NOINTERNET);
						}
					});
				} else {

					final String reply = tmp.replaceFirst("1~", "");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							try {
								StringBuffer sb5 = new StringBuffer();
								// The reply must be a JSON array, as in the earlier steps;
								// otherwise the catch ends the chain and nothing is loaded.
								JSONArray jsonArray = new JSONArray(reply);

								// An empty array uses SampleData rows, and the loop below does not
								// run.
								if (jsonArray.length() == 0) {
									ArrayList<FertilizerRecommendationPojo> fertlizerRecommendationDatas = SampleData.fertlizerRecommendationData();
									for (int i = 0; i < fertlizerRecommendationDatas.size(); i++) {
										FertilizerRecommendationPojo fertlizerRecommendationData = fertlizerRecommendationDatas.get(i);

										sb5.append("    <tr>" +
												"      <td class=\"colGray\"><p><span>" + (i + 1) + "</span></p></td>" +
												"      <td class=\"colBrown\"><p><span>" + fertlizerRecommendationData.getCropVariety() + "</span></p></td>" +
												"      <td class=\"colBrown1\"><p><span>" + fertlizerRecommendationData.getRefrenceYeild() + "</span></p></td>" +
												"      <td class=\"colLightGreen\"><p><span>" + fertlizerRecommendationData.getNpk1() + "</span></p></td>" +
												"      <td class=\"colLightGreen\"><p><span>" + fertlizerRecommendationData.getNpk1dose() + "</span></p></td>" +
												"      <td class=\"colLightGreen1\"><p><span>" + fertlizerRecommendationData.getNpk2() + "</span></p></td>" +
												"      <td class=\"colLightGreen1\"><p><span>" + fertlizerRecommendationData.getNpkdose2() + "</span></p></td>" +
												"    </tr>");

									}

								}


								// Each entry becomes one 7-cell row, numbered from 1 by the
								// pre-increment further down.
								for (int i = 0; i < jsonArray.length(); ) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									String Variety_Name = jsonObject.optString("Variety_Name");
									String Reference_Yield = jsonObject.optString("Reference_Yield");
									String Comb1_Fert1_name = jsonObject.optString("Comb1_Fert1_name");
									String Comb1_Fert1_Mod_dose = jsonObject.optString("Comb1_Fert1_Mod_dose");
									// The second fertilizer pair is read from the
									// "Comb2_Fert1_name" and "Comb2_Fert1_Mod_dose" keys, even
									// though the variables are named Comb1_Fert2.
									String Comb1_Fert2_name = jsonObject.optString("Comb2_Fert1_name");
									String Comb1_Fert2_Mod_dose = jsonObject.optString("Comb2_Fert1_Mod_dose");
									Variety_Name = TextUtils.htmlEncode(Variety_Name);
									Reference_Yield = TextUtils.htmlEncode(Reference_Yield);
									Comb1_Fert1_name = TextUtils.htmlEncode(Comb1_Fert1_name);
									Comb1_Fert1_Mod_dose = TextUtils.htmlEncode(Comb1_Fert1_Mod_dose);
									Comb1_Fert2_name = TextUtils.htmlEncode(Comb1_Fert2_name);
									Comb1_Fert2_Mod_dose = TextUtils.htmlEncode(Comb1_Fert2_Mod_dose);

									// cnt takes the already-incremented value, so entry 0 shows 1.
									int cnt = ++i;

									sb5.append("    <tr>" +
											"      <td class=\"colGray\"><p><span>" + cnt + "" +
											"</span></p></td>" +
											"      <td class=\"colBrown\"><p><span>" + Variety_Name + "" +
											"</span></p></td>" +
											"      <td class=\"colBrown1\"><p><span>" + Reference_Yield + "" +
											"</span></p></td>" +
											"      <td class=\"colLightGreen\"><p><span>" + Comb1_Fert1_name + "" +
											"</span></p></td>" +
											"      <td class=\"colLightGreen\"><p><span>" + Comb1_Fert1_Mod_dose + "" +
											"</span></p></td>" +
											"      <td class=\"colLightGreen1\"><p><span>" + Comb1_Fert2_name + "" +
											"</span></p></td>" +
											"      <td class=\"colLightGreen1\"><p><span>" + Comb1_Fert2_Mod_dose + "" +
											"</span></p></td>" +
											"    </tr>");
								}


								// Opens table5, a heading spanning 9 columns, and a header row in
								// which each fertilizer combination spans 2 of the 7 data cells.
								// It then closes table5, the body and the html element.
								String HTMLThree = "  <table class=\"table5\">\n" +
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
										sb5.toString() + "\t</table>\n" +
										"</body>\n" +
										"</html>\n";
								Log.e("WebViewData", "DAta" + HTMLThree);
								// The client must be set before loadDataWithBaseURL so that
								// onPageFinished is delivered for this load.
								webview.getSettings().setJavaScriptEnabled(true);
								// The print adapter is taken once the WebView has loaded the card
								webview.setWebViewClient(new WebViewClient() {
									@Override
									public void onPageFinished(WebView view, String url) {
										try {
											createWebPrintJob(view);
										} catch (Exception e) {
											e.printStackTrace();
											Toast.makeText(getApplicationContext(), "Some thing went wrong", Toast.LENGTH_LONG).show();
										}
									}
								});
								webview.loadDataWithBaseURL("file:///android_res/", s1 + HTMLTwo + HTMLThree, "text/html", "UTF-8", "");
								final String Page = s1 + HTMLTwo + HTMLThree;
								Log.e("HTML", "Page ===>" + Page.length());
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
				}

				running = false;
				h.post(runnable);

			}
		});
		trd.start();
	}


	/**
	 * Saves a bitmap of the rendered page to the device's image store and offers it to other apps
	 * through a send intent.
	 */
	private void shareResultAsImage(WebView webView) {
		Bitmap icon = getBitmapOfWebView(webView);
		// insertImage stores the bitmap under the title "data" and returns the new content URI as
		// a string.
		String path = MediaStore.Images.Media.insertImage(getContentResolver(), icon, "data", null);
		Uri imageUri = Uri.parse(path);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/png");
		// The new-task flag lets the receiving activity start in its own task.
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Add data to the intent, the receiving app will decide
		// what to do with it.
		share.putExtra(Intent.EXTRA_STREAM, imageUri);
		startActivity(share);
	}




	/**
	 * Draws the WebView's captured picture, which covers the whole page content rather than only
	 * the visible area, onto a new bitmap.
	 */
	private Bitmap getBitmapOfWebView(WebView webView) {
		Picture picture = webView.capturePicture();
		// createBitmap needs both dimensions above zero, so the page must already be laid out.
		// RGB_565 uses 2 bytes per pixel, so a 1080 × 5000 picture takes 1080 × 5000 × 2 =
		// 10,800,000 bytes.
		Bitmap b = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.RGB_565);
		Canvas c = new Canvas(b);
		// RGB_565 has no alpha channel, so the white fill is what shows behind any area the
		// picture does not paint.
		c.drawColor(Color.WHITE);
		picture.draw(c);
		return b;
	}

	/**
	 * TargetApi only silences lint; PrintManager and createPrintDocumentAdapter still need API 19
	 * at run time, and nothing here checks the version.
	 */
	@TargetApi(19)
	private void createWebPrintJob(WebView webView) {
		PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
		PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
		String jobName = getString(R.string.app_name) + " Print Test";
		// Preselecting UNKNOWN_LANDSCAPE makes the "@media print and (orientation: landscape)"
		// widths in s1 the ones used for printing.
		printManager.print(jobName, printAdapter, new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE).build());
	}


}
