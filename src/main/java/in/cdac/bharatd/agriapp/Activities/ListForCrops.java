/*
 * Lists the crops handed over in the fragment arguments and, on a tap, fetches that crop's price
 * for mandicode and shows the raw reply in a dialog. onCreateView reads parallel name, code and
 * image arrays plus mandicode and a title from the arguments, binds the views, then sets the
 * adapter and click listener. A tap records the row in pos and starts CallApi with the price tag,
 * crop code and mandicode. CallApi posts these as a form and reads the reply text, then titles a
 * custom dialog with cropnames[pos].
 */
package in.cdac.bharatd.agriapp.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.Adapter.CustomList;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ListForCrops extends Fragment {

	ListView commodities;
	Activity con;
	/**
	 * cropnames, cropcodes and cropimages are parallel arrays indexed by list position.
	 */
	String[] cropnames;
	String[] cropcodes;
	String mandicode;
	int[] cropimages;
	/**
	 * Set from params[0] in doInBackground and read again in onPostExecute to choose what to show.
	 */
	String TAG;
	final String serviceURL = IConstants.server("https://dackkms.gov.in/account/APIUseMulti.aspx");
	String TAG_price = "price";
	/**
	 * Last tapped row; onPostExecute reads it for the dialog title, so the title follows the most
	 * recent tap.
	 */
	int pos;
	TextView mandititle;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_listcrop, container, false);
		// getArguments must hold all these keys, and the arrays need equal lengths because one
		// position indexes each of them.
		cropnames = getArguments().getStringArray("cropnames");
		cropcodes = getArguments().getStringArray("cropcodes");
		cropimages = getArguments().getIntArray("cropimages");
		mandicode = getArguments().getString("mandicode");
		// Must run before setText, since it assigns mandititle and con.
		intializeViews(v);
		mandititle.setText(getArguments().getString("mandiname"));
		updateviews(v);
		return v;
	}

	private void updateviews(View v) {
		// The adapter gets only names and images; codes stay here for the click handler.
		CustomList customlist = new CustomList(con, cropnames, cropimages);
		commodities.setAdapter(customlist);

		commodities
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						pos = position;
						// Argument order tag, crop code, mandicode matches params[0], params[1]
						// and params[2] in doInBackground.
						new CallApi().execute(TAG_price, cropcodes[position],
								mandicode);
					}
				});
	}

	private void intializeViews(View v) {
		con = getActivity();
		commodities = (ListView) v.findViewById(R.id.listView_commodities);
		mandititle = (TextView) v.findViewById(R.id.textView_mandi);

	}

	private class CallApi extends AsyncTask<String, String, String> {
		String responseString = "";

		private ProgressDialog dlog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlog = new ProgressDialog(con);
			dlog.setTitle(getResources().getString(R.string.PleaseWait));
			dlog.setMessage(getResources().getString(R.string.loading_message));
			// From HONEYCOMB on, shows an indeterminate horizontal bar with the number and percent
			// text hidden; older versions keep the default spinner.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				Log.d("Ver", "" + Build.VERSION.SDK_INT);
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
			HttpPost postrequest = new HttpPost(serviceURL);

			try {

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

				// Only the price tag adds form fields; any other tag would post an empty form.
				if (TAG.equals(TAG_price)) {
					nameValuePairs
							.add(new BasicNameValuePair("CropCode", params[1]));
					nameValuePairs
							.add(new BasicNameValuePair("Code", params[2]));
					nameValuePairs.add(new BasicNameValuePair("Level", TAG_price));
					nameValuePairs.add(new BasicNameValuePair("Source", "Kisan Suvidha"));
				}

				postrequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request
				HttpResponse response = httpclient.execute(postrequest);
				InputStream inputStream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					// A newline is re-added after each line, so the dialog keeps the reply's line
					// breaks plus a trailing one.
					sb.append(line + "\n");
				}
				inputStream.close();
				String result = sb.toString();
				Log.v("URL : ", params[0]);

				responseString = result;
				Log.v("result", result);

			} catch (ClientProtocolException e) {
				Log.e("ERROR", "ClientProtocolException");
				responseString = "";
				return "";
			} catch (IOException e) {
				e.printStackTrace();
			}
			// On either exception responseString is still empty, since it is assigned only after
			// the stream is read and closed, so the dialog then shows no content.
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dlog.isShowing())
				dlog.dismiss();
			Log.e("Result is", responseString);

			// Only the price request opens a dialog; any other tag just dismisses the progress
			// bar.
			if (TAG.equals(TAG_price)) {
				final Dialog dialog = new Dialog(con);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custom_dialog);

				TextView title = (TextView) dialog
						.findViewById(R.id.textView_title);
				TextView content = (TextView) dialog
						.findViewById(R.id.textView_content);
				Button button_done = (Button) dialog
						.findViewById(R.id.button_done);
				title.setText(cropnames[pos]);
				// The reply is shown as plain text, unparsed.
				content.setText(responseString);
				button_done.setOnClickListener(new View.OnClickListener() {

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
