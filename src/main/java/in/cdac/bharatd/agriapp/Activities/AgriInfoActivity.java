/*
 * Serves as a menu screen whose buttons each start another activity on click. Six of them open
 * AgriInfoResultActivity with a "btnvalue" string extra from "1" to "6", which picks the single
 * information section that screen shows. Three others open separate screens without extras, and
 * the back image starts HomeActivity. No state is kept between clicks, and each listener builds a
 * fresh Intent.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import in.cdac.bharatd.agriapp.R;

public class AgriInfoActivity extends AppCompatActivity {

    private ImageView imgBack;
    /**
     * Button to code: about_skim_btn "1", objective_btn "2", feature_btn "3", who_can_btn "4",
     * eligible_btn "5", monitirring_btn "6".
     */
    private Button who_can_btn, eligible_btn, monitirring_btn, feature_btn, about_skim_btn, objective_btn;
    private Button beneficiary_btn, beneficiary_btn_without_btn, beneficiary_btn_multiple;
    private Button prjt_geo_phto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agri_info);

        about_skim_btn = (Button) findViewById(R.id.about_skim_btn);
        feature_btn = (Button) findViewById(R.id.feature_btn);
        who_can_btn = (Button) findViewById(R.id.who_can_btn);
        eligible_btn = (Button) findViewById(R.id.eligible_btn);
        monitirring_btn = (Button) findViewById(R.id.monitirring_btn);
        objective_btn = (Button) findViewById(R.id.objective_btn);
        beneficiary_btn_without_btn = (Button) findViewById(R.id.beneficiary_btn_without_btn);
        beneficiary_btn_multiple = (Button) findViewById(R.id.beneficiary_btn_multiple);
        prjt_geo_phto = (Button) findViewById(R.id.prjt_geo_phto);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        // Back starts HomeActivity with a new Intent instead of finishing this screen.
        imgBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(AgriInfoActivity.this, HomeActivity.class);
                        startActivity(in);
                    }
                });
        about_skim_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "1" makes AgriInfoResultActivity show only llAboutSkim; these codes must
                        // stay in step with the switch there, or it falls to its default and shows
                        // all sections.
                        Intent in = new Intent(AgriInfoActivity.this, AgriInfoResultActivity.class)
                                .putExtra("btnvalue", "1");
                        startActivity(in);
                    }
                });
        feature_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "3" shows only llfeature.
                        Intent in = new Intent(AgriInfoActivity.this, AgriInfoResultActivity.class)
                                .putExtra("btnvalue", "3");
                        startActivity(in);
                    }
                });
        who_can_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "4" shows only llwhocan.
                        Intent in = new Intent(AgriInfoActivity.this, AgriInfoResultActivity.class)
                                .putExtra("btnvalue", "4");
                        startActivity(in);
                    }
                });
        eligible_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "5" shows only lleligibility.
                        Intent in = new Intent(AgriInfoActivity.this, AgriInfoResultActivity.class)
                                .putExtra("btnvalue", "5");
                        startActivity(in);
                    }
                });
        monitirring_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "6" shows only llmonitaring.
                        Intent in = new Intent(AgriInfoActivity.this, AgriInfoResultActivity.class)
                                .putExtra("btnvalue", "6");
                        startActivity(in);
                    }
                });
        objective_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "2" shows only llobjective, even though this button is read after the
                        // others.
                        Intent in = new Intent(AgriInfoActivity.this, AgriInfoResultActivity.class)
                                .putExtra("btnvalue", "2");
                        startActivity(in);
                    }
                });
        beneficiary_btn_without_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens BeneficaryDetailswhotbtn with no extras.
                        Intent in = new Intent(AgriInfoActivity.this, BeneficaryDetailswhotbtn.class);
                        startActivity(in);
                    }
                });
        beneficiary_btn_multiple.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // beneficiary_btn_multiple opens Project_GeoTag_Photo, a different screen
                        // from the one prjt_geo_phto opens below.
                        Intent in = new Intent(AgriInfoActivity.this, Project_GeoTag_Photo.class);
                        startActivity(in);
                    }
                });
        prjt_geo_phto.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens ProjectGeoPhotoUpload with no extras.
                        Intent in = new Intent(AgriInfoActivity.this, ProjectGeoPhotoUpload.class);
                        startActivity(in);
                    }
                });
    }
}
