package in.cdac.bharatd.agriapp.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.Connection.CallWebService;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of the farmer's district from the farmermulti service: the header from the preferences,
 * the toolbar menu, the home button, and a list filled from Level=...&StateCode=..&DistrictCode=..
 * &LCode=.., one row for each object of the array that the service answers. A screen names its
 * layout, its list, its Level, how an object becomes a row of type T and the adapter over its rows.
 */
public abstract class DistrictListActivity<T> extends AppCompatActivity {
    private String languageCode, stateCode, districtCode;
    private ListView listView;

    /** The screen's layout: it has the toolbar, the header, hm_btn and the list. */
    protected abstract int layoutId();

    /** The id of the list in the layout. */
    protected abstract int listViewId();

    /** The Level of the request, e.g. Dealer. */
    protected abstract String level();

    /** The row of one object of the service's array. */
    protected abstract T row(JSONObject json) throws JSONException;

    /** The list's adapter over the rows read, which may be none. */
    protected abstract ListAdapter adapter(ArrayList<T> rows);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);

        SharedPreferences pref = getSharedPreferences("default", MODE_PRIVATE);
        languageCode = pref.getString("languageCode", "");
        stateCode = pref.getString("selectedStateCode", "");
        districtCode = pref.getString("selectedDistrcitCode", "");
        ((TextView) findViewById(R.id.username)).setText(pref.getString("UserName", "Test"));
        ((TextView) findViewById(R.id.textViewState)).setText(pref.getString("selectedState", "State"));
        ((TextView) findViewById(R.id.textViewCity)).setText(pref.getString("selectedDistrict", "District"));
        listView = (ListView) findViewById(listViewId());

        ((ImageView) findViewById(R.id.hm_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        new ListTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_prefrence) {
            startActivity(new Intent(this, ViewPrefrence.class));
            return true;
        }
        if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    //Loads the district's list: Level=level(), an array of rows
    @SuppressLint("StaticFieldLeak")
    private class ListTask extends AsyncTask<String, String, String> {
        private ProgressDialog progDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDialog = new ProgressDialog(DistrictListActivity.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String body = "Level=" + level() + "&StateCode=" + stateCode + "&DistrictCode=" + districtCode + "&LCode=" + languageCode;
            String result = CallWebService.post(IConstants.server("https://farmer.gov.in/api/farmermulti.aspx"), body);
            return result == null ? "" : result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progDialog.dismiss();
            ArrayList<T> rows = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    rows.add(row(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (rows.isEmpty()) {
                Toast.makeText(DistrictListActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
            }
            listView.setAdapter(adapter(rows));
        }
    }
}
