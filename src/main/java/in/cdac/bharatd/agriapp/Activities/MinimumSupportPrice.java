/*
 * Shows minimum support prices for crops in a grid. onCreate reads the user, state, district and
 * language code from the "default" shared preferences and fills the header. It switches the app
 * locale for known codes, wires the home button and grid clicks, then starts LoadCropsTask. The
 * task posts the language code to the service, parses the JSON array reply into MspPojo items held
 * in mspPojoArrayList, and binds them through CustomGridMSP. A grid tap uses the same list and
 * position to open a dialog with that crop's name and text.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.cdac.bharatd.agriapp.Adapter.CustomGridMSP;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.MspPojo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;

public class MinimumSupportPrice extends AppCompatActivity {

    TextView userNameText, stateTextView, districtTextView, marketPrice;
    ImageButton homeButtonMsp;
    GridView cropGridView;

    /**
     * Static, so the value read in onCreate is shared with LoadCropsTask, which builds its request
     * from this field rather than from the execute argument.
     */
    public static String languageCode;

    CustomGridMSP adapter;

    String[] cropNameArr;
    String[] codeArr;
    String[] mspArr;
    String[] remarkArr;
    String[] imageArr;

    public String TAG;
    final String serviceURL = IConstants.server("https://crop-info.example/account/AndroidAPIMulti.aspx");

    /**
     * Filled only by LoadCropsTask.onPostExecute and handed to the adapter, so grid positions and
     * list indexes line up; the grid click listener relies on that.
     */
    ArrayList<MspPojo> mspPojoArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults apply when a key was never saved: "Test" for the user, "District" for the
        // district, and empty text for the state.
        SharedPreferences sharedPreferences = this.getSharedPreferences("default", MODE_PRIVATE);
        String userName = sharedPreferences.getString("UserName", "Test");
        String districtName = sharedPreferences.getString("selectedDistrict", "District");
        String stateName = sharedPreferences.getString("selectedState", "");

        setContentView(R.layout.activity_minimum_support_msp);

        userNameText = (TextView) findViewById(R.id.userNameTextmsp);
        stateTextView = (TextView) findViewById(R.id.stateNametextView_m);
        districtTextView = (TextView) findViewById(R.id.blockNameTextViewmsp);
        marketPrice = (TextView) findViewById(R.id.market_price);
        homeButtonMsp = (ImageButton)findViewById(R.id.homeButtonmsp);
        cropGridView = (GridView) findViewById(R.id.cropGridView);

        userNameText.setText(userName);
        stateTextView.setText(stateName);
        districtTextView.setText(districtName);

        // The heading shows a season as the full year plus a suffix that is the year mod 100 plus
        // one, so a year ending in 24 gives "-25"; the suffix is not zero-padded, so a year ending
        // in 07 gives "-8".
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int nextYear = Calendar.getInstance().get(Calendar.YEAR)%100 + 1;

        marketPrice.setText(getResources().getString(R.string.mspyear)+ year +"-"+nextYear );

        // An empty default matches no case in the switch below, so the locale is left as it was.
        languageCode = sharedPreferences.getString("languageCode", "");
        Log.e("MSP", "Lang Code" + languageCode);

        /**
         * language selection
         */
        switch ( languageCode ) {

            // Codes 13, 2, 3, 5 and 8 map to the te, bn, en, hi and pa locales. Each case sets the
            // JVM default and updates the base context's resources, so resource strings looked up
            // afterwards, such as the progress message and the dialog layout, come from that
            // language. Any other code changes nothing.
            case "13":
                Locale locale_te = new Locale("te");
                Locale.setDefault(locale_te);
                Configuration config_te = new Configuration();
                config_te.locale = locale_te;

                getBaseContext().getResources().updateConfiguration(config_te, getBaseContext().getResources().getDisplayMetrics());
                break;

            case "2":
                Locale locale_bn = new Locale("bn");
                Locale.setDefault(locale_bn);
                Configuration config_bn = new Configuration();
                config_bn.locale = locale_bn;

                getBaseContext().getResources().updateConfiguration(config_bn, getBaseContext().getResources().getDisplayMetrics());
                break;

            case "3":
                Locale locale_en = new Locale("en");
                Locale.setDefault(locale_en);
                Configuration config_en = new Configuration();
                config_en.locale = locale_en;

                getBaseContext().getResources().updateConfiguration(config_en, getBaseContext().getResources().getDisplayMetrics());
                break;

            case "5":
                Locale locale_hi = new Locale("hi");
                Locale.setDefault(locale_hi);
                Configuration config_hi = new Configuration();
                config_hi.locale = locale_hi;

                getBaseContext().getResources().updateConfiguration(config_hi, getBaseContext().getResources().getDisplayMetrics());
                break;

            case "8":
                Locale locale_pa = new Locale("pa");
                Locale.setDefault(locale_pa);
                Configuration config_pa = new Configuration();
                config_pa.locale = locale_pa;

                getBaseContext().getResources().updateConfiguration(config_pa, getBaseContext().getResources().getDisplayMetrics());
                break;

        }
        /**
         * end language selection
         **/

        homeButtonMsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts HomeActivity without finishing this activity.
                Intent homeIntent = new Intent(MinimumSupportPrice.this, HomeActivity.class);
                MinimumSupportPrice.this.startActivity(homeIntent);
            }
        });

        cropGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position comes straight from the grid and indexes the same list the adapter was
                // built from; the grid has no items until the task sets its adapter, so no tap can
                // arrive before the list is filled.
                final MspPojo object = mspPojoArrayList.get(position);

                // A titleless dialog built from custom_dialog_msp shows the crop name as its title
                // and the MSPText value as its body; the done button only dismisses it.
                final Dialog dialog = new Dialog(MinimumSupportPrice.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.custom_dialog_msp);
                TextView title = (TextView) dialog.findViewById(R.id.textView_title_msp);
                TextView information = (TextView) dialog.findViewById(R.id.textView_content_msp);
                Button doneBtn = (Button) dialog.findViewById(R.id.button_done_msp);

                title.setText(object.getMspName());
                information.setText(object.getMspText());

                doneBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                Log.e("GridClick", "Object on Click =====>"+object.toString());
            }
        });

        // Started once per onCreate, so a recreated activity fetches again into its own fresh
        // list.
        new LoadCropsTask().execute(languageCode);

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

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_prefrence) {

            // The preferences item consumes the event; the about item starts AboutActivity and
            // then falls through to the superclass result.
            Intent intent = new Intent(this, ViewPrefrence.class);
            startActivity(intent);

            return true;
        }
        else if (id == R.id.action_about) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * AsyncTask class to perform post request to fetch MSP JSON Response
     */
    private class LoadCropsTask extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;
        String responseString = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The spinner is not cancelable, so the user stays behind it until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog( MinimumSupportPrice.this );
            progressDialog.setMessage( MinimumSupportPrice.this.getResources().getString( R.string.loading_message) );
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                URL obj = new URL(serviceURL);

                // The body is form-style text such as Level=MSP&LCode=5, written as the body of a
                // POST; getBytes uses the platform default charset.
                String urlParameters = "Level=MSP&LCode="+languageCode;

                HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);

                OutputStream os = con.getOutputStream();
                os.write( urlParameters.getBytes() );

                os.flush();
                os.close();

                // Only HTTP 200 stores a body. Any other status, or an IOException during connect,
                // write or read, leaves responseString empty, which onPostExecute reports as no
                // data.
                int responseCode = con.getResponseCode();

                if ( responseCode == HttpsURLConnection.HTTP_OK ) {

                    BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));

                    StringBuffer response = new StringBuffer();
                    String readLine = null;

                    // readLine strips line breaks, so a multi-line reply is joined into one line;
                    // JSON parsing is unaffected by this.
                    while ((readLine = in.readLine()) != null) {
                        response.append(readLine);
                    }

                    in.close();

                    responseString = response.toString();
                    Log.e("MSP", "RESULT =====>" + responseString );

                } else {
                    Log.e("Error--->", "POST request not worked");
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog, unless its screen is gone (rotated or closed meanwhile)
            if (!isFinishing() && !isDestroyed())
                progressDialog.dismiss();

            JSONArray jsonArray =null;

            try {

                // The server's literal "No Data found." reply (in any letter case) and the empty
                // string from a failed request both end in a toast and leave the grid empty.
                if(result.equalsIgnoreCase("No Data found.") || result.equalsIgnoreCase("")){

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();

                } else {

                    // Parses the field that doInBackground filled, which holds the same text as
                    // result.
                    jsonArray = new JSONArray(responseString);

                    Log.e("Result is", "MSP RESULT ====> "+ responseString );
                    Log.e("Json array", "array length===>"+jsonArray.length());

                    // Each element must carry the Code, Name, MSP, Remark, Image and MSPText keys.
                    // A missing key throws JSONException and ends the loop with the earlier items
                    // in the list but no adapter set, so the grid stays empty.
                    for (int i=0; i < jsonArray.length(); i++ ) {

                        MspPojo mspPojo = new MspPojo(jsonArray.getJSONObject(i).getString("Code"),
                                jsonArray.getJSONObject(i).getString("Name"),
                                jsonArray.getJSONObject(i).getString("MSP"),
                                jsonArray.getJSONObject(i).getString("Remark"),
                                jsonArray.getJSONObject(i).getString("Image"),
                                jsonArray.getJSONObject(i).getString("MSPText"));

                        Log.e("Array Length", "Data"+ mspPojo.mspCode +" "+ mspPojo.mspName +" "+mspPojo.mspMSP );

                        mspPojoArrayList.add(mspPojo);

                        Log.e("Elements inside Loop", "Data==>"+mspPojoArrayList.size());

                    }

                    adapter = new CustomGridMSP(getApplicationContext(), mspPojoArrayList);
                    cropGridView.setAdapter(adapter);

                }

            } catch (JSONException e) {
                // Parse failures, including a non-JSON reply that is neither empty nor the no-data
                // text, are only printed; no toast is shown.
                e.printStackTrace();
            }

        }
    }
}
