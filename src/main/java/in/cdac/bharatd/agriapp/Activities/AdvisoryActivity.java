/*
 * Shows one advisory record at a time from eight parallel string lists passed in the launching
 * Intent, starting at the "position" extra, and lets the user step backward and forward with the
 * prev and next buttons. Each step reads the same index from all eight lists and refreshes the
 * text views and the user image loaded through ImageLoader. Next checks its bound against the
 * username list only, so every list must hold at least as many entries as that one. The header
 * shows the user name, district and state from the "default" shared preferences. The home icon
 * closes both this screen and the advisory list screen, and the options menu opens the preference
 * and about screens.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.LazyLoading.ImageLoader;
import in.cdac.bharatd.agriapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdvisoryActivity extends AppCompatActivity {
    /**
     * date and day both show the same record's date string, and department shows the level and
     * location joined by a comma.
     */
    private TextView date,time,name,designation,department,advisory_text,day;
    private ImageView usr_img;
    /**
     * Strings for the record on screen, overwritten on each prev or next step.
     */
    private String user_str,designatio_str,leve_str,location_str,time_str,date_str,image_str,advisory_str;
    /**
     * Index of the record on screen, shared by both button listeners; each click moves it by one
     * and undoes the move when it would leave the list.
     */
    private int position;
    /**
     * Parallel lists from the Intent, where index i in each list describes the same advisory.
     */
    private ArrayList<String> advisoryArray,imageArray,dateArray,timeArray,locationArray,leveArray,designatioArray,userArray;
    private DatePickerDialog datePickerDialog;
    Button next,prev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);

        // Missing keys fall back to the placeholders "Test", "District" and "State".
        SharedPreferences sharedPreferences=getSharedPreferences("default", Context.MODE_PRIVATE);
        String userName=sharedPreferences.getString("UserName","Test");
        String districtName=sharedPreferences.getString("selectedDistrict","District");
        String stateName=sharedPreferences.getString("selectedState","State");

        final TextView usernameView=(TextView)findViewById(R.id.username);
        final TextView cityView=(TextView)findViewById(R.id.textViewCity);
        final TextView stateView=(TextView)findViewById(R.id.textViewState);
        date=(TextView)findViewById(R.id.date_text_header);
        time=(TextView)findViewById(R.id.time_text);
        day=(TextView)findViewById(R.id.date_text);
        name=(TextView)findViewById(R.id.name_text);
        designation=(TextView)findViewById(R.id.designation_text);
        department=(TextView)findViewById(R.id.department_text);
        advisory_text=(TextView)findViewById(R.id.advisory_text);
        next=(Button)findViewById(R.id.next_btn);
        prev=(Button)findViewById(R.id.prev_btn);
        ImageView homeImage=(ImageView)findViewById(R.id.hm_btn);
        ImageView calendarImage=(ImageView)findViewById(R.id.calender_btn);
        usr_img=(ImageView)findViewById(R.id.user_img);

        usernameView.setText(userName);
        cityView.setText(districtName);
        stateView.setText(stateName);

        userArray= new ArrayList<>();
        designatioArray= new ArrayList<>();
        leveArray= new ArrayList<>();
        locationArray= new ArrayList<>();
        timeArray= new ArrayList<>();
        dateArray= new ArrayList<>();
        imageArray= new ArrayList<>();
        advisoryArray= new ArrayList<>();

        // These extra keys must match the ones the sender uses, and position defaults to 0 when
        // its extra is absent.
        Intent intent =getIntent();
        userArray=intent.getStringArrayListExtra("username");
        designatioArray=intent.getStringArrayListExtra("designation");
        leveArray=intent.getStringArrayListExtra("level");
        locationArray=intent.getStringArrayListExtra("location");
        timeArray=intent.getStringArrayListExtra("time");
        dateArray=intent.getStringArrayListExtra("date");
        imageArray=intent.getStringArrayListExtra("image");
        advisoryArray=intent.getStringArrayListExtra("advisory");
        position=intent.getIntExtra("position",0);
        // position must be a valid index in every list; for example, position 3 with three entries
        // throws IndexOutOfBoundsException here.
        user_str=userArray.get(position).toString();
        designatio_str=designatioArray.get(position).toString();
        leve_str=leveArray.get(position).toString();
        location_str=locationArray.get(position).toString();
        time_str=timeArray.get(position).toString();
        date_str=dateArray.get(position).toString();
        image_str=imageArray.get(position).toString();
        advisory_str=advisoryArray.get(position).toString();

        date.setText(date_str);
        day.setText(date_str);
        name.setText(user_str);
        designation.setText(designatio_str);
        department.setText(leve_str+", "+location_str);
        advisory_text.setText(advisory_str);
        time.setText(time_str);
        // The image URL is taken from imageArray at the same index, and "Grid" is passed through
        // as given.
        ImageLoader imageLoader=new ImageLoader(getApplicationContext());
        imageLoader.DisplayImage(imageArray.get(position),usr_img,"Grid",AdvisoryActivity.this);

        // Steps back one record; from position 2 a click moves to 1 and shows record 1, while from
        // 0 it tries -1 and falls into the else branch.
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrement first and check after, so the else branch has to add the 1 back to
                // keep position at 0 or above.
                position=position - 1;
                if(position>=0){

                    user_str=userArray.get(position).toString();
                    designatio_str=designatioArray.get(position).toString();
                    leve_str=leveArray.get(position).toString();
                    location_str=locationArray.get(position).toString();
                    time_str=timeArray.get(position).toString();
                    date_str=dateArray.get(position).toString();
                    image_str=imageArray.get(position).toString();
                    advisory_str=advisoryArray.get(position).toString();
                    date.setText(date_str);
                    day.setText(date_str);
                    name.setText(user_str);
                    designation.setText(designatio_str);
                    department.setText(leve_str+", "+location_str);
                    advisory_text.setText(advisory_str);
                    time.setText(time_str);
                    ImageLoader imageLoader = new ImageLoader(getApplicationContext());
                    imageLoader.DisplayImage(imageArray.get(position), usr_img, "Grid",AdvisoryActivity.this);

                } else {
                    // No earlier record, so prev is hidden and position is restored.
                    prev.setVisibility(View.GONE);
                    position=position+1;
                }
                Log.e("Position-->", position + "");
                if (position==0){
                    if (prev.getVisibility()==View.VISIBLE) {
                        prev.setVisibility(View.GONE);
                    }
                    else
                        prev.setVisibility(View.VISIBLE);
                }

                // After a step back there is a later record, so this branch normally makes next
                // visible again.
                if(position==userArray.size()){
                    if(next.getVisibility()==View.VISIBLE){
                        next.setVisibility(View.GONE);
                    }
                }
                else
                    next.setVisibility(View.VISIBLE);

            }
        });
        // Steps forward one record; with three records, a click at position 1 moves to 2, shows
        // record 2, then hides next because 2 equals size minus 1 and shows prev because 2 is not
        // 0.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position=position+1;
                // userArray's size is the bound for all eight lists.
                if(position < userArray.size())
                {
                    user_str=userArray.get(position).toString();
                    designatio_str=designatioArray.get(position).toString();
                    leve_str=leveArray.get(position).toString();
                    location_str=locationArray.get(position).toString();
                    time_str=timeArray.get(position).toString();
                    date_str=dateArray.get(position).toString();
                    image_str=imageArray.get(position).toString();
                    advisory_str=advisoryArray.get(position).toString();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String currentDateandTime = sdf.format(new Date());
                    date.setText(date_str);
                    day.setText(date_str);
                    name.setText(user_str);
                    designation.setText(designatio_str);
                    department.setText(leve_str+", "+location_str);
                    advisory_text.setText(advisory_str);
                    time.setText(time_str);
                    ImageLoader imageLoader = new ImageLoader(getApplicationContext());
                    imageLoader.DisplayImage(imageArray.get(position), usr_img, "Grid",AdvisoryActivity.this);

                }else {
                    next.setVisibility(View.GONE);
                    // No later record, so next is hidden and position steps back to the last valid
                    // index.
                    position = position -  1;
                }
                Log.e("length-->",userArray.size()+"");
                Log.e("Position-->", position + "");
                // Next is hidden on the last record and shown on any other.
                if (position==userArray.size()-1){
                    if (next.getVisibility()==View.VISIBLE) {
                        next.setVisibility(View.GONE);
                    }
                }
                else
                    next.setVisibility(View.VISIBLE);
                // Prev is hidden on the first record and shown on any other.
                if(position==0){
                    if(prev.getVisibility()==View.VISIBLE){
                        prev.setVisibility(View.GONE);
                    }
                }
                else {
                    prev.setVisibility(View.VISIBLE);
                }

            }
        });
        // Finishes the list screen through its static advisoryListActivity reference, then this
        // one, so both leave the back stack together.
        homeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvisoryListActivity.advisoryListActivity.finish();
                finish();

            }
        });
    }
    /**
     * Inflates the shared main menu, and returning true displays it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The preference item opens ViewPrefrence and consumes the event; the about item opens
     * AboutActivity and still passes the item on to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_prefrence) {
            startActivity(new Intent(AdvisoryActivity.this,ViewPrefrence.class));
            return true;
        }

        if (id == R.id.action_about) {
            startActivity(new Intent(AdvisoryActivity.this,AboutActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }
}
