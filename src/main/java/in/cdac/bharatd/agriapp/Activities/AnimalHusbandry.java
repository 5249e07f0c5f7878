/*
 * Shows an animal husbandry screen with the user's saved name, state and district, two spinners
 * for choosing a location, and three tabs: veterinary centers, diagnostic labs, and a panel of
 * breeding-topic buttons. One background task class drives a chain of loads. onCreate requests the
 * state list, and filling the state spinner selects the saved state. That selection requests
 * districts, and the district selection requests centers or labs depending on flag. The static TAG
 * tells each task which request to build in doInBackground and which parsing branch to run in
 * onPostExecute, so it has to be set before execute and still hold that value when the result
 * arrives. Parsed rows are shown in one ListView through two BaseAdapter subclasses, with a footer
 * giving the row count.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.Connection.ConnectionStatus;
import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.DiagnosticLabPojo;
import in.cdac.bharatd.agriapp.pojos.District;
import in.cdac.bharatd.agriapp.pojos.StatePojo;
import in.cdac.bharatd.agriapp.pojos.VeternaryCenterPojo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimalHusbandry extends AppCompatActivity {

    /**
     * Header labels filled once in onCreate from the saved preferences; changing the spinners does
     * not update them.
     */
    TextView userName1,userState1,userDistrict1;
    Spinner stateSpinner,distSpinner;
    /**
     * Panel of breeding-topic buttons shown by the AI tab; each tab method shows either this panel
     * or animalListView and hides the other.
     */
    LinearLayout llAnimalBreed;
    Button diagnosticLabButton,veternairyCenterButton,ai_tab;
    /**
     * Each of these buttons, with the ones on the next two lines, opens AnimalBreedingActivity
     * through startRedirection with its own code from 1 to 15.
     */
    Button animal_breed_btn,mthd_breed_btn,arti_ins_btn,hgmc_btn,heat_btn,ai_service_btn,tagging_btn;
    Button private_ai_btn,ai_traning_btn,cattle_breed_btn,ai_semens_btn,ai_pubrity_btn,feeding_btn;
    Button feedback_btn, query_btn;

    ImageButton homeButton;
    /**
     * Saved selections read from the "default" preferences. userState and userDistrict are matched
     * by name, ignoring case, against the server lists to preselect the spinners, and languageCode
     * is sent as LCode in every request.
     */
    private String userState,userDistrict,languageCode;
    private String userStateCode;
    /**
     * Both adapters are rebuilt from scratch on each state or district load rather than updated in
     * place.
     */
    private ArrayAdapter<StatePojo>statesSpinnerAdapter;
    private ArrayAdapter<District>districtSpinnerAdpater;
    /**
     * Backing lists for the two list tabs. The lab branch replaces labList with a new list on each
     * load, while the center branch clears and refills veternaryCenterList in place.
     */
    private ArrayList<DiagnosticLabPojo>labList;
    private ArrayList<VeternaryCenterPojo>veternaryCenterList;

    private static BaseAdapter adapter;
    private static ListView animalListView;
    /**
     * Row count of the last filled list, written into the footer after a lab or center load.
     */
    private static int footerCount;
    TextView footerTextView;
    /**
     * Last list tab chosen, "centers" or "labs"; the district listener reads it to reload the
     * matching list. openAiTab leaves it unchanged, so picking a district while the AI panel is
     * open reloads the last list tab and switches the view back to the list.
     */
    private static String flag;
    /**
     * All four endpoints are built the same way through IConstants.server. Each request type keeps
     * its own constant, and requests differ in the Level value and parameters of the POST body.
     */
    private static final String LoadStateURL=IConstants.server("https://farmer.gov.in/api/farmermulti.aspx");
    private static final String DistrictURL=IConstants.server("https://farmer.gov.in/api/farmermulti.aspx");
    private static final String DiagnosticLabURL=IConstants.server("https://farmer.gov.in/api/farmermulti.aspx");
    private static final String VeternaryCenterURL=IConstants.server("https://farmer.gov.in/api/farmermulti.aspx");
    /**
     * Static so the background task can index them. Spinner positions line up with these lists'
     * indexes because each spinner adapter is built directly from its list.
     */
    private static ArrayList<StatePojo>statesArrayList;
    private static ArrayList<District>districtArrayList;
    /**
     * Request-type keys stored in TAG. Both switch statements in AnimalHusbandryTask branch on
     * them, so a new request type needs a case in each.
     */
    private static final String load_state="load_states";
    private static final String load_districts="load_districts";
    private static final String load_diagnostic_labs="load_diagnostic_labs";
    private static final String load_vetrnary_center="load_vetrnary_center";
    /**
     * Current request type, shared by every task instance because it is static; it is set just
     * before each execute call.
     */
    private static String TAG="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animal_husbandry);
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);

        toolbar.setTitle(getResources().getString(R.string.app_name));


        userName1=(TextView)findViewById(R.id.userNameText);
        userState1=(TextView)findViewById(R.id.stateNametextView);
        userDistrict1=(TextView)findViewById(R.id.blockNameTextView);
        stateSpinner=(Spinner)findViewById(R.id.animal_spinner_state);
        distSpinner=(Spinner)findViewById(R.id.animal_spinner_district);
        animalListView=(ListView)findViewById(R.id.animalListView);
        llAnimalBreed=(LinearLayout)findViewById(R.id.llAnimalBreed);

        veternairyCenterButton=(Button)findViewById(R.id.veternaryCenterBtn);
        diagnosticLabButton=(Button)findViewById(R.id.diagnosticLabBtn);
        ai_tab=findViewById(R.id.ai_tab);
        animal_breed_btn=findViewById(R.id.animal_breed_btn);
        mthd_breed_btn= findViewById(R.id.mthd_breed_btn);
        feedback_btn = findViewById(R.id.feedback_btn);
        query_btn = findViewById(R.id.query_btn);
        arti_ins_btn=findViewById(R.id.arti_ins_btn);
        hgmc_btn=findViewById(R.id.hgmc_btn);
        heat_btn=findViewById(R.id.heat_btn);
        ai_service_btn=findViewById(R.id.ai_service_btn);
        tagging_btn=findViewById(R.id.tagging_btn);
        private_ai_btn=findViewById(R.id.private_ai_btn);
        ai_traning_btn=findViewById(R.id.ai_traning_btn);
        cattle_breed_btn=findViewById(R.id.cattle_breed_btn);
        ai_semens_btn=findViewById(R.id.ai_semens_btn);
        ai_pubrity_btn=findViewById(R.id.ai_pubrity_btn);
        feeding_btn=findViewById(R.id.feeding_btn);
        homeButton=(ImageButton)findViewById(R.id.homeButton);

        // Footer holds the current list tab's label and row count; it is written only when a lab
        // or center load completes.
        footerTextView=(TextView)findViewById(R.id.footer);
        //Default "centers" (veternary center); set this flag to "labs" for diagnostic labs
        flag="centers";
        // Defaults apply when a key was never saved: the name falls back to "Test" and the
        // district to "District". A saved state name that matches no server entry leaves the state
        // spinner on its first row.
        SharedPreferences preferences=getSharedPreferences("default",MODE_PRIVATE);
        String userName=preferences.getString("UserName","Test");
        userDistrict=preferences.getString("selectedDistrict","District");
        userState=preferences.getString("selectedState","");
        languageCode=preferences.getString("languageCode","");
        userStateCode=preferences.getString("selectedStateCode","");
        preferences.getString("selectedDistrcitCode","District");

        userName1.setText(userName);
        userDistrict1.setText(userDistrict);
        userState1.setText(userState);



        // Both lists exist before any task runs, so the no-data branches in onPostExecute can call
        // clear() on either one even if the other tab never loaded.
        veternaryCenterList=new ArrayList<>();
        labList=new ArrayList<>();
        // The lab and center tab buttons send a new request on every click, even when the district
        // has not changed.
        diagnosticLabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadLaboratories();
            }
        });
        ai_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    openAiTab();
            }
        });
        veternairyCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCenters();
            }
        });

        // Codes 1 to 15 follow the listener order below and reach AnimalBreedingActivity as the
        // string extra Btn_Click, so any renumbering here must agree with how that activity reads
        // them.
        animal_breed_btn.setOnClickListener(view -> {
            startRedirection("1");
        });

        mthd_breed_btn.setOnClickListener(view -> {
            startRedirection("2");
        });

        arti_ins_btn.setOnClickListener(view -> {
            startRedirection("3");
        });

        hgmc_btn.setOnClickListener(view -> {
            startRedirection("4");
        });

        heat_btn.setOnClickListener(view -> {
            startRedirection("5");
        });

        ai_service_btn.setOnClickListener(view -> {
            startRedirection("6");
        });

        tagging_btn.setOnClickListener(view -> {
            startRedirection("7");
        });

        private_ai_btn.setOnClickListener(view -> {
            startRedirection("8");
        });

        ai_semens_btn.setOnClickListener(view -> {
            startRedirection("9");
        });

        ai_pubrity_btn.setOnClickListener(view -> {
            startRedirection("10");
        });

        feeding_btn.setOnClickListener(view -> {
            startRedirection("11");
        });

        ai_traning_btn.setOnClickListener(view -> {
            startRedirection("12");
        });

        cattle_breed_btn.setOnClickListener(view -> {
            startRedirection("13");
        });

        feedback_btn.setOnClickListener(view -> {
            startRedirection("14");
        });

        query_btn.setOnClickListener(view -> {
            startRedirection("15");
        });

        //Asyc task calling for data loading of state, districts, diagnostic labs, and veternary centers
        TAG=load_state;
        // Starts the chain: the state result selects the saved state, and that selection in turn
        // triggers the district and list loads.
        AnimalHusbandryTask task=new AnimalHusbandryTask();
        task.execute();


        // Runs on each new state selection, including the one that follows filling the spinner
        // after the state list loads. It always requests the districts of the state selected at
        // that moment.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // TAG is written on the main thread just before execute so that doInBackground
                // builds the district request.
                TAG=load_districts;
                AnimalHusbandryTask task=new AnimalHusbandryTask();
                task.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each district selection reloads whichever list tab flag names. This includes the
        // placeholder row at position 0 and the selection made after districts load.
        distSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(flag.equalsIgnoreCase("centers")){
                    loadCenters();
                }else{
                    loadLaboratories();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only marks this screen to close once the listener returns, so the
                // following startActivity still runs and HomeActivity opens in its place.
                finish();
                startActivity(new Intent(AnimalHusbandry.this,HomeActivity.class));
            }
        });

    }
    /**
     * Btn_Click carries the button's code as a string, such as "9" for ai_semens_btn.
     */
    private void startRedirection(String btn_click) {
        Intent i=new Intent(this, AnimalBreedingActivity.class);
        i.putExtra("Btn_Click",btn_click);
        startActivity(i);
    }
    /**
     * Only restyles the tabs and swaps the visible panel; no request is sent, and flag keeps its
     * last list value.
     */
    private void openAiTab() {
        veternairyCenterButton.setBackgroundResource(R.drawable.tabbg);
        diagnosticLabButton.setBackgroundResource(R.drawable.tabbg);
        diagnosticLabButton.setTextColor(Color.BLACK);
        veternairyCenterButton.setTextColor(Color.BLACK);
        ai_tab.setBackgroundResource(R.drawable.tabselection);
        ai_tab.setTextColor(Color.WHITE);
        llAnimalBreed.setVisibility(View.VISIBLE);
        animalListView.setVisibility(View.GONE);
    }
    /**
     * execute only queues the background request. The tab restyling after it therefore still
     * happens before any results appear, because onPostExecute runs later on the main thread.
     */
    private void loadLaboratories() {
        llAnimalBreed.setVisibility(View.GONE);
        animalListView.setVisibility(View.VISIBLE);
        // flag and TAG are set before execute so that a later district change reloads labs and
        // this task builds the AHDL request.
        flag="labs";
        TAG=load_diagnostic_labs;
        AnimalHusbandryTask task=new AnimalHusbandryTask();
        task.execute();
        veternairyCenterButton.setBackgroundResource(R.drawable.tabbg);
        veternairyCenterButton.setTextColor(Color.BLACK);
        ai_tab.setBackgroundResource(R.drawable.tabbg);
        ai_tab.setTextColor(Color.BLACK);
        diagnosticLabButton.setBackgroundResource(R.drawable.tabselection);
        diagnosticLabButton.setTextColor(Color.WHITE);
        diagnosticLabButton.clearFocus();

    }

    /**
     * Same steps as loadLaboratories, but with flag "centers" and the AHVC request, and the tabs
     * are restyled before execute. The order makes no visible difference because results are
     * handled later on the main thread.
     */
    private void loadCenters() {
        llAnimalBreed.setVisibility(View.GONE);
        animalListView.setVisibility(View.VISIBLE);
        flag="centers";
        TAG=load_vetrnary_center;
        veternairyCenterButton.setBackgroundResource(R.drawable.tabselection);
        diagnosticLabButton.setBackgroundResource(R.drawable.tabbg);
        diagnosticLabButton.setTextColor(Color.BLACK);
        veternairyCenterButton.setTextColor(Color.WHITE);
        ai_tab.setBackgroundResource(R.drawable.tabbg);
        ai_tab.setTextColor(Color.BLACK);
        AnimalHusbandryTask task=new AnimalHusbandryTask();
        task.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id==R.id.action_prefrence){
            startActivity(new Intent(this,ViewPrefrence.class));
            return true;
        }
        if(id==R.id.action_about){

            startActivity(new Intent(this,AboutActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    //AsyncTask for load data from remote server
    private class AnimalHusbandryTask extends AsyncTask<String,String,String>{
        /**
         * Created per task in onPreExecute and not cancelable, so the screen stays blocked until
         * onPostExecute dismisses it. Overlapping tasks each show their own dialog.
         */
        private ProgressDialog progDialog;
        @Override
        protected void onPreExecute (){
            super.onPreExecute();
            // Built on the main thread before doInBackground starts, with the activity as its
            // window context.
            progDialog = new ProgressDialog(AnimalHusbandry.this);
            progDialog.setMessage(getResources().getString(R.string.loading_message));
            progDialog.setIndeterminate(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(false);
            progDialog.show();
        }

        @Override
        @SuppressLint("WrongThread")
        protected String doInBackground(String... strings) {
            // Stays empty unless a 200 response is read, so every failure path hands onPostExecute
            // an empty string.
            String result="";
            String postParam="";
            URL url=null;

            try {
                // TAG is read here on the background thread. A value matching no case leaves url
                // null, and the resulting NullPointerException on openConnection is caught below
                // and yields the empty result.
                switch (TAG) {
                    case load_state:
                        url=new URL(LoadStateURL);
                        postParam="Level=State&LCode="+languageCode;
                        break;
                    case load_diagnostic_labs:
                        url=new URL(DiagnosticLabURL);
                        // Indexes districtArrayList by the spinner position, which lines up
                        // because the spinner's adapter wraps that list. Position 0 is the
                        // placeholder, so its code is sent when it is selected. If no district
                        // list has loaded yet, the lookup throws and the request ends with an
                        // empty result.
                        postParam="Level=AHDL"+"&Code="+ districtArrayList.get(distSpinner.getSelectedItemPosition()).getDistrictCode()+"&LCode="+languageCode+"&DeviceId="+ ConnectionStatus.getDeviceId(AnimalHusbandry.this);
                        break;
                    case load_districts:
                        url=new URL(DistrictURL);
                        // Uses the selected state's code; the state list has no placeholder, so
                        // spinner position i is statesArrayList entry i.
                        postParam="Level=District&Code=" + statesArrayList.get(stateSpinner.getSelectedItemPosition()).getStatecode()+"&LCode="+languageCode;
                        break;
                    case load_vetrnary_center:
                        url=new URL(VeternaryCenterURL);
                        postParam="Level=AHVC"+"&Code="+ districtArrayList.get(distSpinner.getSelectedItemPosition()).getDistrictCode()+"&LCode="+languageCode+"&DeviceId="+ ConnectionStatus.getDeviceId(AnimalHusbandry.this);
                        break;
                }

                // The body is a series of key=value pairs joined by &, for example
                // Level=District&Code= followed by the state code, then &LCode= and the language
                // code.
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Writing and closing the output stream sends the POST body before getResponseCode
                // waits for the reply.
                OutputStream os = conn.getOutputStream();
                os.write(postParam.getBytes());
                os.flush();
                os.close();

                int responseCode=conn.getResponseCode();
                Log.e("POST Response Code :: ", "" + responseCode);

                // Any status other than 200 is only logged; the body is not read and the empty
                // result is returned.
                if (responseCode == HttpURLConnection.HTTP_OK) { //success
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    String inputLine;
                    StringBuffer response = new StringBuffer();

                    // readLine strips line breaks, so a multi-line reply is joined into one
                    // string. In valid JSON those breaks can only be whitespace between tokens, so
                    // parsing is unaffected.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    Log.e("Response","Response String<<<"+TAG+">>>>"+response.toString());
                   return  response.toString();
                }
                else {
                    Log.e("Error","Animal Husbandry POST request not worked");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The dialog is dismissed before parsing, so it closes even when the parse below
            // throws; not once its screen is gone (rotated or closed meanwhile).
            if (!isFinishing() && !isDestroyed())
                progDialog.dismiss();
            Log.e(TAG,"onPostExecute() String--->>"+result);

            try {
                // An empty result, returned on a non-200 status or any request exception, is not a
                // valid JSON array. The JSONException is caught below, and no list, adapter or
                // footer changes. The server's "No Data found." text stands for an empty array, so
                // the cases below reach their no-data handling.
                JSONArray jsonArray=result.equalsIgnoreCase("No Data found.") ? new JSONArray() : new JSONArray(result);
                // The branch is chosen by TAG's value now, not when the request was built, so TAG
                // must not change between this task's execute and this point.
                switch (TAG){
                    case load_state:
                        // An empty array keeps the previous state list and spinner and only shows
                        // a toast.
                        if(jsonArray.length()>0){
                            JSONObject obj;
                            statesArrayList=new ArrayList<>();
                            // Each entry must carry StateNM and StateCd. getString throws
                            // JSONException on a missing key, which ends this case.
                            for(int i=0;i<jsonArray.length();i++){
                                obj= (JSONObject)jsonArray.get(i);
                                String stateName=obj.getString("StateNM");
                                String stateCode=obj.getString("StateCd");
                                StatePojo pojo=new StatePojo(stateName,stateCode);
                                statesArrayList.add(pojo);
                            }
                            statesSpinnerAdapter=new ArrayAdapter<StatePojo>(AnimalHusbandry.this, R.layout.support_simple_spinner_dropdown_item,statesArrayList);
                            stateSpinner.setAdapter(statesSpinnerAdapter);
                            // Every row is checked, so if several names match ignoring case, the
                            // last one wins. The resulting selection fires the state listener,
                            // which loads districts.
                            for(int i=0;i<statesArrayList.size();i++){
                                if(statesArrayList.get(i).getStateName().equalsIgnoreCase(userState)){
                                    stateSpinner.setSelection(i);
                                }
                            }
                        }else{
                            Toast.makeText(AnimalHusbandry.this,"Error in load state list",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case load_districts:
                        if(jsonArray.length()>0){
                            JSONObject obj;
                            District distObj;
                            // The placeholder at index 0 shifts every server district by one. With
                            // three districts returned, the list holds four rows and the first
                            // server district sits at position 1.
                            districtArrayList=new ArrayList<>();
                            //add initial entry of select district
                            distObj=new District(getResources().getString(R.string.select_district),"");
                            districtArrayList.add(distObj);
                            for(int i=0;i<jsonArray.length();i++){
                                obj=jsonArray.getJSONObject(i);
                                distObj=new District(obj.getString("DistrictNM"),obj.getString("DistrictCD"));
                                Log.e("District","Dist Code==>"+distObj.getDistrictCode()+"\nDist Name: ==>"+distObj.getDistrictName());
                                districtArrayList.add(distObj);
                            }

                            districtSpinnerAdpater=new ArrayAdapter<District>(AnimalHusbandry.this, R.layout.support_simple_spinner_dropdown_item,districtArrayList);
                            distSpinner.setAdapter(districtSpinnerAdpater);
                            // The saved district is matched by name. If none matches, the spinner
                            // stays on the placeholder row set by the new adapter, and the
                            // district listener still reloads the current list tab for it.
                            for(int i=0;i<districtArrayList.size();i++){
                                if(districtArrayList.get(i).getDistrictName().equalsIgnoreCase(userDistrict)){
                                    distSpinner.setSelection(i);
                                }
                            }
                        }else{
                            Toast.makeText(AnimalHusbandry.this,"Problem in loading districts.",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case load_diagnostic_labs:
                        // The raw text is checked here because the array built above is empty for
                        // this reply. This branch empties both lists and shows an empty lab list
                        // with a footer count of 0.
                        if(result.equalsIgnoreCase("No Data found.")){
                            labList.clear();
                            veternaryCenterList.clear();
                            animalListView.setAdapter(new DiagnosticLabListAdapter(AnimalHusbandry.this,labList));
                            footerTextView.setText(getResources().getString(R.string.total_dig_labs)+labList.size());
                            Toast.makeText(AnimalHusbandry.this,"No data found.",Toast.LENGTH_SHORT).show();
                        }else{
                            Log.e(TAG,"Case : Diagnostic Lab Result String---->"+result);
                            JSONObject obj;
                            // A fresh list is built on each load, so the adapter made below holds
                            // this list while earlier adapters keep their old ones.
                            labList=new ArrayList<>();
                            // Each object must carry all five keys read below. A missing one
                            // throws JSONException and skips the adapter and footer updates for
                            // this load.
                            if(jsonArray.length()>0){
                                for(int i=0;i<jsonArray.length();i++){
                                    obj=(JSONObject) jsonArray.get(i);
                                    Log.e("Lab","======================LAB OBJECT==========================");
                                    Log.e("lab","ADDL       :"+obj.getString("ADDL"));
                                    Log.e("lab","PersonName :"+obj.getString("PersonName"));
                                    Log.e("lab","Mobile     :"+obj.getString("Mobile"));
                                    Log.e("lab","ContactInfo:"+obj.getString("ContactInfo"));
                                    Log.e("lab","Address    :"+obj.getString("Address"));
                                    Log.e("Lab","============================================================");
                                    // Arguments are positional, so their order here has to match
                                    // the DiagnosticLabPojo constructor's parameter order.
                                    DiagnosticLabPojo pojo=new DiagnosticLabPojo(
                                                     obj.getString("ADDL"),
                                                     obj.getString("PersonName"),
                                                     obj.getString("Mobile"),
                                                     obj.getString("ContactInfo"),
                                                     obj.getString("Address")
                                    );
                                        labList.add(pojo);
                                }
                            }

                            // The footer shows the string resource followed directly by the count,
                            // for example the label then 4 for four labs.
                            footerCount=labList.size();
                            DiagnosticLabListAdapter adapter=new DiagnosticLabListAdapter(AnimalHusbandry.this,labList);
                            adapter.notifyDataSetChanged();
                            animalListView.setAdapter(adapter);
                            footerTextView.setText(getResources().getString(R.string.total_dig_labs)+footerCount);
                        }
                        break;
                    case load_vetrnary_center:
                        // Mirrors the lab no-data branch: both lists are cleared, and an empty
                        // center adapter is shown with a footer count of 0.
                        if(result.equalsIgnoreCase("No Data found.")){
                            labList.clear();
                            veternaryCenterList.clear();
                            animalListView.setAdapter(new VeterinaryCenterListAdapter(AnimalHusbandry.this,veternaryCenterList));
                            footerTextView.setText(getResources().getString(R.string.total_vet)+veternaryCenterList.size());
                            Toast.makeText(AnimalHusbandry.this,"No data found.",Toast.LENGTH_SHORT).show();
                        }else{
                            // Cleared and refilled in place rather than replaced, so any adapter
                            // still holding this list sees the new rows; a new adapter is set
                            // below anyway.
                            veternaryCenterList.clear();
                            JSONObject obj;
                            if(jsonArray.length()>0){
                                for(int i=0;i<jsonArray.length();i++){
                                    obj=(JSONObject) jsonArray.get(i);
                                    // Fields are set by name through setters, so unlike the lab
                                    // constructor their order does not matter; each of the six
                                    // keys must still be present.
                                    VeternaryCenterPojo pojo=new VeternaryCenterPojo();
                                    pojo.setCenterName(obj.getString("CentreName"));
                                    pojo.setAddress(obj.getString("Address"));
                                    pojo.setCenterType(obj.getString("CentreType"));
                                    pojo.setPersonName(obj.getString("PersonName"));
                                    pojo.setMobileNumber(obj.getString("Mobile"));
                                    pojo.setContactInfo(obj.getString("ContactInfo"));
                                    veternaryCenterList.add(pojo);
                                    Log.e("VeternaryCenter","Veternary Center Obj("+i+")"+pojo.toString());
                                }
                            }
                            // Zero when the server sends an empty array instead of the no-data
                            // text, in which case no toast is shown.
                            footerCount=veternaryCenterList.size();
                            VeterinaryCenterListAdapter vAdapter=new VeterinaryCenterListAdapter(AnimalHusbandry.this,veternaryCenterList);
                            animalListView.setAdapter(vAdapter);
                            footerTextView.setText(getResources().getString(R.string.total_vet)+footerCount);
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Binds DiagnosticLabPojo rows to diagnostic_lab_list_row views for animalListView. It reads
     * the list given to its constructor, so a new adapter is needed whenever labList is replaced.
     */
    private class DiagnosticLabListAdapter extends BaseAdapter{
        private Context context;
        private ArrayList<DiagnosticLabPojo>labList;

        public DiagnosticLabListAdapter(Context context, ArrayList<DiagnosticLabPojo> labList) {
            this.context = context;
            this.labList = labList;
        }

        @Override
        public int getCount() {
            // Counts the list passed to the constructor, so the ListView shows exactly those rows.
            return labList.size();
        }

        @Override
        public Object getItem(int i) {
            return labList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // All rows report id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if(view==null){
                LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view=layoutInflater.inflate(R.layout.diagnostic_lab_list_row,viewGroup,false);
                viewHolder=new ViewHolder();
                viewHolder.diagnosticLab=(TextView)view.findViewById(R.id.lab_center_name);
                viewHolder.personName=(TextView)view.findViewById(R.id.lab_personName);
                viewHolder.contactInfo=(TextView)view.findViewById(R.id.lab_contact_info);
                viewHolder.mobile=(TextView)view.findViewById(R.id.lab_mobile);
                viewHolder.address=(TextView)view.findViewById(R.id.lab_address);

                viewHolder.labeldiagnosticLab=(TextView)view.findViewById(R.id.lab_label_centerName);
                viewHolder.labelpersonName=(TextView)view.findViewById(R.id.lab_label_personName);
                viewHolder.lablecontactInfo=(TextView)view.findViewById(R.id.lab_label_contactInfo);
                viewHolder.labelmobile=(TextView)view.findViewById(R.id.lab_label_mobile);
                viewHolder.labeladdress=(TextView)view.findViewById(R.id.lab_label_address);
                view.setTag(viewHolder);

            }else{
                viewHolder=(ViewHolder)view.getTag();
            }
            // Each field below sets visibility in both branches because a recycled row may still
            // have views hidden for a previous item. An empty value hides both the value and its
            // label.
            DiagnosticLabPojo labPojo=labList.get(position);
            //***************Lab Name
            if(labPojo.getDiagnosticLab().equalsIgnoreCase("")){
                viewHolder.diagnosticLab.setVisibility(View.GONE);
                viewHolder.labeldiagnosticLab.setVisibility(View.GONE);
            }else{
                viewHolder.labeldiagnosticLab.setVisibility(View.VISIBLE);

                viewHolder.diagnosticLab.setText(labPojo.getDiagnosticLab());
                viewHolder.diagnosticLab.setVisibility(View.VISIBLE);
            }
            //**************PersonName
            if(labPojo.getPersonName().equalsIgnoreCase("")){
                viewHolder.personName.setVisibility(View.GONE);
                viewHolder.labelpersonName.setVisibility(View.GONE);
            }else {
                viewHolder.labelpersonName.setVisibility(View.VISIBLE);
                viewHolder.personName.setVisibility(View.VISIBLE);
                viewHolder.personName.setText(labPojo.getPersonName());
            }
            //*************Contact info
            if(labPojo.getContactInfo().equalsIgnoreCase("")){
                viewHolder.contactInfo.setVisibility(View.GONE);
                viewHolder.lablecontactInfo.setVisibility(View.GONE);
            }else{
                viewHolder.lablecontactInfo.setVisibility(View.VISIBLE);
                viewHolder.contactInfo.setVisibility(View.VISIBLE);
                viewHolder.contactInfo.setText(labPojo.getContactInfo());
            }
            //**************Mobile
            if(labPojo.getMobile().equalsIgnoreCase("")){
                viewHolder.mobile.setVisibility(View.GONE);
                viewHolder.labelmobile.setVisibility(View.GONE);
            }else{
                viewHolder.labelmobile.setVisibility(View.VISIBLE);
                viewHolder.mobile.setVisibility(View.VISIBLE);
                viewHolder.mobile.setText(labPojo.getMobile());
            }
            //***************Address
            if(labPojo.getAddress().equalsIgnoreCase("")){
                viewHolder.labeladdress.setVisibility(View.GONE);
                viewHolder.address.setVisibility(View.GONE);
            }else{
                viewHolder.labeladdress.setVisibility(View.VISIBLE);
                viewHolder.address.setVisibility(View.VISIBLE);
                viewHolder.address.setText(labPojo.getAddress());
            }



            return view;
        }

        /**
         * Caches one row's value and label views; created once per inflated row and stored with
         * setTag.
         */
        class ViewHolder{
            TextView diagnosticLab,contactInfo,personName,mobile,address;
            TextView labeldiagnosticLab,lablecontactInfo,labelpersonName,labelmobile,labeladdress;
        }
    }//End of DiagnosticLabListAdapter class

    //Listview adapter for veterinary centers
    private class VeterinaryCenterListAdapter extends BaseAdapter{
        private Context context;
        private ArrayList<VeternaryCenterPojo>veternaryCenterList;

        public VeterinaryCenterListAdapter(Context context, ArrayList<VeternaryCenterPojo> veternaryCenterList) {
            this.context = context;
            this.veternaryCenterList = veternaryCenterList;
        }

        @Override
        public int getCount() {
            return veternaryCenterList.size();
        }

        @Override
        public Object getItem(int position) {
            return veternaryCenterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if(view==null){
                LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view=layoutInflater.inflate(R.layout.veternary_center_list_row,viewGroup,false);
                viewHolder=new ViewHolder();
                viewHolder.centerName=(TextView)view.findViewById(R.id.animal_center_name);
                viewHolder.personName=(TextView)view.findViewById(R.id.animal_personName);
                viewHolder.contactInfo=(TextView)view.findViewById(R.id.animal_contact_info);
                viewHolder.mobile=(TextView)view.findViewById(R.id.animal_mobile);
                viewHolder.address=(TextView)view.findViewById(R.id.animal_address);
                viewHolder.centerType=(TextView)view.findViewById(R.id.animal_centerType);

                viewHolder.labelcenterName=(TextView)view.findViewById(R.id.animal_label_centerName);
                viewHolder.labelpersonName=(TextView)view.findViewById(R.id.animal_label_personName);
                viewHolder.labelcontactInfo=(TextView)view.findViewById(R.id.animal_label_contactInfo);
                viewHolder.labelmobile=(TextView)view.findViewById(R.id.animal_label_mobile);
                viewHolder.labeladdress=(TextView)view.findViewById(R.id.animal_label_address);
                viewHolder.labelcenterType=(TextView)view.findViewById(R.id.animal_label_centerType);
                view.setTag(viewHolder);

            }else{
                viewHolder=(ViewHolder)view.getTag();
            }

            // Each of the six fields hides its value and label when empty and sets both visible
            // otherwise, so a recycled row never keeps a previous item's hidden state.
            VeternaryCenterPojo pojo=veternaryCenterList.get(position);
            //*************Center Name
            if(pojo.getCenterName().equalsIgnoreCase("")){
                viewHolder.centerName.setVisibility(View.GONE);
                viewHolder.labelcenterName.setVisibility(View.GONE);
            }else{
                viewHolder.labelcenterName.setVisibility(View.VISIBLE);
                viewHolder.centerName.setVisibility(View.VISIBLE);
                viewHolder.centerName.setText(pojo.getCenterName());
            }
            //************Person Name
            if(pojo.getPersonName().equalsIgnoreCase("")){
                viewHolder.personName.setVisibility(View.GONE);
                viewHolder.labelpersonName.setVisibility(View.GONE);
            }else{
                viewHolder.labelpersonName.setVisibility(View.VISIBLE);
                viewHolder.personName.setVisibility(View.VISIBLE);
                viewHolder.personName.setText(pojo.getPersonName());
            }
            //*************Contact Info
            if(pojo.getContactInfo().equalsIgnoreCase("")){
                viewHolder.contactInfo.setVisibility(View.GONE);
                viewHolder.labelcontactInfo.setVisibility(View.GONE);
            }else{
                viewHolder.labelcontactInfo.setVisibility(View.VISIBLE);
                viewHolder.contactInfo.setVisibility(View.VISIBLE);
                viewHolder.contactInfo.setText(pojo.getContactInfo());
            }
            //*************Mobile
            if(pojo.getMobileNumber().equalsIgnoreCase("")){
                viewHolder.mobile.setVisibility(View.GONE);
                viewHolder.labelmobile.setVisibility(View.GONE);
            }else{
                viewHolder.labelmobile.setVisibility(View.VISIBLE);
                viewHolder.mobile.setVisibility(View.VISIBLE);
                viewHolder.mobile.setText(pojo.getMobileNumber());
            }
            //*************Address
            if(pojo.getAddress().equalsIgnoreCase("")){
                viewHolder.address.setVisibility(View.GONE);
                viewHolder.labeladdress.setVisibility(View.GONE);
            }else{
                viewHolder.labeladdress.setVisibility(View.VISIBLE);
                viewHolder.address.setVisibility(View.VISIBLE);
                viewHolder.address.setText(pojo.getAddress());
            }
            //*************CenterType
            if(pojo.getCenterType().equalsIgnoreCase("")){
                viewHolder.centerType.setVisibility(View.GONE);
                viewHolder.labelcenterType.setVisibility(View.GONE);
            }else {
                viewHolder.labelcenterType.setVisibility(View.VISIBLE);
                viewHolder.centerType.setVisibility(View.VISIBLE);
                viewHolder.centerType.setText(pojo.getCenterType());
            }

            return view;
        }


        /**
         * Holder for one inflated row's six value views and their six labels.
         */
        class ViewHolder{
            TextView centerName,personName,contactInfo,mobile,address,centerType;
            TextView labelcenterName,labelpersonName,labelcontactInfo,labelmobile,labeladdress,labelcenterType;

        }


    }
}
