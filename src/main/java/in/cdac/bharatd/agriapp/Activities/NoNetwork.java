/*
 * Offline screen. Its single button restarts the app at MainActivity in a fresh task and closes
 * this screen, and the toolbar menu opens the preferences or About screen.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.cdac.bharatd.agriapp.R;

/**
 * Shown when the phone is offline. Try again goes back to MainActivity, which checks the network
 * again and forwards a registered farmer to Home.
 */
public class NoNetwork extends AppCompatActivity {

    Button retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_emblem);
        toolbar.setTitle(" ");

        retryButton = (Button) findViewById(R.id.retryButton);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoNetwork.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity of the task before
                // MainActivity starts, so it becomes the root and back cannot return to an older
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both menu items return true once their screen is started; any other item goes to super.
        if (id == R.id.action_prefrence) {
            Intent intent = new Intent(NoNetwork.this, ViewPrefrence.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_about) {
            Intent intent = new Intent(NoNetwork.this, AboutActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
