/*
 * Collects a beneficiary id and password, looks the beneficiary up through a Retrofit JSON
 * service, and passes what comes back to MultipleLoanAppResult. onCreate binds the views and a
 * modal progress dialog. The details button checks both inputs and connectivity, then calls
 * JsongetBeneficiaryData, which enqueues the request and parses the reply in the main-thread
 * callback. The reply fills class-level beneficiary, address and bank fields and a list of
 * loan-application objects, which are read back when the result Intent is built. Because those
 * fields are shared between the parse and the Intent, each successful reply must first reset them.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import in.cdac.bharatd.agriapp.Connection.ConnectionStatus;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.api.APIJSONClient;
import in.cdac.bharatd.agriapp.api.SOService;
import in.cdac.bharatd.agriapp.pojos.ProjectAddress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The beneficiary, address and bank values written in JsongetBeneficiaryData are read back when
 * the result Intent is built. They live at class level rather than as locals in the callback, so
 * they persist from one lookup to the next unless reset.
 */
public class Project_GeoTag_Photo extends AppCompatActivity {
    TextView txtJson;
    String result;
    Context mContext;
    /**
     * Source of the beneficiary id. Its text is trimmed for the empty check and trimmed again when
     * handed to the lookup.
     */
    private static EditText edbeneficiary;
    /**
     * Source of the password, trimmed the same way as the id before checking and before sending.
     */
    private static EditText et_password;
    /**
     * Trimmed copies of the two inputs. They are used for the empty checks in the click handler,
     * while the lookup call reads the views again.
     */
    String editbene;
    String edtpassword;
    /**
     * Starts the validation and lookup sequence in onCreate's click listener.
     */
    private static Button btndetails;
    /**
     * Replaced by a new service instance from APIJSONClient on every lookup.
     */
    private SOService apiJsonInterface;

    SoapObject resultString = null;
    private User model;
    ImageView imgBack;
    private ArrayList<User> vwMatchOffrLstList;
    /**
     * Indeterminate and non-cancelable, so the user cannot dismiss it with Back. It stays up for
     * the whole attempt, which keeps the button from being tapped again until a branch dismisses
     * it.
     */
    private ProgressDialog mProgress;
    public static final String HelloWorld_SOAP_ACTION_Viewdata = "http://farmer.gov.in/API/BeneficiaryData_AIF.asmx?op=GetData";
    public static final String METHOD_NAME_GetData = "GetData";

    private String strBtnVal="";
    private int strBeneId;
    /**
     * Bank fields, filled from the BankDetail object. Each is null when its key is absent after
     * the reset and "" when the key holds JSON null.
     */
    private String strBankname;
    private String strifsccd;
    private String straccno;
    /**
     * District and state of the beneficiary's own address, filled from AddressDetail rather than
     * from the bank object.
     */
    private String strdis;
    private String strstate;
    private String strbranchnm;
    private String strbankadd;
    private String strcityvill;
    private String strbankpincd;
    private String strbankdis;
    private String strbankstate;
    /**
     * Beneficiary fields from the Beneficiary object and its AddressDetail. They follow the same
     * rule: null when the key is missing, "" when its value is JSON null.
     */
    private String strBeneftyp;
    private String strCompName;
    private String strAdhrNo;
    private String strMoNo;
    private String strRgsNo;
    private String strBenefadd;
    private String strBenefvill;
    private String strpincd;
    SoapPrimitive response;
    /**
     * Shares the "Name" key spelling with the bank name, but it is read from the Beneficiary
     * object itself and not from BankDetail.
     */
    private String strBenefName;
    /**
     * Reset to 0 and set to 0 when Beneficiary_Id is JSON null. It is sent on as text, so 0
     * becomes "0" and 1024 becomes "1024".
     */
    private int strBenefId;
    private int is_error=0;
    private Intent itet;
    /**
     * Sent as the third argument of getBeneficiaryData with every lookup.
     */
    private static final String API_KEY = "YOUR_API_KEY";
    /**
     * Rebuilt for each reply whose LoanApplications array is non-empty. It is attached to the
     * result Intent only when isLoanApp is true.
     */
    List<LoanApplicationPojo> loanApplicationPojos;
    public static Boolean islogin;
    /**
     * True only when the latest reply held a non-empty LoanApplications array. It decides whether
     * the loan list travels with the Intent.
     */
    boolean isLoanApp;
    String name;
    UserDetails userDetails;
    private int strAppNo;
    private String strAppSts;
    private String strPjtType;
    private String strPjtName;
    private String strPjtDesc;
    private int strLnAmnt;
    private String strInstRate;
    private String strEInstRate;
    private int strTermMnth;
    private int strTermYear;
    private int strApLnAmntAIF;
    private int strApLnAmntTtl;
    private int strApLnTrmMnth;
    private int strApLnTrmYear;
    private String strApIntRate;
    private int strPrjtCost;
    private int strBenCont;
    private int strAnRevProj;
    private String strLndSts;
    private String strLndInsName;
    private String strLndInsType;
    private boolean strIsGeo;
    private String strPrtAdd;
    private String strCtVlg;
    private String strPnCode;
    private String strDstrct;
    private String strState;
    private String strGeoLong;
    private String strGeoLat;


    /**
     * The dialog is built before the listeners are set, so the first tap on the button can show it
     * right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must supply et_beneid, et_password, btn_details and imgBack. findViewById
        // returns null for a missing id, and the listener setup would then fail.
        setContentView(R.layout.activity_multiple_loan_application);
        mContext=this;


        edbeneficiary = (EditText) findViewById(R.id.et_beneid);
        et_password = (EditText) findViewById(R.id.et_password);
        btndetails = (Button) findViewById(R.id.btn_details);
        imgBack = (ImageView) findViewById(R.id.imgBack);

        // One dialog instance is reused for every attempt. It is shown on each tap and dismissed
        // by whichever branch ends that attempt.
        mProgress =new ProgressDialog(this);
        mProgress.setTitle("Processing...");
        mProgress.setMessage("Please wait...");
        mProgress.setCancelable(false);
        mProgress.setIndeterminate(true);
        // Opens AgriInfoActivity without finishing this screen, so this activity remains on the
        // back stack beneath it.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Project_GeoTag_Photo.this,AgriInfoActivity.class);
                startActivity(i);
            }
        });
        // Runs one full attempt per tap: show progress, validate the id and then the password,
        // check the network, and hand off to the asynchronous lookup.
        btndetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is shown before validation, so each early return below has to dismiss
                // it first or it would stay on screen.
                mProgress.show();
                is_error=0;
                editbene = edbeneficiary.getText().toString().trim();
                edtpassword = et_password.getText().toString().trim();


                // Blank input counts as empty because of the trim. For example, "   " becomes "",
                // the id field shows its error, and no request is made.
                if (TextUtils.isEmpty(editbene)) {
                    mProgress.dismiss();
                    edbeneficiary.setError("Please Enter User Id");
                    return;
                }

                // Checked only after the id passed, so a tap with both fields blank flags only the
                // id field.
                if (TextUtils.isEmpty(edtpassword)) {
                    mProgress.dismiss();
                    et_password.setError("Please Enter Passsword");
                    return;
                }

                // With no connection, a toast replaces the request and the dialog is closed, so
                // the user can tap again once online.
                if (ConnectionStatus.isNetworkConnected(Project_GeoTag_Photo.this)) {
                    // Reads and trims the views again instead of passing editbene and edtpassword.
                    // Nothing runs in between, so the values are the same.
                    JsongetBeneficiaryData(edbeneficiary.getText().toString().trim(),et_password.getText().toString().trim());
                }
                else {
                    mProgress.dismiss();
                    Toast.makeText(Project_GeoTag_Photo.this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();
                }
            }

        });

    }

    /**
     * Returns as soon as the request is queued. The parse, the Intent and every dialog dismissal
     * happen later in the callback. The id text is converted with Integer.parseInt, so it must be
     * a decimal int string; for example "1024" is sent as 1024 along with the password and
     * API_KEY.
     */
    private void JsongetBeneficiaryData(String BeneficiaryID,String pwd) {
        // A new client-backed service is created for each lookup rather than kept from an earlier
        // one.
        apiJsonInterface = APIJSONClient.getClient().create(SOService.class);

        Call<JsonObject> resultCall = apiJsonInterface.getBeneficiaryData(Integer.parseInt(BeneficiaryID),pwd,API_KEY);
        // Asynchronous, so onCreate's listener returns at once and the progress dialog is what
        // shows the user the lookup is still running.
        resultCall.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Logs the HTTP status, which is the only trace of why a non-2xx reply ends in the
                // generic toast.
                Log.d("asdfghjas",""+response.code());

                // Retrofit gives a null body for a non-2xx status or an empty body, and that case
                // falls to the "Something Went Wrong" branch at the end of onResponse.
                JsonObject resultjson = response.body();
                if(resultjson != null && !resultjson.isJsonNull()) {
                    // nothing of an earlier lookup may reach this beneficiary's screen
                    strBenefId=0;
                    strBenefName=strBeneftyp=strCompName=strAdhrNo=strMoNo=strRgsNo=strBenefadd=strBenefvill=strpincd=strdis=strstate=null;
                    strBankname=strifsccd=straccno=strbranchnm=strbankadd=strcityvill=strbankpincd=strbankdis=strbankstate=null;
                    // Cleared together with the fields, so a reply with no LoanApplications key,
                    // or an empty one, reports no loans.
                    isLoanApp=false;
                    // A missing or JSON-null IsAuthenticated counts as failed sign-in. The early
                    // return skips the Intent, leaving only the toast.
                    if(!resultjson.has("IsAuthenticated") || resultjson.get("IsAuthenticated").isJsonNull()) {
                        mProgress.dismiss();
                        Toast.makeText(Project_GeoTag_Photo.this,"Authentication Failed. User id or Password is incorrect.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // This branch is reached only when IsAuthenticated is present and not null.
                    // Its value then decides between the failure toast and parsing the
                    // beneficiary.
                    if(resultjson.size() > 0 && resultjson.has("IsAuthenticated") && !resultjson.get("IsAuthenticated").isJsonNull()){
                        // Gson's getAsBoolean reads a JSON boolean directly. A false value ends
                        // the attempt with the same message as a missing flag.
                        if(!resultjson.get("IsAuthenticated").getAsBoolean()) {
                            mProgress.dismiss();
                            Toast.makeText(Project_GeoTag_Photo.this,"Authentication Failed. User id or Password is incorrect.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                        // Beneficiary must be a JSON object. When it is absent or of another type,
                        // parsing is skipped and the result screen still opens with id "0" and the
                        // reset nulls.
                        if(resultjson.has("Beneficiary") && resultjson.get("Beneficiary").isJsonObject()){
                            JsonObject jsonObject=   resultjson.getAsJsonObject("Beneficiary");
                            if(!jsonObject.isJsonNull()) {
                                if(jsonObject.size() > 0) {
                                    // Every key below follows one rule. An absent key keeps the
                                    // reset value (0 or null), JSON null stores 0 or "", and any
                                    // other value is read with getAsInt or getAsString. For
                                    // example, {"Name":null} gives "", while a reply with no Name
                                    // key leaves null.
                                    if (jsonObject.has("Beneficiary_Id")) {
                                        if(jsonObject.get("Beneficiary_Id").isJsonNull())
                                            strBenefId=0;
                                        else
                                            strBenefId=jsonObject.get("Beneficiary_Id").getAsInt();
                                    }
                                    if (jsonObject.has("Name")) {
                                        if(jsonObject.get("Name").isJsonNull())
                                            strBenefName="";
                                        else
                                            strBenefName=jsonObject.get("Name").getAsString();
                                    }
                                    if (jsonObject.has("Type")) {
                                        if(jsonObject.get("Type").isJsonNull())
                                            strBeneftyp="";
                                        else
                                            strBeneftyp=jsonObject.get("Type").getAsString();
                                    }
                                    if (jsonObject.has("Company_Name")) {
                                        if(jsonObject.get("Company_Name").isJsonNull())
                                            strCompName="";
                                        else
                                            strCompName=jsonObject.get("Company_Name").getAsString();
                                    }
                                    // Read with getAsString, so a number in the JSON arrives as
                                    // its digit text and a string arrives unchanged.
                                    if (jsonObject.has("Aadhaar_Number")) {
                                        if(jsonObject.get("Aadhaar_Number").isJsonNull())
                                            strAdhrNo="";
                                        else
                                            strAdhrNo=jsonObject.get("Aadhaar_Number").getAsString();
                                    }
                                    if (jsonObject.has("Mobile_Number")) {
                                        if(jsonObject.get("Mobile_Number").isJsonNull())
                                            strMoNo="";
                                        else
                                            strMoNo=jsonObject.get("Mobile_Number").getAsString();
                                    }
                                    if (jsonObject.has("Registration_Number")) {
                                        if(jsonObject.get("Registration_Number").isJsonNull())
                                            strRgsNo="";
                                        else
                                            strRgsNo=jsonObject.get("Registration_Number").getAsString();
                                    }

                                    // AddressDetail must be an object to be read. Otherwise the
                                    // five beneficiary address fields keep their reset nulls.
                                    if (jsonObject.has("AddressDetail") && jsonObject.get("AddressDetail").isJsonObject()) {
                                        JsonObject addressobject=   jsonObject.getAsJsonObject("AddressDetail");
                                        if (!addressobject.isJsonNull()) {
                                            // An empty AddressDetail object leaves all five
                                            // address fields at null, the same as a missing one.
                                            if (addressobject.size()>0) {
                                                if (addressobject.has("Beneficiary_Address")) {
                                                    if(addressobject.get("Beneficiary_Address").isJsonNull())
                                                        strBenefadd="";
                                                    else
                                                        strBenefadd=addressobject.get("Beneficiary_Address").getAsString();
                                                }
                                                if (addressobject.has("City_Village")) {
                                                    if(addressobject.get("City_Village").isJsonNull())
                                                        strBenefvill="";
                                                    else
                                                        strBenefvill=addressobject.get("City_Village").getAsString();
                                                }
                                                if (addressobject.has("Pin_Code")) {
                                                    if(addressobject.get("Pin_Code").isJsonNull())
                                                        strpincd="";
                                                    else
                                                        strpincd=addressobject.get("Pin_Code").getAsString();
                                                }
                                                if (addressobject.has("District")) {
                                                    if(addressobject.get("District").isJsonNull())
                                                        strdis="";
                                                    else
                                                        strdis=addressobject.get("District").getAsString();
                                                }
                                                if (addressobject.has("State")) {
                                                    if(addressobject.get("State").isJsonNull())
                                                        strstate="";
                                                    else
                                                        strstate=addressobject.get("State").getAsString();
                                                }

                                            }
                                        }
                                    }
                                    // BankDetail is handled like AddressDetail. Only an object is
                                    // read, and an empty or missing one leaves every bank field
                                    // null.
                                    if (jsonObject.has("BankDetail") && jsonObject.get("BankDetail").isJsonObject()) {
                                        JsonObject bankodject=   jsonObject.getAsJsonObject("BankDetail");
                                        if (!bankodject.isJsonNull()) {
                                            if (bankodject.size()>0) {
                                                // This Name is the bank's and fills strBankname. The
                                                // beneficiary's Name was already taken from the
                                                // outer object.
                                                if (bankodject.has("Name")) {
                                                    if(bankodject.get("Name").isJsonNull())
                                                        strBankname="";
                                                    else
                                                    strBankname=bankodject.get("Name").getAsString();
                                                }
                                                if (bankodject.has("Ifsc_Code")) {
                                                    if(bankodject.get("Ifsc_Code").isJsonNull())
                                                        strifsccd="";
                                                    else
                                                        strifsccd=bankodject.get("Ifsc_Code").getAsString();
                                                }
                                                if (bankodject.has("Account_Number")) {
                                                    if(bankodject.get("Account_Number").isJsonNull())
                                                        straccno="";
                                                    else
                                                        straccno=bankodject.get("Account_Number").getAsString();
                                                }
                                                if (bankodject.has("Branch_Name")) {
                                                    if(bankodject.get("Branch_Name").isJsonNull())
                                                        strbranchnm="";
                                                    else
                                                        strbranchnm=bankodject.get("Branch_Name").getAsString();
                                                }
                                                if (bankodject.has("Address")) {
                                                    if(bankodject.get("Address").isJsonNull())
                                                        strbankadd="";
                                                    else
                                                        strbankadd=bankodject.get("Address").getAsString();
                                                }
                                                // The bank's City_Village goes into strcityvill,
                                                // kept apart from the beneficiary's strBenefvill.
                                                if (bankodject.has("City_Village")) {
                                                    if(bankodject.get("City_Village").isJsonNull())
                                                        strcityvill="";
                                                    else
                                                        strcityvill=bankodject.get("City_Village").getAsString();
                                                }
                                                // The bank's Pin_Code fills strbankpincd and does
                                                // not overwrite the beneficiary's strpincd.
                                                if (bankodject.has("Pin_Code")) {
                                                    if(bankodject.get("Pin_Code").isJsonNull())
                                                        strbankpincd="";
                                                    else
                                                        strbankpincd=bankodject.get("Pin_Code").getAsString();
                                                }
                                                if (bankodject.has("District")) {
                                                    if(bankodject.get("District").isJsonNull())
                                                        strbankdis="";
                                                    else
                                                        strbankdis=bankodject.get("District").getAsString();
                                                }
                                                if (bankodject.has("State")) {
                                                    if(bankodject.get("State").isJsonNull())
                                                        strbankstate="";
                                                    else
                                                        strbankstate=bankodject.get("State").getAsString();
                                                }
                                            }
                                        }
                                    }

                                    // Without this key, isLoanApp stays false from the reset and
                                    // no loan list is attached.
                                    if(jsonObject.has("LoanApplications")){
                                        JsonElement rootEle = jsonObject.get("LoanApplications");
                                               // A JSON-null LoanApplications value is treated like
                                               // no loans and clears isLoanApp in the else branch.
                                               if (!(rootEle instanceof JsonNull)) {
                                                       // Any non-null value is taken to be an array from
                                                       // here on.
                                                       JsonArray loanArray = (JsonArray)rootEle;
                                                            // Set before the size check, so an empty array
                                                            // yields false. The list is then not rebuilt, but
                                                            // the stale list is also not sent, because the
                                                            // bundle is only attached when isLoanApp is true.
                                                            isLoanApp=loanArray.size() > 0;
                                                            if (loanArray.size() > 0) {
                                                                // A fresh list per reply, so no entries from an
                                                                // earlier beneficiary end up among this one's loans.
                                                                loanApplicationPojos = new ArrayList<LoanApplicationPojo>();
                                                                ProjectAddress address;
                                                                // Walks the array in order. The list keeps the
                                                                // server's order, since entries are appended at the
                                                                // end of each pass.
                                                                for (int j = 0; j < loanArray.size(); j++) {
                                                                    LoanApplicationPojo loanApplicationPojo = new LoanApplicationPojo();
                                                                    // A new ProjectAddress for each entry, so entries
                                                                    // never share or overwrite one another's address
                                                                    // object.
                                                                    address = new ProjectAddress();
                                                                    // Each array element is expected to be an object;
                                                                    // its fields are copied onto the new
                                                                    // LoanApplicationPojo.
                                                                    JsonObject loanApply = loanArray.get(j).getAsJsonObject();
                                                                    // Logs each raw loan object as received, before any
                                                                    // of its fields are read.
                                                                    Log.d("sbchjdscjhdsjdsbcjdb",""+loanApply);
                                                                    // Same rule as the beneficiary keys. An absent key
                                                                    // leaves the setter uncalled, JSON null passes 0 or
                                                                    // "", and other values are converted.
                                                                    if (loanApply.has("Application_Number")) {
                                                                        if(loanApply.get("Application_Number").isJsonNull())
                                                                            loanApplicationPojo.setApplication_Number(0);
                                                                        else
                                                                            loanApplicationPojo.setApplication_Number(loanApply.get("Application_Number").getAsInt());
                                                                    }
                                                                    if (loanApply.has("Application_Status")) {
                                                                        if(loanApply.get("Application_Status").isJsonNull())
                                                                            loanApplicationPojo.setApplication_Status("");
                                                                        else
                                                                            loanApplicationPojo.setApplication_Status(loanApply.get("Application_Status").getAsString());
                                                                    }
                                                                    if (loanApply.has("Beneficiary_Id")) {
                                                                        if(loanApply.get("Beneficiary_Id").isJsonNull())
                                                                            loanApplicationPojo.setBeneficiary_Id(0);
                                                                        else
                                                                            loanApplicationPojo.setBeneficiary_Id(loanApply.get("Beneficiary_Id").getAsInt());
                                                                    }
                                                                    if (loanApply.has("Project_Type")) {
                                                                        if(loanApply.get("Project_Type").isJsonNull())
                                                                            loanApplicationPojo.setProject_Type("");
                                                                        else
                                                                           loanApplicationPojo.setProject_Type(loanApply.get("Project_Type").getAsString());
                                                                    }
                                                                    if (loanApply.has("Project_Name")) {
                                                                        if(loanApply.get("Project_Name").isJsonNull())
                                                                            loanApplicationPojo.setProject_Name("");
                                                                        else
                                                                            loanApplicationPojo.setProject_Name(loanApply.get("Project_Name").getAsString());
                                                                    }
                                                                    if (loanApply.has("Project_Description")) {
                                                                        if(loanApply.get("Project_Description").isJsonNull())
                                                                            loanApplicationPojo.setProject_Description("");
                                                                        else
                                                                            loanApplicationPojo.setProject_Description(loanApply.get("Project_Description").getAsString());
                                                                    }
                                                                    // Amounts, costs and terms are read as int, while
                                                                    // the interest rates further down are read as
                                                                    // double.
                                                                    if (loanApply.has("Loan_Amount")) {
                                                                        if(loanApply.get("Loan_Amount").isJsonNull())
                                                                            loanApplicationPojo.setLoan_Amount(0);
                                                                        else
                                                                        loanApplicationPojo.setLoan_Amount(loanApply.get("Loan_Amount").getAsInt());
                                                                    }
                                                                    // Read with getAsDouble, so a rate such as 7.5 keeps
                                                                    // its fraction. Zero stands for a JSON-null rate.
                                                                    if (loanApply.has("Interest_Rate")) {
                                                                        if(loanApply.get("Interest_Rate").isJsonNull())
                                                                            loanApplicationPojo.setInterest_Rate(0);
                                                                        else
                                                                        loanApplicationPojo.setInterest_Rate(loanApply.get("Interest_Rate").getAsDouble());
                                                                    }
                                                                    if (loanApply.has("Effective_Interest_Rate")) {
                                                                        if(loanApply.get("Effective_Interest_Rate").isJsonNull())
                                                                            loanApplicationPojo.setEffective_Interest_Rate(0);
                                                                        else
                                                                        loanApplicationPojo.setEffective_Interest_Rate(loanApply.get("Effective_Interest_Rate").getAsDouble());
                                                                    }
                                                                    if (loanApply.has("Term_Month")) {
                                                                        if(loanApply.get("Term_Month").isJsonNull())
                                                                            loanApplicationPojo.setTerm_Month(0);
                                                                        else
                                                                        loanApplicationPojo.setTerm_Month(loanApply.get("Term_Month").getAsInt());
                                                                    }
                                                                    if (loanApply.has("Term_Year")) {
                                                                        if(loanApply.get("Term_Year").isJsonNull())
                                                                            loanApplicationPojo.setTerm_Year(0);
                                                                        else
                                                                        loanApplicationPojo.setTerm_Year(loanApply.get("Term_Year").getAsInt());
                                                                    }
                                                                    // Approved values are stored separately from the
                                                                    // requested Loan_Amount and terms, so both sets
                                                                    // reach the next screen.
                                                                    if (loanApply.has("Approved_Loan_Amount_AIF")) {
                                                                        if(loanApply.get("Approved_Loan_Amount_AIF").isJsonNull())
                                                                            loanApplicationPojo.setApproved_Loan_Amount_AIF(0);
                                                                        else
                                                                        loanApplicationPojo.setApproved_Loan_Amount_AIF(loanApply.get("Approved_Loan_Amount_AIF").getAsInt());
                                                                    }
                                                                    if (loanApply.has("Approved_Loan_Amount_Total")) {
                                                                        if(loanApply.get("Approved_Loan_Amount_Total").isJsonNull())
                                                                            loanApplicationPojo.setApproved_Loan_Amount_Total(0);
                                                                        else
                                                                        loanApplicationPojo.setApproved_Loan_Amount_Total(loanApply.get("Approved_Loan_Amount_Total").getAsInt());
                                                                    }
                                                                    if (loanApply.has("Approved_Term_Year")) {
                                                                        if(loanApply.get("Approved_Term_Year").isJsonNull())
                                                                            loanApplicationPojo.setApproved_Term_Year(0);
                                                                        else
                                                                        loanApplicationPojo.setApproved_Term_Year(loanApply.get("Approved_Term_Year").getAsInt());
                                                                    }
                                                                    if (loanApply.has("Approved_Term_Month")) {
                                                                        if(loanApply.get("Approved_Term_Month").isJsonNull())
                                                                            loanApplicationPojo.setApproved_Term_Month(0);
                                                                        else
                                                                        loanApplicationPojo.setApproved_Term_Month(loanApply.get("Approved_Term_Month").getAsInt());
                                                                    }
                                                                    if (loanApply.has("Approved_Interest_Rate")) {
                                                                        if(loanApply.get("Approved_Interest_Rate").isJsonNull())
                                                                            loanApplicationPojo.setApproved_Interest_Rate(0);
                                                                        else
                                                                        loanApplicationPojo.setApproved_Interest_Rate(loanApply.get("Approved_Interest_Rate").getAsDouble());
                                                                    }
                                                                    if (loanApply.has("Project_Cost")) {
                                                                        if(loanApply.get("Project_Cost").isJsonNull())
                                                                            loanApplicationPojo.setProject_Cost(0);
                                                                        else
                                                                        loanApplicationPojo.setProject_Cost(loanApply.get("Project_Cost").getAsInt());
                                                                    }
                                                                    if (loanApply.has("Beneficiary_Contribution")) {
                                                                        if(loanApply.get("Beneficiary_Contribution").isJsonNull())
                                                                            loanApplicationPojo.setBeneficiary_Contribution(0);
                                                                        else
                                                                        loanApplicationPojo.setBeneficiary_Contribution(loanApply.get("Beneficiary_Contribution").getAsInt());
                                                                    }
                                                                    if (loanApply.has("Annual_Revenue_Projected")) {
                                                                        if(loanApply.get("Annual_Revenue_Projected").isJsonNull())
                                                                            loanApplicationPojo.setAnnual_Revenue_Projected(0);
                                                                        else
                                                                        loanApplicationPojo.setAnnual_Revenue_Projected(loanApply.get("Annual_Revenue_Projected").getAsInt());
                                                                    }
                                                                    if (loanApply.has("Land_Status")) {
                                                                        if(loanApply.get("Land_Status").isJsonNull())
                                                                            loanApplicationPojo.setLand_Status("");
                                                                        else
                                                                        loanApplicationPojo.setLand_Status(loanApply.get("Land_Status").getAsString());
                                                                    }
                                                                    if (loanApply.has("Lending_Institution_Name")) {
                                                                        if(loanApply.get("Lending_Institution_Name").isJsonNull())
                                                                            loanApplicationPojo.setLending_Institution_Name("");
                                                                        else
                                                                        loanApplicationPojo.setLending_Institution_Name(loanApply.get("Lending_Institution_Name").getAsString());
                                                                    }
                                                                    if (loanApply.has("Lending_Institution_Type")) {
                                                                        if(loanApply.get("Lending_Institution_Type").isJsonNull())
                                                                            loanApplicationPojo.setLending_Institution_Type("");
                                                                        else
                                                                        loanApplicationPojo.setLending_Institution_Type(loanApply.get("Lending_Institution_Type").getAsString());
                                                                    }
                                                                    // A JSON-null flag is stored as false. When the key
                                                                    // is absent, the setter is not called and the object
                                                                    // keeps its own default.
                                                                    if (loanApply.has("IsGeoLocationUpdateable")) {
                                                                        if(loanApply.get("IsGeoLocationUpdateable").isJsonNull())
                                                                            loanApplicationPojo.setGeoLocationUpdateable(false);
                                                                        else
                                                                            loanApplicationPojo.setGeoLocationUpdateable(loanApply.get("IsGeoLocationUpdateable").getAsBoolean());
                                                                    }

                                                                    // ProjectAddress must be an object to be read.
                                                                    // Otherwise the entry still receives the empty
                                                                    // ProjectAddress built above.
                                                                    if (loanApply.has("ProjectAddress") && loanApply.get("ProjectAddress").isJsonObject()) {
                                                                        JsonObject addressobject = loanApply.getAsJsonObject("ProjectAddress");
                                                                        if (!addressobject.isJsonNull()) {
                                                                            if (addressobject.size() > 0) {
                                                                                if (addressobject.has("Address")) {
                                                                                    if (addressobject.get("Address").isJsonNull())
                                                                                        strPrtAdd = "";
                                                                                    else
                                                                                        address.setAddress(addressobject.get("Address").getAsString());
                                                                                }
                                                                                if (addressobject.has("City_Village")) {
                                                                                    if (addressobject.get("City_Village").isJsonNull())
                                                                                        strCtVlg = "";
                                                                                    else
                                                                                        address.setCity_Village(addressobject.get("City_Village").getAsString());
                                                                                }
                                                                                if (addressobject.has("Pin_Code")) {
                                                                                    if (addressobject.get("Pin_Code").isJsonNull())
                                                                                        strPnCode = "";
                                                                                    else
                                                                                        address.setPin_Code(addressobject.get("Pin_Code").getAsString());
                                                                                }
                                                                                if (addressobject.has("District")) {
                                                                                    if (addressobject.get("District").isJsonNull())
                                                                                        strDstrct = "";
                                                                                    else
                                                                                        address.setDistrict(addressobject.get("District").getAsString());
                                                                                }
                                                                                // State and the two coordinates store "" on JSON
                                                                                // null, directly on the address object.
                                                                                if (addressobject.has("State")) {
                                                                                    if (addressobject.get("State").isJsonNull())
                                                                                        address.setState("");
                                                                                    else
                                                                                        address.setState(addressobject.get("State").getAsString());
                                                                                }
                                                                                // Coordinates are kept as the strings the service
                                                                                // sent, with no numeric parsing.
                                                                                if (addressobject.has("Geo_Longitude")) {
                                                                                    if (addressobject.get("Geo_Longitude").isJsonNull())
                                                                                        address.setGeo_Longitude("");
                                                                                    else
                                                                                        address.setGeo_Longitude(addressobject.get("Geo_Longitude").getAsString());
                                                                                }
                                                                                if (addressobject.has("Geo_Latitude")) {
                                                                                    if (addressobject.get("Geo_Latitude").isJsonNull())
                                                                                        address.setGeo_Latitude("");
                                                                                    else
                                                                                        address.setGeo_Latitude(addressobject.get("Geo_Latitude").getAsString());
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    // Runs for every entry, so each LoanApplicationPojo
                                                                    // carries a ProjectAddress object even when the
                                                                    // reply had none.
                                                                    loanApplicationPojo.setProjectAddress(address);
                                                                    loanApplicationPojos.add(loanApplicationPojo);
                                                                }
                                                            }
                                               }else{
                                                   isLoanApp=false;
                                               }
                                    }
                                }

                            }
                        }
                    }

                    // Built for every authenticated reply, whether or not a Beneficiary object or
                    // loans were found.
                    Intent it = new Intent(Project_GeoTag_Photo.this, MultipleLoanAppResult.class);
                    // Converted to text with string concatenation, so the receiver reads
                    // "BeneF_Id" as a String and not as an int.
                    it.putExtra("BeneF_Id",""+strBenefId);
                    // Beneficiary extras may be null when their keys were missing, and "" when
                    // their values were JSON null.
                    it.putExtra("BeneF_Name",strBenefName);
                    it.putExtra("BeneF_Typ",strBeneftyp);
                    it.putExtra("Benecompany",strCompName);
                    it.putExtra("Beneadhar",strAdhrNo);
                    it.putExtra("BeneMo",strMoNo);
                    it.putExtra("BeneRig",strRgsNo);
                    it.putExtra("BeneAddress",strBenefadd);
                    it.putExtra("Benevillage",strBenefvill);
                    it.putExtra("benepincode",strpincd);
                    it.putExtra("Benedis",strdis);
                    it.putExtra("Benestate",strstate);
                    // The entered password is passed on to the next screen together with the
                    // beneficiary data.
                    it.putExtra("password",pwd);
                    // Bank extras carry the same null-or-empty rule as the beneficiary ones.
                    it.putExtra("Bankname",strBankname);
                    it.putExtra("bankifsc",strifsccd);
                    it.putExtra("bankaccount",straccno);
                    it.putExtra("bankbranch",strbranchnm);
                    it.putExtra("bankaddress",strbankadd);
                    it.putExtra("bankcity",strcityvill);
                    it.putExtra("bankpincode",strbankpincd);
                    it.putExtra("bankdis",strbankdis);
                    it.putExtra("bankstate",strbankstate);
                    // Lets the receiver know whether a loanDetails bundle is present before it
                    // reads one.
                    it.putExtra("LoanApp",isLoanApp);
                    // Attached only for a non-empty loan array, so a list left over from an
                    // earlier reply never travels with this Intent.
                    if(isLoanApp) {
                        Bundle bundle = new Bundle();
                        // The list is wrapped in a Bundle under "loanDetails", and that Bundle is
                        // added under the same key. The receiver must first get the Bundle extra
                        // and then the serializable inside it. ArrayList is Serializable, and its
                        // LoanApplicationPojo elements must be too for the bundle to be written.
                        bundle.putSerializable("loanDetails", (Serializable) loanApplicationPojos);
                        it.putExtra("loanDetails", bundle);
                    }
                    // Dismissed before the new screen starts, so the dialog does not stay attached
                    // to this activity while it is hidden.
                    mProgress.dismiss();
                    // This activity is not finished. Going back from the result screen returns to
                    // the filled-in form.
                    startActivity(it);
                }
                else {
                    // Reached when the body is null, for example on a non-2xx status, with only a
                    // generic message shown.
                    mProgress.dismiss();
                    Toast.makeText(Project_GeoTag_Photo.this,"Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mProgress.dismiss();
                Log.d("Error",t.getMessage());
                // Cancels the finished call after the failure has been logged.
                call.cancel();
            }
        });
    }


}
