/*
 * Fragment that shows a grid of crops for one mandi, built from the arguments "cropnames",
 * "cropcodes", "cropimages", "mandicode" and "mandiname", with the user's details from the
 * "default" SharedPreferences. Tapping a crop records its index in pos and starts CallApi. CallApi
 * POSTs the crop code, mandi code, level "price", device id and language code, then shows the
 * reply text in a dialog titled with that crop's name. The three crop arrays are parallel: a grid
 * position indexes all of them. Before the grid is built, the stored language code can switch the
 * default Locale and the resource configuration.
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
import android.view.View.OnClickListener;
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

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * android.app.Fragment was introduced in API 11 (HONEYCOMB), hence the target annotation.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GridForCrops extends Fragment {

	GridView commodities;
	ImageButton refreshButton, homeButton;
	TextView mandititle,userNametextView, stateTextView,districtTextView;
	/**
	 * Set in intializeViews, then used for the grid adapter, both dialogs and the content
	 * resolver, so it must be assigned before updateviews runs.
	 */
	Activity con;
	/**
	 * Written in doInBackground from params[0] and read again in onPostExecute to decide whether
	 * the price dialog is shown.
	 */
	String TAG;
	String TAG_price = "price";
	/**
	 * Index of the last tapped crop, read in onPostExecute for the dialog title. The
	 * non-cancelable progress dialog keeps a second tap from changing it mid-request.
	 */
	int pos;
	final String serviceURL = IConstants.server("https://dackkms.gov.in/account/AndroidAPIMulti.aspx");
	String[] cropnames, cropcodes, cropimages;
	String mandicode;
	public static String languageCode;
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,

							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_gridcrop, container, false);

		// getArguments() must be non-null and carry these keys. cropcodes is indexed by grid
		// position, so it needs at least as many entries as cropnames.
		cropnames = getArguments().getStringArray("cropnames");
		cropcodes = getArguments().getStringArray("cropcodes");
		cropimages = getArguments().getStringArray("cropimages");
		mandicode = getArguments().getString("mandicode");

		// Must run before mandititle is used and before updateviews, since it assigns con and the
		// views.
		intializeViews(v);
		mandititle.setText(getArguments().getString("mandiname"));

		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("default", Context.MODE_PRIVATE);
		languageCode = sharedPreferences.getString("languageCode", "");
		// Only codes "2", "3", "5", "8" and "13" change the locale; for example, "5" sets
		// Locale("hi"). Any other value, including "", leaves the current configuration, and later
		// getResources() strings follow whatever locale is set here.
		switch (languageCode) {
			case "2": {
				Locale myLocale = new Locale("bn");
				Locale.setDefault(myLocale);
				Configuration config = new Configuration();
				config.locale = myLocale;
				getActivity().getBaseContext().getResources().updateConfiguration(config,
						getActivity().getBaseContext().getResources().getDisplayMetrics());
				break;
			}
			case "3": {
				Locale myLocale = new Locale("en");
				Locale.setDefault(myLocale);
				Configuration config = new Configuration();
				config.locale = myLocale;
				getActivity().getBaseContext().getResources().updateConfiguration(config,
						getActivity().getBaseContext().getResources().getDisplayMetrics());
				break;
			}
			case "5": {
				Locale myLocale = new Locale("hi");
				Locale.setDefault(myLocale);
				Configuration config = new Configuration();
				config.locale = myLocale;
				getActivity().getBaseContext().getResources().updateConfiguration(config,
						getActivity().getBaseContext().getResources().getDisplayMetrics());
				break;
			}
			case "8": {
				Locale myLocale = new Locale("pa");
				Locale.setDefault(myLocale);
				Configuration config = new Configuration();
				config.locale = myLocale;
				getActivity().getBaseContext().getResources().updateConfiguration(config,
						getActivity().getBaseContext().getResources().getDisplayMetrics());
				break;
			}
			case "13": {
				Locale myLocale = new Locale("te");
				Locale.setDefault(myLocale);
				Configuration config = new Configuration();
				config.locale = myLocale;
				getActivity().getBaseContext().getResources().updateConfiguration(config,
						getActivity().getBaseContext().getResources().getDisplayMetrics());
				break;
			}
		}

		// Refresh finishes the activity held in the static MainAgreeActivity.mainAgreeActivity and
		// starts a new MainAgreeActivity, so that static must be set when this is clicked.
		refreshButton = (ImageButton) v.findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// restart the main activity
				Intent intent = new Intent(MainAgreeActivity.mainAgreeActivity.getApplicationContext(), MainAgreeActivity.class);
				MainAgreeActivity.mainAgreeActivity.finish();
				startActivity(intent);
			}
		});

		updateviews(v);

		return v;

	}

	private void updateviews(View v) {
		// One empty subtitle per crop, so CustomGrid gets arrays of equal length.
		String[] sub = new String[cropnames.length];
		for (int i = 0; i < sub.length; i++) {
			sub[i] = "";
		}
		CustomGrid adapter = new CustomGrid(con, cropnames, sub, cropimages);
		commodities.setAdapter(adapter);

		commodities.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Saved before the task starts so onPostExecute can title the dialog with the
				// matching crop name.
				pos = position;
				// Request price of crops
				new CallApi().execute(TAG_price, cropcodes[position], mandicode);
			}
		});
	}

	private void intializeViews(View v) {
		con = getActivity();
		commodities = (GridView) v.findViewById(R.id.gridView_cropgrid);
		mandititle = (TextView) v.findViewById(R.id.textView_mandi);
		userNametextView = (TextView)v.findViewById(R.id.userNameText);
		stateTextView = (TextView)v.findViewById(R.id.stateNametextView);
		districtTextView = (TextView)v.findViewById(R.id.blockNameTextView);
		homeButton = (ImageButton)v.findViewById(R.id.homeButton);

		SharedPreferences sharedPreferences= getActivity().getSharedPreferences("default", Context.MODE_PRIVATE);

		String user_name = sharedPreferences.getString("UserName", "Test");
		String districtName = sharedPreferences.getString("selectedDistrict",  "District");
		String stateName = sharedPreferences.getString("selectedState", "");

		userNametextView.setText(user_name);
		stateTextView.setText(stateName);
		districtTextView.setText(districtName);

		homeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens HomeActivity on top without finishing the current activity.
				Intent intent = new Intent(getActivity(), HomeActivity.class);
				startActivity(intent);
			}
		});
	}

	String getDeviceId() {
		// The ANDROID_ID secure setting, sent as the DeviceID form field.
		return Settings.Secure.getString(con.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private class CallApi extends AsyncTask<String, String, String> {
		private ProgressDialog dlog;
		/**
		 * Holds the trimmed reply, or "" after any exception, which onPostExecute turns into the
		 * no-data toast.
		 */
		String responseString = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dlog = new ProgressDialog(con);
			dlog.setTitle(getResources().getString(R.string.PleaseWait));
			dlog.setMessage(getResources().getString(R.string.loading_message));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				Log.d("Ver", "" + Build.VERSION.SDK_INT);
				// A horizontal indeterminate bar with null number and percent formats shows only
				// the animation, without any progress text.
				dlog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dlog.setIndeterminate(true);
				dlog.setProgressNumberFormat(null);
				dlog.setProgressPercentFormat(null);
			}
			dlog.setCancelable(false);
			dlog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			TAG = params[0];
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(serviceURL);

			try {
				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// Only the "price" tag adds the crop, mandi and level fields; the remaining fields
				// are sent for any tag.
				if (TAG.equals(TAG_price)) {
					nameValuePairs.add(new BasicNameValuePair("CropCode", params[1]));
					nameValuePairs.add(new BasicNameValuePair("Code", params[2]));
					nameValuePairs.add(new BasicNameValuePair("Level", TAG_price));
				}
				nameValuePairs.add(new BasicNameValuePair("Source", getResources().getString(R.string.app_name)));
				nameValuePairs.add(new BasicNameValuePair("DeviceID", getDeviceId()));
				Log.e("DeviceID", getDeviceId());
				nameValuePairs.add(new BasicNameValuePair("Language", languageCode));
				nameValuePairs.add(new BasicNameValuePair("Source", "Kisan Suvidha"));

				// The pairs are form-encoded into the request body, so values such as the device
				// id are escaped by the entity.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request
				HttpResponse response = httpclient.execute(httppost);
				InputStream in = response.getEntity().getContent();
				// Reads the reply as UTF-8; the 8 is the reader's buffer size in characters.
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"), 8);
				StringBuilder str = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					// A "\n" is appended after each line, and the trim below removes only the
					// final one. Inner line breaks are kept and show in the price dialog.
					str.append(line + "\n");
				}
				in.close();
				String result = str.toString().trim();
				Log.v("URL : ", params[0]);
				responseString = result;
				Log.v("result", responseString);

			} catch (ClientProtocolException e) {
				Log.e("ERROR", "ClientProtocolException");
				responseString = "";
			} catch (IOException e) {
				e.printStackTrace();
				responseString = "";
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dlog.isShowing())
				dlog.dismiss();
			// An empty reply, from an exception or an empty body, and the literal text "No Data
			// found." in any case both produce the toast instead of a dialog.
			if (result.equalsIgnoreCase("No Data found.") || result.equalsIgnoreCase("")) {
				Toast.makeText(getActivity(), getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
			} else {
				Log.v("Result is", responseString);
				if (TAG.equals(TAG_price)) {
					final Dialog dialog = new Dialog(con);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog);
					TextView title = (TextView) dialog.findViewById(R.id.textView_title);
					TextView price = (TextView) dialog.findViewById(R.id.textView_content);
					Button done = (Button) dialog.findViewById(R.id.button_done);
					title.setText(cropnames[pos]);
					// The raw reply text is shown as-is, without any parsing.
					price.setText(responseString);
					done.setOnClickListener(new OnClickListener() {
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
}
