/*
 * Shows a grid of crops for one market, built from arrays passed in the fragment arguments, and
 * fetches a price text when a crop is tapped. onCreateView reads the arguments, fills the header
 * from shared preferences, applies the stored language code to the locale, then wires the grid. A
 * tap stores its position in pos and starts CallApi. CallApi posts crop code, market code, device
 * id and language as form fields on a background thread, then shows the reply in a dialog titled
 * with that crop's name. Refresh relaunches MainAgreeActivity through its static instance; home
 * opens HomeActivity.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import in.cdac.bharatd.agriapp.Adapter.CustomGrid;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GridForCropsMSP extends Fragment{
	//GridView Declaration
	GridView commodities;
	/**
	 * Parallel to cropcodes and cropimages by grid position: cropnames[pos] titles the dialog and
	 * cropcodes[pos] is sent, so the other arrays must be at least as long as this one.
	 */
	String[] cropnames;
	String[] cropcodes;
	String[]	cropimages;
	/**
	 * Market code from the arguments, sent as the "Code" form field.
	 */
	String mandicode;
	/**
	 * Static, so every instance shares it; CallApi sends it as "Language", and it is "" when the
	 * preference was never saved.
	 */
	public static String languageCode;
	TextView mandititle;
	
	TextView  userNametextView, stateTextView,  districtTextView;
	ImageButton homeButton, refreshButton;
	/**
	 * Host activity captured in intializeViews; used as the context for the adapter, both dialogs
	 * and the device id lookup.
	 */
	Activity con;
	// position of the last clicked crop
	int pos;
	 

	 // Request level for crop price
		String TAG_price = "price";
		// serviceURL
		final String serviceURL = IConstants.server("http://dackkms.gov.in/account/AndroidAPIMulti.aspx");
		/**
		 * Written from params[0] on the background thread and read again in onPostExecute to
		 * decide whether the price dialog is shown.
		 */
		String TAG;
		@Override
		public View onCreateView(LayoutInflater inflater,
									 ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.layout_gridcrop_msp,
					container, false);
			// Requires non-null arguments; without a "cropnames" array, updateviews fails on
			// cropnames.length.
			cropnames 	= getArguments().getStringArray("cropnames");
			cropcodes = getArguments().getStringArray("cropcodes");
			cropimages = getArguments().getStringArray("cropimages");
			mandicode=getArguments().getString("mandicode");
			// Must run before the next line, because it assigns mandititle.
			intializeViews(rootView);
			mandititle.setText(getArguments().getString("mandiname"));
		
			SharedPreferences sharedpreferences= getActivity().getSharedPreferences("default", Context.MODE_PRIVATE);
			languageCode = sharedpreferences.getString("languageCode", "");
			// Maps codes "2", "3", "5", "8" and "13" to bn, en, hi, pa and te; an empty or unknown
			// code leaves the locale unchanged. The views were already inflated above, so only
			// strings loaded later, such as the dialog texts in CallApi, pick up the new locale.
			switch (languageCode) {
			case "2":
				Locale locale_bn = new Locale("bn");
				Locale.setDefault(locale_bn);
				Configuration config_bn = new Configuration();
				config_bn.locale = locale_bn;
				getActivity().getBaseContext().getResources().updateConfiguration(config_bn, getActivity().getBaseContext().getResources().getDisplayMetrics());
				break;
			case "3":
				Locale locale_en = new Locale("en");
				Locale.setDefault(locale_en);
				Configuration config_en = new Configuration();
				config_en.locale = locale_en;
				getActivity().getBaseContext().getResources().updateConfiguration(config_en, getActivity().getBaseContext().getResources().getDisplayMetrics());
				break;
			case "5":
				Locale locale_hi = new Locale("hi");
				Locale.setDefault(locale_hi);
				Configuration config_hi = new Configuration();
				config_hi.locale = locale_hi;
				getActivity().getBaseContext().getResources().updateConfiguration(config_hi, getActivity().getBaseContext().getResources().getDisplayMetrics());
				break;

			case "8":
				Locale locale_pa = new Locale("pa");
				Locale.setDefault(locale_pa);
				Configuration config_pa = new Configuration();
				config_pa.locale = locale_pa;
				getActivity().getBaseContext().getResources().updateConfiguration(config_pa, getActivity().getBaseContext().getResources().getDisplayMetrics());
				break;

			case "13":
				Locale locale_te = new Locale("te");
				Locale.setDefault(locale_te);
				Configuration config_te = new Configuration();
				config_te.locale = locale_te;
				getActivity().getBaseContext().getResources().updateConfiguration(config_te, getActivity().getBaseContext().getResources().getDisplayMetrics());
				break;
			default:
				break;
			}



			refreshButton = (ImageButton) rootView.findViewById(R.id.refreshButton_msp);
			refreshButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Depends on the static MainAgreeActivity.mainAgreeActivity being set; the
					// running instance is finished and a fresh one started.
					Intent mainAgreeAct = new Intent(MainAgreeActivity.mainAgreeActivity.getApplicationContext(), MainAgreeActivity.class);
					MainAgreeActivity.mainAgreeActivity.finish();
					startActivity(mainAgreeAct);


				}
			});
			
			// Runs after intializeViews, since it needs con and commodities assigned.
			updateviews(rootView);

			return rootView;
		}
		private void updateviews(View rootView) {
			  // One empty subtitle per crop, so the adapter receives arrays of equal length.
			  String[] subtitles = new String[cropnames.length];
			  for(int i=0;i<cropnames.length;i++)
				  subtitles[i]="";
			  CustomGrid adapter = new CustomGrid(con, cropnames,subtitles,cropimages);
			  commodities.setAdapter(adapter);
			  commodities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos,
						long id) {
					// The listener parameter pos shadows the field, hence the qualified this;
					// onPostExecute later reads the field for the dialog title.
					GridForCropsMSP.this.pos = pos;
					// Order matters: doInBackground reads tag, crop code and market code as
					// params[0], [1] and [2].
					String[] paramsforapi = {TAG_price,cropcodes[pos],mandicode};
					// An AsyncTask runs only once, so each tap creates a new one.
					new CallApi().execute(paramsforapi);
				}
			});

		}
		/*Initialization of the Views*/
		private void intializeViews(View rootView) {
			con =  getActivity();
			commodities=(GridView) rootView.findViewById(R.id.gridView_cropgrid_msp);
			mandititle = (TextView) rootView.findViewById(R.id.textView_mandi_msp);
		
			userNametextView = (TextView) rootView.findViewById(R.id.userNameText_msp);
			stateTextView = (TextView) rootView
					.findViewById(R.id.stateNametextView_msp);
			districtTextView = (TextView) rootView
					.findViewById(R.id.blockNameTextView_msp);
			homeButton = (ImageButton) rootView.findViewById(R.id.homeButton_msp);
			SharedPreferences sharedpreferences= getActivity().getSharedPreferences("default", Context.MODE_PRIVATE);
			
			// Defaults are "Test", "District" and "" when nothing is saved.
			String name = sharedpreferences.getString("UserName", "Test");
			String districtName = sharedpreferences.getString("selectedDistrict", "District");
			String stateName = sharedpreferences.getString("selectedState", "");
		
			userNametextView.setText(name);
			stateTextView.setText(stateName);
			districtTextView.setText(districtName);
			homeButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent homeAct = new Intent(getActivity(), HomeActivity.class);
						 startActivity(homeAct);
						
						
					}
				});
			
		}

		/**
		 * onPreExecute and onPostExecute run on the UI thread around the network call made in
		 * doInBackground; the progress dialog stays up for the whole call.
		 */
		private class CallApi extends AsyncTask<String, String, String> {
			private ProgressDialog dlog;
			String responseString = "";

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				dlog = new ProgressDialog(con);
				dlog.setTitle(getResources().getString(R.string.PleaseWait));
				dlog.setMessage(getResources().getString(R.string.loading_message));
				// The horizontal indeterminate style with null number and percent formats shows a
				// moving bar with no counts.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					Log.d("Ver", Build.VERSION.SDK_INT + "");
					dlog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					dlog.setIndeterminate(true);
					dlog.setProgressNumberFormat(null);
					dlog.setProgressPercentFormat(null);
				}
				// Back cannot close it; it closes only in onPostExecute.
				dlog.setCancelable(false);
				dlog.show();
			}

			@SuppressWarnings("deprecation")
			@Override
			protected String doInBackground(String... params) {

				TAG = params[0];
				HttpClient httpclient = new DefaultHttpClient();

				// Prepare a request object
				HttpPost httppost = new HttpPost(serviceURL);

				HttpResponse response = null;

				try {
					// Add your data
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

						// Only the price tag adds the crop, market and level fields; any other tag
						// would send just the common fields below.
						if(TAG.equals(TAG_price))
					{
						nameValuePairs.add(new BasicNameValuePair("CropCode",
								params[1]));
						nameValuePairs.add(new BasicNameValuePair(
								"Code", params[2]));
						nameValuePairs.add(new BasicNameValuePair("Level", TAG_price));
						
					}
					nameValuePairs.add(new BasicNameValuePair("Source", getResources().getString(R.string.app_name)));
					nameValuePairs.add(new BasicNameValuePair("DeviceID",
							getDeviceId()));
					Log.e("DeviceID", getDeviceId());
					nameValuePairs.add(new BasicNameValuePair("Language", languageCode));

					nameValuePairs.add(new BasicNameValuePair("Source",
							"Kisan Suvidha"));

					// The pairs are encoded as an application/x-www-form-urlencoded request body.
					UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
							nameValuePairs);
					httppost.setEntity(formEntity);

					// Execute the request

					response = httpclient.execute(httppost);

					// Get hold of the response entity
					HttpEntity et = response.getEntity();

						// Reads the body as UTF-8 line by line and appends "\n" to each line, so
						// line breaks survive into the dialog text.
						InputStream instream = et.getContent();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream, "UTF-8"), 8);
						StringBuilder sb = new StringBuilder();
						String result = null;
						while ((result = reader.readLine()) != null) {
							sb.append(result + "\n");
						}

						instream.close();
						result = sb.toString();
						Log.v("URL : ", params[0]);

						responseString = result;
						Log.v("result", result);

				} catch (ClientProtocolException e) {
					Log.e("ERROR", "ClientProtocolException");
					responseString ="";
					return "";

				} catch (IOException e) {
					e.printStackTrace();
					responseString ="";
					return "";
				
				}

				return responseString;
			}

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);
				// The progress dialog is closed first in every outcome, including errors.
				if (dlog.isShowing()) {
					dlog.dismiss();
				}
				// An empty result or the exact text "No Data found." (any case) shows a toast
				// instead of a dialog.
				if (result.equalsIgnoreCase("No Data found.") || result.equalsIgnoreCase("")) {
					Toast.makeText(getActivity(), getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
				} else {
					Log.v("Result is", responseString);
					if (TAG.equals(TAG_price)) {
						final Dialog dialog = new Dialog(con);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.custom_dialog);

						TextView title = (TextView) dialog
								.findViewById(R.id.textView_title);
						TextView content = (TextView) dialog
								.findViewById(R.id.textView_content);
						Button done_btn = (Button) dialog
								.findViewById(R.id.button_done);

						// Uses the position stored by the most recent tap.
						title.setText(cropnames[pos]);
						// responseString holds the same text as result.
						content.setText(responseString);

						done_btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();

							}
						});
						dialog.show();
					}

				}
			}
		}
		
		
	/**
	 * Reads the secure ANDROID_ID through con, which must already be assigned; sent as the
	 * "DeviceID" form field.
	 */
	String getDeviceId()
		{
			return Settings.Secure.getString(con.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
	}
