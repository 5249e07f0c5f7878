package in.cdac.bharatd.agriapp.Activities;

import android.os.Bundle;
import android.widget.ListAdapter;

import in.cdac.bharatd.agriapp.Adapter.CustomAdapter;
import in.cdac.bharatd.agriapp.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The agro-advisories of the farmer's district, newest first. A row opens AdvisoryActivity on
 * that advisory, which pages through the others.
 */
public class AdvisoryListActivity extends DistrictListActivity<String[]> {
    /** The open list screen; AdvisoryActivity's home button finishes it too. */
    public static AdvisoryListActivity advisoryListActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        advisoryListActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_advisory_list;
    }

    @Override
    protected int listViewId() {
        return R.id.advisoryListView;
    }

    @Override
    protected String level() {
        return "Advisory";
    }

    @Override
    protected String[] row(JSONObject json) throws JSONException {
        return new String[]{json.getString("UserName"), json.getString("Designation"), json.getString("Level"),
                json.getString("Location"), json.getString("Time"), json.getString("Image"),
                json.getString("Date"), json.getString("Advisory")};
    }

    @Override
    protected ListAdapter adapter(ArrayList<String[]> rows) {
        // CustomAdapter reads eight parallel lists: index i of each is the i-th advisory.
        ArrayList<String> user = new ArrayList<>(), designation = new ArrayList<>(), level = new ArrayList<>(),
                location = new ArrayList<>(), time = new ArrayList<>(), image = new ArrayList<>(),
                date = new ArrayList<>(), advisory = new ArrayList<>();
        for (String[] row : rows) {
            user.add(row[0]);
            designation.add(row[1]);
            level.add(row[2]);
            location.add(row[3]);
            time.add(row[4]);
            image.add(row[5]);
            date.add(row[6]);
            advisory.add(row[7]);
        }
        return new CustomAdapter(this, user, designation, level, location, time, image, date, advisory);
    }
}
