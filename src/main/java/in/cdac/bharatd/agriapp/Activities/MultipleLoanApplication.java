/*
 * Looks up a beneficiary by numeric id and password, then opens a result screen with the
 * beneficiary's details and loan applications. A button click validates both fields and checks the
 * network, then starts an asynchronous Retrofit call in JsongetBeneficiaryData. The callback
 * resets the beneficiary fields and parses the JSON reply into them, plus one LoanApplicationPojo
 * per loan application. It then forwards everything to MultipleLoanAppResult as intent extras. The
 * progress dialog is shared by the click handler and the callback, and it is dismissed on
 * validation failure, network absence, request failure and before each toast or navigation.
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

public class MultipleLoanApplication extends AppCompatActivity {

    Context mContext;
    /**
     * Created once in onCreate and shared between the click handler, which shows it, and the
     * Retrofit callback, which dismisses it.
     */
    private ProgressDialog mProgress;
    public static final String HelloWorld_SOAP_ACTION_Viewdata = "http://farmer.gov.in/API/BeneficiaryData_AIF.asmx?op=GetData";

    //BeneficiaryData Intialisation

    private String strBeneftyp;
    /**
     * Holds 0 when the reply has no Beneficiary_Id value, or when the key is JSON null; it is sent
     * on as a string, so 0 arrives as "0".
     */
    private int strBenefId;
    /**
     * These beneficiary strings are set to null at the start of each reply. A key that is present
     * but JSON null becomes "", and an absent key leaves null, so the result screen can receive
     * either.
     */
    private String strBenefName;
    private String strCompName;
    private String strAdhrNo;
    private String strMoNo;
    private String strRgsNo;
    private String strBenefadd;
    private String strBenefvill;
    private String strpincd;
    private String strdis;
    private String strstate;

    public static Boolean islogin;
    public static final String METHOD_NAME_GetData = "GetData";
    SoapObject resultString = null;
    SoapPrimitive response;
    /**
     * Reassigned from APIJSONClient on each lookup rather than built once in onCreate.
     */
    private SOService apiJsonInterface;

    private static Button btndetails;

    //BankDetails Initialisation
    private String strBankname;
    private String straccno;
    private String strifsccd;
    private String strbranchnm;
    private String strbankadd;
    private String strcityvill;
    private String strbankpincd;
    private String strbankdis;
    private String strbankstate;
    ImageView imgBack;

    //Loan Application

    private int strAppNo;
    private String strAppSts;
    private int strBeneId;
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
    private int strApLnTrmYear;
    private int strApLnTrmMnth;
    private String strApIntRate;
    private int strPrjtCost;
    private int strBenCont;
    private int strAnRevProj;
    private String strLndSts;
    private String strLndInsName;
    private String strLndInsType;
    private boolean strIsGeo;

    /**
     * Passed as the third argument of getBeneficiaryData on each lookup.
     */
    private static final String API_KEY = "YOUR_API_KEY";


    //Project address in response


    private String strPrtAdd;
    private String strCtVlg;
    private String strPnCode;
    private String strDstrct;
    private String strState;
    private String strGeoLong;
    private String strGeoLat;

    /**
     * Replaced with a new list only when a reply carries a non-empty LoanApplications array.
     * Because it is put into the intent only when isLoanApp is true, a list left from an earlier
     * lookup is not forwarded for a beneficiary with no applications.
     */
    List<LoanApplicationPojo> loanApplicationPojos;

    TextView txtJson;

    private String strBtnVal = "";

    String result;
    String name;
    private Intent itet;
    //UserLoginDetails
    private static EditText et_password;
    private static EditText edbeneficiary;
    String edtpassword;
    String editbene;
    /**
     * Cleared to 0 at the start of each click.
     */
    private int is_error = 0;
    private ArrayList<User> vwMatchOffrLstList;
    private User model;
    UserDetails userDetails;

    /**
     * True only when the latest reply held a non-empty LoanApplications array. It decides whether
     * the serialized list is attached to the intent.
     */
    boolean isLoanApp;





    /**
     * Wires the views, builds the progress dialog and installs the back and lookup click handlers;
     * no network work happens until the button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_loan_application);
        mContext = this;
        edbeneficiary = (EditText) findViewById(R.id.et_beneid);
        et_password = (EditText) findViewById(R.id.et_password);
        btndetails = (Button) findViewById(R.id.btn_details);
        imgBack = (ImageView) findViewById(R.id.imgBack);


        // The dialog is indeterminate and not cancelable, so the user cannot close it while a
        // request runs; only the code paths below dismiss it.
        mProgress = new ProgressDialog(this);
        mProgress.setTitle("Processing...");
        mProgress.setMessage("Please wait...");
        mProgress.setCancelable(false);
        mProgress.setIndeterminate(true);

        // Starts AgriInfoActivity without finishing this one, so this screen stays on the back
        // stack beneath it.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MultipleLoanApplication.this, AgriInfoActivity.class);
                startActivity(intent);
            }
        });

        // Validates both inputs in order, then checks connectivity, and only then issues the
        // request; each early exit dismisses the dialog that was shown first.
        btndetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before validation, which is why each failed check below must dismiss it
                // again.
                mProgress.show();
                is_error = 0;

                // Trimming makes whitespace-only input count as empty, e.g. "   " becomes "" and
                // triggers the field error.
                editbene = edbeneficiary.getText().toString().trim();
                edtpassword = et_password.getText().toString().trim();

                // The id is checked before the password, so when both are empty only the id field
                // shows an error.
                if (TextUtils.isEmpty(editbene)) {
                    edbeneficiary.setError("Please Enter Beneficiary Id");

                    mProgress.dismiss();
                } else if (TextUtils.isEmpty(edtpassword)) {
                    et_password.setError("Please Enter Passsword");
                    mProgress.dismiss();
                } else {
                    // Without a connection no request is made; the dialog is closed and a long
                    // toast shows the localized message.
                    if (ConnectionStatus.isNetworkConnected(MultipleLoanApplication.this)) {

                        // Re-reads and trims the fields, giving the same values already held in
                        // editbene and edtpassword.
                        JsongetBeneficiaryData(edbeneficiary.getText().toString().trim(), et_password.getText().toString().trim());

                    } else {
                        mProgress.dismiss();

                        Toast toast = Toast.makeText(MultipleLoanApplication.this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG);
                        toast.show();
                    }


                }

            }

        });

    }

    /**
     * Sends the id and password to getBeneficiaryData and handles the reply asynchronously. A null
     * body gives a generic toast, and a missing, null or false IsAuthenticated gives an
     * authentication toast. Any other reply is parsed into the activity fields and a fresh loan
     * list, then MultipleLoanAppResult is started with them. The password is captured final so the
     * callback can forward it.
     */
    private void JsongetBeneficiaryData(String editbene, final String editpassword) {
        apiJsonInterface = APIJSONClient.getClient().create(SOService.class);
        // The id text must parse as a decimal int, e.g. "00123" is sent as 123, so leading zeros
        // are dropped. enqueue returns at once, and Retrofit on Android delivers onResponse or
        // onFailure on the main thread, so the callbacks may touch views and start activities.
        apiJsonInterface.getBeneficiaryData(Integer.parseInt(editbene), editpassword, API_KEY).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Only the HTTP status code is logged; for a non-2xx status Retrofit leaves body()
                // null, which leads to the generic toast branch below.
                Log.d("asdfghjas", "" + response.code());

                JsonObject jsonObject = response.body();


                // A body that is absent or a JSON null is handled in the final else with
                // "Something Went Wrong".
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    // nothing of an earlier lookup may reach this beneficiary's screen
                    strBenefId = 0;
                    // Resetting here runs before the authentication checks, so a failed login also
                    // clears data from a previous lookup; isLoanApp is reset for the same reason.
                    strBenefName = strBeneftyp = strCompName = strAdhrNo = strMoNo = strRgsNo = strBenefadd = strBenefvill = strpincd = strdis = strstate = null;
                    isLoanApp = false;
                    // A reply with no IsAuthenticated key, or with it set to JSON null, is treated
                    // like wrong credentials: toast, dismiss, and no navigation.
                    if (!jsonObject.has("IsAuthenticated") || jsonObject.get("IsAuthenticated").isJsonNull()) {
                        mProgress.dismiss();
                        Toast.makeText(MultipleLoanApplication.this, "Authentication Failed. User id or Password is incorrect.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Since the key was confirmed present and non-null just above, this test and
                    // the next always pass; the decision rests on the boolean value itself.
                    if (jsonObject.size() > 0) {
                        if (jsonObject.has("IsAuthenticated") && (!jsonObject.get("IsAuthenticated").isJsonNull())){

                            // An explicit false stops here without opening the result screen.
                            if (!jsonObject.get("IsAuthenticated").getAsBoolean()) {
                                mProgress.dismiss();
                                Toast.makeText(MultipleLoanApplication.this, "Authentication Failed. User id or Password is incorrect.", Toast.LENGTH_SHORT).show();

                                return;
                            }

                            // If Beneficiary is missing or is not an object, parsing is skipped
                            // but the result screen still opens, with id "0" and the null strings
                            // left by the reset.
                            if (jsonObject.has("Beneficiary") && jsonObject.get("Beneficiary").isJsonObject()) {


                                JsonObject beneficiaryObj = jsonObject.getAsJsonObject("Beneficiary");
                                // An empty Beneficiary object also skips all field parsing.
                                if ((!beneficiaryObj.isJsonNull() && beneficiaryObj.size() > 0)) {

                                    // Every field below follows one rule: an absent key keeps the
                                    // reset value, JSON null gives a neutral value (0 or ""), and
                                    // anything else is read with getAs.
                                    if (beneficiaryObj.has("Beneficiary_Id")) {
                                        if (beneficiaryObj.get("Beneficiary_Id").isJsonNull()) {
                                            strBenefId = 0;
                                        } else {
                                            strBenefId = beneficiaryObj.get("Beneficiary_Id").getAsInt();
                                        }
                                    }

                                    if (beneficiaryObj.has("Name")) {
                                        if (beneficiaryObj.get("Name").isJsonNull()) {
                                            strBenefName = "";
                                        } else {
                                            strBenefName = beneficiaryObj.get("Name").getAsString();
                                        }
                                    }

                                    if (beneficiaryObj.has("Type")) {
                                        if (beneficiaryObj.get("Type").isJsonNull()) {
                                            strBeneftyp = "";
                                        } else {
                                            strBeneftyp = beneficiaryObj.get("Type").getAsString();
                                        }
                                    }
                                    if (beneficiaryObj.has("Company_Name")) {
                                        if (beneficiaryObj.get("Company_Name").isJsonNull()) {
                                            strCompName = "";
                                        } else {
                                            strCompName = beneficiaryObj.get("Company_Name").getAsString();
                                        }
                                    }
                                    // getAsString also accepts JSON numbers, so an identifier sent
                                    // as a number, e.g. 123456789012, arrives as "123456789012"
                                    // rather than failing.
                                    if (beneficiaryObj.has("Aadhaar_Number")) {
                                        if (beneficiaryObj.get("Aadhaar_Number").isJsonNull()) {
                                            strAdhrNo = "";
                                        } else {
                                            strAdhrNo = beneficiaryObj.get("Aadhaar_Number").getAsString();
                                        }
                                    }

                                    if (beneficiaryObj.has("Mobile_Number")) {
                                        if (beneficiaryObj.get("Mobile_Number").isJsonNull()) {
                                            strMoNo = "";
                                        } else {
                                            strMoNo = beneficiaryObj.get("Mobile_Number").getAsString();
                                        }
                                    }
                                    if (beneficiaryObj.has("Registration_Number")) {
                                        if (beneficiaryObj.get("Registration_Number").isJsonNull()) {
                                            strRgsNo = "";
                                        } else {
                                            strRgsNo = beneficiaryObj.get("Registration_Number").getAsString();
                                        }
                                    }

                                    // The address block is read only when AddressDetail is a JSON
                                    // object; otherwise the five address strings stay null.
                                    if (beneficiaryObj.has("AddressDetail") && beneficiaryObj.get("AddressDetail").isJsonObject()) {

                                        JsonObject addrss = beneficiaryObj.getAsJsonObject("AddressDetail");
                                        if (!addrss.isJsonNull() && addrss.size() > 0) {
                                            if (addrss.has("Beneficiary_Address")) {
                                                if (addrss.get("Beneficiary_Address").isJsonNull()) {
                                                    strBenefadd = "";
                                                } else {
                                                    strBenefadd = addrss.get("Beneficiary_Address").getAsString();
                                                }
                                            }
                                            if (addrss.has("City_Village")) {
                                                if (addrss.get("City_Village").isJsonNull()) {
                                                    strBenefvill = "";
                                                } else {
                                                    strBenefvill = addrss.get("City_Village").getAsString();
                                                }
                                            }
                                            // A numeric pin code such as 123456 is converted by
                                            // getAsString into "123456".
                                            if (addrss.has("Pin_Code")) {
                                                if (addrss.get("Pin_Code").isJsonNull()) {
                                                    strpincd = "";
                                                } else {
                                                    strpincd = addrss.get("Pin_Code").getAsString();
                                                }
                                            }
                                            if (addrss.has("District")) {
                                                if (addrss.get("District").isJsonNull()) {
                                                    strdis = "";
                                                } else {
                                                    strdis = addrss.get("District").getAsString();
                                                }
                                            }
                                            if (addrss.has("State")) {
                                                if (addrss.get("State").isJsonNull()) {
                                                    strstate = "";
                                                } else {
                                                    strstate = addrss.get("State").getAsString();
                                                }
                                            }
                                        }
                                    }

                                 // Loan applications are read only when the key exists; when it is
                                 // absent isLoanApp keeps the false set by the reset.
                                 if(beneficiaryObj.has("LoanApplications")){





                                    JsonElement loanApplicationsElement = beneficiaryObj.get("LoanApplications");
                                     // A JSON null value skips parsing and clears isLoanApp in the
                                     // else branch; any other value is cast to JsonArray.
                                     if(!(loanApplicationsElement instanceof JsonNull)) {


                                         JsonArray loanapplication = (JsonArray) loanApplicationsElement;
                                         // An empty array sets isLoanApp to false and leaves
                                         // loanApplicationPojos untouched, so nothing from it is
                                         // forwarded.
                                         isLoanApp = loanapplication.size() > 0;


                                         if (loanapplication.size() > 0) {
                                             // A new list per reply keeps earlier applications
                                             // from being mixed with this beneficiary's.
                                             loanApplicationPojos=new ArrayList<>();
                                             // Applications are appended in the order the server
                                             // sends them, one pojo per array element.
                                             for (int i = 0; i< loanapplication.size(); i++) {

                                                 LoanApplicationPojo loanApplicationPojo =new LoanApplicationPojo();
                                                 // Each element must be a JSON object for
                                                 // getAsJsonObject to succeed.
                                                 JsonObject loanApply = loanapplication.get(i).getAsJsonObject();
                                                 Log.d("sbchjdscjhdsjdsbcjdb",""+loanApply);


                                                 // Absent keys leave the pojo's own default, while
                                                 // JSON null sets 0, "" or false explicitly.
                                                 if (loanApply.has("Application_Number")) {
                                                     if (loanApply.get("Application_Number").isJsonNull()) {
                                                         loanApplicationPojo.setApplication_Number(0);
                                                     } else {
                                                         loanApplicationPojo.setApplication_Number(loanApply.get("Application_Number").getAsInt());
                                                     }
                                                 }
                                                 if (loanApply.has("Application_Status")) {
                                                     if (loanApply.get("Application_Status").isJsonNull()) {
                                                         loanApplicationPojo.setApplication_Status("");
                                                     } else {
                                                         loanApplicationPojo.setApplication_Status(loanApply.get("Application_Status").getAsString());
                                                     }
                                                 }

                                                 if (loanApply.has("Beneficiary_Id")) {
                                                     if (loanApply.get("Beneficiary_Id").isJsonNull()) {
                                                         loanApplicationPojo.setBeneficiary_Id(0);
                                                     } else {
                                                         loanApplicationPojo.setBeneficiary_Id(loanApply.get("Beneficiary_Id").getAsInt());
                                                     }
                                                 }

                                                 if (loanApply.has("Project_Type")) {
                                                     if (loanApply.get("Project_Type").isJsonNull()) {
                                                         loanApplicationPojo.setProject_Type("");
                                                     } else {
                                                         loanApplicationPojo.setProject_Type(loanApply.get("Project_Type").getAsString());
                                                     }
                                                 }

                                                 if (loanApply.has("Project_Name")) {
                                                     if (loanApply.get("Project_Name").isJsonNull()) {
                                                         loanApplicationPojo.setProject_Name("");
                                                     } else {
                                                         loanApplicationPojo.setProject_Name(loanApply.get("Project_Name").getAsString());
                                                     }
                                                 }

                                                 if (loanApply.has("Project_Description")) {
                                                     if (loanApply.get("Project_Description").isJsonNull()) {
                                                         loanApplicationPojo.setProject_Description("");
                                                     } else {
                                                         loanApplicationPojo.setProject_Description(loanApply.get("Project_Description").getAsString());
                                                     }
                                                 }


                                                 if (loanApply.has("Loan_Amount")) {
                                                     if (loanApply.get("Loan_Amount").isJsonNull()) {
                                                         loanApplicationPojo.setLoan_Amount(0);
                                                     } else {
                                                         loanApplicationPojo.setLoan_Amount(loanApply.get("Loan_Amount").getAsInt());
                                                     }
                                                 }
                                                 // Rates are read as doubles, so a value such as 9.5
                                                 // keeps its fraction, whereas amounts and terms are
                                                 // read with getAsInt.
                                                 if (loanApply.has("Interest_Rate")) {
                                                     if (loanApply.get("Interest_Rate").isJsonNull()) {
                                                         loanApplicationPojo.setInterest_Rate(0);
                                                     } else {
                                                         loanApplicationPojo.setInterest_Rate(loanApply.get("Interest_Rate").getAsDouble());
                                                     }
                                                 }

                                                 if (loanApply.has("Effective_Interest_Rate")) {
                                                     if (loanApply.get("Effective_Interest_Rate").isJsonNull()) {
                                                         loanApplicationPojo.setEffective_Interest_Rate(0);
                                                     } else {
                                                         loanApplicationPojo.setEffective_Interest_Rate(loanApply.get("Effective_Interest_Rate").getAsDouble());
                                                     }
                                                 }
                                                 if (loanApply.has("Term_Month")) {
                                                     if (loanApply.get("Term_Month").isJsonNull()) {
                                                         loanApplicationPojo.setTerm_Month(0);
                                                     } else {
                                                         loanApplicationPojo.setTerm_Month(loanApply.get("Term_Month").getAsInt());
                                                     }
                                                 }

                                                 if (loanApply.has("Term_Year")) {
                                                     if (loanApply.get("Term_Year").isJsonNull()) {
                                                         loanApplicationPojo.setTerm_Year(0);
                                                     } else {
                                                         loanApplicationPojo.setTerm_Year(loanApply.get("Term_Year").getAsInt());
                                                     }
                                                 }

                                                 if (loanApply.has("Approved_Loan_Amount_AIF")) {
                                                     if (loanApply.get("Approved_Loan_Amount_AIF").isJsonNull()) {
                                                         loanApplicationPojo.setApproved_Loan_Amount_AIF(0);
                                                     } else {
                                                         loanApplicationPojo.setApproved_Loan_Amount_AIF(loanApply.get("Approved_Loan_Amount_AIF").getAsInt());
                                                     }
                                                 }

                                                 if (loanApply.has("Approved_Loan_Amount_Total")) {
                                                     if (loanApply.get("Approved_Loan_Amount_Total").isJsonNull()) {
                                                         loanApplicationPojo.setApproved_Loan_Amount_Total(0);
                                                     } else {
                                                         loanApplicationPojo.setApproved_Loan_Amount_Total(loanApply.get("Approved_Loan_Amount_Total").getAsInt());
                                                     }
                                                 }
                                                 if (loanApply.has("Approved_Term_Year")) {
                                                     if (loanApply.get("Approved_Term_Year").isJsonNull()) {
                                                         loanApplicationPojo.setApproved_Term_Year(0);
                                                     } else {
                                                         loanApplicationPojo.setApproved_Term_Year(loanApply.get("Approved_Term_Year").getAsInt());
                                                     }
                                                 }
                                                 if (loanApply.has("Approved_Term_Month")) {
                                                     if (loanApply.get("Approved_Term_Month").isJsonNull()) {
                                                         loanApplicationPojo.setApproved_Term_Month(0);
                                                     } else {
                                                         loanApplicationPojo.setApproved_Term_Month(loanApply.get("Approved_Term_Month").getAsInt());
                                                     }
                                                 }
                                                 if (loanApply.has("Approved_Interest_Rate")) {
                                                     if (loanApply.get("Approved_Interest_Rate").isJsonNull()) {
                                                         loanApplicationPojo.setApproved_Interest_Rate(0);
                                                     } else {
                                                         loanApplicationPojo.setApproved_Interest_Rate(loanApply.get("Approved_Interest_Rate").getAsDouble());
                                                     }
                                                 }

                                                 if (loanApply.has("Project_Cost")) {
                                                     if (loanApply.get("Project_Cost").isJsonNull()) {
                                                         loanApplicationPojo.setProject_Cost(0);
                                                     } else {
                                                         loanApplicationPojo.setProject_Cost(loanApply.get("Project_Cost").getAsInt());
                                                     }
                                                 }
                                                 if (loanApply.has("Beneficiary_Contribution")) {
                                                     if (loanApply.get("Beneficiary_Contribution").isJsonNull()) {
                                                         loanApplicationPojo.setBeneficiary_Contribution(0);
                                                     } else {
                                                         loanApplicationPojo.setBeneficiary_Contribution(loanApply.get("Beneficiary_Contribution").getAsInt());
                                                     }
                                                 }

                                                 if (loanApply.has("Annual_Revenue_Projected")) {
                                                     if (loanApply.get("Annual_Revenue_Projected").isJsonNull()) {
                                                         loanApplicationPojo.setAnnual_Revenue_Projected(0);
                                                     } else {
                                                         loanApplicationPojo.setAnnual_Revenue_Projected(loanApply.get("Annual_Revenue_Projected").getAsInt());
                                                     }
                                                 }

                                                 if (loanApply.has("Land_Status")) {
                                                     if (loanApply.get("Land_Status").isJsonNull()) {
                                                         loanApplicationPojo.setLand_Status("");
                                                     } else {
                                                         loanApplicationPojo.setLand_Status(loanApply.get("Land_Status").getAsString());
                                                     }
                                                 }

                                                 if (loanApply.has("Lending_Institution_Name")) {
                                                     if (loanApply.get("Lending_Institution_Name").isJsonNull()) {
                                                         loanApplicationPojo.setLending_Institution_Name("");
                                                     } else {
                                                         loanApplicationPojo.setLending_Institution_Name(loanApply.get("Lending_Institution_Name").getAsString());
                                                     }
                                                 }

                                                 if (loanApply.has("Lending_Institution_Type")) {
                                                     if (loanApply.get("Lending_Institution_Type").isJsonNull()) {
                                                         loanApplicationPojo.setLending_Institution_Type("");
                                                     } else {
                                                         loanApplicationPojo.setLending_Institution_Type(loanApply.get("Lending_Institution_Type").getAsString());
                                                     }
                                                 }

                                                 // A null flag is stored as false, the same as a flag
                                                 // the server sends as false.
                                                 if (loanApply.has("IsGeoLocationUpdateable")) {
                                                     if (loanApply.get("IsGeoLocationUpdateable").isJsonNull()) {
                                                         loanApplicationPojo.setGeoLocationUpdateable(false);
                                                     } else {
                                                         loanApplicationPojo.setGeoLocationUpdateable(loanApply.get("IsGeoLocationUpdateable").getAsBoolean());
                                                     }
                                                 }

                                                 // A ProjectAddress is created for each application
                                                 // even when the reply has none, so each pojo is
                                                 // given a non-null address object whose fields are
                                                 // set only from values present in the reply.
                                                 ProjectAddress projectAddress =new ProjectAddress();
                                                 // The nested address is read only when
                                                 // ProjectAddress is a JSON object with at least one
                                                 // key.
                                                 if (loanApply.has("ProjectAddress") && loanApply.get("ProjectAddress").isJsonObject()) {

                                                     JsonObject projectadd = loanApply.getAsJsonObject("ProjectAddress");
                                                     if (!projectadd.isJsonNull() && projectadd.size() > 0) {
                                                         if (projectadd.has("Address")) {
                                                             if (projectadd.get("Address").isJsonNull()) {
                                                                 strPrtAdd = "";
                                                             } else {
                                                                 projectAddress.setAddress(projectadd.get("Address").getAsString());
                                                             }
                                                         }

                                                         if (projectadd.has("City_Village")) {
                                                             if (projectadd.get("City_Village").isJsonNull()) {
                                                                 strCtVlg = "";
                                                             } else {
                                                                 projectAddress.setCity_Village(projectadd.get("City_Village").getAsString());
                                                             }
                                                         }

                                                         if (projectadd.has("Pin_Code")) {
                                                             if (projectadd.get("Pin_Code").isJsonNull()) {
                                                                 strPnCode = "";
                                                             } else {
                                                                 projectAddress.setPin_Code(projectadd.get("Pin_Code").getAsString());
                                                             }
                                                         }
                                                         if (projectadd.has("District")) {
                                                             if (projectadd.get("District").isJsonNull()) {
                                                                 strDstrct = "";
                                                             } else {
                                                                 projectAddress.setDistrict(projectadd.get("District").getAsString());
                                                             }
                                                         }
                                                         // A null State is stored on the address object as
                                                         // "".
                                                         if (projectadd.has("State")) {
                                                             if (projectadd.get("State").isJsonNull()) {
                                                                 projectAddress.setState("");
                                                             } else {
                                                                 projectAddress.setState(projectadd.get("State").getAsString());
                                                             }
                                                         }

                                                         // Coordinates are kept as strings exactly as sent,
                                                         // e.g. a JSON number 77.25 becomes "77.25"; a null
                                                         // becomes "".
                                                         if (projectadd.has("Geo_Longitude")) {
                                                             if (projectadd.get("Geo_Longitude").isJsonNull()) {

                                                                 projectAddress.setGeo_Longitude("");
                                                             } else {
                                                                 projectAddress.setGeo_Longitude(projectadd.get("Geo_Longitude").getAsString());
                                                             }
                                                         }
                                                         if (projectadd.has("Geo_Latitude")) {
                                                             if (projectadd.get("Geo_Latitude").isJsonNull()) {
                                                                 projectAddress.setGeo_Latitude("");
                                                             } else {
                                                                 projectAddress.setGeo_Latitude(projectadd.get("Geo_Latitude").getAsString());
                                                             }
                                                         }
                                                     }
                                                 }
                                                 // The address is attached before the pojo is added,
                                                 // so the list never holds an application without its
                                                 // address object.
                                                 loanApplicationPojo.setProjectAddress(projectAddress);
                                                 loanApplicationPojos.add(loanApplicationPojo);
                                             }
                                         }




                                    }else{
                                        // A JSON null LoanApplications value explicitly marks the
                                        // beneficiary as having no applications.
                                        isLoanApp = false;

                                     }
                                 }
                                }
                            }
                        }
                    }
                    // Navigation happens for any non-null body that passed authentication, whether
                    // or not a Beneficiary object was found.
                    Intent intent = new Intent(MultipleLoanApplication.this, MultipleLoanAppResult.class);

                    //BenifName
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

                    intent.putExtra("password", editpassword);
                    //BankDetails
                    intent.putExtra("Bankname", strBankname);
                    intent.putExtra("bankifsc", strifsccd);
                    intent.putExtra("bankaccount", straccno);
                    intent.putExtra("bankbranch", strbranchnm);
                    intent.putExtra("bankaddress", strbankadd);
                    intent.putExtra("bankcity", strcityvill);
                    intent.putExtra("bankpincode", strbankpincd);
                    intent.putExtra("bankdis", strbankdis);
                    intent.putExtra("bankstate", strbankstate);


                    // The flag is always sent, but the list is attached only when it is true, so
                    // the receiver should check LoanApp before reading loanDetails.
                    intent.putExtra("LoanApp",isLoanApp);

                    if(isLoanApp) {
                        Bundle bundle = new Bundle();
                        // The list is wrapped in a Bundle under "loanDetails", which is itself
                        // stored under the extra key "loanDetails", so the receiver must unwrap
                        // two levels. Serializing requires each LoanApplicationPojo and its
                        // ProjectAddress to be Serializable.
                        bundle.putSerializable("loanDetails", (Serializable) loanApplicationPojos);
                        intent.putExtra("loanDetails", bundle);
                    }

                    // Dismissing before startActivity keeps the dialog from being left attached to
                    // this activity while the next one opens.
                    mProgress.dismiss();
                    startActivity(intent);
                } else {
                    // Reached when body() is null or a JSON null, e.g. for a non-2xx HTTP status.
                    mProgress.dismiss();
                    Toast.makeText(MultipleLoanApplication.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // No toast is shown on failure; the dialog is dismissed and the message is only
                // logged.
                Log.d("Error", t.getMessage());
                mProgress.dismiss();
                call.cancel();
            }
        });
    }
}
