/*
 * Runs a beneficiary lookup screen: it reads a beneficiary id and a password, checks both and the
 * network, then asks a Retrofit JSON service for that beneficiary's record. The asynchronous
 * callback rejects failed logins. Otherwise it copies the nested beneficiary, address, bank and
 * loan-application objects into the activity's string fields and a list of LoanApplicationPojo,
 * then opens ProjectGeoTagResult with those values as extras. onCreate must run first, because the
 * button handler and the callback both use the progress dialog it builds. The handler shows that
 * dialog and each branch that ends the attempt hides it again.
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

public class ProjectGeoPhotoUpload extends AppCompatActivity {
    public static final String METHOD_NAME_GetData = "GetData";
    public static final String HelloWorld_SOAP_ACTION_Viewdata = "http://agri-portal.example/API/BeneficiaryData_AIF.asmx?op=GetData";

    /**
     * Set from the layout in onCreate. Being static, these view references are shared by every
     * instance of this activity, and the most recent onCreate overwrites them.
     */
    private static EditText edbeneficiary;
    private static EditText et_password;
    private static Button btndetails;
    public static Boolean islogin;

    private Intent itet;

    Context mContext;

    private User model;
    private ArrayList<User> vwMatchOffrLstList;
    /**
     * Filled from Beneficiary_Id. It is 0 when the key is null, and also when the key is absent,
     * because the callback resets it to 0 before parsing. It travels to the next screen as a
     * string.
     */
    private int strBenefId;
    /**
     * These beneficiary and beneficiary-address fields are set to null at the start of each
     * response. Afterwards each one holds the server text, "" when the key is present but null, or
     * stays null when the key is missing.
     */
    private String strBenefName;
    private String strBeneftyp;
    private String strCompName;
    private String strAdhrNo;
    private String strMoNo;
    private String strRgsNo;
    private String strBenefadd;
    private String strBenefvill;
    private String strpincd;
    private String strdis;
    private String strstate;
    /**
     * These bank fields are cleared the same way. If BankDetail is present, each one becomes
     * either the server text or "".
     */
    private String strBankname;
    private String straccno;
    private String strifsccd;
    private String strbranchnm;
    private String strbankadd;
    private String strcityvill;
    private String strbankpincd;
    private String strbankdis;
    private String strbankstate;
    private String strLndInsName;
    private String strLndInsType;
    private int strAppNo;
    private String strAppSts;
    private String strPjtType;
    private String strPjtName;
    private String strPjtDesc;
    private int strLnAmnt;
    private String strInstRate;
    private String strEInstRate;
    private String strLndSts;
    private int strApLnAmntAIF;
    private int strApLnAmntTtl;
    private int strApLnTrmYear;
    private int strApLnTrmMnth;
    private String strApIntRate;
    private int strPrjtCost;
    private int strBenCont;
    private int strAnRevProj;
    private String strPrtAdd;
    private String strCtVlg;
    private String strPnCode;
    private String strDstrct;
    private String strState;
    private String strGeoLong;
    private String strGeoLat;
    String editbene;
    String edtpassword;
    private boolean strIsGeo;
    private String strBtnVal="";
    private  int strTermYear;
    private int strTermMnth;
    private int is_error = 0;
    /**
     * Built in onCreate as a blocking, non-cancelable spinner, so the user cannot close it. Code
     * must dismiss it on every outcome the callback handles, or the screen stays locked.
     */
    private ProgressDialog mProgress;
    /**
     * True only when the last response held a non-empty LoanApplications array. It decides whether
     * the loan list is attached to the result intent.
     */
    boolean isLoanApp;
    /**
     * Replaced with a new list only when a non-empty loan array arrives. After an empty or missing
     * array it keeps the older list, but that list is not sent because isLoanApp is false then.
     */
    List<LoanApplicationPojo> loanApplicationPojos;


    UserDetails userDetails;
    SoapPrimitive response;
    SoapObject resultString=null;
TextView txtJson;
    /**
     * Sent as the third argument of getBeneficiaryData on each lookup.
     */
    private static final String API_KEY = "YOUR_API_KEY";
    String result;
    String name;
    /**
     * Rebuilt from APIJSONClient at the start of each lookup rather than once in onCreate.
     */
    private SOService apiJsonInterface;
    ImageView imgBack;
    /**
     * Binds the views, prepares the progress dialog, and wires the back image and the details
     * button. All later behaviour starts from the details button click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_geo_photo_upload);
        mContext = this;
        edbeneficiary = (EditText) findViewById(R.id.et_beneid);
        et_password = (EditText) findViewById(R.id.et_password);
        btndetails = (Button) findViewById(R.id.btn_details);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        // The dialog is configured once here and then shown and dismissed many times.
        // setCancelable(false) means back presses do not close it while a request is pending.
        mProgress = new ProgressDialog(ProjectGeoPhotoUpload.this);
        mProgress.setTitle("Processing...");
        mProgress.setMessage("Please wait...");
        mProgress.setCancelable(false);
        mProgress.setIndeterminate(true);



        // Starts AgriInfoActivity as a new activity instead of calling finish(), so this screen
        // stays underneath it in the back stack.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent menuIntent = new Intent(ProjectGeoPhotoUpload.this,
                        AgriInfoActivity.class);
                startActivity(menuIntent);

            }
        });



        // Validates input, checks connectivity, and only then starts the network lookup. The
        // progress dialog is shown first, so each branch that does not reach the request dismisses
        // it itself.
        btndetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mProgress.show();
                // Reset for each attempt. No other line in this file reads it.
                is_error = 0;
                // Both values are trimmed, so input made only of spaces counts as empty. For
                // example, "  " for the id shows the id error and sends nothing.
                editbene = edbeneficiary.getText().toString().trim();
                edtpassword = et_password.getText().toString().trim();

                // The id is checked before the password, so when both are empty only the id field
                // shows an error on that click.
                if (TextUtils.isEmpty(editbene)) {
                    edbeneficiary.setError("Please Enter Beneficiary Id");
                    mProgress.dismiss();
                } else if (TextUtils.isEmpty(edtpassword)){
                    et_password.setError("Please Enter Passsword");
                    mProgress.dismiss();
                }else
                {
                    // Without a connection the request is never sent. The dialog is closed and a
                    // long toast uses the connect_to_internet string resource.
                    if(ConnectionStatus.isNetworkConnected(ProjectGeoPhotoUpload.this)) {
                        // The fields are read and trimmed again here, which gives the same text as
                        // editbene and edtpassword. The id must be plain digits for the parse
                        // inside the lookup.
                        JsongetBeneficiaryData(edbeneficiary.getText().toString().trim(), et_password.getText().toString().trim());
                    }else {
                        mProgress.dismiss();
                        Toast.makeText(ProjectGeoPhotoUpload.this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();

                    }
                    }
                }

        });

    }





   /**
    * Sends the id and password to getBeneficiaryData and handles the reply asynchronously. It
    * takes one of three exits: an error toast, an authentication-failed toast, or a jump to
    * ProjectGeoTagResult carrying the parsed data. All parsed data goes through the activity's
    * fields rather than local variables.
    */
   private void JsongetBeneficiaryData(String Beneficiary_id, String Password){
        apiJsonInterface = APIJSONClient.getClient().create(SOService.class);
        // Integer.parseInt throws NumberFormatException for an id with non-digit characters, or
        // one beyond the int range, before any request exists. For example, "00123" is sent as
        // 123. On Android, Retrofit's enqueue runs the callbacks below on the main thread, so they
        // can touch views directly.
        apiJsonInterface.getBeneficiaryData(Integer.parseInt(Beneficiary_id), Password, API_KEY)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // Only the HTTP status code goes to the log, not the body.
                        Log.d("asdfghjas", "" + response.code());
                        // Retrofit's body() is null for a non-2xx status, so that case always
                        // takes the "Something Went Wrong" exit below.
                        JsonObject resultJson = response.body();
                        // An error status has no body: close the progress so the user can try again.
                        if (resultJson == null) {
                            mProgress.dismiss();
                            Toast.makeText(ProjectGeoPhotoUpload.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // nothing of an earlier lookup may reach this beneficiary's screen
                        strBenefId = 0;
                        strBenefName = strBeneftyp = strCompName = strAdhrNo = strMoNo = strRgsNo = strBenefadd = strBenefvill = strpincd = strdis = strstate = null;
                        strBankname = strifsccd = straccno = strbranchnm = strbankadd = strcityvill = strbankpincd = strbankdis = strbankstate = null;
                        // Loan-application parsing depends on this reset. A reply without loans
                        // must not reuse the flag from the previous lookup.
                        isLoanApp = false;
                        // A missing or JSON-null IsAuthenticated is treated like a false one and
                        // gets the same toast. That means the nested checks below only ever see a
                        // present, non-null flag.
                        if (!resultJson.has("IsAuthenticated") || resultJson.get("IsAuthenticated").isJsonNull()) {
                            mProgress.dismiss();
                            Toast.makeText(ProjectGeoPhotoUpload.this, "Authentication Failed. User id or Password is incorrect.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // resultJson is a JsonObject here, so isJsonNull() is false and control
                        // always enters this block. The result intent is built and started at the
                        // end of it.
                        if (!resultJson.isJsonNull()) {

                            // The guard above proved IsAuthenticated exists, so size() is at least
                            // 1 and this test passes.
                            if (resultJson.size() > 0) {
                                if (resultJson.has("IsAuthenticated")) {
                                    if (!resultJson.get("IsAuthenticated").isJsonNull()) {
                                        // An explicit false ends the attempt with the
                                        // authentication toast, and no fields are forwarded.
                                        if (!resultJson.get("IsAuthenticated").getAsBoolean()) {
                                            mProgress.dismiss();
                                            Toast.makeText(ProjectGeoPhotoUpload.this, "Authentication Failed. User id or Password is incorrect.", Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            // If Beneficiary is absent or null, parsing is
                                            // skipped, but the result screen still opens with the
                                            // reset values. For example, {"IsAuthenticated":true}
                                            // gives BeneF_Id "0", null name and address extras,
                                            // and LoanApp false.
                                            if (resultJson.has("Beneficiary") && !resultJson.get("Beneficiary").isJsonNull()){
                                            // Gson's getAsJsonObject casts, so Beneficiary must be
                                            // a JSON object and not an array or string here.
                                            JsonObject resultbeneficiary =  resultJson.getAsJsonObject("Beneficiary");
                                            if (!resultbeneficiary.isJsonNull()){
                                                if (resultbeneficiary.size() > 0) {
                                                    // The same pattern repeats for each key. An absent
                                                    // key leaves the reset value (0 or null), a JSON
                                                    // null stores 0 or "", and any other value is
                                                    // converted. The next screen can therefore tell a
                                                    // missing field (null extra) from an empty one ("").
                                                    if (resultbeneficiary.has("Beneficiary_Id")) {
                                                        if (resultbeneficiary.get("Beneficiary_Id").isJsonNull()) {
                                                            strBenefId = 0;
                                                        }else{
                                                            // getAsInt reads a numeric or numeric-string value.
                                                            // For example, 42 and "42" both give 42.
                                                            strBenefId = resultbeneficiary.get("Beneficiary_Id").getAsInt();
                                                        }
                                                    }
                                                    if (resultbeneficiary.has("Name")) {
                                                        if (resultbeneficiary.get("Name").isJsonNull()) {
                                                            strBenefName = "";
                                                        } else {
                                                            // getAsString returns a JSON number as its text
                                                            // form, so a numeric name or number field still
                                                            // arrives as a string.
                                                            strBenefName = resultbeneficiary.get("Name").getAsString();
                                                        }
                                                    }
                                                    if (resultbeneficiary.has("Type")) {
                                                        if (resultbeneficiary.get("Type").isJsonNull()) {
                                                            strBeneftyp = "";
                                                        } else {
                                                            strBeneftyp = resultbeneficiary.get("Type").getAsString();
                                                        }
                                                    }
                                                    if (resultbeneficiary.has("Company_Name")) {
                                                        if (resultbeneficiary.get("Company_Name").isJsonNull()) {
                                                            strCompName = "";
                                                        } else {
                                                            strCompName = resultbeneficiary.get("Company_Name").getAsString();
                                                        }
                                                    }
                                                    if (resultbeneficiary.has("Aadhaar_Number")) {
                                                        if (resultbeneficiary.get("Aadhaar_Number").isJsonNull()) {
                                                            strAdhrNo = "";
                                                        } else {
                                                            strAdhrNo = resultbeneficiary.get("Aadhaar_Number").getAsString();
                                                        }
                                                    }
                                                    if (resultbeneficiary.has("Mobile_Number")) {
                                                        if (resultbeneficiary.get("Mobile_Number").isJsonNull()) {
                                                            strMoNo = "";
                                                        } else {
                                                            strMoNo = resultbeneficiary.get("Mobile_Number").getAsString();
                                                        }
                                                    }
                                                    if (resultbeneficiary.has("Registration_Number")) {
                                                        if (resultbeneficiary.get("Registration_Number").isJsonNull()) {
                                                            strRgsNo = "";
                                                        } else {
                                                            strRgsNo = resultbeneficiary.get("Registration_Number").getAsString();
                                                        }
                                                    }
                                                    // The address block is read only when it is a
                                                    // non-null object with at least one key. An empty {}
                                                    // leaves all five address fields null.
                                                    if (resultbeneficiary.has("AddressDetail") && !resultbeneficiary.get("AddressDetail").isJsonNull()) {

                                                        JsonObject beneficiaryAdresdetails = resultbeneficiary.getAsJsonObject("AddressDetail");
                                                        if (!beneficiaryAdresdetails.isJsonNull()) {
                                                            if (beneficiaryAdresdetails.size() > 0) {

                                                                if (beneficiaryAdresdetails.has("Beneficiary_Address")) {
                                                                    if (beneficiaryAdresdetails.get("Beneficiary_Address").isJsonNull()) {
                                                                        strBenefadd = "";
                                                                    } else {
                                                                        strBenefadd = beneficiaryAdresdetails.get("Beneficiary_Address").getAsString();
                                                                    }
                                                                }
                                                                if (beneficiaryAdresdetails.has("City_Village")) {
                                                                    if (beneficiaryAdresdetails.get("City_Village").isJsonNull()) {
                                                                        strBenefvill = "";
                                                                    } else {
                                                                        strBenefvill = beneficiaryAdresdetails.get("City_Village").getAsString();
                                                                    }
                                                                }
                                                                if (beneficiaryAdresdetails.has("Pin_Code")) {
                                                                    if (beneficiaryAdresdetails.get("Pin_Code").isJsonNull()) {
                                                                        strpincd = "";
                                                                    } else {
                                                                        strpincd = beneficiaryAdresdetails.get("Pin_Code").getAsString();
                                                                    }
                                                                }
                                                                if (beneficiaryAdresdetails.has("District")) {
                                                                    if (beneficiaryAdresdetails.get("District").isJsonNull()) {
                                                                        strdis = "";
                                                                    } else {
                                                                        strdis = beneficiaryAdresdetails.get("District").getAsString();
                                                                    }
                                                                }
                                                                if (beneficiaryAdresdetails.has("State")) {
                                                                    if (beneficiaryAdresdetails.get("State").isJsonNull()) {
                                                                        strstate = "";
                                                                    } else {
                                                                        strstate = beneficiaryAdresdetails.get("State").getAsString();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // Unlike the blocks above, an absent key and a JSON
                                                    // null both become "" here. Only a missing or null
                                                    // BankDetail leaves the bank fields at their reset
                                                    // null.
                                                    if (resultbeneficiary.has("BankDetail") && !resultbeneficiary.get("BankDetail").isJsonNull()) {
                                                        JsonObject bankDetail = resultbeneficiary.getAsJsonObject("BankDetail");
                                                        strBankname = bankDetail.has("Name") && !bankDetail.get("Name").isJsonNull() ? bankDetail.get("Name").getAsString() : "";
                                                        strifsccd = bankDetail.has("Ifsc_Code") && !bankDetail.get("Ifsc_Code").isJsonNull() ? bankDetail.get("Ifsc_Code").getAsString() : "";
                                                        straccno = bankDetail.has("Account_Number") && !bankDetail.get("Account_Number").isJsonNull() ? bankDetail.get("Account_Number").getAsString() : "";
                                                        strbranchnm = bankDetail.has("Branch_Name") && !bankDetail.get("Branch_Name").isJsonNull() ? bankDetail.get("Branch_Name").getAsString() : "";
                                                        strbankadd = bankDetail.has("Address") && !bankDetail.get("Address").isJsonNull() ? bankDetail.get("Address").getAsString() : "";
                                                        strcityvill = bankDetail.has("City_Village") && !bankDetail.get("City_Village").isJsonNull() ? bankDetail.get("City_Village").getAsString() : "";
                                                        strbankpincd = bankDetail.has("Pin_Code") && !bankDetail.get("Pin_Code").isJsonNull() ? bankDetail.get("Pin_Code").getAsString() : "";
                                                        strbankdis = bankDetail.has("District") && !bankDetail.get("District").isJsonNull() ? bankDetail.get("District").getAsString() : "";
                                                        strbankstate = bankDetail.has("State") && !bankDetail.get("State").isJsonNull() ? bankDetail.get("State").getAsString() : "";
                                                    }
                                                    // A missing LoanApplications key leaves isLoanApp
                                                    // false from the reset and skips the loan list.
                                                    if (resultbeneficiary.has("LoanApplications")) {
                                                        JsonElement loanDetailElement = resultbeneficiary.get("LoanApplications");
                                                        if(!(loanDetailElement instanceof JsonNull) ) {
                                                        // The cast needs the value to be a JSON array. Any
                                                        // other non-null type such as an object or string
                                                        // fails here.
                                                        JsonArray loandetails = (JsonArray) loanDetailElement;
                                                            // For example, an empty array [] makes isLoanApp
                                                            // false, while an array with two objects makes it
                                                            // true and gives a two-item list.
                                                            isLoanApp = loandetails.size() > 0;
                                                        if(loandetails.size()>0){
                                                            // A new list for each non-empty reply keeps loans
                                                            // from an earlier beneficiary out of this one's
                                                            // results.
                                                            loanApplicationPojos = new ArrayList<>();
                                                            for (int i=0;i<loandetails.size();i++){
                                                                LoanApplicationPojo loanApplicationPojo = new LoanApplicationPojo();
                                                                // Every element must be a JSON object, because
                                                                // getAsJsonObject fails on any other element type.
                                                                JsonObject loanJOBJ = loandetails.get(i).getAsJsonObject();
                                                                Log.d("sbchjdscjhdsjdsbcjdb",""+loanJOBJ);
                                                                // Like the beneficiary fields, an absent loan key
                                                                // leaves the matching setter uncalled. A JSON null
                                                                // sets 0, "" or false.
                                                                if (loanJOBJ.has("Application_Number")) {
                                                                    if (loanJOBJ.get("Application_Number").isJsonNull()) {
                                                                        loanApplicationPojo.setApplication_Number(0);
                                                                    } else {
                                                                        loanApplicationPojo.setApplication_Number(loanJOBJ.get("Application_Number").getAsInt());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Application_Status")) {
                                                                    if (loanJOBJ.get("Application_Status").isJsonNull()) {
                                                                        loanApplicationPojo.setApplication_Status("");
                                                                    } else {
                                                                        loanApplicationPojo.setApplication_Status(loanJOBJ.get("Application_Status").getAsString());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Beneficiary_Id")) {
                                                                    if (loanJOBJ.get("Beneficiary_Id").isJsonNull()) {
                                                                        loanApplicationPojo.setBeneficiary_Id(0);
                                                                    } else {
                                                                        loanApplicationPojo.setBeneficiary_Id(loanJOBJ.get("Beneficiary_Id").getAsInt());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Project_Type")) {
                                                                    if (loanJOBJ.get("Project_Type").isJsonNull()) {
                                                                        loanApplicationPojo.setProject_Type("");
                                                                    } else {
                                                                        loanApplicationPojo.setProject_Type(loanJOBJ.get("Project_Type").getAsString());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Project_Name")) {
                                                                    if (loanJOBJ.get("Project_Name").isJsonNull()) {
                                                                        loanApplicationPojo.setProject_Name("");
                                                                    } else {
                                                                        loanApplicationPojo.setProject_Name(loanJOBJ.get("Project_Name").getAsString());
                                                                    }
                                                                }

                                                                if (loanJOBJ.has("Project_Description")) {
                                                                    if (loanJOBJ.get("Project_Description").isJsonNull()) {
                                                                        loanApplicationPojo.setProject_Description("");
                                                                    } else {
                                                                        loanApplicationPojo.setProject_Description(loanJOBJ.get("Project_Description").getAsString());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Loan_Amount")) {
                                                                    if (loanJOBJ.get("Loan_Amount").isJsonNull()) {
                                                                        loanApplicationPojo.setLoan_Amount(0);
                                                                    } else {
                                                                        // Amounts, costs, revenue and terms are read with
                                                                        // getAsInt, so any fractional part in the reply is
                                                                        // not kept. Only the interest-rate fields use
                                                                        // getAsDouble.
                                                                        loanApplicationPojo.setLoan_Amount(loanJOBJ.get("Loan_Amount").getAsInt());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Interest_Rate")) {
                                                                    if (loanJOBJ.get("Interest_Rate").isJsonNull()) {
                                                                        loanApplicationPojo.setInterest_Rate(0);
                                                                    } else {
                                                                        // Rates keep their decimals. For example, 7.25 stays
                                                                        // 7.25.
                                                                        loanApplicationPojo.setInterest_Rate(loanJOBJ.get("Interest_Rate").getAsDouble());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Effective_Interest_Rate")) {
                                                                    if (loanJOBJ.get("Effective_Interest_Rate").isJsonNull()) {
                                                                        loanApplicationPojo.setEffective_Interest_Rate(0);
                                                                    } else {
                                                                        loanApplicationPojo.setEffective_Interest_Rate(loanJOBJ.get("Effective_Interest_Rate").getAsDouble());
                                                                    }
                                                                }

                                                                if (loanJOBJ.has("Term_Month")) {
                                                                    if (loanJOBJ.get("Term_Month").isJsonNull()) {
                                                                        loanApplicationPojo.setTerm_Month(0);
                                                                    } else {
                                                                        loanApplicationPojo.setTerm_Month(loanJOBJ.get("Term_Month").getAsInt());
                                                                    }
                                                                }

                                                                if (loanJOBJ.has("Term_Year")) {
                                                                    if (loanJOBJ.get("Term_Year").isJsonNull()) {
                                                                        loanApplicationPojo.setTerm_Year(0);
                                                                    } else {
                                                                        loanApplicationPojo.setTerm_Year(loanJOBJ.get("Term_Year").getAsInt());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Approved_Loan_Amount_AIF")) {
                                                                    if (loanJOBJ.get("Approved_Loan_Amount_AIF").isJsonNull()) {
                                                                        loanApplicationPojo.setApproved_Loan_Amount_AIF(0);
                                                                    } else {
                                                                        loanApplicationPojo.setApproved_Loan_Amount_AIF(loanJOBJ.get("Approved_Loan_Amount_AIF").getAsInt());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Approved_Loan_Amount_Total")) {
                                                                    if (loanJOBJ.get("Approved_Loan_Amount_Total").isJsonNull()) {
                                                                        loanApplicationPojo.setApproved_Loan_Amount_Total(0);
                                                                    } else {
                                                                        loanApplicationPojo.setApproved_Loan_Amount_Total(loanJOBJ.get("Approved_Loan_Amount_Total").getAsInt());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Approved_Term_Year")) {
                                                                    if (loanJOBJ.get("Approved_Term_Year").isJsonNull()) {
                                                                        loanApplicationPojo.setApproved_Term_Year(0);
                                                                    } else {
                                                                        loanApplicationPojo.setApproved_Term_Year(loanJOBJ.get("Approved_Term_Year").getAsInt());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Approved_Term_Month")) {
                                                                    if (loanJOBJ.get("Approved_Term_Month").isJsonNull()) {
                                                                        loanApplicationPojo.setApproved_Term_Month(0);
                                                                    } else {
                                                                        loanApplicationPojo.setApproved_Term_Month(loanJOBJ.get("Approved_Term_Month").getAsInt());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Approved_Interest_Rate")) {
                                                                    if (loanJOBJ.get("Approved_Interest_Rate").isJsonNull()) {
                                                                        loanApplicationPojo.setApproved_Interest_Rate(0);
                                                                    } else {
                                                                        loanApplicationPojo.setApproved_Interest_Rate(loanJOBJ.get("Approved_Interest_Rate").getAsDouble());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Project_Cost")) {
                                                                    if (loanJOBJ.get("Project_Cost").isJsonNull()) {
                                                                        loanApplicationPojo.setProject_Cost(0);
                                                                    } else {
                                                                        loanApplicationPojo.setProject_Cost(loanJOBJ.get("Project_Cost").getAsInt());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Beneficiary_Contribution")) {
                                                                    if (loanJOBJ.get("Beneficiary_Contribution").isJsonNull()) {
                                                                        loanApplicationPojo.setBeneficiary_Contribution(0);
                                                                    } else {
                                                                        loanApplicationPojo.setBeneficiary_Contribution(loanJOBJ.get("Beneficiary_Contribution").getAsInt());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Annual_Revenue_Projected")) {
                                                                    if (loanJOBJ.get("Annual_Revenue_Projected").isJsonNull()) {
                                                                        loanApplicationPojo.setAnnual_Revenue_Projected(0);
                                                                    } else {
                                                                        loanApplicationPojo.setAnnual_Revenue_Projected(loanJOBJ.get("Annual_Revenue_Projected").getAsInt());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Land_Status")) {
                                                                    if (loanJOBJ.get("Land_Status").isJsonNull()) {
                                                                        loanApplicationPojo.setLand_Status("");
                                                                    } else {
                                                                        loanApplicationPojo.setLand_Status(loanJOBJ.get("Land_Status").getAsString());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Lending_Institution_Name")) {
                                                                    if (loanJOBJ.get("Lending_Institution_Name").isJsonNull()) {
                                                                        loanApplicationPojo.setLending_Institution_Name("");
                                                                    } else {
                                                                        loanApplicationPojo.setLending_Institution_Name(loanJOBJ.get("Lending_Institution_Name").getAsString());
                                                                    }
                                                                }
                                                                if (loanJOBJ.has("Lending_Institution_Type")) {
                                                                    if (loanJOBJ.get("Lending_Institution_Type").isJsonNull()) {
                                                                        loanApplicationPojo.setLending_Institution_Type("");
                                                                    } else {
                                                                        loanApplicationPojo.setLending_Institution_Type(loanJOBJ.get("Lending_Institution_Type").getAsString());
                                                                    }
                                                                }

                                                                // A null IsGeoLocationUpdateable becomes false. When
                                                                // the key is absent the setter is not called at all.
                                                                if (loanJOBJ.has("IsGeoLocationUpdateable")) {
                                                                    if (loanJOBJ.get("IsGeoLocationUpdateable").isJsonNull()) {
                                                                        loanApplicationPojo.setGeoLocationUpdateable(false);
                                                                    } else {
                                                                        loanApplicationPojo.setGeoLocationUpdateable(loanJOBJ.get("IsGeoLocationUpdateable").getAsBoolean());
                                                                    }
                                                                }

                                                                // Each loan gets its own ProjectAddress, and it is
                                                                // attached even when the reply has no
                                                                // ProjectAddress, in which case it is the freshly
                                                                // constructed object.
                                                                ProjectAddress projectAddress =new ProjectAddress();
                                                                if (loanJOBJ.has("ProjectAddress") && !loanJOBJ.get("ProjectAddress").isJsonNull()) {
                                                                    JsonObject projectdetails = loanJOBJ.getAsJsonObject("ProjectAddress");
                                                                    if (!projectdetails.isJsonNull()) {
                                                                        if (projectdetails.size() > 0) {
                                                                            if (projectdetails.has("Address")) {
                                                                                if (projectdetails.get("Address").isJsonNull()) {
                                                                                    strPrtAdd = "";
                                                                                } else {
                                                                                    projectAddress.setAddress(projectdetails.get("Address").getAsString());
                                                                                }
                                                                            }
                                                                            if (projectdetails.has("City_Village")) {
                                                                                if (projectdetails.get("City_Village").isJsonNull()) {
                                                                                    strCtVlg = "";
                                                                                } else {
                                                                                    projectAddress.setCity_Village(projectdetails.get("City_Village").getAsString());
                                                                                }
                                                                            }
                                                                            if (projectdetails.has("Pin_Code")) {
                                                                                if (projectdetails.get("Pin_Code").isJsonNull()) {
                                                                                    strPnCode = "";
                                                                                } else {
                                                                                    projectAddress.setPin_Code(projectdetails.get("Pin_Code").getAsString());
                                                                                }
                                                                            }
                                                                            if (projectdetails.has("District")) {
                                                                                if (projectdetails.get("District").isJsonNull()) {
                                                                                    strDstrct = "";
                                                                                } else {
                                                                                    projectAddress.setDistrict(projectdetails.get("District").getAsString());
                                                                                }
                                                                            }
                                                                            // A JSON-null State or geo coordinate is stored on
                                                                            // the address as "".
                                                                            if (projectdetails.has("State")) {
                                                                                if (projectdetails.get("State").isJsonNull()) {
                                                                                    projectAddress.setState("");
                                                                                } else {
                                                                                    projectAddress.setState(projectdetails.get("State").getAsString());
                                                                                }
                                                                            }
                                                                            // Longitude and latitude are kept exactly as the
                                                                            // text the server sent, with no numeric parsing.
                                                                            if (projectdetails.has("Geo_Longitude")) {
                                                                                if (projectdetails.get("Geo_Longitude").isJsonNull()) {
                                                                                    projectAddress.setGeo_Longitude("");
                                                                                } else {
                                                                                    projectAddress.setGeo_Longitude(projectdetails.get("Geo_Longitude").getAsString());
                                                                                }
                                                                            }
                                                                            if (projectdetails.has("Geo_Latitude")) {
                                                                                if (projectdetails.get("Geo_Latitude").isJsonNull()) {
                                                                                    projectAddress.setGeo_Latitude("");
                                                                                } else {
                                                                                    projectAddress.setGeo_Latitude(projectdetails.get("Geo_Latitude").getAsString());
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // Loans are appended in the order of the JSON array,
                                                                // so list position matches array position.
                                                                loanApplicationPojo.setProjectAddress(projectAddress);
                                                                loanApplicationPojos.add(loanApplicationPojo);
                                                            }
                                                        }
                                                    }else {
                                                            // A JSON-null LoanApplications also means no loans,
                                                            // like an empty or missing array.
                                                            isLoanApp = false;
                                                        }
                                                    }
                                                }
                                            }
                                            }
                                        }
                                    }
                                }
                            }

                            // Forward the parsed beneficiary details to the result screen
                            Intent intent = new Intent(ProjectGeoPhotoUpload.this, ProjectGeoTagResult.class);
                            // The int id goes as a String through concatenation. For example, 0
                            // becomes "0", so the receiving side reads it with a string getter.
                            intent.putExtra("BeneF_Id", ""+strBenefId);
                            // Fields that stayed null are still put, and the receiving screen's
                            // getStringExtra then returns null for them.
                            intent.putExtra("BeneF_Name", strBenefName);
                            intent.putExtra("BeneF_Typ", strBeneftyp);
                            intent.putExtra("Benecompany", strCompName);
                            intent.putExtra("Beneadhar", strAdhrNo);
                            intent.putExtra("BeneMo", strMoNo);
                            intent.putExtra("BeneRig", strRgsNo);
                            intent.putExtra("BeneAddress", strBenefadd);
                            intent.putExtra("Benevillage", strBenefvill);
                            intent.putExtra("benepincode", strpincd);
                            intent.putExtra("Benedis", strdis);
                            intent.putExtra("Benestate", strstate);
                            // The trimmed password the user typed is passed on unchanged to the
                            // result screen.
                            intent.putExtra("password", Password);
                            intent.putExtra("Bankname", strBankname);
                            intent.putExtra("bankifsc", strifsccd);
                            intent.putExtra("bankaccount", straccno);
                            intent.putExtra("bankbranch", strbranchnm);
                            intent.putExtra("bankaddress", strbankadd);
                            intent.putExtra("bankcity", strcityvill);
                            intent.putExtra("bankpincode", strbankpincd);
                            intent.putExtra("bankdis", strbankdis);
                            intent.putExtra("bankstate", strbankstate);
                            // The flag is always sent, but the loan list is attached only when the
                            // flag is true, so the receiver should read the flag first.
                            intent.putExtra("LoanApp", isLoanApp);
                            if (isLoanApp) {

                                // The list goes inside a Bundle under "loanDetails", and that
                                // Bundle is itself stored under the same key. The receiver must
                                // open the Bundle extra and then read the serializable from it.
                                Bundle b=new Bundle();
                                b.putSerializable("loanDetails", (Serializable) loanApplicationPojos);
                                intent.putExtra("loanDetails", b);
                            }

                            // The dialog is dismissed before the new screen starts, which is the
                            // only exit from this block.
                            mProgress.dismiss();
                            startActivity(intent);


                        }
                }

                    // Retrofit calls this for network errors and for a failure to convert the
                    // reply. The dialog is closed and the message is logged, but no toast is
                    // shown, so the user sees only the dialog disappear.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        mProgress.dismiss();
                        Log.d("Error", "" + t.getMessage());
                        call.cancel();
                    }
                });
        }



}
