/*
 * Looks up soil health card records by mobile number and lists them. A search tap copies the typed
 * number into mobileNo and runs LoadSoilHealthCard, whose background step appends that number to
 * the service URL and fetches it through getData. onPostExecute parses the JSON array into Farmer
 * objects and binds a new HealthCardAdapter. Each row shows the farmer's name and sample number,
 * and its details button opens SoilHealthCard with that Farmer as an extra.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.Farmer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileFragment extends Fragment {

    private EditText mobileNumber;
    private ImageButton searchBtn;
    /**
     * Written on the UI thread at each tap and read by the background step, which uses whatever
     * value the field holds when it runs.
     */
    private String mobileNo;
    private HealthCardAdapter adapter;
    private ArrayList<Farmer> farmerList;
    private ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile, container, false);

        mobileNumber=view.findViewById(R.id.editMobile);
        listView = view.findViewById(R.id.farmerListMobile);
        searchBtn = view.findViewById(R.id.searchMobile);

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number is taken as typed; an empty field sends an empty Mobile parameter.
                mobileNo = mobileNumber.getText().toString();
                new LoadSoilHealthCard().execute();
            }
        });

        return view;
    }

    /**
     * Prefixes every line with a newline, so lines "[" and "]" become "\n[\n]", and the JSON
     * parser skips that leading whitespace. An empty stream gives the empty string.
     */
    private String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        StringBuilder sb = new StringBuilder();

        while((line = bufferedReader.readLine()) != null) {
            sb.append("\n" + line);

            Log.e("Log", "Response" + line);
        }

        String result = sb.toString();
        inputStream.close();
        return result;
    }

    /**
     * Sends a GET with 15-second connect and read timeouts. For an error status getInputStream
     * throws IOException, so error replies, unreachable hosts and malformed URLs all return the
     * empty string.
     */
    public String getData(String uri) {
        try {
            URL url = new URL(uri);

            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.setReadTimeout(15000);
            con.setConnectTimeout(15000);
            con.connect();

            return convertInputStreamToString( con.getInputStream() );

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    private class LoadSoilHealthCard extends AsyncTask<String, String, String> {

        ProgressDialog progDialog;
        String resultStr = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDialog = new ProgressDialog(getActivity());
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // The typed number is appended directly after Mobile= in the query.
            String serviceUrl = IConstants.server("https://farm-records.example/MSampleRegistration/GetSHCFarmerMobApi?Mobile=")+mobileNo;

            resultStr = getData(serviceUrl);
            return resultStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A fragment gone meanwhile (e.g. rotated) has its dialog gone with its screen.
            if (!isAdded()) {
                return;
            }
            progDialog.dismiss();

            JSONObject object = null;
            JSONArray jsonArray = null;
            try {
                // The empty string from a failed request is not valid JSON, so it throws here. The
                // catch then leaves the list and adapter as they were, with no toast.
                jsonArray = new JSONArray(result);

                // A fresh list for each search, so an earlier search's results are replaced, not
                // merged.
                farmerList = new ArrayList<>();

                if (jsonArray.length() > 0)
                {
                    for(int i = 0 ; i < jsonArray.length(); i++)
                    {
                        // Each of the sixteen keys read below must be present; one missing key
                        // throws JSONException, which skips setting the adapter, so the search
                        // shows nothing new.
                        object = (JSONObject) jsonArray.get(i);

                        String name = object.getString("Farmer_Name");
                        String soilSampleNo = object.getString("Sample_No");
                        String sampleId = object.getString("Sample_id");
                        String sr_no = object.getString("Sr_No");
                        String address = object.getString("Address");
                        String village_name = object.getString("Village_Name");
                        String subdistrict = object.getString("Sub_District_Name");
                        String district = object.getString("District_Name");
                        String pin = object.getString("Farmer_PinCode");
                        String aadharNo = object.getString("Aadhaar_Number");
                        String mobileNo = object.getString("mobile");
                        String soilCollectedOn = object.getString("Sample_Collection_Date");
                        String surveyNo = object.getString("SurveyNo");
                        String dragNo = object.getString("DragNO");
                        String farmSize = object.getString("Land_Area");
                        String irrigation = object.getString("Irrigation_Rainfed");

                        Farmer farmer = new Farmer();
                        farmer.setName(name);
                        farmer.setSoilSampleNo(soilSampleNo);
                        farmer.setSampleid(sampleId);
                        farmer.setSrNo(sr_no);
                        farmer.setAddrress(address);
                        farmer.setVillageName(village_name);
                        farmer.setSubdistrict(subdistrict);
                        farmer.setDistrict(district);
                        farmer.setPin(pin);
                        farmer.setAdhaarNo(aadharNo);
                        farmer.setMobileNO(mobileNo);
                        farmer.setSoilSampleNo(soilSampleNo);
                        farmer.setSampleCollectedOn(soilCollectedOn);
                        farmer.setSurveyNo(surveyNo);
                        farmer.setDragNo(dragNo);
                        farmer.setFarmSize(farmSize);
                        farmer.setIrrigated(irrigation);

                        farmerList.add(farmer);

                    }

                } else {
                    // An empty array still reaches the adapter below, so the list is cleared as
                    // well as the toast shown.
                    Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.no_soil_health_card), Toast.LENGTH_LONG).show();
                }

                adapter = new HealthCardAdapter(farmerList, getActivity().getApplicationContext(), R.layout.healthcardmainlistr_row);
                listView.setAdapter(adapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * List adapter over Farmer objects; the item id is just the position.
     */
    public class HealthCardAdapter extends BaseAdapter {
        ArrayList<Farmer> farmerList;
        Context context;
        int layoutId;

        String type;

        /**
         * The four-argument form also stores type. With the three-argument form that this fragment
         * uses, type stays null.
         */
        public HealthCardAdapter(ArrayList<Farmer> farmerList, Context context, int layoutId, String type) {
            this.farmerList = farmerList;
            this.context = context;
            this.layoutId = layoutId;
            this.type = type;
        }

        public HealthCardAdapter(ArrayList<Farmer> farmerList, Context context, int layoutId) {
            this.farmerList = farmerList;
            this.context = context;
            this.layoutId = layoutId;
        }

        @Override
        public int getCount() {
            return farmerList.size();
        }

        @Override
        public Farmer getItem(int i) {
            return farmerList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View row = view;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused as is. Every bind resets the texts and replaces the click
            // listener, so a reused row opens the farmer at its current position.
            if (view == null) {
                row = inflater.inflate(R.layout.healthcardmainlistr_row, viewGroup, false);
            }

            TextView name = (TextView) row.findViewById(R.id.name_text);
            TextView sampleNo = (TextView) row.findViewById(R.id.soilHeathCardNo);
            LinearLayout mainLayout = (LinearLayout) row.findViewById(R.id.main_layout);
            ImageButton details = (ImageButton) row.findViewById(R.id.details);

            name.setText(farmerList.get(i).getName());
            sampleNo.setText(farmerList.get(i).getSoilSampleNo());

            final Farmer farmer = farmerList.get(i);

            details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getActivity() supplies the context here, so the fragment must still be
                    // attached when the button is tapped. putExtra accepts farmer only because
                    // Farmer is Serializable or Parcelable.
                    Intent soilHealthCardIntent = new Intent(getActivity().getApplicationContext(), SoilHealthCard.class);
                    soilHealthCardIntent.putExtra("Farmer_Name", farmer);
                    soilHealthCardIntent.putExtra("is_village", false);
                    startActivity(soilHealthCardIntent);

                }
            });

            return row;
        }
    }
}
