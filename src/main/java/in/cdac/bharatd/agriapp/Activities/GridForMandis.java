/*
 * Shows the markets near the device's current position in a grid, and opens the crop list for
 * whichever market the user taps. onCreateView sets up the views, then asks MyLocation for a fix
 * behind a spinner. The first non-zero fix stops GPS, fills in the city name and posts the
 * coordinates and the slider radius to the web service through CallApi. The returned JSON array
 * fills the grid. A tap posts that market's code, and the crop answer is bundled into a
 * GridForCrops fragment shown over this one. TAG, pos and the market arrays are shared between the
 * two request kinds, so a crop request depends on the market list having loaded first.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import in.cdac.bharatd.agriapp.Adapter.CustomGrid;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.Connection.MyLocation;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GridForMandis extends Fragment {
    /**
     * Read from the "default" preferences each time the view is created, and sent as the Language
     * parameter on every request.
     */
    static public String languageCode;
    /**
     * Serves both as the Level value sent to the server and as the switch onPostExecute uses to
     * choose how to parse the reply.
     */
    final String TAG_latlongmandi = "latlongmandi";
    final String TAG_Crop = "Crop";
    /**
     * One endpoint serves both request kinds; the address goes through IConstants.server before
     * use.
     */
    final String serviceURL = IConstants.server("http://dackkms.gov.in/account/AndroidAPIMulti.aspx");
    ImageButton homeButton;
    /**
     * Kind of the most recent CallApi request. It is written in doInBackground and read back in
     * onPostExecute, and it is shared by every task this fragment starts.
     */
    String TAG;
    TextView locationtext;
    GridView mandigrid;
    SeekBar range;
    ImageButton refreshButton;
    /**
     * Coordinates of the last fix; both stay 0 until a location callback arrives.
     */
    double latitude, longitude;
    MyLocation myLocation;
    TextView textRange;
    /**
     * Grid position of the last tap, used when the crop reply arrives to look up that market's
     * code and name.
     */
    int pos;
    /**
     * Becomes true after the first usable fix, so later location callbacks do nothing.
     */
    boolean locationstatus;
    Activity con;
    /**
     * Parallel arrays indexed by grid position, rebuilt from each market-list reply.
     */
    String[] mandicodes, mandinames, mandidistance;
    ProgressDialog progressDialog;
    TextView userNametextView, stateTextView, districtTextView;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment framework attaches the view this method
        // returns.
        View mView = inflater.inflate(R.layout.layout_gridmandi, container,
                false);
        // Must run first: it sets con, progressDialog, myLocation and the slider that
        // startlocation and the listeners use.
        intializeViews(mView);
        // Falls back to an empty string when no language has been stored.
        languageCode = getActivity().getSharedPreferences("default", 0).getString("languageCode", "");
        refreshButton = (ImageButton) mView.findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh restarts the main activity by finishing the instance held in its static
                // field and starting a new one. It relies on that field being set.
                Intent intent = new Intent(MainAgreeActivity.mainAgreeActivity.getApplicationContext(), MainAgreeActivity.class);
                MainAgreeActivity.mainAgreeActivity.finish();
                startActivity(intent);
            }
        });
        // Any exception while starting location shows the GPS warning as a toast instead of ending
        // the fragment.
        try {
            startlocation();
        } catch (Exception e) {
            Toast.makeText(con, getResources().getString(R.string.gps_enable_warning), Toast.LENGTH_SHORT).show();
        }
        // Listeners are attached after the location request starts; the first market request is
        // made from the location callback, not from here.
        updateview(mView);
        // Keeps this fragment instance across configuration changes.
        setRetainInstance(true);
        return mView;
    }


    private void updateview(View view) {

        // Each slider step stands for 5 km; for example, progress 3 is shown as 15 kms, the same
        // scaling doInBackground uses for the Radius it sends.
        range.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // This counter shadows the fragment's SeekBar field of the same name inside the
            // listener.
            int range = 0;

            public void onStopTrackingTouch(SeekBar seekBar) {
                range = seekBar.getProgress();

                textRange.setText(getResources().getString(R.string.market_under) + (range * 5) + " " + getResources().getString(R.string.kms));

                // Progress 0 is pushed up to 1, so the request that follows reads a radius of 5
                // rather than 0.
                if (range == 0) {
                    seekBar.setProgress(1);
                    textRange.setText(getResources().getString(R.string.market_under) + "5" + getResources().getString(R.string.kms));

                }

                // The service is called only when the user releases the thumb, not on each step
                // while dragging.
                callservice();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

                range = seekBar.getProgress();
                textRange.setText(getResources().getString(R.string.market_under) + (range * 5) + " " + getResources().getString(R.string.kms));

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                range = progress;
                textRange.setText(getResources().getString(R.string.market_under) + (range * 5) + " " + getResources().getString(R.string.kms));


            }
        });
        // Saves the tapped position before starting the crop request, because onPostExecute reads
        // pos to find the market name and code.
        mandigrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                pos = position;
                new CallApi().execute(TAG_Crop, mandicodes[position]);
            }
        });

    }

    private void callservice() {
        // Only the coordinates are passed; the radius is read from the slider on the background
        // thread.
        new CallApi().execute(TAG_latlongmandi, "" + latitude, "" + longitude);
    }

    private void startlocation() {

        LocationManager manager = (LocationManager) con
                .getSystemService(Context.LOCATION_SERVICE);
        // The user is prompted when GPS is off, but the location request below is still made.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {


            showGPSDisabledAlertToUser();
        }

        // Run on the UI thread because the callback below shows and dismisses dialogs and changes
        // views.
        con.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setMessage(getResources().getString(R.string.getting_your_location));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                if (!progressDialog.isShowing())
                    progressDialog.show();

                MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {

                    @Override
                    public void gotLocation(Location location) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        Log.v("latlong", location.getLatitude() + "--" + location.getLongitude());

                        if (!locationstatus) {


                            // A fix of exactly 0,0 is treated as no fix yet, and the spinner stays
                            // up.
                            if (latitude != 0d && longitude != 0d) {
                                myLocation.stopGPS();
                                range.setVisibility(View.VISIBLE);
                                locationstatus = true;
                                progressDialog.dismiss();
                                progressDialog.cancel();
                                // The city label is filled first, then the market list is
                                // requested with the same coordinates.
                                getCityfromlatlong(latitude, longitude);
                                callservice();


                            } else {

                                // With no usable fix, the GPS prompt is shown again if the
                                // provider is still disabled.
                                LocationManager manager = (LocationManager) con
                                        .getSystemService(Context.LOCATION_SERVICE);
                                if (!manager
                                        .isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                                    showGPSDisabledAlertToUser();

                                }

                            }


                        }
                    }
                };

                // The request starts only after the callback object is fully defined.
                myLocation.getLocation(con, locationResult);
            }
        });
    }

    /**
     * Asks Geocoder for a single address. When one comes back, its locality is appended to the
     * city label. An empty result leaves the label unchanged, and any exception, such as a network
     * IOException, is only logged.
     */
    void getCityfromlatlong(double latitude, double longitude) {
        Geocoder gcd = new Geocoder(con,
                Locale.getDefault());

        List<Address> addresses;
        try {
            addresses = gcd.getFromLocation(latitude,
                    longitude, 1);

            if (addresses.size() > 0) {
                locationtext.setText(getResources().getString(R.string.city) + addresses
                        .get(0).getLocality());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog cannot be cancelled, and its only button opens the system location settings
     * screen.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                con);
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.gps_enable_warning))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Finds every view and fills the header from the "default" preferences, using fallback text
     * when a key is absent. The slider starts at 3, which is why the label is set to 15 kms,
     * matching the step scaling used elsewhere.
     */
    private void intializeViews(View mView) {
        myLocation = new MyLocation();
        con = getActivity();
        progressDialog = new ProgressDialog(con);
        range = (SeekBar) mView.findViewById(R.id.seekBar_range);
        mandigrid = (GridView) mView.findViewById(R.id.gridView_mandigrid);
        textRange = (TextView) mView.findViewById(R.id.textView_range);
        locationtext = (TextView) mView
                .findViewById(R.id.textView_Location);
        userNametextView = (TextView) mView.findViewById(R.id.userNameText);
        stateTextView = (TextView) mView.findViewById(R.id.stateNametextView);
        districtTextView = (TextView) mView.findViewById(R.id.blockNameTextView);
        range.setProgress(3);
        textRange.setText(getResources().getString(R.string.market_under) + "15 " + getResources().getString(R.string.kms));

        homeButton = (ImageButton) mView.findViewById(R.id.homeButton);
        SharedPreferences preferences = getActivity().getSharedPreferences("default", 0);
        String userName = preferences.getString("UserName", "Test");
        String districtName = preferences.getString("selectedDistrict", "District");
        String stateName = preferences.getString("selectedState", "");

        userNametextView.setText(userName);
        stateTextView.setText(stateName);
        districtTextView.setText(districtName);
        // The home button starts HomeActivity on top, without finishing the current activity.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
            }
        });
    }

    String getDeviceId() {
        // The ANDROID_ID value is sent as the DeviceID parameter with each request.
        return Settings.Secure.getString(
                con.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Calls the web service for the mandis near a location or for the crops of a mandi.
     */
    private class CallApi extends AsyncTask<String, String, String> {
        /**
         * Each task creates and dismisses its own dialog, so overlapping requests do not share one
         * dialog.
         */
        private ProgressDialog dlog;
        String responseString = "";

        /**
         * Runs on the UI thread before the request, showing a non-cancellable dialog that blocks
         * input until onPostExecute.
         */
        protected void onPreExecute() {
            // NOTE: You can call UI Element here.
            super.onPreExecute();
            dlog = new ProgressDialog(con);
            dlog.setTitle(getResources().getString(R.string.PleaseWait));
            dlog.setMessage(getResources().getString(R.string.loading_message));
            // The number and percent formats are set to null so only the moving indeterminate bar
            // is drawn.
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

        /**
         * Url[0] is the request kind. For latlongmandi, Url[1] and Url[2] hold the latitude and
         * longitude; for Crop, Url[1] holds the market code.
         */
        protected String doInBackground(String... Url) {

            InputStream is = null;
            // Create a new HttpClient and Post Header
            TAG = Url[0];
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(serviceURL);
            try {
                // Add your data

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                if (TAG.equals(TAG_latlongmandi)) {
                    nameValuePairs.add(new BasicNameValuePair("Latitude", Url[1]));
                    nameValuePairs.add(new BasicNameValuePair("Longitude", Url[2]));
                    // The radius is taken from the slider when the task runs, at 5 km per step.
                    nameValuePairs.add(new BasicNameValuePair("Radius", ""
                            + (range.getProgress() * 5)));
                    nameValuePairs.add(new BasicNameValuePair("Level", TAG));

                } else if (TAG.equals(TAG_Crop)) {
                    nameValuePairs.add(new BasicNameValuePair("Code", Url[1]));
                    nameValuePairs.add(new BasicNameValuePair("Level", TAG_Crop));

                }
                // These parameters are appended for both request kinds.
                nameValuePairs.add(new BasicNameValuePair("Source", "Kisan Suvidha"));
                nameValuePairs.add(new BasicNameValuePair("Language", languageCode));
                nameValuePairs.add(new BasicNameValuePair("DeviceID", getDeviceId()));

                Log.e("DeviceID", getDeviceId());
                // The pairs are sent as a URL-encoded form body.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                is = response.getEntity().getContent();
                // Reads the body as UTF-8 line by line, adding a newline after each line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                // Assigned only after the whole body is read, so a failure partway through leaves
                // it empty.
                responseString = sb.toString();
                Log.v("URL : ", Url[0]);
                Log.v("result", responseString);
            } catch (ClientProtocolException e) {
                Log.e("ERROR", "ClientProtocolException");
                // Both failure paths end with an empty string, which onPostExecute reports as no
                // data.
                responseString = "";
            } catch (IOException e) {

                e.printStackTrace();

            }

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            // NOTE: You can call UI Element here.
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so a parse error cannot leave it on screen.
            if (dlog.isShowing()) {
                dlog.dismiss();
            }


            // The server's plain-text "No Data found." reply and an empty body both lead to the
            // same toast.
            if (result.equalsIgnoreCase("No Data found.") || result.equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
            } else {
                Log.e("JSON", "====>MANDI RESPONSE STRING:" + responseString);
                List<String> cropname = new ArrayList<String>();
                List<String> cropcodes = new ArrayList<String>();
                List<String> mandi = new ArrayList<String>();

                try {

                    // Parses the task's responseString field, which holds the same text as result.
                    JSONArray jsonarray = new JSONArray(responseString);

                    if (TAG.equals(TAG_latlongmandi)) {
                        Log.e("TAG", "CURRENT TAG=====>" + TAG);
                        Log.e("TAG", "JSON Array Size====>" + jsonarray.length());
                        // imageid runs 1 to 5 and then resets. For example, seven markets get
                        // images one, two, three, four, five, one, two.
                        int imageid = 0;
                        int img[] = new int[jsonarray.length()];
                        Log.e("img", "arraysize" + img.length);

                        for (int i = 0; i < jsonarray.length(); i++) {
                            Log.e("Ioop", "INSIDE LOOP===>" + imageid);

                            imageid++;
                            Log.e("json", "Mandi Name==>" + jsonarray.getJSONObject(i).getString("mandinm"));
                            Log.e("json", "Mandi Code==>" + jsonarray.getJSONObject(i).getString("mandicd"));

                            cropname.add(jsonarray.getJSONObject(i).getString("mandinm"));
                            cropcodes.add(jsonarray.getJSONObject(i).getString("mandicd"));

                            // cycle through the five number images
                            if (imageid == 1) {
                                img[i] = R.drawable.one;
                            }
                            if (imageid == 2) {
                                img[i] = R.drawable.two;
                            }
                            if (imageid == 3) {
                                img[i] = R.drawable.three;
                            }
                            if (imageid == 4) {
                                img[i] = R.drawable.four;
                            }
                            if (imageid == 5) {
                                img[i] = R.drawable.five;
                                imageid = 0;
                            }

                        }
                        // Kept in fields so a later tap can look up the code and name by grid
                        // position.
                        mandinames = cropname.toArray(new String[cropname.size()]);
                        mandicodes = cropcodes.toArray(new String[cropname.size()]);
                        mandidistance = mandi.toArray(new String[cropname.size()]);

                        // The adapter gets the names, the distance array and the image ids, all of
                        // the same length.
                        CustomGrid adapter = new CustomGrid(con,
                                cropname.toArray(new String[cropname.size()]), mandi.toArray(new String[cropname.size()]), img);
                        mandigrid.setAdapter(adapter);
                    }
                    // Each crop object supplies Name, Code and Image, and these are collected into
                    // parallel arrays.
                    if (TAG.equals(TAG_Crop)) {
                        Log.e("TAG", "CURRENT TAG=====>" + TAG);
                        String cropimages[] = new String[jsonarray.length()];
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            cropname.add(jsonobject.getString("Name"));
                            cropcodes.add(jsonobject.getString("Code"));
                            cropimages[i] = jsonobject.getString("Image");
                            Log.e("crop", "CROP NAME===>" + jsonobject.getString("Name"));
                            Log.e("crop", "CROP CODE===>" + jsonobject.getString("Code"));
                            Log.e("crop", "CROP IMAGE==>" + jsonobject.getString("Image"));
                        }
                        // An empty array in the crop reply shows a toast, and no new screen opens.
                        if (cropname.size() == 0) {
                            Toast.makeText(con, getResources().getString(R.string.no_commodities_found_for_selected_item), Toast.LENGTH_SHORT).show();
                        } else {

                            // Passes the crop arrays, plus the tapped market's code and name, to
                            // GridForCrops as its arguments.
                            Bundle b = new Bundle();
                            b.putStringArray("cropnames", cropname.toArray(new String[cropname.size()]));
                            b.putStringArray("cropcodes", cropcodes.toArray(new String[cropname.size()]));
                            b.putStringArray("cropimages", cropimages);
                            b.putString("mandicode", mandicodes[pos]);
                            b.putString("mandiname", mandinames[pos]);

                            Fragment gcv = new GridForCrops();

                            gcv.setArguments(b);

                            // Adds the crop grid over this fragment and hides this one, keeping it
                            // on the back stack so Back returns to the market grid.
                            getFragmentManager()
                                    .beginTransaction()
                                    .add(R.id.content_frame, gcv)
                                    .hide(GridForMandis.this)
                                    .addToBackStack(gcv.getClass().getName()).commit();
                        }
                    }


                } catch (JSONException e) {
                    // Any reply that is not a valid JSON array, or lacks an expected key, ends
                    // here with the no data toast.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
