/*
 * Shows the user's submitted queries as a tappable list. onCreate reads the saved name, state,
 * district, mobile number and language code from the "default" preferences, applies a matching
 * locale, fills the header and, only if the network is up, starts InboxTask. InboxTask posts the
 * mobile number, language code and device id in the background. It then parses the reply into one
 * string map per query plus a shared list of rating texts and binds the maps to the list view.
 * Tapping a row forwards that row's map values and the rating list to InboxDetails, and the menu
 * opens the preference and about screens.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.Adapter.InboxGridAdapter;
import in.cdac.bharatd.agriapp.Connection.ConnectionStatus;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Inbox1Activity extends AppCompatActivity {
    private TextView userNameTextview, stateTextView, cityTextView, headerText;

    private InboxGridAdapter adapter;
    private ImageView home;
    private ListView gridView2;
    private String userState,userStateCity;
    /**
     * Map of the most recently tapped row, reassigned on each click before its values are copied
     * into the Intent.
     */
    private HashMap<String, String> hashApplicationObject = null;
    public static String selection;
    /**
     * One map per query, in reply order; stays null until a reply parses, and the click listener
     * is attached before any adapter exists, so rows only appear once this list is set.
     */
    private ArrayList<HashMap<String, String>> imageList;
    private HashMap<String, String> map;
    /**
     * Rating texts from the reply's RatingJson array; being static it keeps the last parsed list,
     * and the same list is passed to every detail screen.
     */
    private static ArrayList<String> ratingArrayList;
    /**
     * languageCode and mobile are set in onCreate before InboxTask starts, and doInBackground
     * reads them through the class name.
     */
    public static String languageCode,mobile,feedbackstring;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);

        // Unsaved keys fall back to "Test", "District" and "State" for display, while mobile falls
        // back to an empty string that is then sent as is in the request.
        SharedPreferences pref = getSharedPreferences("default", MODE_PRIVATE);
        String userName = pref.getString("UserName","Test");
        userStateCity = pref.getString("selectedDistrict","District");
        userState = pref.getString("selectedState","State");
        mobile = pref.getString("Mobile","");
        // Reads the same "default" file as pref, so this is the same store under a second handle.
        SharedPreferences languagePref = getSharedPreferences("default", MODE_PRIVATE);
        languageCode = languagePref.getString("languageCode", "");

        // Codes 2, 3, 5, 8 and 13 select bn, en, hi, pa and te; any other value, including the
        // empty default, leaves the locale untouched. This runs after setContentView, so already
        // inflated views keep their text while resources read later, such as the loading message,
        // use the new locale.
        switch (languageCode) {
            case "2":
                Locale locale2 = new Locale("bn");
                Locale.setDefault(locale2);
                Configuration config2 = new Configuration();
                config2.locale = locale2;
                getBaseContext().getResources().updateConfiguration(config2, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "3":
                Locale locale3 = new Locale("en");
                Locale.setDefault(locale3);
                Configuration config3 = new Configuration();
                config3.locale = locale3;
                getBaseContext().getResources().updateConfiguration(config3, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "5":
                Locale locale4 = new Locale("hi");
                Locale.setDefault(locale4);
                Configuration config4 = new Configuration();
                config4.locale = locale4;
                getBaseContext().getResources().updateConfiguration(config4, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "8":
                Locale locale5 = new Locale("pa");
                Locale.setDefault(locale5);
                Configuration config5 = new Configuration();
                config5.locale = locale5;
                getBaseContext().getResources().updateConfiguration(config5, getBaseContext().getResources().getDisplayMetrics());
                break;
            case "13":
                Locale locale6 = new Locale("te");
                Locale.setDefault(locale6);
                Configuration config6 = new Configuration();
                config6.locale = locale6;
                getBaseContext().getResources().updateConfiguration(config6, getBaseContext().getResources().getDisplayMetrics());
                break;
        }
        this.userNameTextview = (TextView) findViewById(R.id.username);
        this.stateTextView = (TextView) findViewById(R.id.textViewState);
        this.cityTextView = (TextView) findViewById(R.id.textViewCity);
        this.home = (ImageView) findViewById(R.id.hm_btn);
        this.gridView2 = (ListView) findViewById(R.id.gridView2);
        this.headerText = (TextView) findViewById(R.id.advisoryTextView);
        this.userNameTextview.setText(userName);
        this.stateTextView.setText(userState);
        this.cityTextView.setText(userStateCity);


        // With no connection the task never runs, imageList stays null and the list stays empty;
        // the toast text is fixed in English.
        if (ConnectionStatus.isNetworkConnected(Inbox1Activity.this)){
            new InboxTask().execute();
        }
        else{
            Toast.makeText(Inbox1Activity.this, "Please turn on internet", Toast.LENGTH_LONG).show();
        }

        this.home.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        this.gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
                // Position indexes imageList directly because the adapter was built from that same
                // list in the same order.
                hashApplicationObject = Inbox1Activity.this.imageList.get(position);
                Intent intent = new Intent(getApplicationContext(), InboxDetails.class);

                intent.putExtra("CropID", Inbox1Activity.this.hashApplicationObject.get("CropID"));
                intent.putExtra("Ticket", Inbox1Activity.this.hashApplicationObject.get("Ticket"));
                intent.putExtra("Status", Inbox1Activity.this.hashApplicationObject.get("Status"));
                intent.putExtra("IsResolved", Inbox1Activity.this.hashApplicationObject.get("IsResolved"));
                // The ArrayList travels as a Serializable extra.
                intent.putExtra("RatingList", ratingArrayList);
                // Map keys differ from the extra names in meaning: "Feedback" holds the reply's
                // isFeedback flag, "Feedbackstring" its Feedback text and "selection" its Rid
                // value.
                intent.putExtra("FeedbackSent", Inbox1Activity.this.hashApplicationObject.get("Feedback"));
                intent.putExtra("feedbackString", Inbox1Activity.this.hashApplicationObject.get("Feedbackstring"));
                intent.putExtra("selection", Inbox1Activity.this.hashApplicationObject.get("selection"));
                startActivity(intent);

        }
    });
    }

    /**
     * Back finishes the activity and still passes the event to the superclass, whose return value
     * is used.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inflate the menu; this adds items to the action bar if it is present.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        // The preference case consumes the event by returning true; the about case starts its
        // screen, then breaks out and returns the superclass result.
        switch(id) {
            case R.id.action_prefrence:
                Intent i = new Intent(Inbox1Activity.this,ViewPrefrence.class);
                startActivity(i);
                return true;

            case R.id.action_about:
                Intent iabout=new Intent(Inbox1Activity.this,AboutActivity.class);
                startActivity(iabout);
                break;


        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * This inner class holds the activity. The dialog it shows is dismissed in onPostExecute on
     * every path, unless the activity was destroyed meanwhile (e.g. turned), which took the dialog with it.
     */
    @SuppressLint("StaticFieldLeak")
    class InboxTask extends AsyncTask<String, String, String> {
        ProgressDialog progDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable spinner blocks interaction until onPostExecute dismisses it.
            progDialog = new ProgressDialog(Inbox1Activity.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        /**
         * Returns one of three results: the reply body on HTTP 200, null on any other status, or
         * an empty string on any exception. onPostExecute skips parsing for null, while the empty
         * string fails JSON parsing and ends in a toast with no text.
         */
        protected String doInBackground(String... aurl) {
            String inputLine = "";
            try {
                   URL url = new URL(IConstants.server("https://farmer.gov.in/api/API_EPestNewMulti.aspx"));
                  // Form-style body of four key=value pairs joined by "&", with the values
                  // inserted exactly as stored.
                  String params="Level=RatQueries&Mobile="+Inbox1Activity.mobile+"&LCode="+Inbox1Activity.languageCode+"&DeviceID="+ConnectionStatus.getDeviceId(Inbox1Activity.this);


                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
               /* Set HTTP method POST */
                conn.setRequestMethod("POST");
                // Needed before getOutputStream, which otherwise refuses to open a request body.
                conn.setDoOutput(true);

               /* POST parameters */
                OutputStream os = conn.getOutputStream();
                // String.getBytes uses the platform default charset, which is UTF-8 on Android.
                os.write(params.getBytes());
                os.flush();
                os.close();

               /* Response code*/
                int responseCode = conn.getResponseCode();
                Log.e("POST Response Code :: ", "" + responseCode);

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer result = new StringBuffer();

                    // Lines are joined with no separator, which loses nothing for JSON text.
                    while ((inputLine = in.readLine()) != null) {
                        result.append(inputLine);
                    }
                    in.close();
                    Log.e("Result---->", result.toString());
                    return result.toString();

                } else {
                    Log.e("Error--->", "POST request not worked");
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!isDestroyed())
                progDialog.dismiss();
            // A null result only dismisses the dialog and leaves any existing list as it was.
            if (result != null) {
                try {

                    // Both lists are rebuilt on every successful run rather than appended to.
                    imageList = new ArrayList<HashMap<String, String>>();
                    ratingArrayList = new ArrayList<String>();
                    Log.e("Quieries ---> ", result);
                    // Expects an array whose first object holds "Queries" and "RatingJson" arrays.
                    // A reply of "[]" makes getJSONObject(0) throw, and the catch then toasts
                    // "[]".
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject o = jsonArray.getJSONObject(0);
                    JSONArray queries = o.getJSONArray("Queries");
                    JSONArray ratingJsonArray = o.getJSONArray("RatingJson");
                    for (int i = 0; i < queries.length(); i++) {
                        JSONObject queryJson = queries.getJSONObject(i);

                        Log.e("query", "Query Array JSON===>" + queryJson.toString());

                        // Renames reply fields to the keys the click handler and adapter read
                        // (Symptoms_Id to CropID, Descriptiondtl to Description, ImageUrl to
                        // CropImage). Any missing field throws, which aborts the whole parse, so
                        // the adapter is never set and nothing is shown.
                        map = new HashMap<>();
                        map.put("CropID", queryJson.getString("Symptoms_Id"));
                        map.put("Ticket", queryJson.getString("Ticket"));
                        map.put("Description", queryJson.getString("Descriptiondtl"));
                        map.put("CropImage", queryJson.getString("ImageUrl"));
                        map.put("Status", queryJson.getString("Status"));
                        map.put("IsResolved", queryJson.getString("IsResolved"));
                        map.put("Feedback", queryJson.getString("isFeedback"));
                        map.put("Feedbackstring", queryJson.getString("Feedback"));
                        map.put("selection", queryJson.getString("Rid"));
                        imageList.add(map);
                    }
                    for (int i = 0; i < ratingJsonArray.length(); i++) {
                        JSONObject ratingJson = ratingJsonArray.getJSONObject(i);
                        // Only each rating's Rtxt text is kept, in reply order.
                        ratingArrayList.add(ratingJson.getString("Rtxt"));

                    }


                    // Built on imageList so the row positions match the lookup in the click
                    // handler.
                    adapter = new InboxGridAdapter(Inbox1Activity.this, imageList,"gjash");
                    gridView2.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Shows the raw reply text when it is not in the expected shape.
                    Toast.makeText(Inbox1Activity.this, result, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
