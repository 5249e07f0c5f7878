/*
 * Shows the activity_test layout and nothing else; it binds no views and loads no data.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.cdac.bharatd.agriapp.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
