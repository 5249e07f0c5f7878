/*
 * Lets a user look up soil health cards and soil test labs through three tabs: by mobile number,
 * by village, and by state and district. Every network call in the shown code goes through the
 * inner AsyncTask GetSoilHealthCard. It reads the shared TAG field in doInBackground to pick a
 * request, and again in onPostExecute to pick how the JSON array reply is parsed and which list or
 * spinner it fills. Listeners therefore set TAG, and any fields a request needs, just before they
 * start a task. Spinner choices chain: loading states preselects the saved state, which loads
 * districts, and choosing a district loads labs.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.annotation.TargetApi;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.Connection.ConnectionStatus;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.Pojos.SampleNo;
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.VillagePojo;
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.adapter.SampleNoAdapter;
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.adapter.VillageSpinnerAdapter;
import in.cdac.bharatd.agriapp.pojos.District;
import in.cdac.bharatd.agriapp.pojos.Farmer;
import in.cdac.bharatd.agriapp.pojos.SoilTestLabPojo;
import in.cdac.bharatd.agriapp.pojos.StatePojo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoilHealthCardMain extends AppCompatActivity
{
    /**
     * Farmer rows for mobile-number and card replies. Each search or reply replaces it with a new
     * list and a new HealthCardAdapter; the old list is never changed in place.
     */
    static ArrayList<Farmer> farmerList;

    ListView farmerListView;
    TextView userNameTextView,stateNameTextView,cityNameTextView,titleBar;
    String mobile;
    EditText mobileNoEditText;
    Button mobileButton,villageBtn,searchBtn,soilTestBtn;
    LinearLayout searchlayout,villageLinearLayout;
    ListView soilTestLAbListView;
    /**
     * Labs from the last Lab reply. Being static, one list is shared by every instance of this
     * activity in the process and outlives a single instance.
     */
    static ArrayList<SoilTestLabPojo> soilLabList = new ArrayList<>();
    Spinner spinnerStates,spinnerDistrict;
    /**
     * State spinner items. Index 0 is a placeholder with an empty code, so spinner position p maps
     * straight to index p of this list.
     */
    ArrayList<StatePojo> statePojoArrayList;
    private District userDistrict;
    private StatePojo usrState;
    private int statePosition;
    private String userStateCode;
    private String url2;
    private String usrDistrict;
    /**
     * District spinner items, built like the state list with a "Select District." placeholder at
     * index 0, so positions and indexes line up.
     */
    ArrayList<District> districtArrayList;
    private String selectedDistrictCode;
    private String userBlockcode;
    SoilTestAdapter soilTestAdapter;
    ImageView stateImg,districtImg;
    //....................Declaring variables....................//
    String languageCode,blockCode;
    private String userState;
    /**
     * Selects both the request built in doInBackground and the parse branch in onPostExecute. A
     * task reads this field when those methods run, not when it is created, so whatever value it
     * holds when onPostExecute runs decides how that reply is parsed.
     */
    String TAG = "";
    HealthCardAdapter adapter;
    Spinner villageSpinner;
    VillageSpinnerAdapter villageListAdapter;
    SampleNoAdapter sampleNoAdapter;
    ArrayList<SampleNo> sampleNolist;
    /**
     * Village spinner items, with a placeholder whose code is "0" at index 0. The village listener
     * reads codes from here by spinner position, so this list and the spinner's adapter must be
     * replaced together.
     */
    ArrayList<VillagePojo> villageList = new ArrayList<>();
    /**
     * Written by executeTask and by the village_selected parse loop; case 7 of the task reads both
     * to build the card query.
     */
    String srNo,soilSampleNo;
    /**
     * Stays false until the first mobile search reply has started the one-time village list load.
     */
    boolean isVillagePopulated = false;
    TextView footerTextView;
    ImageButton homeButton;
    TextView title;
    TextInputLayout mobileNoTextInputLayout;

    ArrayAdapter<StatePojo> stateSpinnerAdapter;
    ArrayAdapter<District> districtArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soil_health_card_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Created before initialiseViews, which calls setters on both from saved preferences;
        // without these objects those calls would throw.
        userDistrict = new District();
        usrState = new StatePojo();


        toolbar.setNavigationIcon(R.drawable.ic_emblem);
        //........Check Network Availability...........//
        if(ConnectionStatus.isNetworkConnected(SoilHealthCardMain.this))
        {
            initialiseViews();
        }
        else
        {
            Intent nonetIntent = new Intent(SoilHealthCardMain.this,NoNetwork.class);
            startActivity(nonetIntent);
        }

       }
    /**
     * Looks up every view, restores saved choices from preferences, and attaches all tab, search,
     * menu and spinner listeners. It runs only when onCreate found a network.
     */
    private void initialiseViews()
    {
        farmerListView=(ListView)findViewById(R.id.farmerList);
        userNameTextView = (TextView)findViewById(R.id.username);
        stateNameTextView = (TextView) findViewById(R.id.textViewState);
        cityNameTextView = (TextView) findViewById(R.id.state_city);
        homeButton=(ImageButton)findViewById(R.id.homeButton);
        titleBar=(TextView)findViewById(R.id.titleBar);
        mobileNoEditText=(EditText)findViewById(R.id.editText_mobile_number);
        searchBtn=(Button)findViewById(R.id.seachbtn);
        searchlayout=(LinearLayout)findViewById(R.id.searchMenu);
        soilTestLAbListView = (ListView)findViewById(R.id.labListView);
        spinnerStates = (Spinner) findViewById(R.id.spinner_states);
        mobileButton=(Button)findViewById(R.id.mobileButton);
        villageBtn=(Button)findViewById(R.id.villageButton);
        soilTestBtn = (Button)findViewById(R.id.soilTestLabBtn);
        villageLinearLayout = (LinearLayout)findViewById(R.id.villageLinearLayout);
        stateImg = (ImageView)findViewById(R.id.stateImg);
        districtImg = (ImageView)findViewById(R.id.distImg);
        villageSpinner = (Spinner)findViewById(R.id.spinner_village);
        spinnerDistrict = (Spinner)findViewById(R.id.spinnerDistrict);
        footerTextView=(TextView)findViewById(R.id.footer);


        //.................getting values from session and assigning it to the textviews................................//
        SharedPreferences prefs = getSharedPreferences("default",MODE_PRIVATE);
        languageCode = prefs.getString("languageCode", "");
        String usrName=prefs.getString("UserName","Test");
        usrDistrict = prefs.getString("selectedDistrict", "District");
        userState = prefs.getString("selectedState", "State");
        blockCode = prefs.getString("selectedBlockCode","State");
        selectedDistrictCode = prefs.getString("selectedDistrcitCode", "District");
        userBlockcode = prefs.getString("selectedBlockCode","");




        userDistrict.setDistrictCode(selectedDistrictCode);
        userDistrict.setDistrictName(usrDistrict);
        usrState.setStateName(userState);
        usrState.setStatecode(userStateCode);
        // The header shows the saved district in textViewState and the saved state in state_city.
        userNameTextView.setText(usrName);
        stateNameTextView.setText(usrDistrict);
        cityNameTextView.setText(userState);
        //assign onclick listener to the tab Mobile Button
        mobileButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //assign mobilebutton colour to selected and other button colour to normal
                mobileButton.setBackgroundResource(R.drawable.tabselection);
                soilTestBtn.setTextColor(Color.BLACK);
                soilTestLAbListView.setVisibility(View.GONE);
                soilTestBtn.setBackgroundResource(R.drawable.tabbg);
                villageBtn.setBackgroundResource(R.drawable.tabbg);
                villageBtn.setTextColor(Color.BLACK);
                //Set the title of the activity according to selected tab button
                titleBar.setText(getResources().getString(R.string.mobile));
                // The footer count belongs to the tab that produced it, so each tab clears it
                // until its own reply arrives.
                footerTextView.setText("");

                farmerList=new ArrayList<>();

                //initialise the adapter
                adapter = new HealthCardAdapter(farmerList, SoilHealthCardMain.this, R.layout.healthcardmainlistr_row);

                //assign the adapter to the listview
                farmerListView.setAdapter(adapter);
                farmerListView.setVisibility(View.VISIBLE);

                //......... Show SearchMenu Layout....................//
                if(searchlayout.getVisibility() !=View.VISIBLE)
                {
                    searchlayout.setVisibility(View.VISIBLE);
                    stateImg.setVisibility(View.GONE);
                    villageSpinner.setVisibility(View.GONE);
                    spinnerDistrict.setVisibility(View.GONE);
                    spinnerStates.setVisibility(View.GONE);
                    districtImg.setVisibility(View.GONE);
                }



            }
        });

        //assign onclick listener to the Village Button
        villageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                farmerListView.setVisibility(View.VISIBLE);
                soilTestLAbListView.setVisibility(View.GONE);
                titleBar.setText(getResources().getString(R.string.village));

                //assign villagebutton colour to selected other button colour to normal
                villageBtn.setBackgroundResource(R.drawable.tabselection);
                mobileButton.setBackgroundResource(R.drawable.tabbg);
                soilTestBtn.setBackgroundResource(R.drawable.tabbg);
                mobileButton.setTextColor(Color.BLACK);
                soilTestBtn.setTextColor(Color.BLACK);
                villageSpinner.setVisibility(View.VISIBLE);
                stateImg.setVisibility(View.VISIBLE);
                searchlayout.setVisibility(View.GONE);
                footerTextView.setText("");

                sampleNolist=new ArrayList<>();
                //initialise the adapter

                sampleNoAdapter = new SampleNoAdapter(sampleNolist,SoilHealthCardMain.this,R.layout.healthcardmainlistr_row);
                farmerListView.setAdapter(sampleNoAdapter);

                //.................get Soil Health card from Rest Api.......................//

                GetSoilHealthCard getSoilHealthCard = new GetSoilHealthCard();
                // Set just before execute so that doInBackground builds the village POST (case 1)
                // and onPostExecute fills the village spinner.
                TAG = "village";

                getSoilHealthCard.execute();



                //.................reload the village list if its views were hidden.......................//
                if (stateImg.getVisibility() !=View.VISIBLE && villageSpinner.getVisibility() !=View.VISIBLE) {
                    searchlayout.setVisibility(View.GONE);
                    stateImg.setVisibility(View.VISIBLE);
                    villageSpinner.setVisibility(View.VISIBLE);
                    GetSoilHealthCard getVillageList= new GetSoilHealthCard();
                    TAG = "village";
                    getVillageList.execute();
                }

                // Arriving from the lab tab, hide its district and state spinners so only the
                // village spinner remains.
                if (spinnerDistrict.getVisibility() ==View.VISIBLE && districtImg.getVisibility() ==View.VISIBLE) {
                    districtImg.setVisibility(View.GONE);
                    spinnerDistrict.setVisibility(View.GONE);
                    spinnerStates.setVisibility(View.GONE);
                }

            }
        });



        // Lab tab: the reload runs only while the district spinner and its icon are hidden.
        // Tapping the tab again while it is open just restyles the tabs and sends no request.
        soilTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                farmerListView.setVisibility(View.GONE);
                titleBar.setText(getResources().getString(R.string.soil_test_lab));
                soilTestBtn.setBackgroundResource(R.drawable.tabselection);
                mobileButton.setBackgroundResource(R.drawable.tabbg);
                villageBtn.setBackgroundResource(R.drawable.tabbg);
                villageBtn.setTextColor(Color.BLACK);
                mobileButton.setTextColor(Color.BLACK);
                footerTextView.setText("");
                // With TAG "state", the task POSTs Level=State and fills the state spinner. The
                // spinner preselection then chains to districts and on to labs.
                TAG = "state";
                if(spinnerDistrict.getVisibility()!= View.VISIBLE && districtImg.getVisibility()!= View.VISIBLE) {
                    districtImg.setVisibility(View.VISIBLE);
                    spinnerDistrict.setVisibility(View.VISIBLE);
                    stateImg.setVisibility(View.VISIBLE);
                    soilTestLAbListView.setVisibility(View.VISIBLE);
                    villageSpinner.setVisibility(View.GONE);
                    spinnerStates.setVisibility(View.VISIBLE);
                    searchlayout.setVisibility(View.GONE);
                    GetSoilHealthCard getSoilHealthCard = new GetSoilHealthCard();

                    // run the Async Task
                    getSoilHealthCard.execute();
                }
            }
        });

        // Starts HomeActivity without finishing this one, so Back returns to this screen.
        homeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //on clicking home button redirect to the home activity
                Intent mainIntent = new Intent(SoilHealthCardMain.this,HomeActivity.class);
                startActivity(mainIntent);
            }
        });



        //create new object of the Farmer Arraylist
        farmerList=new ArrayList<>();

        // Read again in doInBackground only to be logged; the case 0 query takes the number
        // straight from the edit text.
        mobile= prefs.getString("Mobile", "");

        //create click action on item of the listview
        farmerListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SoilHealthCardMain.this,SoilHealthCardCover.class);
                startActivity(intent);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        switch (languageCode){
            case "2" :
                languageCode = "2";
                break;

            case "12" :
                languageCode = "12";
                break;

            case "4" :
                languageCode = "4";
                break;

            case "15" :
                languageCode = "15";
                break;

            case "13" :
                languageCode = "13";
                break;

            case "11" :
                languageCode = "11";
                break;

            case "5" :
                languageCode = "5";
                break;

            case "8" :
                languageCode = "8";
                break;

            case "3" :
                languageCode = "3";
                break;

        }



        //On click feature play on mobile search button
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onClick(View v) {
                TAG = "mobileNO";
                // An empty list is shown straight away; onPostExecute later builds its own list
                // and adapter from the reply.
                farmerList = new ArrayList<>();

                if (mobileNoEditText.getText().toString().length() < 10) {
                    mobileNoEditText.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                } else {
                    mobile = mobileNoEditText.getText().toString();
                    GetSoilHealthCard getSoilHealthCard = new GetSoilHealthCard();
                    getSoilHealthCard.execute();
                    adapter = new HealthCardAdapter(farmerList, SoilHealthCardMain.this, R.layout.healthcardmainlistr_row);
                    farmerListView.setAdapter(adapter);

                }

            }


        });

        // Position 0 is the placeholder, so only a real state starts the district request. Case 4
        // reads the state code from statePojoArrayList at the current spinner position inside
        // doInBackground.
        spinnerStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    TAG = "state_selected";
                    Log.e("State", "Selected State ===>" + spinnerStates.getSelectedItem().toString() + "\n" + "State Code===>" + statePojoArrayList.get(spinnerStates.getSelectedItemPosition()).getStatecode());
                    new GetSoilHealthCard().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Position 0 is the "Select District." placeholder and is skipped. For a real district,
        // case 6 reads districtArrayList at the current spinner position to build the Level=STL
        // request.
        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    TAG = "Lab";
                    District item = districtArrayList.get(spinnerDistrict.getSelectedItemPosition());
                    Log.e("SelectedDistrict", "Selected Dist Name:===>" + item.getDistrictName() + "\n" + "Dist Code==>" + item.getDistrictCode());
                    new GetSoilHealthCard().execute();
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //........ Calling Village Spinner Here.................//
        villageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                villageSpinner.setSelection(position);

                // Position 0 is the placeholder whose code is "0", so it never starts a request.
                if (position > 0) {
                    TAG = "village_selected";

                    Log.e("Data", "VlgData" + villageSpinner.getSelectedItem());
                    GetSoilHealthCard getSoilHealthCard = new GetSoilHealthCard();
                    getSoilHealthCard.execute(villageList.get(villageSpinner.getSelectedItemPosition()).getVillageCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    //.................create the menu bar........................//

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    //...........handle on click event of the menu options................//

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Preferences is handled here and returns true. About starts its screen and then still
        // passes the item to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_prefrence) {
            startActivity(new Intent(SoilHealthCardMain.this, ViewPrefrence.class));
            return true;
        }

        if(id==R.id.action_about){
            startActivity(new Intent(SoilHealthCardMain.this, AboutActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }


    //class to show data onlisrview by customising adapter.......................................................//

    public class HealthCardAdapter extends BaseAdapter {

        /**
         * Rows are read by position from the list given to the constructor. The callers build a
         * new adapter whenever they have a new list.
         */
        ArrayList<Farmer> farmerList;
        Context context;
        int layoutId;
        String type;

        public HealthCardAdapter(ArrayList<Farmer> farmerList, Context context, int layoutId)
        {
            this.farmerList = farmerList;
            this.context=context;
            this.layoutId = layoutId;
        }

        public HealthCardAdapter(ArrayList<Farmer> farmerList, Context context, int layoutId,
                                 String type) {
            this.farmerList = farmerList;
            this.context=context;
            this.layoutId = layoutId;
            this.type = type;
        }

        //get the size of arraylist of Farmer Object
        @Override public int getCount() {return farmerList.size();}

        //get the farmer object on specific position of the ArrayList
        @Override public Farmer getItem(int position) {return farmerList.get(position);}

        /**
         * Rows have no ids of their own, so the position is returned as the id.
         */
        @Override public long getItemId(int position) {return position;}

        //by overriding below method assign the texview text to the name in Farmer Object
        @Override public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Each call inflates a new row without using convertView, and binds click listeners to
            // the Farmer at this position.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.healthcardmainlistr_row, parent, false);
            final LinearLayout list_row_ln=(LinearLayout)view.findViewById(R.id.subParent);
            TextView textView= (TextView)view.findViewById(R.id.name_text);
            TextView soilHealthCardNo=(TextView) view.findViewById(R.id.soilHeathCardNo);
            LinearLayout  main_layout=(LinearLayout)view.findViewById(R.id.main_layout);
            ImageButton imgBtn=(ImageButton)view.findViewById(R.id.details);
            textView.setText(farmerList.get(position).getName());
            soilHealthCardNo.setText(farmerList.get(position).getSoilSampleNo());
            // Captured as final so that both listeners open the card screen for this exact row's
            // Farmer, put in the intent under Farmer_Name. is_village is false here and true in
            // executeTask, whose Farmer carries only two values.
            final Farmer f = farmerList.get(position);

            imgBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent soilHealthCardIntent = new Intent(SoilHealthCardMain.this,SoilHealthCard.class);
                    soilHealthCardIntent.putExtra("Farmer_Name",f);
                    soilHealthCardIntent.putExtra("is_village",false);
                    startActivity(soilHealthCardIntent);
                }
            });


            list_row_ln.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    Intent soilHealthCardIntent = new Intent(SoilHealthCardMain.this,SoilHealthCard.class);
                    soilHealthCardIntent.putExtra("Farmer_Name",f);
                    soilHealthCardIntent.putExtra("is_village",false);
                    startActivity(soilHealthCardIntent);
                }
            });
            return view;
        }
    }

    /**
     * Opens the card screen for a village sample from its Sr_No and sample number. The Farmer sent
     * holds only those two values, with is_village set to true. TAG, srNo and soilSampleNo are
     * stored as well, because case 7 of the task builds its card query from them.
     */
    public void  executeTask(String srno,String soilSamNo){
        //this method executed for village in which srno,soilsmpno from arraylist and call SHC Card.
        TAG = "showHealthCard";
        srNo = srno;
        soilSampleNo = soilSamNo;
        Farmer f = new Farmer();
        f.setSrNo(srno);
        f.setSoilSampleNo(soilSamNo);
        Intent soilHealthCardIntent = new Intent(SoilHealthCardMain.this,SoilHealthCard.class);
        soilHealthCardIntent.putExtra("Farmer_Name",f);
        soilHealthCardIntent.putExtra("is_village",true);
        startActivity(soilHealthCardIntent);

    }

    /**
     * An AsyncTask instance can be executed only once, so every caller creates a new one. The same
     * class serves every kind of request and decides which through TAG.
     */
    class GetSoilHealthCard extends AsyncTask<String,String,String> {
        ProgressDialog progDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable spinner dialog covers the screen until onPostExecute dismisses it.
            // doInBackground catches every exception, so the dismiss is reached on both success
            // and failure.
            progDialog = new ProgressDialog(SoilHealthCardMain.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {


            Log.e("BG", "<-------------- INSIDE DO IN BACKGROUND---------->");


            URL url = null;
            // The return value when the POST block does not return first: an empty string for the
            // POST cases, and the GET text for cases 0, 2 and 7.
            String responseFromFarmer = "";
            String data = "";
            Log.e("TAG -->", TAG);

            Map<String, String> body = new LinkedHashMap<>();

            Log.e("Mobile -->",mobile);

            try {

                // Maps TAG to a number for the request switch. An unknown TAG gives -1, which
                // matches no case and leaves both url and data unset.
                int TAG_VALUE;
                switch (TAG) {
                    case "mobileNO":
                        TAG_VALUE = 0;
                        break;
                    case "village":
                        TAG_VALUE = 1;
                        break;
                    case "village_selected":
                        TAG_VALUE = 2;
                        break;
                    case "state":
                        TAG_VALUE = 3;
                        break;
                    case "state_selected":
                        TAG_VALUE = 4;
                        break;
                    case "district":
                        TAG_VALUE = 5;
                        break;
                    case "Lab":
                        TAG_VALUE = 6;
                        break;
                    case "showHealthCard":
                        TAG_VALUE = 7;
                        break;
                    default:
                        TAG_VALUE = -1;
                        break;
                }

                // GET requests (cases 0, 2 and 7) leave url null; the POST below then fails and their response is returned
                HttpURLConnection conn ;
                switch (TAG_VALUE) {
                    case 0:

                        //.................Request URL pass to get information for Mobile Number......................//

                        String requrl= IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetSHCFarmerMobApi?Mobile=")+URLEncoder.encode(mobileNoEditText.getText().toString(), "UTF-8");
                        responseFromFarmer = getData2(requrl);

                        Log.e("Mobile", "Soil Health Card Mobile" + requrl);
                        break;

                    case 1:
                        //.................Request URL pass for village number ......................//
                        url = new URL(IConstants.server("https://farmer.gov.in/api/FarmerMulti.aspx"));
                        body.put("Level", "Village");
                        body.put("Code",blockCode);
                        body.put("LCode",languageCode);

                        // Language "3" is sent as LCode=99, and every other code is sent as it is.
                        // For example, blockCode "412" with language "5" gives
                        // Level=Village&Code=412&LCode=5&DeviceID= followed by the device id.
                        if(languageCode.equalsIgnoreCase("3")) {
                            data = "Level=Village&Code=" + blockCode + "&LCode=99" + "&DeviceID=" + ConnectionStatus.getDeviceId(SoilHealthCardMain.this);
                        }else{
                            data = "Level=Village&Code="+blockCode+"&LCode="+languageCode+"&DeviceID="+ConnectionStatus.getDeviceId(SoilHealthCardMain.this);
                        }

                        break;

                    case 2:
                        //.................Request URL pass for village selected ......................//
                        String Requestedurl= IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetSHCSampleVillage?VillageCode=")+params[0]+"&LanguageCode=99";
                        responseFromFarmer = getData2(Requestedurl);
                        Log.e("Show Card Url",responseFromFarmer);
                        Log.e("url", "Village SHC URL:>" + Requestedurl);

                        break;
                    // Cases 3 to 6 post to the same endpoint and differ only in the Level, Code
                    // and LCode form fields written below.
                    case 3:
                        //.................Request URL pass for State ......................//

                        url = new URL(IConstants.server("https://farmer.gov.in/api/farmermulti.aspx"));
                        data = "Level=State&LCode=" + languageCode;
                        break;
                    case 4:
                        //.................Request URL pass for State Selection ......................//
                        url = new URL(IConstants.server("https://farmer.gov.in/api/farmermulti.aspx"));
                        // Uses the code of the state at the current spinner position. The state
                        // listener starts this case only for positions above 0.
                        data = "Level=District&Code=" + statePojoArrayList.get(spinnerStates.getSelectedItemPosition()).getStatecode() + "&LCode=" + languageCode;

                        break;
                    case 5:
                        //.................Request URL pass for District Selection......................//
                        url = new URL(IConstants.server("https://farmer.gov.in/api/farmermulti.aspx"));
                        data = "Level=District&Code=" + params[0] + "&LCode=" + languageCode;

                        break;

                    case 6:
                        //.................Request URL pass for Soil Test Lab......................//
                        url = new URL(IConstants.server("https://farmer.gov.in/api/farmermulti.aspx"));
                        // Level=STL asks for the soil test labs of the district currently selected
                        // in the district spinner.
                        data = "Level=STL&Code=" + districtArrayList.get(spinnerDistrict.getSelectedItemPosition()).getDistrictCode() + "&LCode=" + languageCode;

                        break;

                    case 7:
                        //.................Request URL pass to get information for show card......................//
                        String showCardUrl;
                        // Same rule as the village request: language "3" is sent as
                        // LanguageCode=99, and any other code is sent unchanged.
                        if(languageCode.equalsIgnoreCase("3")) {
                            showCardUrl = IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardApi?Sample_No=") + soilSampleNo + "&Sr_No=" + srNo + "&LanguageCode=99";
                        }else{
                            showCardUrl = IConstants.server("https://soilhealth.dac.gov.in/MSampleRegistration/GetHealthCardApi?Sample_No=") + soilSampleNo + "&Sr_No=" + srNo+"&LanguageCode="+languageCode;
                        }
                        responseFromFarmer = getData2(showCardUrl);
                        Log.e("Show Card Url", "SHC Url==>" + showCardUrl);

                        break;
                }

                // Opens a POST and writes data as the body, encoded with the platform default
                // charset.
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream ous = conn.getOutputStream();
                ous.write(data.getBytes());
                ous.flush();
                ous.close();

                InputStream inputStream = conn.getInputStream();

                int responseCode = conn.getResponseCode();
                Log.e("POST Response Code :: ", "" + responseCode);

                // Only an HTTP 200 reply returns from here. Its lines are joined with no
                // separator, which the JSON parser accepts.
                if (responseCode == HttpURLConnection.HTTP_OK) { //success
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String inputLine;
                    StringBuffer response = new StringBuffer();

                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    Log.e("Result---->", response.toString());

                    return response.toString();
                } else {
                    Log.e("Error--->", "POST request not worked");

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Reached after a non-200 POST or any exception. For the POST cases this is the empty
            // string, which onPostExecute cannot parse as an array.
            return responseFromFarmer;
        }
        /**
         * Prefixes every line with a newline, so a one-line reply "[1]" comes back as a newline
         * followed by "[1]". JSONArray skips that leading whitespace when parsing.
         */
        private String convertInputStreamToString(InputStream inputStream) throws IOException {
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream));
            String line = "";
            String result = "";
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append("\n" + line);
                Log.e("Log", "Response" + line);
            }
            result = stringBuilder.toString();
            inputStream.close();
            return result;

        }

        /**
         * A plain GET with 15-second connect and read timeouts. A malformed URL, a timeout, or any
         * other I/O failure, including an error status raised by getInputStream, is printed and
         * turns into an empty string.
         */
        public String getData2(String uriString) {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(uriString);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setReadTimeout(15000 /* milliseconds */);
                urlConnection.setConnectTimeout(15000 /* milliseconds */);
                urlConnection.connect();
                String response = convertInputStreamToString(
                        urlConnection.getInputStream());
                return response;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }


        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // Dismissed before parsing so the dialog closes even when the reply is empty or not a
            // JSON array. In that case new JSONArray throws, and no list or spinner is changed.
            progDialog.dismiss();


            try {
                JSONArray jsonArray = new JSONArray(result);
                // TAG is read again here to pick the branch for this reply. Each branch rebuilds
                // its list and adapter from scratch instead of appending to the old ones.
                switch (TAG) {
                    case "mobileNO":
                        //if mobile number is selected then the following code will get executed

                        farmerList = new ArrayList<>();

                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Every key is read with getString, so a row missing any of them
                                // throws. The catch at the end then drops the whole reply, and the
                                // list stays as the search click left it.
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                Farmer farmerobj = new Farmer();
                                farmerobj.setName(jsonObject.getString("Farmer_Name"));
                                farmerobj.setSoilSampleNo(jsonObject.getString("Sample_No"));
                                farmerobj.setSampleid(jsonObject.getString("Sample_id"));
                                farmerobj.setSrNo(jsonObject.getString("Sr_No"));
                                farmerobj.setAddrress(jsonObject.getString("Address"));
                                farmerobj.setVillageName(jsonObject.getString("Village_Name"));
                                farmerobj.setSubdistrict(jsonObject.getString("Sub_District_Name"));
                                farmerobj.setDistrict(jsonObject.getString("District_Name"));
                                farmerobj.setPin(jsonObject.getString("Farmer_PinCode"));
                                farmerobj.setAdhaarNo(jsonObject.getString("Aadhaar_Number"));
                                farmerobj.setMobileNO(jsonObject.getString("mobile"));
                                farmerobj.setSoilSampleNo(jsonObject.getString("Sample_No"));
                                farmerobj.setSampleCollectedOn(jsonObject.getString("Sample_Collection_Date"));
                                farmerobj.setSurveyNo(jsonObject.getString("SurveyNo"));
                                farmerobj.setDragNo(jsonObject.getString("DragNO"));
                                farmerobj.setFarmSize(jsonObject.getString("Land_Area"));
                                farmerobj.setIrrigated(jsonObject.getString("Irrigation_Rainfed"));
                                farmerList.add(farmerobj);
                            }
                        } else {
                            // An empty array still falls through to the footer, so the toast
                            // appears together with a count of 0.
                            Toast.makeText(SoilHealthCardMain.this, getResources().getString(R.string.no_soil_health_card), Toast.LENGTH_LONG).show();
                        }


                        footerTextView.setVisibility(View.VISIBLE);
                        // The count follows the total_farmers text; for example, three cards show
                        // that text followed by 3.
                        footerTextView.setText(getResources().getString(R.string.total_farmers) + farmerList.size());
                        adapter = new HealthCardAdapter(farmerList, SoilHealthCardMain.this, R.layout.healthcardmainlistr_row);
                        farmerListView.setAdapter(adapter);
                        //load the village list once, after the first mobile search
                        if (!isVillagePopulated)
                        {
                            TAG = "village";
                            GetSoilHealthCard getSoilHealthCard = new GetSoilHealthCard();
                            getSoilHealthCard.execute();

                            isVillagePopulated = true;

                        }
                        break;


                    case "showHealthCard":

                        Log.e("Show CArd Array->", result);
                        // Parses the same farmer fields as the mobile branch, then shows them in
                        // the farmer list with the same footer count.
                        farmerList = new ArrayList<>();

                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                Farmer farmerobj = new Farmer();
                                farmerobj.setName(jsonObject.getString("Farmer_Name"));
                                farmerobj.setSoilSampleNo(jsonObject.getString("Sample_No"));
                                farmerobj.setSampleid(jsonObject.getString("Sample_id"));
                                farmerobj.setSrNo(jsonObject.getString("Sr_No"));
                                farmerobj.setAddrress(jsonObject.getString("Address"));
                                farmerobj.setVillageName(jsonObject.getString("Village_Name"));
                                farmerobj.setSubdistrict(jsonObject.getString("Sub_District_Name"));
                                farmerobj.setDistrict(jsonObject.getString("District_Name"));
                                farmerobj.setPin(jsonObject.getString("Farmer_PinCode"));
                                farmerobj.setAdhaarNo(jsonObject.getString("Aadhaar_Number"));
                                farmerobj.setMobileNO(jsonObject.getString("mobile"));
                                farmerobj.setSoilSampleNo(jsonObject.getString("Sample_No"));
                                farmerobj.setSampleCollectedOn(jsonObject.getString("Sample_Collection_Date"));
                                farmerobj.setSurveyNo(jsonObject.getString("SurveyNo"));
                                farmerobj.setDragNo(jsonObject.getString("DragNO"));
                                farmerobj.setFarmSize(jsonObject.getString("Land_Area"));
                                farmerobj.setIrrigated(jsonObject.getString("Irrigation_Rainfed"));
                                farmerobj.setIrrigated(jsonObject.getString("Suggestion"));

                                farmerList.add(farmerobj);
                            }
                        } else {
                            Toast.makeText(SoilHealthCardMain.this, getResources().getString(R.string.no_soil_health_card), Toast.LENGTH_LONG).show();
                        }


                        footerTextView.setVisibility(View.VISIBLE);
                        footerTextView.setText(getResources().getString(R.string.total_farmers) + farmerList.size());
                        adapter = new HealthCardAdapter(farmerList, SoilHealthCardMain.this, R.layout.healthcardmainlistr_row);
                        farmerListView.setAdapter(adapter);


                        break;
                    case "village_selected":
                        //if a village is selected then the following code will get executed
                        sampleNolist = new ArrayList<>();

                        Log.e("Village_selected","Village_Selected:====>"+result);

                        // The check is on the raw text, so a reply of [] passes it and shows an
                        // empty list with a total of 0 instead of the toast.
                        if (result.length() > 0) {
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                                // After the loop, soilSampleNo and srNo hold the values of the
                                // last row.
                                soilSampleNo = jsonObject.getString("SampleNoFull");
                                srNo = jsonObject.getString("Sr_No");

                                SampleNo sampleNo = new SampleNo();
                                sampleNo.setSampleNoFull(jsonObject.getString("SampleNoFull"));
                                sampleNo.setFarmerName(jsonObject.getString("Farmer_Name").toUpperCase());
                                sampleNo.setSrNO(jsonObject.getString("Sr_No"));

                                sampleNolist.add(sampleNo);
                            }

                            footerTextView.setVisibility(View.VISIBLE);
                            footerTextView.setText(getResources().getString(R.string.total_farmers) + sampleNolist.size());
                            sampleNoAdapter = new SampleNoAdapter(sampleNolist,SoilHealthCardMain.this,R.layout.healthcardmainlistr_row);
                            farmerListView.setAdapter(sampleNoAdapter);
                        } else
                            {
                                Toast.makeText(SoilHealthCardMain.this, "No data found", Toast.LENGTH_SHORT).show();
                            }
                        break;

                    case "village":
                        //On village selection execute the below code
                        villageList = new ArrayList<>();
                        // The placeholder goes first so that spinner position equals list index
                        // and position 0 chooses nothing.
                        VillagePojo villagePojoDummy = new VillagePojo();
                        villagePojoDummy.setVillageNmae(getResources().getString(R.string.select_village));
                        villagePojoDummy.setVillageCode("0");
                        //add into the array list
                        villageList.add(villagePojoDummy);

                        villageSpinner.setSelection(0);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            VillagePojo villagePojo = new VillagePojo();
                            villagePojo.setVillageNmae(jsonObject.getString("VillageName"));

                            Log.e("Village_Name","Village Name===>"+jsonObject.getString("VillageName"));
                            villagePojo.setVillageCode(jsonObject.getString("VillageCode"));
                            Log.e("Village_Code","Village CODE===>"+jsonObject.getString("VillageCode"));
                            villageList.add(villagePojo);


                        }
                        // Built with the application context. The adapter and villageList are
                        // replaced together, so the listener's lookup by position stays aligned.
                        villageListAdapter = new VillageSpinnerAdapter(getApplicationContext(), villageList, R.layout.spinner_list_item);
                        villageSpinner.setAdapter(villageListAdapter);
                        break;
                    case "state":
                        //.................get the state list from the web server......................//
                        if (jsonArray.length() > 0) {
                            statePojoArrayList = new ArrayList<StatePojo>();

                            // The placeholder's empty code is never sent, because the state
                            // listener ignores position 0.
                            StatePojo statePojoDummy = new StatePojo(getResources().getString(R.string.select_state), "");
                            statePojoArrayList.add(statePojoDummy);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                                StatePojo statePojo = new StatePojo(jsonObject.getString("StateNM"), jsonObject.getString("StateCd"));
                                statePojoArrayList.add(statePojo);
                            }
                            stateSpinnerAdapter = new ArrayAdapter<StatePojo>(SoilHealthCardMain.this, R.layout.support_simple_spinner_dropdown_item, statePojoArrayList);
                            spinnerStates.setAdapter(stateSpinnerAdapter);


                            // Selects every index whose name matches the saved state, ignoring
                            // case, so the last match wins. A non-zero selection lets the state
                            // listener run and load that state's districts.
                            for (int i = 0; i < statePojoArrayList.size(); i++) {
                                //check whether the state name at i position equals (ignoring case) the user's state
                                if (statePojoArrayList.get(i).getStateName().equalsIgnoreCase(userState)) {
                                    spinnerStates.setSelection(i);
                                }
                            }
                        } else {
                            Toast.makeText(SoilHealthCardMain.this, "Error in load state list", Toast.LENGTH_LONG).show();
                        }


                        break;
                    case "state_selected":
                        //if state is selected then the following code will get executed

                        if (jsonArray.length() > 0) {
                            districtArrayList = new ArrayList<>();

                            // Placeholder at index 0, skipped by the district listener, so spinner
                            // positions match this list's indexes.
                            District dummyDistrict = new District("Select District.", "");
                            //Add the dummy District onto the Array List
                            districtArrayList.add(dummyDistrict);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                District district = new District(jsonObject.getString("DistrictNM"), jsonObject.getString("DistrictCD"));
                                Log.e("District", "Dist Code==>" + district.getDistrictCode() + "\n" + "Dist Name: ==>" + district.getDistrictName());

                                districtArrayList.add(district);

                            }

                            //Set the ArrayList to the District Spinner


                            districtArrayAdapter = new ArrayAdapter<District>(SoilHealthCardMain.this, R.layout.support_simple_spinner_dropdown_item, districtArrayList);
                            spinnerDistrict.setAdapter(districtArrayAdapter);

                            // Preselects the saved district, ignoring case. A non-zero selection
                            // lets the district listener run and request that district's labs.
                            for (int i = 0; i < districtArrayList.size(); i++) {

                                //check whether the district name at i position equals (ignoring case) the user's district
                                if (districtArrayList.get(i).getDistrictName().equalsIgnoreCase(usrDistrict)) {
                                    spinnerDistrict.setSelection(i);
                                }

                            }


                        } else {
                            Toast.makeText(SoilHealthCardMain.this, "Problem in loading districts.", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case "district":
                        //if district is selected then the following code will get executed

                        if (jsonArray.length() > 0) {
                            // Builds the same district list as the state_selected branch, but does
                            // not preselect any district.
                            districtArrayList = new ArrayList<>();

                            District dummyDistrict = new District("Select District.", "");
                            //Add the dummy District onto the Array List
                            districtArrayList.add(dummyDistrict);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                District district = new District(jsonObject.getString("DistrictNM"), jsonObject.getString("DistrictCD"));
                                Log.e("District", "Dist Code==>" + district.getDistrictCode() + "\n" + "Dist Name: ==>" + district.getDistrictName());

                                districtArrayList.add(district);

                            }

                            //Set the ArrayList to the District Spinner
                            districtArrayAdapter = new ArrayAdapter<District>(SoilHealthCardMain.this, R.layout.support_simple_spinner_dropdown_item, districtArrayList);
                            spinnerDistrict.setAdapter(districtArrayAdapter);

                        } else {
                            Toast.makeText(SoilHealthCardMain.this, "Problem in loading districts.", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case "Lab":
                        // Parses the same text again, giving the same array as the one parsed at
                        // the top of this method.
                        jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            // Replaces the static list, so the labs from any earlier search are no
                            // longer reachable from here.
                            soilLabList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                SoilTestLabPojo pojo = new SoilTestLabPojo();
                                // As in the farmer branches, a missing key throws and the whole
                                // lab reply is dropped by the catch below.
                                pojo.setMobileN(jsonObject.getString("Mobile"));
                                pojo.setCharges_Full_Actual(jsonObject.getString("TestAndPrice"));
                                pojo.setLabnme(jsonObject.getString("LabName"));
                                pojo.setLabType(jsonObject.getString("LabType"));
                                pojo.setLabAddress(jsonObject.getString("Address"));
                                pojo.setManagerNme(jsonObject.getString("ContactPerson"));
                                Log.e("lab", "===========POJO==>" + pojo.toString());

                                soilLabList.add(pojo);
                            }
                            footerTextView.setVisibility(View.VISIBLE);
                            // Shows the lab count after the total_labs text; for example, four
                            // labs give that text followed by 4.
                            footerTextView.setText(getResources().getString(R.string.total_labs) + soilLabList.size());
                            soilTestAdapter = new SoilTestAdapter(soilLabList, SoilHealthCardMain.this);
                            soilTestLAbListView.setAdapter(soilTestAdapter);
                        } else {
                            Toast.makeText(SoilHealthCardMain.this, "Problem in loading Soil Test Lab.", Toast.LENGTH_LONG).show();
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception jsonError) {
                //.................an unparsable response is ignored......................//
            }





        }




    }

    /**
     * Renders one card per lab. Each value is hidden together with its caption when it is empty,
     * so sparse rows show no bare labels.
     */
    private class SoilTestAdapter extends BaseAdapter {
        public ArrayList<SoilTestLabPojo> soilLabList;
        public Context context;
        LayoutInflater layoutInflater;

        /**
         * Keeps the list reference it is given; getCount and getView read that list directly.
         */
        public SoilTestAdapter(ArrayList<SoilTestLabPojo> soilLabList, Context context) {
            this.soilLabList = soilLabList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return soilLabList.size();
        }

        @Override
        public Object getItem(int position) {
            return soilLabList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call, with no parent, and does not use convertView.
            layoutInflater= (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
            View row = layoutInflater.inflate(R.layout.soil_test_lab_list,null);
            TextView labNameTv = (TextView)row.findViewById(R.id.lab_name);
            TextView labmngTv = (TextView) row.findViewById(R.id.lab_manager_name);
            TextView labPhoneTv = (TextView) row.findViewById(R.id.lab_mobile);
            TextView labChargTv = (TextView)row.findViewById(R.id.lab_rate);
            TextView labTypeTv=(TextView)row.findViewById(R.id.labType);
            TextView labAddressTv = (TextView)row.findViewById(R.id.lab_addr);
            TextView lableNameTv=(TextView)row.findViewById(R.id.lableName);
            TextView labelContectPerson=(TextView)row.findViewById(R.id.labelContectPerson);
            TextView labelMobile=(TextView)row.findViewById(R.id.labelMobile);
            TextView labelRate=(TextView)row.findViewById(R.id.labelRate);
            TextView labelType =(TextView)row.findViewById(R.id.labelType);
            TextView labelAddress =(TextView)row.findViewById(R.id.labelAddress);

            SoilTestLabPojo labPojo = soilLabList.get(position);

            // Addresses shorter than two characters are hidden. For example, "-" (1 character)
            // hides both the address and its caption, while "A1" (2 characters) is shown.
            if(labPojo.getLabAddress().length()<2){
                labAddressTv.setVisibility(View.GONE);
                labelAddress.setVisibility(View.GONE);
            }else{
                labAddressTv.setText(labPojo.getLabAddress());
            }

            // The remaining fields are hidden only when exactly empty; equalsIgnoreCase("") does
            // not match a value made of spaces, so that value is shown.
            if(labPojo.getLabnme().equalsIgnoreCase("")){
                lableNameTv.setVisibility(View.GONE);
                labNameTv.setVisibility(View.GONE);
            }else{
                labNameTv.setText(labPojo.getLabnme());
            }

            if(labPojo.getManagerNme().equalsIgnoreCase("")){
                labmngTv.setVisibility(View.GONE);
                labelContectPerson.setVisibility(View.GONE);
            }else{
                labmngTv.setText(labPojo.getManagerNme());
            }

            if(labPojo.getMobileN().equalsIgnoreCase("")){
                labPhoneTv.setVisibility(View.GONE);
                labelMobile.setVisibility(View.GONE);
            }else{
                labPhoneTv.setText(labPojo.getMobileN());
            }
            if(labPojo.getCharges_Full_Actual().equalsIgnoreCase("")){
                labChargTv.setVisibility(View.GONE);
                labelRate.setVisibility(View.GONE);
            }else{
                labChargTv.setText(labPojo.getCharges_Full_Actual());
            }
            if(labPojo.getLabType().equalsIgnoreCase("")){
                labTypeTv.setVisibility(View.GONE);
                labelType.setVisibility(View.GONE);
            }else {
                labTypeTv.setText(labPojo.getLabType());
            }
            return row;
        }
    }
}
