/*
 * Signs a beneficiary in with an id and password, fetches that beneficiary's profile, bank details
 * and loan applications from a JSON web service, and passes them to Resultactivitywtoutbtn.
 * onCreate wires a non-cancellable progress dialog and two click handlers. The details button
 * checks the input and the network, then calls JsongetBeneficiaryData, which queues a Retrofit
 * request. Its callback writes the response into the activity's fields and a list of
 * LoanApplicationPojo objects, then copies them into Intent extras. The fields are shared between
 * the parsing code and the intent-building code, so every response first clears the values left by
 * the previous lookup.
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
 * Login-style screen with no result buttons of its own; its only output is the Intent to the
 * result activity that is built in the Retrofit callback.
 */
public class BeneficaryDetailswhotbtn extends AppCompatActivity {

    /**
     * editbene and edtpassword hold the trimmed id and password from the most recent button press.
     */
    String name,result,editbene,edtpassword;
    /**
     * The input views are static but are reassigned from the layout in every onCreate, so they
     * always point at the views of the newest instance.
     */
    private static EditText edbeneficiary;
    private static EditText et_password;
    private static Button btndetails;
    private Intent itet;
    public static Boolean islogin;
    private ArrayList<User> vwMatchOffrLstList;
    private User model;
    private ProgressDialog mProgress;
    private String strBenefName;
    private String strCompName;
    private String strAdhrNo;
    private String strMoNo;
    /**
     * Beneficiary id from the response; it stays 0 when the response has no Beneficiary_Id key,
     * and reaches the next screen as the string "0".
     */
    private int strBenefId;
    private String strRgsNo;
    private String strBeneftyp;
    private String strBenefadd;
    private String strBenefvill;
    private String strpincd;
    private String strdis;
    private String strBankname;
    private String straccno;
    private String strifsccd;
    private String strbranchnm;
    private String strbankadd;
    private String strcityvill;
    private String strbankpincd;
    private String strbankdis;
    /**
     * strstate is the beneficiary's own state from AddressDetail, while strbankstate is the state
     * from BankDetail.
     */
    private String strbankstate,strstate;
    private int strBenCont;
    private int strAnRevProj;
    private String strLndInsName;
    private String strLndInsType;
    private String strLndSts;
    SoapPrimitive response;
    private String strBtnVal = "";
    Context mContext;
    private boolean strIsGeo;
    private String strGeoLong;
    private String strGeoLat;
    private String strCtVlg;
    private String strPnCode;
    private String strDstrct;
    private String strPrtAdd;
    private int strTermYear;
    private int strTermMnth;
    private String strInstRate;
    private int strLnAmnt;
    private int strAppNo;
    /**
     * Cleared to 0 at the start of each details request.
     */
    private int is_error = 0;
    private String strPjtDesc;
    private String strAppSts;
    private String strPjtName;
    private String strPjtType;
    private int strBeneId;
    private int strPrjtCost;
    private int strApLnAmntTtl;
    private int strApLnAmntAIF;
    private int strApLnTrmYear;
    private int strApLnTrmMnth;
    private String strApIntRate;
    private String strEInstRate;
    ImageView imgBack;
    /**
     * Retrofit service built fresh inside JsongetBeneficiaryData on each request.
     */
    private SOService apiJsonInterface;
    /**
     * Sent as the third argument of every getBeneficiaryData call, next to the id and password.
     */
    private static final String API_KEY = "YOUR_API_KEY";

    /**
     * True only when the last response carried a non-empty LoanApplications array; it decides
     * whether the loan list is attached to the intent.
     */
    boolean isLoanApp;
    /**
     * Rebuilt for each response that has at least one loan application, so entries from an earlier
     * beneficiary are not mixed into a new list.
     */
    List<LoanApplicationPojo> loanApplicationPojos;
    UserDetails userDetails;

    SoapObject resultString = null;
    TextView txtJson;

    public static final String METHOD_NAME_GetData = "GetData";

    /**
     * Binds the views, prepares the progress dialog and installs the click handlers; nothing is
     * fetched until the details button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficary_detailswhotbtn);
        mContext = this;
        edbeneficiary = findViewById(R.id.et_beneid);
        et_password = findViewById(R.id.et_password);
        btndetails = findViewById(R.id.btn_details);
        imgBack=findViewById(R.id.imgBack);
        // The dialog cannot be cancelled by the user, so every path that shows it must also call
        // dismiss, or the screen stays blocked.
        mProgress = new ProgressDialog(this);
        mProgress.setTitle("Processing...");
        mProgress.setMessage("Please wait...");
        mProgress.setCancelable(false);
        mProgress.setIndeterminate(true);
        // The back image starts AgriInfoActivity as a new activity instead of finishing this one,
        // so this screen stays on the back stack beneath it.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeneficaryDetailswhotbtn.this, AgriInfoActivity.class);
                startActivity(intent);
            }
        });
        // Validates the two fields in order, checks connectivity, and only then starts the
        // request; each early exit dismisses the dialog it has just shown.
        btndetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before validation, which is why both error branches below
                // dismiss it again.
                mProgress.show();
                is_error=0;
                // Trimming means an input of only spaces counts as empty and takes the error
                // branch below.
                editbene = edbeneficiary.getText().toString().trim();
                edtpassword = et_password.getText().toString().trim();
                // The id is checked first, so when both fields are empty only the id field shows
                // an error for this press.
                if(TextUtils.isEmpty(editbene)){
                    edbeneficiary.setError("Please Enter Beneficiary Id");
                    mProgress.dismiss();
                }else if(TextUtils.isEmpty(edtpassword)){
                    et_password.setError("Please Enter Passsword");
                    mProgress.dismiss();
                }else {
                    // With no connection no request is made; the dialog is dismissed and the
                    // connect_to_internet string resource is shown as a long toast.
                    if (ConnectionStatus.isNetworkConnected(BeneficaryDetailswhotbtn.this)) {
                        JsongetBeneficiaryData(edbeneficiary.getText().toString().trim(), et_password.getText().toString().trim());
                    } else {
                        mProgress.dismiss();
                        Toast.makeText(BeneficaryDetailswhotbtn.this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

    }

    /**
     * Sends the id and password to the getBeneficiaryData endpoint and handles the reply
     * asynchronously; the method returns at once, and the dialog shown by the caller is dismissed
     * only inside the callback.
     */
    private void JsongetBeneficiaryData(String username, String password) {
        // APIJSONClient.getClient supplies the Retrofit instance; create builds the SOService
        // proxy on which the request is made.
        apiJsonInterface = APIJSONClient.getClient().create(SOService.class);
        // The id text is converted to an int before it is sent, so the endpoint receives a number,
        // not the typed string.
        apiJsonInterface.getBeneficiaryData(Integer.parseInt(username), password, API_KEY).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call< JsonObject > call, Response<JsonObject> response) {
                Log.d("asdfghjas",""+response.code());
                // Retrofit returns a null body for a non-2xx status or an empty reply; both cases
                // end in the Something Went Wrong toast below.
                JsonObject object = response.body();
                // Only a parsed JSON object enters the main branch; everything else falls through
                // to the generic error toast.
                if (object != null && !object.isJsonNull()) {
                    // nothing of an earlier lookup may reach this beneficiary's screen
                    strBenefId = 0;
                    // The chained assignment sets every profile and address string to null in one
                    // statement; any of them that the response does not contain reaches the next
                    // screen as a null extra.
                    strBenefName = strBeneftyp = strCompName = strAdhrNo = strMoNo = strRgsNo = strBenefadd = strBenefvill = strpincd = strdis = strstate = null;
                    strBankname = strifsccd = straccno = strbranchnm = strbankadd = strcityvill = strbankpincd = strbankdis = strbankstate = null;
                    // Reset here so that a response without a LoanApplications key still counts as
                    // having no loan applications.
                    isLoanApp = false;
                    // An empty object, a missing IsAuthenticated key, or a null value for it all
                    // give the same failure toast as a wrong password. For example, a body holding
                    // only a Beneficiary object is refused. The return skips navigation, leaving
                    // the user on this screen.
                    if (object.size() == 0 || !object.has("IsAuthenticated") || object.get("IsAuthenticated").isJsonNull()) {
                        mProgress.dismiss();
                        Toast.makeText(BeneficaryDetailswhotbtn.this, "Authentication Failed. User id or Password is incorrect.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Beneficiary data is only read when the authentication flag is present
                    if (object.size() > 0 && object.has("IsAuthenticated") && !object.get("IsAuthenticated").isJsonNull()) {
                        // An explicit false is handled like a missing flag: toast, dismiss, and no
                        // navigation.
                        if (!object.get("IsAuthenticated").getAsBoolean()) {
                            mProgress.dismiss();
                            Toast.makeText(BeneficaryDetailswhotbtn.this, "Authentication Failed. User id or Password is incorrect.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // When Beneficiary is missing or null, nothing else is parsed, but the
                        // result screen is still started with id "0" and null fields.
                        if (object.has("Beneficiary") && !object.get("Beneficiary").isJsonNull()) {
                            JsonObject beneficiary = object.getAsJsonObject("Beneficiary");
                            // An empty Beneficiary object {} is skipped, giving the same outcome
                            // as a missing one.
                            if (!beneficiary.isJsonNull() && beneficiary.size() > 0) {
                                // Each key below follows one rule: if the key is absent the
                                // cleared value stays (null or 0), if it is present but null the
                                // field becomes "" or 0, and otherwise it takes the sent value.
                                if (beneficiary.has("Beneficiary_Id")) {
                                    if (beneficiary.get("Beneficiary_Id").isJsonNull()) {
                                        strBenefId = 0;
                                    } else {
                                        strBenefId = beneficiary.get("Beneficiary_Id").getAsInt();
                                    }
                                }

                                // For example, {"Name": null} makes strBenefName "", while a
                                // response without a Name key leaves it null from the reset above.
                                if (beneficiary.has("Name")) {
                                    if (beneficiary.get("Name").isJsonNull()) {
                                        strBenefName = "";
                                    } else {
                                        strBenefName = beneficiary.get("Name").getAsString();
                                    }
                                }
                                if (beneficiary.has("Type")) {
                                    if (beneficiary.get("Type").isJsonNull()) {
                                        strBeneftyp = "";
                                    } else {
                                        strBeneftyp = beneficiary.get("Type").getAsString();
                                    }
                                }
                                if (beneficiary.has("Company_Name")) {
                                    if (beneficiary.get("Company_Name").isJsonNull()) {
                                        strCompName = "";
                                    } else {
                                        strCompName = beneficiary.get("Company_Name").getAsString();
                                    }
                                }
                                // The Aadhaar and mobile numbers are read with getAsString, so a
                                // numeric JSON value is kept as its digit string rather than
                                // converted to a number.
                                if (beneficiary.has("Aadhaar_Number")) {
                                    if (beneficiary.get("Aadhaar_Number").isJsonNull()) {
                                        strAdhrNo = "";
                                    } else {
                                        strAdhrNo = beneficiary.get("Aadhaar_Number").getAsString();
                                    }
                                }
                                if (beneficiary.has("Mobile_Number")) {
                                    if (beneficiary.get("Mobile_Number").isJsonNull()) {
                                        strMoNo = "";
                                    } else {
                                        strMoNo = beneficiary.get("Mobile_Number").getAsString();
                                    }
                                }
                                if (beneficiary.has("Registration_Number")) {
                                    if (beneficiary.get("Registration_Number").isJsonNull()) {
                                        strRgsNo = "";
                                    } else {
                                        strRgsNo = beneficiary.get("Registration_Number").getAsString();
                                    }
                                }
                                // Address parsing needs a non-null AddressDetail object with at
                                // least one key; otherwise the five address fields stay null.
                                if (beneficiary.has("AddressDetail") && !beneficiary.get("AddressDetail").isJsonNull()) {
                                    JsonObject beneficiaryAddress = beneficiary.getAsJsonObject("AddressDetail");
                                    if (!beneficiaryAddress.isJsonNull() && beneficiaryAddress.size() > 0) {
                                        if (beneficiaryAddress.has("Beneficiary_Address")) {
                                            if (beneficiaryAddress.get("Beneficiary_Address").isJsonNull()) {
                                                strBenefadd = "";
                                            } else {
                                                strBenefadd = beneficiaryAddress.get("Beneficiary_Address").getAsString();
                                            }
                                        }
                                        if (beneficiaryAddress.has("City_Village")) {
                                            if (beneficiaryAddress.get("City_Village").isJsonNull()) {
                                                strBenefvill = "";
                                            } else {
                                                strBenefvill = beneficiaryAddress.get("City_Village").getAsString();
                                            }
                                        }
                                        if (beneficiaryAddress.has("Pin_Code")) {
                                            if (beneficiaryAddress.get("Pin_Code").isJsonNull()) {
                                                strpincd = "";
                                            } else {
                                                strpincd = beneficiaryAddress.get("Pin_Code").getAsString();
                                            }
                                        }
                                        if (beneficiaryAddress.has("District")) {
                                            if (beneficiaryAddress.get("District").isJsonNull()) {
                                                strdis = "";
                                            } else {
                                                strdis = beneficiaryAddress.get("District").getAsString();
                                            }
                                        }
                                        if (beneficiaryAddress.has("State")) {
                                            if (beneficiaryAddress.get("State").isJsonNull()) {
                                                strstate = "";
                                            } else {
                                                strstate = beneficiaryAddress.get("State").getAsString();
                                            }
                                        }

                                    }
                                }

                                // Unlike the fields above, each bank field falls back to "" both
                                // when its key is absent and when its value is null, so once
                                // BankDetail is present none of these nine is null.
                                if (beneficiary.has("BankDetail") && !beneficiary.get("BankDetail").isJsonNull()) {
                                    JsonObject bankDetail = beneficiary.getAsJsonObject("BankDetail");
                                    // For example, a BankDetail of {"Ifsc_Code": "X"} gives
                                    // strifsccd "X" and strBankname "", because Name is missing.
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
                                // Without this key isLoanApp keeps the false set at the start of
                                // the callback and no list is built.
                                if (beneficiary.has("LoanApplications")) {
                                    JsonElement loanAppList = beneficiary.get("LoanApplications");
                                    // A JSON null means no applications; any other value is cast
                                    // to an array below, so the service must send either null or
                                    // an array here.
                                    if(loanAppList instanceof JsonNull){
                                        isLoanApp = false;
                                    }else{
                                        JsonArray jsonArray = (JsonArray) loanAppList;
                                        // For example, an array of two objects sets isLoanApp to
                                        // true and produces a list of two entries, while [] sets
                                        // it to false and leaves loanApplicationPojos untouched;
                                        // that stale list is then never attached.
                                        isLoanApp = jsonArray.size() > 0;
                                        if(jsonArray.size()>0){
                                            // A new list is made before the loop so each
                                            // response's applications replace those of the
                                            // previous lookup.
                                            loanApplicationPojos = new ArrayList<>();
                                            for(int i=0; i<jsonArray.size(); i++){
                                                // Each array element is read as an object; a key
                                                // missing from it means its setter is simply not
                                                // called on the new pojo.
                                                LoanApplicationPojo loanApplicationPojo = new LoanApplicationPojo();
                                                // getAsJsonObject expects every element of
                                                // LoanApplications to be a JSON object, not a bare
                                                // value.
                                                JsonObject jsLoan = jsonArray.get(i).getAsJsonObject();
                                                Log.d("sbchjdscjhdsjdsbcjdb",""+jsLoan);
                                                // Numeric ids and amounts default to 0 and text
                                                // fields to "" when the service sends null, the same
                                                // rule as for the beneficiary fields.
                                                if(jsLoan.has("Application_Number")){
                                                    if(jsLoan.get("Application_Number").isJsonNull()){
                                                        loanApplicationPojo.setApplication_Number(0);
                                                    }else{
                                                        loanApplicationPojo.setApplication_Number(jsLoan.get("Application_Number").getAsInt());
                                                    }
                                                }
                                                if(jsLoan.has("Application_Status")){
                                                    if(jsLoan.get("Application_Status").isJsonNull()){
                                                        loanApplicationPojo.setApplication_Status("");
                                                    }else{
                                                        loanApplicationPojo.setApplication_Status(jsLoan.get("Application_Status").getAsString());
                                                    }
                                                }
                                                if(jsLoan.has("Beneficiary_Id")){
                                                    if(jsLoan.get("Beneficiary_Id").isJsonNull()){
                                                        loanApplicationPojo.setBeneficiary_Id(0);
                                                    }else{
                                                        loanApplicationPojo.setBeneficiary_Id(jsLoan.get("Beneficiary_Id").getAsInt());
                                                    }
                                                }
                                                if(jsLoan.has("Project_Type")){
                                                    if(jsLoan.get("Project_Type").isJsonNull()){
                                                        loanApplicationPojo.setProject_Type("");
                                                    }else{
                                                        loanApplicationPojo.setProject_Type(jsLoan.get("Project_Type").getAsString());
                                                    }
                                                }
                                                if(jsLoan.has("Project_Name")){
                                                    if(jsLoan.get("Project_Name").isJsonNull()){
                                                        loanApplicationPojo.setProject_Name("");
                                                    }else{
                                                        loanApplicationPojo.setProject_Name(jsLoan.get("Project_Name").getAsString());
                                                    }
                                                }
                                                if(jsLoan.has("Project_Description")){
                                                    if(jsLoan.get("Project_Description").isJsonNull()){
                                                        loanApplicationPojo.setProject_Description("");
                                                    }else{
                                                        loanApplicationPojo.setProject_Description(jsLoan.get("Project_Description").getAsString());
                                                    }
                                                }
                                                // Amounts, costs and terms are read as ints, while
                                                // the four rate fields below use getAsDouble so that
                                                // a rate such as 8.5 keeps its fraction.
                                                if(jsLoan.has("Loan_Amount")){
                                                    if(jsLoan.get("Loan_Amount").isJsonNull()){
                                                        loanApplicationPojo.setLoan_Amount(0);
                                                    }else{
                                                        loanApplicationPojo.setLoan_Amount(jsLoan.get("Loan_Amount").getAsInt());
                                                    }
                                                }
                                                if(jsLoan.has("Interest_Rate")){
                                                    if(jsLoan.get("Interest_Rate").isJsonNull()){
                                                        loanApplicationPojo.setInterest_Rate(0);
                                                    }else{
                                                        // Interest rates keep their decimals here, unlike
                                                        // the loan and cost amounts.
                                                        loanApplicationPojo.setInterest_Rate(jsLoan.get("Interest_Rate").getAsDouble());
                                                    }
                                                }
                                                if(jsLoan.has("Effective_Interest_Rate")){
                                                    if(jsLoan.get("Effective_Interest_Rate").isJsonNull()){
                                                        loanApplicationPojo.setEffective_Interest_Rate(0);
                                                    }else{
                                                        loanApplicationPojo.setEffective_Interest_Rate(jsLoan.get("Effective_Interest_Rate").getAsDouble());
                                                    }
                                                }
                                                if(jsLoan.has("Term_Month")){
                                                    if(jsLoan.get("Term_Month").isJsonNull()){
                                                        loanApplicationPojo.setTerm_Month(0);
                                                    }else{
                                                        loanApplicationPojo.setTerm_Month(jsLoan.get("Term_Month").getAsInt());
                                                    }
                                                }
                                                if(jsLoan.has("Term_Year")){
                                                    if(jsLoan.get("Term_Year").isJsonNull()){
                                                        loanApplicationPojo.setTerm_Year(0);
                                                    }else{
                                                        loanApplicationPojo.setTerm_Year(jsLoan.get("Term_Year").getAsInt());
                                                    }
                                                }
                                                if(jsLoan.has("Approved_Loan_Amount_AIF")){
                                                    if(jsLoan.get("Approved_Loan_Amount_AIF").isJsonNull()){
                                                        loanApplicationPojo.setApproved_Loan_Amount_AIF(0);
                                                    }else{
                                                        loanApplicationPojo.setApproved_Loan_Amount_AIF(jsLoan.get("Approved_Loan_Amount_AIF").getAsInt());
                                                    }
                                                }
                                                if(jsLoan.has("Approved_Loan_Amount_Total")){
                                                    if(jsLoan.get("Approved_Loan_Amount_Total").isJsonNull()){
                                                        loanApplicationPojo.setApproved_Loan_Amount_Total(0);
                                                    }else{
                                                        loanApplicationPojo.setApproved_Loan_Amount_Total(jsLoan.get("Approved_Loan_Amount_Total").getAsInt());
                                                    }
                                                }
                                                if(jsLoan.has("Approved_Term_Year")){
                                                    if(jsLoan.get("Approved_Term_Year").isJsonNull()){
                                                        loanApplicationPojo.setApproved_Term_Year(0);
                                                    }else{
                                                        loanApplicationPojo.setApproved_Term_Year(jsLoan.get("Approved_Term_Year").getAsInt());
                                                    }
                                                }
                                                if(jsLoan.has("Approved_Term_Month")){
                                                    if(jsLoan.get("Approved_Term_Month").isJsonNull()){
                                                        loanApplicationPojo.setApproved_Term_Month(0);
                                                    }else{
                                                        loanApplicationPojo.setApproved_Term_Month(jsLoan.get("Approved_Term_Month").getAsInt());
                                                    }
                                                }
                                                if(jsLoan.has("Approved_Interest_Rate")){
                                                    if(jsLoan.get("Approved_Interest_Rate").isJsonNull()){
                                                        loanApplicationPojo.setApproved_Interest_Rate(0);
                                                    }else{
                                                        loanApplicationPojo.setApproved_Interest_Rate(jsLoan.get("Approved_Interest_Rate").getAsDouble());
                                                    }
                                                }
                                                if(jsLoan.has("Project_Cost")){
                                                    if(jsLoan.get("Project_Cost").isJsonNull()){
                                                        loanApplicationPojo.setProject_Cost(0);
                                                    }else{
                                                        loanApplicationPojo.setProject_Cost(jsLoan.get("Project_Cost").getAsInt());
                                                    }
                                                }
                                                if(jsLoan.has("Beneficiary_Contribution")){
                                                    if(jsLoan.get("Beneficiary_Contribution").isJsonNull()){
                                                        loanApplicationPojo.setBeneficiary_Contribution(0);
                                                    }else{
                                                        loanApplicationPojo.setBeneficiary_Contribution(jsLoan.get("Beneficiary_Contribution").getAsInt());
                                                    }
                                                }
                                                if(jsLoan.has("Annual_Revenue_Projected")){
                                                    if(jsLoan.get("Annual_Revenue_Projected").isJsonNull()){
                                                        loanApplicationPojo.setAnnual_Revenue_Projected(0);
                                                    }else{
                                                        loanApplicationPojo.setAnnual_Revenue_Projected(jsLoan.get("Annual_Revenue_Projected").getAsInt());
                                                    }
                                                }
                                                if(jsLoan.has("Land_Status")){
                                                    if(jsLoan.get("Land_Status").isJsonNull()){
                                                        loanApplicationPojo.setLand_Status("");
                                                    }else{
                                                        loanApplicationPojo.setLand_Status(jsLoan.get("Land_Status").getAsString());
                                                    }
                                                }
                                                if(jsLoan.has("Lending_Institution_Name")){
                                                    if(jsLoan.get("Lending_Institution_Name").isJsonNull()){
                                                        loanApplicationPojo.setLending_Institution_Name("");
                                                    }else{
                                                        loanApplicationPojo.setLending_Institution_Name(jsLoan.get("Lending_Institution_Name").getAsString());
                                                    }
                                                }
                                                if(jsLoan.has("Lending_Institution_Type")){
                                                    if(jsLoan.get("Lending_Institution_Type").isJsonNull()){
                                                        loanApplicationPojo.setLending_Institution_Type("");
                                                    }else{
                                                        loanApplicationPojo.setLending_Institution_Type(jsLoan.get("Lending_Institution_Type").getAsString());
                                                    }
                                                }
                                                // A null flag is stored as false.
                                                if(jsLoan.has("IsGeoLocationUpdateable")){
                                                    if(jsLoan.get("IsGeoLocationUpdateable").isJsonNull()){
                                                        loanApplicationPojo.setGeoLocationUpdateable(false);
                                                    }else{
                                                        loanApplicationPojo.setGeoLocationUpdateable(jsLoan.get("IsGeoLocationUpdateable").getAsBoolean());
                                                    }
                                                }

                                                // A ProjectAddress is created for every application,
                                                // even when the JSON has no ProjectAddress, so the
                                                // next screen always gets an address object whose
                                                // unset fields are simply empty.
                                                ProjectAddress projectAddress = new ProjectAddress();
                                                // Address fields are read only from a non-null,
                                                // non-empty ProjectAddress object.
                                                if (jsLoan.has("ProjectAddress") && !jsLoan.get("ProjectAddress").isJsonNull()) {
                                                    JsonObject projectAddJs = jsLoan.getAsJsonObject("ProjectAddress");
                                                    if (!projectAddJs.isJsonNull() && projectAddJs.size() > 0) {
                                                        if (projectAddJs.has("Address")) {
                                                            if (projectAddJs.get("Address").isJsonNull()) {
                                                                strPrtAdd = "";
                                                            } else {
                                                                projectAddress.setAddress(projectAddJs.get("Address").getAsString());
                                                            }
                                                        }
                                                        if (projectAddJs.has("City_Village")) {
                                                            if (projectAddJs.get("City_Village").isJsonNull()) {
                                                                strCtVlg = "";
                                                            } else {
                                                                projectAddress.setCity_Village(projectAddJs.get("City_Village").getAsString());
                                                            }
                                                        }
                                                        if (projectAddJs.has("Pin_Code")) {
                                                            if (projectAddJs.get("Pin_Code").isJsonNull()) {
                                                                strPnCode = "";
                                                            } else {
                                                                projectAddress.setPin_Code(projectAddJs.get("Pin_Code").getAsString());
                                                            }
                                                        }
                                                        if (projectAddJs.has("District")) {
                                                            if (projectAddJs.get("District").isJsonNull()) {
                                                                strDstrct = "";
                                                            } else {
                                                                projectAddress.setDistrict(projectAddJs.get("District").getAsString());
                                                            }
                                                        }
                                                        // A null State and null coordinates are stored on
                                                        // the address object as "".
                                                        if (projectAddJs.has("State")) {
                                                            if (projectAddJs.get("State").isJsonNull()) {
                                                                projectAddress.setState("");
                                                            } else {
                                                                projectAddress.setState(projectAddJs.get("State").getAsString());
                                                            }
                                                        }
                                                        // Longitude and latitude are kept as the strings
                                                        // sent by the service and are not parsed into
                                                        // numbers.
                                                        if (projectAddJs.has("Geo_Longitude")) {
                                                            if (projectAddJs.get("Geo_Longitude").isJsonNull()) {
                                                                projectAddress.setGeo_Longitude("");
                                                            } else {
                                                                projectAddress.setGeo_Longitude(projectAddJs.get("Geo_Longitude").getAsString());
                                                            }
                                                        }
                                                        if (projectAddJs.has("Geo_Latitude")) {
                                                            if (projectAddJs.get("Geo_Latitude").isJsonNull()) {
                                                                projectAddress.setGeo_Latitude("");
                                                            } else {
                                                                projectAddress.setGeo_Latitude(projectAddJs.get("Geo_Latitude").getAsString());
                                                            }
                                                        }
                                                    }
                                                }
                                                // Attached after the address block so each pojo
                                                // holds its own address, whether filled or empty.
                                                loanApplicationPojo.setProjectAddress(projectAddress);

                                                // Entries are added in array order, so the list
                                                // keeps the order the service returned.
                                                loanApplicationPojos.add(loanApplicationPojo);
                                            }
                                        }
                                    }

                                }
                            }
                        }

                    }


                    // Reached for every authenticated response, whether or not Beneficiary was
                    // present; the extras read from the shared fields filled above.
                    Intent intent = new Intent(BeneficaryDetailswhotbtn.this, Resultactivitywtoutbtn.class);
                    // The int id is sent as a string, for example 1234 becomes "1234", and a
                    // missing id becomes "0".
                    intent.putExtra("BeneF_Id", "" + strBenefId);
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
                    // The password passed to this method is forwarded as-is, so the next screen
                    // receives it together with the profile.
                    intent.putExtra("password", password);
                    intent.putExtra("Bankname", strBankname);
                    intent.putExtra("bankifsc", strifsccd);
                    intent.putExtra("bankaccount", straccno);
                    intent.putExtra("bankbranch", strbranchnm);
                    intent.putExtra("bankaddress", strbankadd);
                    intent.putExtra("bankcity", strcityvill);
                    intent.putExtra("bankpincode", strbankpincd);
                    intent.putExtra("bankdis", strbankdis);
                    intent.putExtra("bankstate", strbankstate);

                    // The flag is always sent so the receiver knows whether a loanDetails bundle
                    // is present.
                    intent.putExtra("LoanApp", isLoanApp);

                    // The list is attached only when at least one application was parsed, which
                    // keeps a stale list from an earlier response out of the intent.
                    if(isLoanApp) {
                        Bundle args = new Bundle();
                        // The list is put in a Bundle under "loanDetails" and that Bundle is added
                        // as the extra of the same name, so the receiver must read the bundle
                        // first and then the serializable inside it; each LoanApplicationPojo must
                        // also be Serializable for the intent to be written.
                        args.putSerializable("loanDetails", (Serializable) loanApplicationPojos);
                        intent.putExtra("loanDetails", args);
                    }

                    // The dialog is dismissed before navigation so it does not stay attached to
                    // this activity once the next screen is showing.
                    mProgress.dismiss();
                    startActivity(intent);


                } else {
                    // Reached when Retrofit gives no body, such as for an error status; the user
                    // stays on this screen and can press the button again.
                    mProgress.dismiss();
                    Toast.makeText(BeneficaryDetailswhotbtn.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call< JsonObject > call, Throwable t) {
                // getMessage may be null, so it is joined to "" to always log a string.
                Log.d("Error", "" + t.getMessage());
                mProgress.dismiss();
                // Cancels the failed call so it is marked as finished; a new press of the button
                // creates a new call.
                call.cancel();
            }
        });

    }
}
