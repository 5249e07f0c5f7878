/*
 * Shows an animal-breeding information screen where the launching intent's "Btn_Click" extra picks
 * which one of fifteen section views is shown; any other value shows the sections together. Two of
 * those sections are forms, feedback and query. Their Send buttons check the subject and message,
 * then build an ACTION_SEND email draft signed with the user's stored name and mobile number. The
 * draft goes only to one fixed mail app package, and only if that package is installed. onCreate
 * must run first: it binds every view field that the listeners, sendEmail, sendquery and playVideo
 * later read. playVideo plays a video bundled in the app's raw resources in the layout's
 * VideoView.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import in.cdac.bharatd.agriapp.R;

public class AnimalBreedingActivity extends AppCompatActivity {
    Uri URI = null;
    private EditText et_email, et_subject, et_message,et_query_subject,et_query_message;
    private EditText et_number;
    private Button Send,bt_query_send;
    private ImageView imgBack;
    private LinearLayout llaisemens,llpubrity,llration,llbenefit,llheat,llaiservice, lltagging, llmultipurpose, llAnimalBreed, llCattlebreed, llBreedMthd, llwhyai;
    private Intent itet;
    private RelativeLayout rfeedback,rquery;
    private TableLayout tablayout;
    private TextView infoTxtCredits, service_avail_txt;

    String subject, message, number;
    private int columnIndex;
    String attachmentFile;

    private static final int PICK_FROM_GALLERY = 101;
    /**
     * Starts as "" so the switch in onCreate never gets null when the intent has no "Btn_Click"
     * extra; "" matches no case and falls to default.
     */
    private String strBtnVal = "";
    private SharedPreferences sharedPreferences;
    private RelativeLayout rlLayout;
    /**
     * Shared by both Send listeners as a pass/fail flag: 0 means the form passed, 1 means a check
     * failed. Each click resets it to 0 before checking, so an earlier failure never blocks a
     * later valid send.
     */
    private int is_error=0;
    String email;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is inflated here, before any findViewById call below; a lookup made before
        // this line would return null and the later setVisibility and listener calls would throw.
        setContentView(R.layout.animal_breeding);
        super.onCreate(savedInstanceState);

        try {
            itet = getIntent();
            // This replaces the "" default with the caller's value, if it sent one. The values "1"
            // to "15" each select a single section in the switch below.
            if (itet.getStringExtra("Btn_Click") != null)
                strBtnVal = itet.getStringExtra("Btn_Click");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every view below is looked up once and kept in a field, because the click listeners and
        // the send methods read them long after onCreate returns.
        imgBack = findViewById(R.id.imgBack);
        llAnimalBreed = findViewById(R.id.llAnimalBreed);
        llCattlebreed = findViewById(R.id.llCattlebreed);
        llBreedMthd = findViewById(R.id.llBreedMthd);
        llwhyai = findViewById(R.id.llwhyai);
        llbenefit = findViewById(R.id.llbenefit);
        llheat = findViewById(R.id.llheat);
        llaiservice = findViewById(R.id.llaiservice);
        llpubrity = findViewById(R.id.llpubrity);
        lltagging = findViewById(R.id.lltagging);
        llmultipurpose = findViewById(R.id.llmultipurpose);
        tablayout = findViewById(R.id.tablayout);
        llaisemens = findViewById(R.id.llaisemens);
        llration = findViewById(R.id.llration);
        infoTxtCredits = findViewById(R.id.infoTxtCredits);
        service_avail_txt = findViewById(R.id.service_avail_txt);
        rfeedback = findViewById(R.id.rfeedback);
        // rlLayout is the parent view that every Snackbar in this class is anchored to, so it must
        // exist in the layout for the error and "not found" messages to show.
        rlLayout = (RelativeLayout) findViewById(R.id.rlLayout);
        rquery = findViewById(R.id.rquery);
        et_email = (EditText) findViewById(R.id.et_to);
        et_subject = (EditText) findViewById(R.id.et_subject);
        et_query_subject = findViewById(R.id.et_query_subject);
        et_message = (EditText) findViewById(R.id.et_message);
        et_query_message = findViewById(R.id.et_query_message);
        et_number = (EditText) findViewById(R.id.et_number);
        // Send belongs to the feedback form (et_subject, et_message) and bt_query_send to the
        // query form (et_query_subject, et_query_message); the two forms are checked and sent on
        // separate paths.
        Send = (Button) findViewById(R.id.bt_send);
        bt_query_send =  findViewById(R.id.bt_query_send);

        Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_error = 0;
                 // The subject is checked first and the message only if the subject passed, so at
                 // most one Snackbar shows per click. Both texts are trimmed and compared ignoring
                 // case, so for example a subject of " Null " trims to "Null", matches "null" and
                 // is rejected just like an empty one.
                 if(et_subject.getText().toString().trim().equalsIgnoreCase("") ||
                         et_subject.getText().toString().trim().equalsIgnoreCase("NULL")||
                         et_subject.getText().toString().trim().equalsIgnoreCase("null")){
                     is_error = 1;
                     Snackbar.make(rlLayout,"Please enter subject!",Snackbar.LENGTH_LONG).show();
                 }
                 else if(et_message.getText().toString().trim().equalsIgnoreCase("")||
                         et_message.getText().toString().trim().equalsIgnoreCase("NULL")||
                         et_message.getText().toString().trim().equalsIgnoreCase("null")){
                     is_error = 1;
                     Snackbar.make(rlLayout,"Please enter message!",Snackbar.LENGTH_LONG).show();
                 }
                 // Only when both fields passed does the feedback draft get built; a failed check
                 // leaves the form as typed so the user can correct it.
                 if(is_error == 0)
                    sendEmail();

            }
        });
        // Same checks as the feedback button but on the query form's own fields, leading to
        // sendquery, which uses a different second recipient.
        bt_query_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_error = 0;
                if(et_query_subject.getText().toString().trim().equalsIgnoreCase("") ||
                        et_query_subject.getText().toString().trim().equalsIgnoreCase("NULL")||
                        et_query_subject.getText().toString().trim().equalsIgnoreCase("null")){
                    is_error = 1;
                    Snackbar.make(rlLayout,"Please enter subject!",Snackbar.LENGTH_LONG).show();
                }
                else if(et_query_message.getText().toString().trim().equalsIgnoreCase("")||
                        et_query_message.getText().toString().trim().equalsIgnoreCase("NULL")||
                        et_query_message.getText().toString().trim().equalsIgnoreCase("null")){
                    is_error = 1;
                    Snackbar.make(rlLayout,"Please enter message!",Snackbar.LENGTH_LONG).show();
                }
                if(is_error == 0)
                    sendquery();

            }
        });

        // LinkMovementMethod lets taps on link spans inside these two TextViews open their
        // targets; without it any links in their text would show but not react to taps.
        infoTxtCredits.setMovementMethod(LinkMovementMethod.getInstance());
        service_avail_txt.setMovementMethod(LinkMovementMethod.getInstance());
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to whatever screen sits below it on the back
                // stack.
                finish();
            }
        });
        // Show only the section picked on the previous screen; unknown values show all sections
        switch (strBtnVal) {

            // Every case sets all fifteen section views, one VISIBLE and the rest GONE, so adding
            // a section means adding a GONE line to each case. Mapping of values to views: 1
            // llAnimalBreed, 2 llBreedMthd, 3 llwhyai, 4 llbenefit, 5 llheat, 6 llaiservice, 7
            // lltagging, 8 llmultipurpose, 9 llaisemens, 10 llpubrity, 11 llration, 12 tablayout,
            // 13 llCattlebreed, 14 rfeedback, 15 rquery.
            case "1":
                llAnimalBreed.setVisibility(View.VISIBLE);
                llBreedMthd.setVisibility(View.GONE);
                llwhyai.setVisibility(View.GONE);

                llbenefit.setVisibility(View.GONE);
                llheat.setVisibility(View.GONE);
                llaiservice.setVisibility(View.GONE);
                lltagging.setVisibility(View.GONE);
                llmultipurpose.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                llaisemens.setVisibility(View.GONE);
                llration.setVisibility(View.GONE);
                llCattlebreed.setVisibility(View.GONE);

                rfeedback.setVisibility(View.GONE);
                llpubrity.setVisibility(View.GONE);
                rquery.setVisibility(View.GONE);
                break;
            case "2":
                llAnimalBreed.setVisibility(View.GONE);
                llwhyai.setVisibility(View.GONE);
                llbenefit.setVisibility(View.GONE);
                llheat.setVisibility(View.GONE);
                llaiservice.setVisibility(View.GONE);
                lltagging.setVisibility(View.GONE);
                llmultipurpose.setVisibility(View.GONE);
                llBreedMthd.setVisibility(View.VISIBLE);
                tablayout.setVisibility(View.GONE);
                llaisemens.setVisibility(View.GONE);
                llration.setVisibility(View.GONE);
                llCattlebreed.setVisibility(View.GONE);

                rfeedback.setVisibility(View.GONE);
                llpubrity.setVisibility(View.GONE);
                rquery.setVisibility(View.GONE);
                break;
            case "3":
                llAnimalBreed.setVisibility(View.GONE);
                llBreedMthd.setVisibility(View.GONE);
                llwhyai.setVisibility(View.VISIBLE);
                llbenefit.setVisibility(View.GONE);
                llheat.setVisibility(View.GONE);
                llaiservice.setVisibility(View.GONE);
                lltagging.setVisibility(View.GONE);
                llmultipurpose.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                llaisemens.setVisibility(View.GONE);
                llration.setVisibility(View.GONE);
                llCattlebreed.setVisibility(View.GONE);

                rfeedback.setVisibility(View.GONE);
                llpubrity.setVisibility(View.GONE);
                rquery.setVisibility(View.GONE);
                break;
            case "4":
                llAnimalBreed.setVisibility(View.GONE);
                llBreedMthd.setVisibility(View.GONE);
                llwhyai.setVisibility(View.GONE);
                llbenefit.setVisibility(View.VISIBLE);
                llheat.setVisibility(View.GONE);
                llaiservice.setVisibility(View.GONE);
                lltagging.setVisibility(View.GONE);
                llmultipurpose.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                llaisemens.setVisibility(View.GONE);
                llration.setVisibility(View.GONE);
                llCattlebreed.setVisibility(View.GONE);

                rfeedback.setVisibility(View.GONE);
                llpubrity.setVisibility(View.GONE);
                rquery.setVisibility(View.GONE);
                break;
            case "5":
                llAnimalBreed.setVisibility(View.GONE);
                llBreedMthd.setVisibility(View.GONE);
                llwhyai.setVisibility(View.GONE);
                llbenefit.setVisibility(View.GONE);
                llheat.setVisibility(View.VISIBLE);
                llaiservice.setVisibility(View.GONE);
                lltagging.setVisibility(View.GONE);
                llmultipurpose.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                llaisemens.setVisibility(View.GONE);
                llration.setVisibility(View.GONE);
                llCattlebreed.setVisibility(View.GONE);

                rfeedback.setVisibility(View.GONE);
                llpubrity.setVisibility(View.GONE);
                rquery.setVisibility(View.GONE);
                break;
            case "6":
                llAnimalBreed.setVisibility(View.GONE);
                llBreedMthd.setVisibility(View.GONE);
                llwhyai.setVisibility(View.GONE);
                llbenefit.setVisibility(View.GONE);
                llheat.setVisibility(View.GONE);
                llaiservice.setVisibility(View.VISIBLE);
                lltagging.setVisibility(View.GONE);
                llmultipurpose.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                llaisemens.setVisibility(View.GONE);
                llration.setVisibility(View.GONE);
                llCattlebreed.setVisibility(View.GONE);

                rfeedback.setVisibility(View.GONE);
                llpubrity.setVisibility(View.GONE);
                rquery.setVisibility(View.GONE);
                break;
            case "7":
                llAnimalBreed.setVisibility(View.GONE);
                llBreedMthd.setVisibility(View.GONE);
                llwhyai.setVisibility(View.GONE);
                llbenefit.setVisibility(View.GONE);
                llheat.setVisibility(View.GONE);
                llaiservice.setVisibility(View.GONE);
                lltagging.setVisibility(View.VISIBLE);
                llmultipurpose.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                llaisemens.setVisibility(View.GONE);
                llration.setVisibility(View.GONE);
                llCattlebreed.setVisibility(View.GONE);

                rfeedback.setVisibility(View.GONE);
                llpubrity.setVisibility(View.GONE);
                rquery.setVisibility(View.GONE);
                break;
            case "8":
                llAnimalBreed.setVisibility(View.GONE);
                llBreedMthd.setVisibility(View.GONE);
                llwhyai.setVisibility(View.GONE);
                llbenefit.setVisibility(View.GONE);
                llheat.setVisibility(View.GONE);
                llaiservice.setVisibility(View.GONE);
                lltagging.setVisibility(View.GONE);
                llmultipurpose.setVisibility(View.VISIBLE);
                tablayout.setVisibility(View.GONE);
                llaisemens.setVisibility(View.GONE);
                llration.setVisibility(View.GONE);
                llCattlebreed.setVisibility(View.GONE);

                rfeedback.setVisibility(View.GONE);
                llpubrity.setVisibility(View.GONE);
                rquery.setVisibility(View.GONE);
                break;

            // Case numbers do not follow field order: 9 shows llaisemens, 10 llpubrity and 12
            // tablayout, so check the mapping above rather than guess from neighbours.
            case "9":
                llAnimalBreed.setVisibility(View.GONE);
                llBreedMthd.setVisibility(View.GONE);
                llwhyai.setVisibility(View.GONE);
                llbenefit.setVisibility(View.GONE);
                llheat.setVisibility(View.GONE);
                llaiservice.setVisibility(View.GONE);
                lltagging.setVisibility(View.GONE);
                llmultipurpose.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                llaisemens.setVisibility(View.VISIBLE);
                llration.setVisibility(View.GONE);
                llCattlebreed.setVisibility(View.GONE);

                rfeedback.setVisibility(View.GONE);
                llpubrity.setVisibility(View.GONE);
                rquery.setVisibility(View.GONE);
                break;
            case "10":
                llAnimalBreed.setVisibility(View.GONE);
                llBreedMthd.setVisibility(View.GONE);
                llwhyai.setVisibility(View.GONE);
                llbenefit.setVisibility(View.GONE);
                llheat.setVisibility(View.GONE);
                llaiservice.setVisibility(View.GONE);
                lltagging.setVisibility(View.GONE);
                llmultipurpose.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                llaisemens.setVisibility(View.GONE);
                llration.setVisibility(View.GONE);
                llCattlebreed.setVisibility(View.GONE);

                rfeedback.setVisibility(View.GONE);
                llpubrity.setVisibility(View.VISIBLE);
                rquery.setVisibility(View.GONE);
                break;
            case "11":
                llAnimalBreed.setVisibility(View.GONE);
                llBreedMthd.setVisibility(View.GONE);
                llwhyai.setVisibility(View.GONE);
                llbenefit.setVisibility(View.GONE);
                llheat.setVisibility(View.GONE);
                llaiservice.setVisibility(View.GONE);
                lltagging.setVisibility(View.GONE);
                llmultipurpose.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                llration.setVisibility(View.VISIBLE);
                llCattlebreed.setVisibility(View.GONE);
                llaisemens.setVisibility(View.GONE);

                rfeedback.setVisibility(View.GONE);
                llpubrity.setVisibility(View.GONE);
                rquery.setVisibility(View.GONE);
                break;
            case "12":
                llAnimalBreed.setVisibility(View.GONE);
                llBreedMthd.setVisibility(View.GONE);
                llwhyai.setVisibility(View.GONE);
                llbenefit.setVisibility(View.GONE);
                llheat.setVisibility(View.GONE);
                llaiservice.setVisibility(View.GONE);
                lltagging.setVisibility(View.GONE);
                llmultipurpose.setVisibility(View.GONE);
                tablayout.setVisibility(View.VISIBLE);
                llration.setVisibility(View.GONE);
                llaisemens.setVisibility(View.GONE);
                llCattlebreed.setVisibility(View.GONE);

                rfeedback.setVisibility(View.GONE);
                llpubrity.setVisibility(View.GONE);
                rquery.setVisibility(View.GONE);
                break;
            case "13":
                llCattlebreed.setVisibility(View.VISIBLE);
                llAnimalBreed.setVisibility(View.GONE);
                llBreedMthd.setVisibility(View.GONE);
                llwhyai.setVisibility(View.GONE);
                llbenefit.setVisibility(View.GONE);
                llaisemens.setVisibility(View.GONE);
                llheat.setVisibility(View.GONE);
                llaiservice.setVisibility(View.GONE);
                lltagging.setVisibility(View.GONE);
                llmultipurpose.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                llration.setVisibility(View.GONE);

                rfeedback.setVisibility(View.GONE);
                llpubrity.setVisibility(View.GONE);
                rquery.setVisibility(View.GONE);
                break;

            // Only with "14" (or default) is the feedback form visible, so this is the path on
            // which the Send listener can be reached.
            case "14":
                llCattlebreed.setVisibility(View.GONE);
                llAnimalBreed.setVisibility(View.GONE);
                llBreedMthd.setVisibility(View.GONE);
                llwhyai.setVisibility(View.GONE);
                llbenefit.setVisibility(View.GONE);
                llheat.setVisibility(View.GONE);
                llaiservice.setVisibility(View.GONE);
                llaisemens.setVisibility(View.GONE);
                lltagging.setVisibility(View.GONE);
                llmultipurpose.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                llration.setVisibility(View.GONE);

                rfeedback.setVisibility(View.VISIBLE);
                llpubrity.setVisibility(View.GONE);
                rquery.setVisibility(View.GONE);
                break;

            // Only with "15" (or default) is the query form visible, so this is the path on which
            // bt_query_send can be reached.
            case "15":
                llCattlebreed.setVisibility(View.GONE);
                llAnimalBreed.setVisibility(View.GONE);
                llBreedMthd.setVisibility(View.GONE);
                llwhyai.setVisibility(View.GONE);
                llbenefit.setVisibility(View.GONE);
                llaisemens.setVisibility(View.GONE);
                llheat.setVisibility(View.GONE);
                llaiservice.setVisibility(View.GONE);
                lltagging.setVisibility(View.GONE);
                llmultipurpose.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                llration.setVisibility(View.GONE);

                rfeedback.setVisibility(View.GONE);
                llpubrity.setVisibility(View.GONE);
                rquery.setVisibility(View.VISIBLE);
                break;

            // Reached for "" (no extra sent) and for any value outside "1" to "15". This branch
            // sets fourteen views to VISIBLE; llration is not set here, so it keeps whatever
            // visibility the layout gives it.
            default:
                llAnimalBreed.setVisibility(View.VISIBLE);
                llBreedMthd.setVisibility(View.VISIBLE);
                llwhyai.setVisibility(View.VISIBLE);
                llbenefit.setVisibility(View.VISIBLE);
                llheat.setVisibility(View.VISIBLE);
                llaisemens.setVisibility(View.VISIBLE);
                tablayout.setVisibility(View.VISIBLE);
                llaiservice.setVisibility(View.VISIBLE);
                lltagging.setVisibility(View.VISIBLE);
                llmultipurpose.setVisibility(View.VISIBLE);
                llCattlebreed.setVisibility(View.VISIBLE);

                rfeedback.setVisibility(View.VISIBLE);
                llpubrity.setVisibility(View.VISIBLE);
                rquery.setVisibility(View.VISIBLE);
                break;

        }
    }
    /**
     * Builds the query email: two fixed recipients, the trimmed query subject, and a body of the
     * trimmed message followed by the user's name and mobile number. The draft goes only to one
     * fixed mail app; if that app is absent a Snackbar shows instead, with no chooser fallback.
     */
    private void sendquery() {

        try {
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{"officer@agriapp.example","query@agriapp.example"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, et_query_subject.getText().toString().trim());
            emailIntent.setType("plain/text");
            // The body is the message, then "\n\n\n" (two blank lines), then "Name:- " and
            // "\nMobile No:- " lines read from the "default" preferences. Missing keys give "", so
            // a user with no stored name gets "Name:- " with nothing after it. For example "Cow
            // not in heat" becomes "Cow not in heat\n\n\nName:- \nMobile No:- ".
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, et_query_message.getText().toString().trim()+
                    "\n" + "\n" + "\n" +"Name:- "+getSharedPreferences("default",MODE_PRIVATE).getString("UserName","")+
                            "\nMobile No:- "+getSharedPreferences("default",MODE_PRIVATE).getString("Mobile",""));


            // setPackage restricts the intent to that one package, so the installed check comes
            // first; if the package is present but has no activity for ACTION_SEND, startActivity
            // throws and the catch below reports it.
            if(appInstalledOrNote("com.google.android.gm")) {
                emailIntent.setPackage("com.google.android.gm");
                startActivity(emailIntent);
            }else
            {
                Snackbar.make(rlLayout,"Mail Application is not found in your device",Snackbar.LENGTH_LONG).show();
            }

        } catch (final Throwable t) {
            // Any Throwable from building or starting the intent ends here, and its toString
            // (class name and message) is shown to the user in a long Toast.
            Toast.makeText(AnimalBreedingActivity.this, "Request failed try again: "
                    + t.toString(), Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Returns true when getPackageInfo finds the named package and false when it throws
     * NameNotFoundException. The GET_ACTIVITIES flag only changes what detail would be returned,
     * and that detail is discarded; only presence matters. The argument is a package name despite
     * being called uri.
     */
    private boolean appInstalledOrNote(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Same steps as sendquery, but it reads the feedback form's subject and message and sends to a
     * different second recipient. It uses appInstalledOrNot, whose logic matches
     * appInstalledOrNote.
     */
    private void sendEmail() {

        try {
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{"officer@agriapp.example","feedback@agriapp.example"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, et_subject.getText().toString().trim());
            emailIntent.setType("plain/text");
            // The same body layout as the query draft: trimmed message, two blank lines, then the
            // name and mobile lines from the "default" preferences, each "" when not stored.
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, et_message.getText().toString().trim()+
                    "\n" + "\n" + "\n" +"Name:- "+getSharedPreferences("default",MODE_PRIVATE).getString("UserName","")+
                    "\nMobile No:- "+getSharedPreferences("default",MODE_PRIVATE).getString("Mobile",""));

            // The installed check guards setPackage in the same way as in sendquery: with the
            // package missing, the user sees the Snackbar rather than a thrown exception.
            if(appInstalledOrNot("com.google.android.gm")) {
                emailIntent.setPackage("com.google.android.gm");
                startActivity(emailIntent);
            }else
            {
                Snackbar.make(rlLayout,"Mail Application is not found in your device",Snackbar.LENGTH_LONG).show();
            }

        } catch (final Throwable t) {
            // Reports any failure from building or starting the feedback intent, such as no
            // matching activity, as a long Toast that includes the exception text.
            Toast.makeText(AnimalBreedingActivity.this, "Request failed try again: "
                    + t.toString(), Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Performs the same lookup as appInstalledOrNote: true if the package manager knows the given
     * package name, false when it throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }


    /**
     * Has the public void (View) shape of a click handler; the view argument is never read. Each
     * call builds a new MediaController and restarts playback from the resource.
     */
    public void playVideo(View view) {

        final VideoView videoview = (VideoView) findViewById(R.id.videoView1);
        MediaController mediacontroller = new MediaController(this);
        // Anchoring the controller to the VideoView places its play, pause and seek bar over that
        // view.
        mediacontroller.setAnchorView(videoview);
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.embryo_implantation;
        Uri uri = Uri.parse(uriPath);
        videoview.setMediaController(mediacontroller);
        videoview.setVideoURI(uri);
        // Focus is requested before start so the MediaController attached above can take key
        // events for the view.
        videoview.requestFocus();
        videoview.start();
    }

}
