/*
 * Shows the user's name, state and district from the "default" SharedPreferences, with a list of
 * question and answer pairs for one department fetched from a remote endpoint. onCreate starts a
 * LoadFAQTask for "NFSM" at once, and the pmfby and shc buttons each restyle the two tabs and
 * start another task with their own code. Each task blocks the screen with a progress dialog,
 * POSTs a form body off the main thread, parses the JSON array into FaqPojo items and binds a new
 * FaqListViewAdapter. The tasks share the static languageCode, which onCreate must read before the
 * first task is started.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.FaqPojo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GovermentSchemesActivity extends AppCompatActivity {
    /**
     * Static and read once in onCreate; if the preference is missing it stays "" and the request
     * is sent with an empty "LCode=" value.
     */
    private static String languageCode;
    TextView userNametextView,stateTextView,districtTextView;
    ListView listView;
    /**
     * Replaced with a new list on every successful parse, so an adapter bound earlier keeps its
     * own older list untouched.
     */
    private static ArrayList<FaqPojo> faqArrayList;
    Toolbar toolbar;
    ImageButton homeButton;
    Button pmfby,shc,nfsm,agmarknet;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goverment_schemes);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);
        userNametextView = (TextView)findViewById(R.id.username);
        stateTextView = findViewById(R.id.textViewState);
        districtTextView = findViewById(R.id.state_city);
        listView = findViewById(R.id.faqListView);
        homeButton = findViewById(R.id.homeButton);
        pmfby = findViewById(R.id.pmfby);
        shc = findViewById(R.id.shc);
        setSupportActionBar(toolbar);
        // Context.getDrawable(int) needs API 21, which is why onCreate carries
        // @RequiresApi(LOLLIPOP).
        listView.setDivider(getDrawable(R.drawable.separator_horizontal));

        SharedPreferences sharedPreferences= getSharedPreferences("default", Context.MODE_PRIVATE);
        // Must be read before the task below, because doInBackground puts languageCode into the
        // request body.
        languageCode = sharedPreferences.getString("languageCode", "");
        String user_name = sharedPreferences.getString("UserName", "Test");
        String districtName = sharedPreferences.getString("selectedDistrict",  "District");
        String stateName = sharedPreferences.getString("selectedState", "");

        userNametextView.setText(user_name);
        stateTextView.setText(stateName);
        districtTextView.setText(districtName);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load uses the department code "NFSM" without touching the tab buttons, which
        // keep their layout styling until one is clicked.
        new LoadFAQTask().execute("NFSM");
        pmfby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked tab gets tabselection with white text and the other tab is reset to
                // tabbg with black text. Every click starts a new request, even on the tab that is
                // already selected.
                pmfby.setBackgroundResource(R.drawable.tabselection);
                pmfby.setTextColor(Color.WHITE);
                shc.setTextColor(Color.BLACK);
                shc.setBackgroundResource(R.drawable.tabbg);
                new LoadFAQTask().execute("PMFBY");
            }
        });

       shc.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               shc.setBackgroundResource(R.drawable.tabselection);
               shc.setTextColor(Color.WHITE);
               pmfby.setTextColor(Color.BLACK);
               pmfby.setBackgroundResource(R.drawable.tabbg);
               new LoadFAQTask().execute("SHC");
           }
       });

    }
    //A class to load faq
    @SuppressLint("StaticFieldLeak")
    private class LoadFAQTask extends AsyncTask<String, String, String> {
        /**
         * Created per task in onPreExecute; it cannot be cancelled, so the user can't start
         * another load while one is running.
         */
        private ProgressDialog progDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDialog = new ProgressDialog(GovermentSchemesActivity.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays "" on a non-200 response or any exception, and onPostExecute treats that as a
            // parse failure.
            String result = "";

            // The values are concatenated without URL encoding. For example, "PMFBY" with
            // languageCode "5" gives "Level=FAQ&Department=PMFBY&LCode=5".
            String body = "Level=FAQ&Department="+strings[0]+"&LCode="+languageCode;
            try {
                URL url = new URL(IConstants.server("https://farmer.gov.in/api/farmermulti.aspx"));
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                // setDoOutput(true) is required before getOutputStream. The body has to be written
                // and closed before getResponseCode, which sends the request and waits for the
                // reply.
                con.setDoOutput(true);

                // For POST only - BEGIN
                OutputStream os = con.getOutputStream();
                os.write(body.getBytes());
                os.flush();
                os.close();
                // For POST only - END

                int responseCode = con.getResponseCode();
                Log.e("POST Response Code :: ", responseCode + "");

                // Only HTTP 200 is read; any other code is logged and leaves result empty.
                if (responseCode == HttpURLConnection.HTTP_OK) { //success
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            con.getInputStream()));
                    String inputLine;
                    StringBuilder response = new StringBuilder();

                    // readLine drops line breaks, so a multi-line JSON reply is joined into one
                    // string, which is still valid JSON.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();

                    result = response.toString();
                } else {
                    Log.e("Error", "Government Schemes POST request not worked");
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed only while the activity is still alive, because the task can
            // finish after the user has left the screen.
            if (!isDestroyed())
                progDialog.dismiss();
            Log.e("onPost","onPostExecute() String--->>"+result);
            try {
                // An empty or non-array result throws here: the list is emptied, so the previous
                // department's entries do not stay under the new tab, and no_data_found is shown.
                // A row without Question or Answer stops the whole parse the same way.
                JSONArray array = new JSONArray(result);
                // A fresh list is built for each result rather than clearing the shared one, which
                // the previously bound adapter still references.
                faqArrayList = new ArrayList<>();
                for(int i=0;i<array.length();i++){
                    JSONObject json = array.getJSONObject(i);
                    FaqPojo faqPojo = new FaqPojo();
                    faqPojo.setQuestion(json.getString("Question"));
                    faqPojo.setAns(json.getString("Answer"));

                    Log.e("JSON", "FAQ JSON======>" + json.toString());
                    Log.e("Object", "FAQ Obj=====>" + faqPojo.toString());

                    faqArrayList.add(faqPojo);
                }
                // A new adapter is bound for each successful load, replacing the previous tab's
                // rows.
                FaqListViewAdapter listViewAdapter = new FaqListViewAdapter(GovermentSchemesActivity.this,faqArrayList);
                listView.setAdapter(listViewAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
                listView.setAdapter(null);
                Toast.makeText(GovermentSchemesActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
            }
        }
    }

    //this fun provides menu in the menu layout
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu_main items show in the toolbar.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    //this menu is to open preference activity and about activity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // action_prefrence opens ViewPrefrence and consumes the event; other ids are passed on to
        // the superclass.
        switch(item.getItemId()) {
            case R.id.action_prefrence:
                Intent intent=new Intent(this,ViewPrefrence.class);
                startActivity(intent);
                return true;

            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));

        }
        return super.onOptionsItemSelected(item);
    }

    //Adapter for FAQ list
    private class FaqListViewAdapter extends BaseAdapter {
        private Context context;
        /**
         * Its own reference to the list it was given, separate from the outer static field that a
         * later load replaces.
         */
        private ArrayList<FaqPojo> faqArrayList;

        FaqListViewAdapter(Context context, ArrayList<FaqPojo> alist){
            this.context = context;
            this.faqArrayList = alist;
        }

        @Override
        public int getCount() {
            return faqArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return faqArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Each row is inflated from faq_list_row and filled with the question and answer of
            // the item at that position.
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.faq_list_row, parent,false);

            FaqPojo faqPojo = faqArrayList.get(position);

            TextView ques = view.findViewById(R.id.question);
            TextView ans = view.findViewById(R.id.answer);

            ques.setText(faqPojo.getQuestion());
            ans.setText(faqPojo.getAns());
            return view;
        }
    }
}
