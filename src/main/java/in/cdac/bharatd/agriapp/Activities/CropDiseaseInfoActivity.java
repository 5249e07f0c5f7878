/*
 * Shows one detailed record at a time for a crop's disease, insect or weed entry, fetched from a
 * remote service. onCreate applies the saved language, reads the crop, infection, specimen and
 * stage codes from the launching intent's "cropDetails" map, and starts CropInfectionTask when a
 * network is connected. The task POSTs a form body chosen by the "type" extra, parses the JSON
 * array reply into infectionList, and shows the first entry through ShowData. The prev and next
 * buttons then step through infectionList using the 1-based position counter, and tapping the
 * picture opens the current entry's original image in a dialog. typeFlag, infectionList,
 * infectionCount and position are shared by the listeners, the task and ShowData, so navigation
 * has nothing to show until the task has delivered a list.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.Connection.ConnectionStatus;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.LazyLoading.ImageLoader;
import in.cdac.bharatd.agriapp.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the detail screen; the deprecation suppression covers Configuration.locale,
 * updateConfiguration, ProgressDialog and AsyncTask, all used below.
 */
@SuppressWarnings("deprecation")
public class CropDiseaseInfoActivity extends AppCompatActivity {

	/**
	 * Opened on the "default" preferences file in onCreate; supplies the language, state, district
	 * and user name.
	 */
	SharedPreferences sharedpreferences;

	/**
	 * Taken from the "Ticket" entry of the intent map and appended to every request body.
	 */
	private String ticket;

	/**
	 * Reused by the parse loops in onPostExecute: a fresh map is made for each JSON item before it
	 * is added to infectionList. onCreate declares a local map of the same name that shadows this
	 * field.
	 */
	private HashMap<String, String> map;
	private TextView userNameTextview, stateTextView, cityTextView;

	// 1-based index of the entry currently shown, and the number of entries loaded
	private int position = 1, infectionCount;

	/**
	 * Filled in onCreate; cropCode, infectCode, specimenCode and stageCode go into the POST body,
	 * while the user* values and dist_code come from preferences.
	 */
	private String cropCode, infectCode, stageCode, specimenCode,
			dist_code, userState, userStateCode, userStateCity;

	/**
	 * Static so that the nested task and ShowData read the same "type" extra; "disease", "insect"
	 * or "weeds", compared ignoring case, picks the request, the parse and the layout.
	 */
	private static String typeFlag;

	private String headerString = null;

	/**
	 * Parsed entries, rebuilt on each task result; index i holds the entry that is on screen while
	 * position is i + 1.
	 */
	private ArrayList<HashMap<String, String>> infectionList;

	private TextView typeText, stageText, nameText, symptomText, culturalText,
			chemicalText, physicalText, biologicalText, defenderText;
	/**
	 * Read from preferences in onCreate and sent to the service as LCode and StateCD.
	 */
	public static String languageCode, stateCode;
	private ImageButton prev, next;
	private ImageLoader imageLoader;
	private ImageView descImage, home;
	private TextView headerText;
	private ScrollView scrollView;
	/**
	 * Entry currently on screen; it stays null until ShowData first runs, which is what the image
	 * click guard checks.
	 */
	private HashMap<String, String> hashApplicationObject = null;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_crop_disease_info);

		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);

		setSupportActionBar(myToolbar);
		myToolbar.setNavigationIcon(R.drawable.ic_emblem);

		sharedpreferences = getSharedPreferences("default",
				Context.MODE_PRIVATE);

		// An empty default matches no case in the switch below, so the device locale is left as it
		// is.
		languageCode = sharedpreferences.getString("languageCode", "");
		stateCode = sharedpreferences.getString("selectedStateCode", "");

		Log.e("State Code in Details->", stateCode);

		// Each handled code sets a fixed locale as the default and applies it to the base
		// context's resources before any string resource is read; "11", "12" and any other value
		// leave the configuration unchanged.
		switch (languageCode) {
		case "2":
			Locale locale;
			locale = new Locale("bn");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
			break;

		case "3":
			locale = new Locale("en");
			Locale.setDefault(locale);
			config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
			break;

		case "5":
			locale = new Locale("hi");
			Locale.setDefault(locale);
			config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
			break;

		case "8":
			locale = new Locale("pa");
			Locale.setDefault(locale);
			config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
			break;

		case "11":
			break;

		case "12":
			break;

		case "13":
			locale = new Locale("te");
			Locale.setDefault(locale);
			config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());

			break;

		}

		sharedpreferences = getSharedPreferences("default",
				Context.MODE_PRIVATE);
		// The defaults such as "Test" or "State" are what appear on screen when nothing was saved.
		String UserName = sharedpreferences.getString("UserName", "Test");
		userStateCode = sharedpreferences.getString("selectedStateCode",
				"StateCode");
		userStateCity = sharedpreferences.getString("selectedDistrict",
				"District");
		userState = sharedpreferences.getString("selectedState", "State");
		dist_code = sharedpreferences.getString("selectedDistrcitCode",
				"DistrictCode");

		userNameTextview = (TextView) findViewById(R.id.username);
		stateTextView = (TextView) findViewById(R.id.textViewState);
		cityTextView = (TextView) findViewById(R.id.textViewCity);

		typeText = (TextView) findViewById(R.id.descText);
		nameText = (TextView) findViewById(R.id.descText1);
		stageText = (TextView) findViewById(R.id.descText2);
		symptomText = (TextView) findViewById(R.id.descText21);
		culturalText = (TextView) findViewById(R.id.descText4);
		chemicalText = (TextView) findViewById(R.id.descText5);
		physicalText = (TextView) findViewById(R.id.descText6);
		biologicalText = (TextView) findViewById(R.id.descText7);
		defenderText = (TextView) findViewById(R.id.descText8);
		home = (ImageView) findViewById(R.id.hm_btn);
		prev = (ImageButton) findViewById(R.id.prevButton);
		next = (ImageButton) findViewById(R.id.nextButton);

		descImage = (ImageView) findViewById(R.id.descImage);

		headerText = (TextView) findViewById(R.id.advisoryTextView);

		scrollView = (ScrollView) findViewById(R.id.scrollViewInfo);

		userNameTextview.setText(UserName);
		stateTextView.setText(userState);
		cityTextView.setText(userStateCity);

		// Treatment sections start hidden; ShowData reveals only those that the current entry has.
		culturalText.setVisibility(View.GONE);
		chemicalText.setVisibility(View.GONE);
		physicalText.setVisibility(View.GONE);
		biologicalText.setVisibility(View.GONE);
		defenderText.setVisibility(View.GONE);

		Intent newIntent = getIntent();

		// The caller must pass a "cropDetails" HashMap; its keys supply every code the request
		// needs.
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) newIntent
				.getSerializableExtra("cropDetails");

		cropCode = map.get("CropID");
		infectCode = map.get("Infect_ID");
		specimenCode = map.get("Pest_ID");
		stageCode = map.get("StageID");
		ticket = map.get("Ticket");

		// Stored in the static field, so the task started below sees this value.
		typeFlag = newIntent.getStringExtra("type");

		headerString = newIntent.getStringExtra("header");

		// Example: header "Diseases" and crop "Rice" give "Diseases >> Rice", and the branches
		// below then append " >> " and the detail string.
		headerString = headerString + " >> " + map.get("CropName");

		// All three known types set the same header; any other type leaves headerText as the
		// layout defines it.
		if (typeFlag.equalsIgnoreCase("disease")) {

			headerText.setText(headerString + " >> "
					+ getResources().getString(R.string.detail));

		} else if (typeFlag.equalsIgnoreCase("insect")) {

			headerText.setText(headerString + " >> "
					+ getResources().getString(R.string.detail));

		} else if (typeFlag.equalsIgnoreCase("weeds")) {

			headerText.setText(headerString + " >> "
					+ getResources().getString(R.string.detail));

		}

		// Without a connection no task runs, so infectionList stays null and infectionCount stays
		// 0, and the prev and next clicks never reach ShowData.
		if (ConnectionStatus.isNetworkConnected(CropDiseaseInfoActivity.this)) {
			new CropInfectionTask().execute();
		} else {
			Toast.makeText(CropDiseaseInfoActivity.this,
					"Please turn on internet", Toast.LENGTH_LONG).show();
		}

		// Closes this screen, returning to whatever started it.
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Steps back one entry: position is lowered first, then ShowData gets position - 1 as the
		// 0-based index. From position 3 of 3, one tap shows index 1 and leaves position 2; a
		// second tap shows index 0, leaves position 1, and hides prev.
		prev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (position > 1) {
					next.setVisibility(View.VISIBLE);
					position = position - 1;
					ShowData(infectionList, position - 1);
				}
				if (position < 2) {
					prev.setVisibility(View.INVISIBLE);
				}

			}
		});

		// Steps forward: ShowData gets the current position, which is the 0-based index of the
		// following entry, before position is raised. With 3 entries and position 1, a tap shows
		// index 1 and sets position 2; another shows index 2, sets position 3, and hides next
		// because it now equals infectionCount.
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (position < infectionCount) {
					prev.setVisibility(View.VISIBLE);
					ShowData(infectionList, position);
					position = position + 1;
				}
				if (position == infectionCount) {
					next.setVisibility(View.INVISIBLE);
				}

			}
		});

		// Opens the current entry's full-size image in a dialog that can only be closed by its
		// close button.
		descImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// No entry has been shown yet, so there is no image URL to load.
				if (hashApplicationObject == null) {
					return;
				}

				BitmapDrawable bitDw = ((BitmapDrawable) descImage
						.getDrawable());
				Bitmap bitmap = bitDw.getBitmap();

				AlertDialog.Builder b = new AlertDialog.Builder(
						CropDiseaseInfoActivity.this);
				LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = li.inflate(R.layout.zoom_image_layout, null);
				b.setView(view);
				b.setCancelable(false);
				final AlertDialog dialog = b.create();
				dialog.show();

				ImageView image = (ImageView) dialog
						.findViewById(R.id.zoomedImage);

				// Loads CropOriginalImage into the dialog's image view, while the screen itself
				// shows CropImage.
				imageLoader = new ImageLoader(CropDiseaseInfoActivity.this);

				imageLoader.DisplayImage(
						hashApplicationObject.get("CropOriginalImage"), image,
						"Grid", CropDiseaseInfoActivity.this);

				ImageButton cancelButton = (ImageButton) dialog
						.findViewById(R.id.close_details_button);
				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

			}
		});

	}

	/**
	 * Uses the shared main menu; returning true makes it visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * The preferences item is consumed here; the about item starts its screen and then still
	 * reaches the superclass handler.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_prefrence) {
			Intent prefIntent = new Intent(CropDiseaseInfoActivity.this,
					ViewPrefrence.class);
			startActivity(prefIntent);
			return true;

		} else if (id == R.id.action_about) {
			Intent aboutIntent = new Intent(CropDiseaseInfoActivity.this,
					AboutActivity.class);
			startActivity(aboutIntent);

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Back closes this screen, and the key event is still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fetches the entries off the main thread and fills the screen on it; it reads typeFlag and
	 * the code fields set in onCreate, so it is started only after they are read.
	 */
	class CropInfectionTask extends AsyncTask<String, String, String> {

		ProgressDialog progDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Builds a spinner dialog that cannot be cancelled; onPostExecute dismisses it
			// whatever the result.
			progDialog = new ProgressDialog(CropDiseaseInfoActivity.this);
			progDialog.setMessage(getResources().getString(R.string.loading_message));
			progDialog.setIndeterminate(false);
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progDialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... args) {

			String data = "";

			URL url;
			HttpURLConnection conn = null;
			String response = null;
			try {

				url = new URL(IConstants.server("https://agri-service.example/api/API_EPestNewMulti.aspx"));

				Map<String, String> params = new LinkedHashMap<String, String>();

				if (typeFlag.equalsIgnoreCase("disease")) {

					params.put("LCode", languageCode);
					params.put("Level", "Details");
					params.put("Code", cropCode);
					params.put("StateCD", stateCode);
					params.put("Code1", infectCode);
					params.put("Code2", specimenCode);
					params.put("CropStage", stageCode);
					params.put("Ticket", ticket);

					// The body is a form string joined from the raw values with no encoding, so
					// each code must be free of its own & or =; disease and weeds send the same
					// Level=Details body with CropStage.
					data = "Level=Details&Code="
							+ cropCode
							+ "&LCode="
							+ languageCode
							+ "&"
							+ "DeviceID="
							+ ConnectionStatus
									.getDeviceId(CropDiseaseInfoActivity.this)
							+ "&CropStage=" + stageCode + "&StateCD="
							+ stateCode + "&Code1=" + infectCode + "&Code2="
							+ specimenCode + "&Ticket=" + ticket;

				}

				else if (typeFlag.equalsIgnoreCase("insect")) {

					params.put("LCode", languageCode);
					params.put("Level", "LifeStageDetails");
					params.put("Code", cropCode);
					params.put("Code1", infectCode);
					params.put("Code2", specimenCode);
					params.put("LifeStageId", stageCode);
					params.put("StateCD", stateCode);
					params.put("Ticket", ticket);

					// Insects ask for Level=LifeStageDetails and send the stage code as
					// LifeStageId instead of CropStage.
					data = "Level=LifeStageDetails&Code=" + cropCode + "&LCode="
							+ languageCode + "&"
							+ "DeviceID="
							+ ConnectionStatus
									.getDeviceId(CropDiseaseInfoActivity.this)
							+ "&LifeStageId=" + stageCode + "&StateCD="
							+ stateCode + "&Code1=" + infectCode + "&Code2="
							+ specimenCode + "&Ticket=" + ticket;

					Log.e("LCODE -------->", languageCode);
					Log.e("Code -------->", cropCode);
					Log.e("Code1 -------->", infectCode);
					Log.e("Code 2 -------->", specimenCode);
					Log.e("LifeStageId -------->", stageCode);
					Log.e("StateCode -------->", stateCode);

				} else if (typeFlag.equalsIgnoreCase("weeds")) {

					params.put("LCode", languageCode);
					params.put("Level", "Details");
					params.put("StateCD", stateCode);
					params.put("Code", cropCode);
					params.put("Code1", infectCode);
					params.put("Code2", specimenCode);
					params.put("CropStage", stageCode);

					params.put("Ticket", ticket);

					data = "Level=Details&Code=" + cropCode + "&LCode="
							+ languageCode + "&" + "DeviceID="
							+ ConnectionStatus.getDeviceId(CropDiseaseInfoActivity.this)
							+ "&CropStage=" + stageCode + "&StateCD="
							+ stateCode + "&Code1=" + infectCode + "&Code2="
							+ specimenCode + "&Ticket=" + ticket;

				}

				params.put("DeviceID",
						ConnectionStatus.getDeviceId(CropDiseaseInfoActivity.this));

				conn = (HttpURLConnection) url.openConnection();

				// Set connection parameters.
				conn.setRequestMethod("POST");
				// Output must be enabled before getOutputStream can send the body.
				conn.setDoOutput(true);

				// Send request
				OutputStream os = conn.getOutputStream();
				// getBytes encodes the body with the platform default charset.
				os.write(data.getBytes());
				os.flush();
				os.close();

				// Reading the status code completes the request; only an HTTP_OK reply has its
				// body read.
				int responseCode = conn.getResponseCode();
				Log.e("POST Response Code :: ", "" + responseCode);

				if (responseCode == HttpURLConnection.HTTP_OK) {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					StringBuffer sb = new StringBuffer();

					String line = " ";
					// Lines are joined without separators, leaving one continuous JSON text for
					// the parser.
					while ((line = in.readLine()) != null) {
						sb.append(line);
					}
					in.close();

					Log.e("Result---->", sb.toString());

					response = sb.toString();
					return response;

				} else {
					Log.e("Error--->", "POST request not worked");
					// response is still null here, which onPostExecute turns into the no-data
					// message.
					return response;
				}

			} catch (Exception e) {
				e.printStackTrace();
				// The empty string later fails JSON parsing, so this path also ends in the no-data
				// message.
				return "";
			} finally {

				conn.disconnect();
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progDialog.dismiss();

			Log.e("CropDiseasesInfo-->", String.valueOf(result));
			infectionList = new ArrayList<HashMap<String, String>>();

			try {
				// The scroll view is made visible for any non-null reply, including one that then
				// fails to parse.
				if (result != null) {

					scrollView.setVisibility(View.VISIBLE);

					if (typeFlag.equalsIgnoreCase("disease")) {

						Log.e("Data ---> ", result);
						// The reply must be a JSON array, and each item must carry every key read
						// below, because getString throws on a missing key and the rest of this
						// method is then skipped for the catch.
						JSONArray jsonarray = new JSONArray(result);
						JSONObject jsonobject = new JSONObject();

						for (int i = 0; i < jsonarray.length(); i++) {

							jsonobject = jsonarray.getJSONObject(i);
							map = new HashMap<String, String>();
							String imageUrl = jsonobject.getString("ImageUrl");

							map.put("CropImage", imageUrl);
							map.put("CropOriginalImage",
									jsonobject.getString("OriginalImage"));
							map.put("Symptoms",
									jsonobject.getString("Symptoms"));
							map.put("Name",
									jsonobject.getString("Specimen_Idenified"));
							map.put("Cultural",
									jsonobject.getString("Cultural"));
							map.put("Chemical",
									jsonobject.getString("Chemical"));
							map.put("Physical", jsonobject
									.getString("Physical_Mechanical"));

							map.put("Biological",
									jsonobject.getString("Biological"));

							infectionList.add(map);

						}

					} else if (typeFlag.equalsIgnoreCase("insect")) {

						// Insect items add LifeStage and DefenderName, which ShowData's insect
						// branch reads back under the keys Stage and DefenderName.
						Log.e("Data ---> ", result);

						JSONArray jsonarray = new JSONArray(result);
						JSONObject jsonobject = new JSONObject();

						for (int i = 0; i < jsonarray.length(); i++) {

							jsonobject = jsonarray.getJSONObject(i);
							map = new HashMap<String, String>();
							String imageUrl = jsonobject.getString("ImageUrl");

							map.put("CropImage", imageUrl);
							map.put("CropOriginalImage",
									jsonobject.getString("OriginalImage"));
							map.put("Cultural",
									jsonobject.getString("Cultural"));
							map.put("Name",
									jsonobject.getString("Specimen_Idenified"));
							map.put("Stage", jsonobject.getString("LifeStage"));
							map.put("Physical", jsonobject
									.getString("Physical_Mechanical"));
							map.put("Chemical",
									jsonobject.getString("Chemical"));
							map.put("Biological",
									jsonobject.getString("Biological"));
							map.put("DefenderName",
									jsonobject.getString("DefenderName"));
							map.put("Symptoms",
									jsonobject.getString("Symptoms"));

							infectionList.add(map);

						}

					} else if (typeFlag.equalsIgnoreCase("weeds")) {

						// Weed items are stored under the same keys as disease items.
						Log.e("Data ---> ", result);
						JSONArray jsonarray = new JSONArray(result);
						JSONObject jsonobject = new JSONObject();

						for (int i = 0; i < jsonarray.length(); i++) {

							jsonobject = jsonarray.getJSONObject(i);
							map = new HashMap<String, String>();
							String imageUrl = jsonobject.getString("ImageUrl");

							map.put("CropImage", imageUrl);
							map.put("CropOriginalImage",
									jsonobject.getString("OriginalImage"));
							map.put("Symptoms",
									jsonobject.getString("Symptoms"));
							map.put("Name",
									jsonobject.getString("Specimen_Idenified"));
							map.put("Cultural",
									jsonobject.getString("Cultural"));
							map.put("Chemical",
									jsonobject.getString("Chemical"));
							map.put("Physical", jsonobject
									.getString("Physical_Mechanical"));

							map.put("Biological",
									jsonobject.getString("Biological"));

							infectionList.add(map);

						}

					}

					// With 0 or 1 entries both buttons stay hidden; with 2 or more, next shows and
					// prev stays hidden because the first entry is on screen.
					infectionCount = infectionList.size();

					if (infectionCount < 2) {

						next.setVisibility(View.INVISIBLE);

						prev.setVisibility(View.INVISIBLE);

					} else {

						next.setVisibility(View.VISIBLE);
						prev.setVisibility(View.INVISIBLE);
					}

					// Reset so that the button arithmetic starts from the first entry after every
					// load.
					position = 1;
					if (infectionCount > 0) {
						ShowData(infectionList, 0);
					} else {
						// An empty array ends here with the no-data message and nothing filled in.
						Toast.makeText(CropDiseaseInfoActivity.this, getResources().getString(R.string.no_data_found),
								Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(CropDiseaseInfoActivity.this, getResources().getString(R.string.no_data_found),
							Toast.LENGTH_LONG).show();

				}

			} catch (JSONException e) {

				// Malformed or empty replies, and items missing a key, all end in the same
				// message.
				e.printStackTrace();
				Toast.makeText(CropDiseaseInfoActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG)
						.show();

			}

		}
	}

	/**
	 * Fills the views from entry i (0-based) of the given list, first clearing or hiding every
	 * field so nothing from the previous entry stays. A section is shown only when its value is
	 * neither empty nor the text "null", which is how org.json's getString renders a JSON null.
	 * Callers keep i in range: 0 after a load, or the position-derived index from the buttons.
	 */
	public void ShowData(ArrayList<HashMap<String, String>> infectionList,
			int i) {

		hashApplicationObject = infectionList.get(i);
		nameText.setText("");
		// The stage row is hidden here for every type; only the insect branch can show it again.
		stageText.setVisibility(View.GONE);
		symptomText.setText("");
		culturalText.setVisibility(View.GONE);
		chemicalText.setVisibility(View.GONE);
		physicalText.setVisibility(View.GONE);
		biologicalText.setVisibility(View.GONE);
		defenderText.setVisibility(View.GONE);

		if (typeFlag.equalsIgnoreCase("disease")) {

			stageText.setVisibility(View.GONE);
			typeText.setText(getString(R.string.disease_header));

			// Each section below follows the same pattern: a bold localized label, " - ", then the
			// value, all rendered through Html.fromHtml, so markup in the server text is
			// interpreted.
			if (!(hashApplicationObject.get("Name").equals("null") || (hashApplicationObject
					.get("Name").equals("")))) {

				String name = "<font>" + "<b>" + getString(R.string.name)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Name") + "</font>";

				nameText.setText(Html.fromHtml(name));

			}
			// Name and symptom views are emptied rather than hidden by the reset, so they keep
			// their place on screen when a value is missing.
			if (!(hashApplicationObject.get("Symptoms").equals("null") || (hashApplicationObject
					.get("Symptoms").equals("")))) {

				String symptom = "<font>" + "<b>" + getString(R.string.symptom)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Symptoms") + "</font>";

				symptomText.setText(Html.fromHtml(symptom));

			}
			if (!(hashApplicationObject.get("Cultural").equals("null") || (hashApplicationObject
					.get("Cultural").equals("")))) {

				String cultural = "<font>" + "<b>" + getString(R.string.cultural)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Cultural") + "</font>";

				culturalText.setText(Html.fromHtml(cultural));
				culturalText.setVisibility(View.VISIBLE);
			}

			if (!(hashApplicationObject.get("Chemical").equals("null") || (hashApplicationObject
					.get("Chemical").equals("")))) {

				String chemical = "<font>" + "<b>" + getString(R.string.chemical)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Chemical") + "</font>";

				chemicalText.setText(Html.fromHtml(chemical));

				chemicalText.setVisibility(View.VISIBLE);
			}

			if (!(hashApplicationObject.get("Physical").equals("null") || (hashApplicationObject
					.get("Physical").equals("")))) {

				String physical = "<font>" + "<b>" + getString(R.string.phys_mech)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Physical") + "</font>";

				physicalText.setText(Html.fromHtml(physical));
				physicalText.setVisibility(View.VISIBLE);
			}
			if (!(hashApplicationObject.get("Biological").equals("null") || (hashApplicationObject
					.get("Biological").equals("")))) {

				String biological = "<font>" + "<b>" + getString(R.string.biological)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Biological") + "</font>";

				biologicalText.setText(Html.fromHtml(biological));
				biologicalText.setVisibility(View.VISIBLE);
			}

			// A new ImageLoader is made for each display and loads the entry's CropImage URL into
			// descImage.
			imageLoader = new ImageLoader(CropDiseaseInfoActivity.this);
			imageLoader.DisplayImage(hashApplicationObject.get("CropImage"),
					descImage, "Grid", CropDiseaseInfoActivity.this);

		} else if (typeFlag.equalsIgnoreCase("insect")) {

			// Only insects show the stage row and the defender name; the disease and weed branches
			// never touch them.
			typeText.setText(getString(R.string.insect_header));

			if (!(hashApplicationObject.get("Name").equals("null") || (hashApplicationObject
					.get("Name").equals("")))) {

				String name = "<font>" + "<b>" + getString(R.string.name)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Name") + "</font>";

				nameText.setText(Html.fromHtml(name));

			}

			if (!(hashApplicationObject.get("Stage").equals("null") || (hashApplicationObject
					.get("Stage").equals("")))) {

				String stage = "<font>" + "<b>"
						+ getString(R.string.insect_stage) + " - " + "</b>"
						+ "</font>" + "<font>"
						+ hashApplicationObject.get("Stage") + "</font>";

				stageText.setText(Html.fromHtml(stage));
				stageText.setVisibility(View.VISIBLE);

			}
			if (!(hashApplicationObject.get("Symptoms").equals("null") || (hashApplicationObject
					.get("Symptoms").equals("")))) {

				String symptom = "<font>" + "<b>" + getString(R.string.symptom)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Symptoms") + "</font>";

				symptomText.setText(Html.fromHtml(symptom));
				symptomText.setVisibility(View.VISIBLE);

			}

			if (!(hashApplicationObject.get("Cultural").equals("null") || (hashApplicationObject
					.get("Cultural").equals("")))) {

				String cultural = "<font>" + "<b>" + getString(R.string.cultural)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Cultural") + "</font>";

				culturalText.setText(Html.fromHtml(cultural));
				culturalText.setVisibility(View.VISIBLE);
			}

			if (!(hashApplicationObject.get("Chemical").equals("null") || (hashApplicationObject
					.get("Chemical").equals("")))) {

				String chemical = "<font>" + "<b>" + getString(R.string.chemical)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Chemical") + "</font>";

				chemicalText.setText(Html.fromHtml(chemical));
				Log.e("text4", chemical);

				chemicalText.setVisibility(View.VISIBLE);
				chemicalText.setVisibility(View.VISIBLE);
			}

			if (!(hashApplicationObject.get("Physical").equals("null") || (hashApplicationObject
					.get("Physical").equals("")))) {

				String physical = "<font>" + "<b>" + getString(R.string.phys_mech)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Physical") + "</font>";

				physicalText.setText(Html.fromHtml(physical));
				physicalText.setVisibility(View.VISIBLE);
			}

			if (!(hashApplicationObject.get("Biological").equals("null") || (hashApplicationObject
					.get("Biological").equals("")))) {

				String biological = "<font>" + "<b>" + getString(R.string.biological)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Biological") + "</font>";

				biologicalText.setText(Html.fromHtml(biological));
				biologicalText.setVisibility(View.VISIBLE);
			}

			if (!(hashApplicationObject.get("DefenderName").equals("null") || (hashApplicationObject
					.get("DefenderName").equals("")))) {

				String defender = "<font>"
						+ "<b>"
						+ getResources().getString(R.string.defenderName)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("DefenderName") + "</font>";

				defenderText.setText(Html.fromHtml(defender));
				defenderText.setVisibility(View.VISIBLE);
			}

			imageLoader = new ImageLoader(CropDiseaseInfoActivity.this);
			imageLoader.DisplayImage(hashApplicationObject.get("CropImage"),
					descImage, "Grid", CropDiseaseInfoActivity.this);

		}

		else if (typeFlag.equalsIgnoreCase("weeds")) {

			stageText.setVisibility(View.GONE);
			// Weeds reuse the disease header string and the same set of sections as diseases.
			typeText.setText(getString(R.string.disease_header));

			if (!(hashApplicationObject.get("Name").equals("null") || (hashApplicationObject
					.get("Name").equals("")))) {

				String name = "<font>" + "<b>" + getString(R.string.name)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Name") + "</font>";

				nameText.setText(Html.fromHtml(name));

			}
			if (!(hashApplicationObject.get("Symptoms").equals("null") || (hashApplicationObject
					.get("Symptoms").equals("")))) {

				String symptom = "<font>" + "<b>" + getString(R.string.symptom)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Symptoms") + "</font>";

				symptomText.setText(Html.fromHtml(symptom));

			}
			if (!(hashApplicationObject.get("Cultural").equals("null") || (hashApplicationObject
					.get("Cultural").equals("")))) {

				String cultural = "<font>" + "<b>" + getString(R.string.cultural)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Cultural") + "</font>";

				culturalText.setText(Html.fromHtml(cultural));
				culturalText.setVisibility(View.VISIBLE);
			}

			if (!(hashApplicationObject.get("Chemical").equals("null") || (hashApplicationObject
					.get("Chemical").equals("")))) {

				String chemical = "<font>" + "<b>" + getString(R.string.chemical)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Chemical") + "</font>";

				chemicalText.setText(Html.fromHtml(chemical));

				chemicalText.setVisibility(View.VISIBLE);
			}

			if (!(hashApplicationObject.get("Physical").equals("null") || (hashApplicationObject
					.get("Physical").equals("")))) {

				String physical = "<font>" + "<b>" + getString(R.string.phys_mech)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Physical") + "</font>";

				physicalText.setText(Html.fromHtml(physical));
				physicalText.setVisibility(View.VISIBLE);
			}
			if (!(hashApplicationObject.get("Biological").equals("null") || (hashApplicationObject
					.get("Biological").equals("")))) {

				String biological = "<font>" + "<b>" + getString(R.string.biological)
						+ " - " + "</b>" + "</font>" + "<font>"
						+ hashApplicationObject.get("Biological") + "</font>";

				biologicalText.setText(Html.fromHtml(biological));
				biologicalText.setVisibility(View.VISIBLE);
			}

			imageLoader = new ImageLoader(CropDiseaseInfoActivity.this);
			imageLoader.DisplayImage(hashApplicationObject.get("CropImage"),
					descImage, "Grid", CropDiseaseInfoActivity.this);

		}

	}

}
