/*
 * Shows the details of one inbox query. On start it reads the query's identifiers and feedback
 * state from the launching Intent and profile values from the "default" shared preferences,
 * applies a UI locale, then fetches the query's entries over HTTP with InboxDetailsTask. Each
 * returned entry (image, description, reply) is stored in imageList, and the prev/next arrows move
 * the shared count index through it, redrawing the image and texts. A rating group and feedback
 * box either show earlier feedback read-only or let the user submit a rating, which
 * PostFeedbackTask posts to the same endpoint. Both tasks do the network call off the main thread
 * and update views in onPostExecute.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.Adapter.GridViewAdapter;
import in.cdac.bharatd.agriapp.Connection.ConnectionStatus;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.LazyLoading.ImageLoader;
import in.cdac.bharatd.agriapp.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class InboxDetails extends AppCompatActivity {
	private ImageView home;
	private TextView userNameTextview;
	private TextView cityTextView;
	private TextView stateTextView;
	private TextView headerText;
	private String userState;
	private String userStateCity;
	ImageLoader imageLoader;
	private String cropId;
	private String ticket;
	private String status;
	private String mobile;
	private GridViewAdapter adapter;
	/**
	 * One map per entry from the details response, keyed CropID, Ticket, Description, Solution and
	 * CropImage; replaced on each response and read by the prev/next handlers.
	 */
	private ArrayList<HashMap<String, String>> imageList;
	/**
	 * Entry currently on screen, reassigned by the loading task and by each navigation step.
	 */
	private HashMap<String, String> map;
	private ImageView imageDesc;
	private TextView descriptipnTextView;
	/**
	 * Index of the shown entry, from 0 up to imageList.size(); the upper value means next was
	 * pressed past the last entry.
	 */
	public int count = 0;
	private ImageView prev;
	private ImageView next;
	/**
	 * Static so both background tasks can send it as the LCode parameter; set from preferences in
	 * onCreate.
	 */
	public static String languageCode;
	private TextView solutionText;
	private String isResolved;
	RadioButton excellent,good,fair,bad,poor;
	RadioButton ratingRadioButton;
	RadioGroup radioGroup;
	EditText editFeedback;
	LinearLayout rating,feedback;
	Button save;
	/**
	 * Rating sent as the Code parameter; starts at 5 to agree with the Excellent button that is
	 * checked by default.
	 */
	String  ratingString = "5";
	/**
	 * Five rating labels, lowest first: index 0 labels rating 1 and index 4 labels rating 5.
	 */
	private static ArrayList<String> ratingList = new ArrayList<String>();
	/**
	 * These three statics are overwritten from the Intent on every onCreate; feedbackSent must not
	 * be null, as it is compared with equalsIgnoreCase below.
	 */
	private static String  feedbackSent = "";
	private static String feedbackString;
	private static String selection;
	private String stateCode,blockCode,dist_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inbox_details);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_emblem);

		Intent intent = getIntent();
		// cropId and ticket identify the query and are sent to the server by both tasks.
		cropId = intent.getStringExtra("CropID");
		ticket = intent.getStringExtra("Ticket");
		status = intent.getStringExtra("Status");
		isResolved = intent.getStringExtra("IsResolved");
		ratingList=intent.getStringArrayListExtra("RatingList");
		feedbackSent=intent.getStringExtra("FeedbackSent");
		feedbackString=intent.getStringExtra("feedbackString");
		selection=intent.getStringExtra("selection");



		 			/* Read user name, state and city from the stored profile */
		SharedPreferences pref = getSharedPreferences("default", MODE_PRIVATE);
		String userName = pref.getString("UserName","Test");
		userStateCity = pref.getString("selectedDistrict","District");
		userState = pref.getString("selectedState","State");
		mobile = pref.getString("Mobile","");

		// Same preferences file, read again for the language and region codes; the region codes
		// are sent only with feedback.
		SharedPreferences pref_lan = getSharedPreferences("default", MODE_PRIVATE);
		languageCode = pref_lan.getString("languageCode","");
		stateCode = pref_lan.getString("selectedStateCode","");
		dist_code = pref_lan.getString("selectedDistrcitCode", "DistrictCode");
		blockCode = pref_lan.getString("selectedBlockCode", "State");
		// Maps the stored language code to a locale and updates the base context's resources, so
		// later getResources() lookups such as the loading message use it: 2 gives bn, 13 te, 5
		// hi, 3 en, 8 pa. Any other code, including the empty default, leaves the locale
		// unchanged.
		switch (languageCode) {
			case "2":{
				Locale myLocale = new Locale("bn");
				Locale.setDefault(myLocale);
				android.content.res.Configuration config = new android.content.res.Configuration();
				config.locale = myLocale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
				break;
			}
			case "13":{
				Locale myLocale = new Locale("te");
				Locale.setDefault(myLocale);
				android.content.res.Configuration config = new android.content.res.Configuration();
				config.locale = myLocale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
				break;
			}
			case "5":{
				Locale myLocale = new Locale("hi");
				Locale.setDefault(myLocale);
				android.content.res.Configuration config = new android.content.res.Configuration();
				config.locale = myLocale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
				break;
			}
			case "3":{
				Locale myLocale = new Locale("en");
				Locale.setDefault(myLocale);
				android.content.res.Configuration config = new android.content.res.Configuration();
				config.locale = myLocale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
				break;
			}
			case "8":{
				Locale myLocale = new Locale("pa");
				Locale.setDefault(myLocale);
				android.content.res.Configuration config = new android.content.res.Configuration();
				config.locale = myLocale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
				break;
			}
		}

		userNameTextview = (TextView) findViewById(R.id.username);
		stateTextView = (TextView) findViewById(R.id.textViewState);
		cityTextView = (TextView) findViewById(R.id.textViewCity);
		home = (ImageView) findViewById(R.id.hm_btn);
		headerText = (TextView) findViewById(R.id.advisoryTextView);
		imageDesc = (ImageView) findViewById(R.id.descImage);
		descriptipnTextView = (TextView) findViewById(R.id.descText3);
		solutionText = (TextView) findViewById(R.id.solutionText);
		prev = (ImageView) findViewById(R.id.prev_btn);
		next = (ImageView) findViewById(R.id.next_btn);

		rating=(LinearLayout)findViewById(R.id.ratingLayout);
		feedback=(LinearLayout)findViewById(R.id.feedbackLayout);
		radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
		save=(Button)findViewById(R.id.saveButton);
		editFeedback=(EditText)findViewById(R.id.feedbackEdit);
		excellent=(RadioButton)findViewById(R.id.excellent);
		good=(RadioButton)findViewById(R.id.good);
		fair=(RadioButton)findViewById(R.id.fair);
		bad=(RadioButton)findViewById(R.id.bad);
		poor=(RadioButton)findViewById(R.id.poor);

		// Rating and feedback stay hidden unless feedbackSent is "true" or "false".
		rating.setVisibility(View.INVISIBLE);
		feedback.setVisibility(View.INVISIBLE);
		radioGroup.check(R.id.excellent);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@SuppressLint("ResourceType")
			@Override
			public void onCheckedChanged (RadioGroup group,int checkedId)
			{
				// find the radiobutton by returned id
				ratingRadioButton = (RadioButton)group.findViewById(checkedId);

				// Takes the number that leads the label: "4  label" split on single spaces gives
				// "4" first, which becomes ratingString.
				if(ratingRadioButton != null && checkedId > -1){
					String ratingRadioButtonText = ratingRadioButton.getText().toString();
					String[] separated = ratingRadioButtonText.split(" ");
					ratingString = separated[0];
				}
			}});

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("Feedback","Rating:"+ratingString);
				Log.e("Feedback","Feedback Text:"+editFeedback.getText().toString());
				Log.e("Feedback","Symptom ID:"+cropId);
				Log.e("Feedback","Ticket:"+ticket);

				// The rating posted is whatever the last checked button produced, or 5 if none was
				// changed.
				new PostFeedbackTask().execute();
			}
		});

		imageDesc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the zoom dialog only after an image has loaded; the drawable is cast to
				// BitmapDrawable, so it has to be a bitmap drawable.
				if (imageDesc.getDrawable() != null) {
					Bitmap imgBmp = ((BitmapDrawable) imageDesc.getDrawable()).getBitmap();
					AlertDialog.Builder builder = new AlertDialog.Builder(
							InboxDetails.this);

					LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					final View view = inflater.inflate(R.layout.zoom_image_layout,null);

					builder.setView(view);
					// Not cancelable, so the close button inside the dialog is the only way to
					// dismiss it.
					builder.setCancelable(false);

					AlertDialog dialog = builder.create();
					dialog.show();

					ImageView zoomedImageview = (ImageView) dialog.findViewById(R.id.zoomedImage);
					zoomedImageview.setImageBitmap(imgBmp);

					ImageButton close = (ImageButton) dialog
							.findViewById(R.id.close_details_button);

					close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			}
		});


		// set Name, State and City from Profile
		userNameTextview.setText(userName);
		stateTextView.setText(userState);
		cityTextView.setText(userStateCity);

		// "true" shows the earlier rating and text read-only and hides Save; "false" shows the
		// empty form for a new rating.
		if(feedbackSent.equalsIgnoreCase("true")){
			rating.setVisibility(View.VISIBLE);
			feedback.setVisibility(View.VISIBLE);
			save.setVisibility(View.GONE);
			editFeedback.setText(feedbackString);
			editFeedback.setFocusable(false);
			radioGroup.setEnabled(false);

			// Maps the stored selection 5 to 1 onto its button, with 2 going to poor and 1 to bad,
			// which matches the labels set at the end of onCreate. selection must not be null
			// here.
			switch(selection) {
				case "5":
					radioGroup.check(R.id.excellent);
					break;
				case "4":
					radioGroup.check(R.id.good);
					break;
				case "3":
					radioGroup.check(R.id.fair);
					break;
				case "2":
					radioGroup.check(R.id.poor);
					break;
				case "1":
					radioGroup.check(R.id.bad);
					break;
			}

		}else if(feedbackSent.equalsIgnoreCase("false")){
			rating.setVisibility(View.VISIBLE);
			feedback.setVisibility(View.VISIBLE);
		}

		// check  internet connection
		if (ConnectionStatus.isNetworkConnected(InboxDetails.this)) {
			// Entries load only when a network is available; otherwise a toast asks for it and no
			// entries are fetched.
			new InboxDetailsTask().execute();

		} else {
			Toast.makeText(InboxDetails.this, "Please turn on internet",Toast.LENGTH_LONG).show();
		}

		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		prev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Steps back one entry: count 2 becomes 1, entry 1 is drawn and next reappears.
				// Dropping below 0 resets count to 0, and reaching 0 hides prev.
				count = count - 1;
				if (count >= 0) {
					next.setVisibility(View.VISIBLE);
					map = imageList.get(count);
					ImageLoader imgLoader = new ImageLoader(getApplicationContext());
					// DisplayImage function from ImageLoader Class
					imgLoader.DisplayImage(map.get("CropImage"), imageDesc, "",InboxDetails.this);

					// The literal text "null" marks a missing value, so the view is hidden instead
					// of showing it.
					if (!map.get("Description").equalsIgnoreCase("null")) {
						descriptipnTextView.setText(":"+ map.get("Description"));
						descriptipnTextView.setVisibility(View.VISIBLE);
					} else {
						descriptipnTextView.setVisibility(View.GONE);
					}


					if (!map.get("Solution").equalsIgnoreCase("null")) {
						solutionText.setText(map.get("Solution"));
						solutionText.setVisibility(View.VISIBLE);
					} else {
						solutionText.setVisibility(View.GONE);
					}
				} else {
					count = 0;
				}
				if (count == 0) {
					prev.setVisibility(View.INVISIBLE);
				}
			}
		});

		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Steps forward: with 3 entries and count 2, a tap makes count 3, which is not
				// below the size, so count stays 3 and next is hidden. A later prev tap brings
				// back entry 2.
				count = count + 1;
				if (count < imageList.size()) {
					prev.setVisibility(View.VISIBLE);
					map = imageList.get(count);
					ImageLoader imgLoader = new ImageLoader(getApplicationContext());
					// DisplayImage function from ImageLoader Class
					imgLoader.DisplayImage(map.get("CropImage"), imageDesc, "",InboxDetails.this);
					if (!map.get("Description").equalsIgnoreCase("null")) {
						descriptipnTextView.setText(":"+ map.get("Description"));
						descriptipnTextView.setVisibility(View.VISIBLE);
					} else {
						descriptipnTextView.setVisibility(View.GONE);
					}

					if (!map.get("Solution").equalsIgnoreCase("null")) {
						solutionText.setText(map.get("Solution"));
						solutionText.setVisibility(View.VISIBLE);
					} else {
						solutionText.setVisibility(View.GONE);
					}
				} else {
					count = imageList.size();
				}
				Log.e("Count-->.",count+"");
				if (count == imageList.size()) {
					next.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Each label is the number, two spaces, then the text, which the change listener relies on
		// to parse the rating; ratingList needs at least five items.
		excellent.setText("5  "+ratingList.get(4));
		good.setText("4  "+ratingList.get(3));
		fair.setText("3  "+ratingList.get(2));
		poor.setText("2  "+ratingList.get(1));
		bad.setText("1  "+ratingList.get(0));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Preferences reports the item as handled; About falls through to the superclass result.
		if (id == R.id.action_prefrence) {
			startActivity(new Intent(InboxDetails.this,ViewPrefrence.class));
			return true;
		}else if (id == R.id.action_about) {
			startActivity(new Intent(InboxDetails.this, AboutActivity.class));
		}

		return super.onOptionsItemSelected(item);
	}



	/**
	 * Loads every entry of the query: posts the query to the server, returns the raw body, and
	 * fills imageList on the main thread.
	 */
	class InboxDetailsTask extends AsyncTask<String, String, String> {
		ProgressDialog progDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Non-cancelable spinner that blocks the screen until onPostExecute dismisses it.
			progDialog = new ProgressDialog(InboxDetails.this);
			progDialog.setMessage(getResources().getString(R.string.loading_message));
			progDialog.setIndeterminate(false);
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progDialog.setCancelable(false);
			progDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			HttpURLConnection httpURLConnection = null;
			try {
				String urlParameters = null;
				URL url = null;

				// The URL passes through IConstants.server before use; the body is form parameters
				// with Level=QueriesDetails, and the values are appended as they are.
				url = new URL(IConstants.server("https://agriportal.example/api/API_EPestNewMulti.aspx"));
				urlParameters = "Level=QueriesDetails&Code="
						+ cropId
						+ "&LCode="
						+ languageCode
						+ "&DeviceID="
						+ ConnectionStatus.getDeviceId(InboxDetails.this)
						+"&Ticket="
						+ ticket;

				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setRequestMethod("POST");
				httpURLConnection.setDoOutput(true);
				OutputStream os = httpURLConnection.getOutputStream();
				os.write(urlParameters.getBytes());
				os.flush();
				os.close();

				// Returns the body joined without line breaks on HTTP 200, null on any other
				// status, and an empty string if anything throws, so onPostExecute sees three
				// distinct outcomes.
				int responseCode = httpURLConnection.getResponseCode();
				Log.e("POST Response Code :: ", "" + responseCode);
				if (responseCode == HttpURLConnection.HTTP_OK) {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(
									httpURLConnection.getInputStream()));
					StringBuffer response = new StringBuffer();
					String line;
					while ((line = in.readLine()) != null) {
						response.append(line);
					}
					in.close();
					Log.e("Result---->", response.toString());
					return response.toString();
				} else {
					Log.e("Error--->", "POST request not worked");
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Skips the dismiss once the activity has been destroyed.
			if (!isDestroyed())
				progDialog.dismiss();
			Log.e("Data-->","" + result);
			try {
				if (result != null) {
					// A fresh list and count 0 on every response, so navigation starts again at
					// the first entry.
					imageList = new  ArrayList<HashMap<String, String>>();
					count = 0;
					Log.e("Data ---> ", result);
					// A body equal to the localized no-result text is shown as a toast; parsing
					// below continues regardless.
					if(result.equalsIgnoreCase(getResources().getString(R.string.no_disese_found))){
						Toast.makeText(InboxDetails.this,getResources().getString(R.string.no_disese_found), Toast.LENGTH_LONG).show();
					}
					// process after recieving responce
					JSONArray jarray = new JSONArray(result);
					JSONObject jsonObject = new JSONObject();
					// Each array element becomes one map; getString throws if any of the five
					// fields is absent, which ends in the catch.
					for (int i = 0; i < jarray.length(); i++) {
						jsonObject = jarray.getJSONObject(i);
						map = new HashMap<>();
						map.put("CropID", jsonObject.getString("Symptoms_Id"));
						map.put("Ticket",jsonObject.getString("Ticket"));
						map.put("Description",jsonObject.getString("Descriptiondtl"));
						map.put("Solution",jsonObject.getString("Reply"));
						map.put("CropImage",jsonObject.getString("OriginalImage"));
						imageList.add(map);
					}
					// Shows the first entry; an empty array makes this get throw, and the catch
					// then toasts the raw result.
					map = imageList.get(count);

					ImageLoader imgLoader = new ImageLoader(getApplicationContext());
					// DisplayImage function from ImageLoader Class
					imgLoader.DisplayImage(map.get("CropImage"), imageDesc,"",InboxDetails.this);

					if (!map.get("Description").equalsIgnoreCase("null")) {
						descriptipnTextView.setText(":"+ map.get("Description"));
						descriptipnTextView.setVisibility(View.VISIBLE);
					} else {
						descriptipnTextView.setVisibility(View.GONE);
					}
					if (!map.get("Solution").equalsIgnoreCase("null")) {
						solutionText.setText(map.get("Solution"));
						solutionText.setVisibility(View.VISIBLE);
					} else {
						solutionText.setVisibility(View.GONE);
					}

					// With a single entry there is nowhere to move, so both arrows are hidden.
					if(imageList.size()==1){
						next.setVisibility(View.INVISIBLE);
						prev.setVisibility(View.INVISIBLE);
					}
					Log.e("Error-->imageList Size",imageList.size()+"");
				}
				if(imageList.size()==1){
					next.setVisibility(View.INVISIBLE);
					prev.setVisibility(View.INVISIBLE);
				}
				Log.e("Error-->imageList Size",imageList.size()+"");

			} catch (Exception e) {
				e.printStackTrace();
				// Any parse or display failure shows the raw body as a toast; after a network
				// exception that body is the empty string.
				Toast.makeText(InboxDetails.this, result, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Sends the chosen rating and feedback text, then hides the form once the server replies.
	 */
	class PostFeedbackTask extends AsyncTask<String, String, String> {
		ProgressDialog progDialog;
		String response;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progDialog = new ProgressDialog(InboxDetails.this);
			progDialog.setMessage(getResources().getString(R.string.loading_message));
			progDialog.setIndeterminate(false);
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progDialog.setCancelable(false);
			progDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			HttpURLConnection httpURLConnection = null;
			try {
				String urlParameters = null;
				URL url = null;

				url = new URL(IConstants.server("https://agriportal.example/api/API_EPestNewMulti.aspx"));
				// Only the feedback text is URL-encoded; Code carries ratingString, and the state,
				// district and block codes come from preferences.
				urlParameters = "Level=Rating&Ticket="
						+ ticket
						+ "&Symptoms="
						+cropId
						+"&LCode="
						+languageCode
						+"&Code="
						+ratingString
						+"&Feedback="
						+URLEncoder.encode(editFeedback.getText().toString(), "UTF-8")
						+"&Mobile="
						+mobile
						+"&StateCD="
						+stateCode
						+"&DistrictCd="
						+dist_code
						+"&BlockCd="
						+blockCode;
				Log.e("POSTPARAM","Feedback Param =======>"+urlParameters);

				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setRequestMethod("POST");
				httpURLConnection.setDoOutput(true);
				OutputStream os = httpURLConnection.getOutputStream();
				os.write(urlParameters.getBytes());
				os.flush();
				os.close();

				// Same outcomes as the details task: the body on HTTP 200, null on other statuses,
				// an empty string on an exception.
				int responseCode = httpURLConnection.getResponseCode();
				Log.e("POST Response Code :: ", "" + responseCode);
				if (responseCode == HttpURLConnection.HTTP_OK) {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(
									httpURLConnection.getInputStream()));
					StringBuffer response = new StringBuffer();
					String line;
					while ((line = in.readLine()) != null) {
						response.append(line);
					}
					in.close();
					Log.e("Result---->", response.toString());
					return response.toString();
				} else {
					Log.e("Error--->", "POST request not worked");
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!isDestroyed())
				progDialog.dismiss();
			Log.e("Feedback","Feedback Result"+result);
			try {
				// On a non-null body, the Status of the last array element is shown and the rating
				// and feedback sections are hidden; a null body from a non-200 reply is shown as a
				// toast instead.
				if (result != null) {
					// process after recieving responce
					JSONArray jarray = new JSONArray(result);
					JSONObject jsonObject = new JSONObject();

					for (int i = 0; i < jarray.length(); i++) {
						jsonObject = jarray.getJSONObject(i);
						response=jsonObject.getString("Status");
					}
					Toast.makeText(InboxDetails.this, response, Toast.LENGTH_SHORT).show();
					rating.setVisibility(View.GONE);
					feedback.setVisibility(View.GONE);
				}else{
					Toast.makeText(InboxDetails.this, result, Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				// A parse failure is only logged, and it happens before the sections are hidden,
				// so the form stays visible and can be sent again.
				e.printStackTrace();
			}
		}
	}
}
