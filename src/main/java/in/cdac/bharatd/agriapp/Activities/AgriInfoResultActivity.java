/*
 * Shows one or all of six information sections, chosen by the "btnvalue" string extra read once in
 * onCreate. Codes "1" to "6" each leave exactly one LinearLayout visible and hide the other five.
 * Any other value, including a missing extra, shows all six. The back image finishes this activity
 * and returns to the screen that started it.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import in.cdac.bharatd.agriapp.R;

public class AgriInfoResultActivity extends AppCompatActivity {
    /**
     * Launching Intent, kept only to read "btnvalue".
     */
    private Intent itet;
    /**
     * Selector code, starting empty so that a failed read still reaches the switch with a usable
     * value.
     */
    private String strBtnVal = "";
    private LinearLayout llAboutSkim;
    private ImageView imgBack;
    private LinearLayout lleligibility, llobjective, llfeature, llmonitaring,  llwhocan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agri_info_result);
        // Any exception is printed and swallowed, leaving strBtnVal at "".
        try {
            itet = getIntent();
            strBtnVal = itet.getStringExtra("btnvalue");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without the extra, fall through to the default case and show every section
        if (strBtnVal == null) {
            strBtnVal = "";
        }
        imgBack = (ImageView) findViewById(R.id.imgBack);
        llAboutSkim = (LinearLayout) findViewById(R.id.llAboutSkim);
        llwhocan = (LinearLayout) findViewById(R.id.llwhocan);
        llfeature = (LinearLayout) findViewById(R.id.llfeature);
        llmonitaring = (LinearLayout) findViewById(R.id.llmonitaring);
        lleligibility = (LinearLayout) findViewById(R.id.lleligibility);
        llobjective = (LinearLayout) findViewById(R.id.llobjective);
        imgBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishes instead of starting a new screen, so the caller below is shown
                        // again.
                        AgriInfoResultActivity.this.finish();
                    }
                });
        // Each case sets all six visibilities explicitly, so the result does not depend on the
        // layout's defaults: "1" shows llAboutSkim, "2" llobjective, "3" llfeature, "4" llwhocan,
        // "5" lleligibility, "6" llmonitaring.
        switch (strBtnVal) {
            case "1":
                llAboutSkim.setVisibility(View.VISIBLE);
                llwhocan.setVisibility(View.GONE);
                llfeature.setVisibility(View.GONE);
                llmonitaring.setVisibility(View.GONE);
                lleligibility.setVisibility(View.GONE);
                llobjective.setVisibility(View.GONE);
                break;
            case "2":
                llfeature.setVisibility(View.GONE);
                llAboutSkim.setVisibility(View.GONE);
                llmonitaring.setVisibility(View.GONE);
                llwhocan.setVisibility(View.GONE);
                lleligibility.setVisibility(View.GONE);
                llobjective.setVisibility(View.VISIBLE);
                break;
            case "3":
                llfeature.setVisibility(View.VISIBLE);
                llAboutSkim.setVisibility(View.GONE);
                llmonitaring.setVisibility(View.GONE);
                llwhocan.setVisibility(View.GONE);
                lleligibility.setVisibility(View.GONE);
                llobjective.setVisibility(View.GONE);
                break;
            case "4":
                llfeature.setVisibility(View.GONE);
                llAboutSkim.setVisibility(View.GONE);
                llmonitaring.setVisibility(View.GONE);
                llwhocan.setVisibility(View.VISIBLE);
                lleligibility.setVisibility(View.GONE);
                llobjective.setVisibility(View.GONE);
                break;
            case "5":
                llfeature.setVisibility(View.GONE);
                llAboutSkim.setVisibility(View.GONE);
                llmonitaring.setVisibility(View.GONE);
                llwhocan.setVisibility(View.GONE);
                lleligibility.setVisibility(View.VISIBLE);
                llobjective.setVisibility(View.GONE);
                break;
            case "6":
                llfeature.setVisibility(View.GONE);
                llAboutSkim.setVisibility(View.GONE);
                llmonitaring.setVisibility(View.VISIBLE);
                llwhocan.setVisibility(View.GONE);
                lleligibility.setVisibility(View.GONE);
                llobjective.setVisibility(View.GONE);

                break;
            // Codes such as "" or "7" land here and show every section at once.
            default:
                llfeature.setVisibility(View.VISIBLE);
                llAboutSkim.setVisibility(View.VISIBLE);
                llmonitaring.setVisibility(View.VISIBLE);
                llwhocan.setVisibility(View.VISIBLE);
                lleligibility.setVisibility(View.VISIBLE);
                llobjective.setVisibility(View.VISIBLE);
                break;
        }
    }
}
