/*
 * Drives the advisory list and detail screens against the local test server. setUp points the app
 * at that server and stores a registered farmer of Lucknow. Each test then opens the list from
 * home and opens a row. It checks the fields shown and pages with next and prev through the three
 * advisories, in list order.
 */
package in.cdac.bharatd.agriapp.advisory;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.cdac.bharatd.agriapp.Activities.AdvisoryActivity;
import in.cdac.bharatd.agriapp.Activities.AdvisoryListActivity;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The district's advisories, one opened from the list, next/prev through the others. */
@RunWith(RobolectricTestRunner.class)
public class AdvisoryTest {

    /**
     * Runs before each test, so every test starts with the server setting and the farmer's
     * preferences in place.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.registerFarmer(RuntimeEnvironment.getApplication());
    }

    /** Opens the advisory of row i of the list. */
    private static AdvisoryActivity open(AdvisoryListActivity list, int i) {
        ListView advisories = list.findViewById(R.id.advisoryListView);
        Screens.rows(advisories);
        // Clicks the row's own view, not the ListView item, so this works only while the adapter
        // gives each row view its own click listener.
        advisories.getAdapter().getView(i, null, advisories).performClick();
        return Screens.next(list, AdvisoryActivity.class);
    }

    private static String text(AdvisoryActivity advisory, int id) {
        return ((TextView) advisory.findViewById(id)).getText().toString();
    }

    private static boolean shown(AdvisoryActivity advisory, int id) {
        return advisory.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aRowOpensItsAdvisoryAndNextPrevPage() {
        AdvisoryListActivity list = Screens.fromHome(R.id.advisory, AdvisoryListActivity.class);
        ListView advisories = list.findViewById(R.id.advisoryListView);
        // The three rows, in order, are Dr. A. K. Singh, Dr. Meena Verma and Sri R. P. Yadav, as
        // the paging below shows.
        assertEquals(3, Screens.rows(advisories));
        assertTrue(Screens.row(advisories, 1).startsWith("Mustard: watch for aphids"));

        AdvisoryActivity advisory = open(list, 1);
        assertEquals("Dr. Meena Verma", text(advisory, R.id.name_text));
        assertEquals("Scientist (Plant Protection)", text(advisory, R.id.designation_text));
        assertEquals("District, Lucknow", text(advisory, R.id.department_text));
        assertEquals("11/12/2026", text(advisory, R.id.date_text));
        assertEquals("04:15 PM", text(advisory, R.id.time_text));
        assertTrue(text(advisory, R.id.advisory_text).startsWith("Mustard: watch for aphids"));
        ImageView photo = advisory.findViewById(R.id.user_img);
        // The photo loads in the background and is set on the main thread, so this runs the main
        // looper for up to 30 seconds until the drawable becomes a BitmapDrawable.
        TestServer.waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);

        advisory.findViewById(R.id.next_btn).performClick();
        assertEquals("Sri R. P. Yadav", text(advisory, R.id.name_text));
        advisory.findViewById(R.id.prev_btn).performClick();
        advisory.findViewById(R.id.prev_btn).performClick();
        // Two prev clicks from row 2 end on row 0.
        assertEquals("Dr. A. K. Singh", text(advisory, R.id.name_text));

        // The home button finishes both the detail screen and the list beneath it.
        advisory.findViewById(R.id.hm_btn).performClick();
        assertTrue(advisory.isFinishing());
        assertTrue(list.isFinishing());
    }

    @Test
    public void pagingStopsAtBothEnds() {
        AdvisoryListActivity list = Screens.fromHome(R.id.advisory, AdvisoryListActivity.class);
        AdvisoryActivity advisory = open(list, 1);

        advisory.findViewById(R.id.next_btn).performClick();
        assertEquals("Sri R. P. Yadav", text(advisory, R.id.name_text));
        // On the last advisory, next is hidden and prev is shown.
        assertTrue(!shown(advisory, R.id.next_btn) && shown(advisory, R.id.prev_btn));

        advisory.findViewById(R.id.prev_btn).performClick();
        advisory.findViewById(R.id.prev_btn).performClick();
        assertEquals("Dr. A. K. Singh", text(advisory, R.id.name_text));
        // On the first advisory only next is shown.
        assertTrue(shown(advisory, R.id.next_btn) && !shown(advisory, R.id.prev_btn));

        // The list activity is still alive, so row 2 can be opened from it directly.
        AdvisoryActivity last = open(list, 2);
        // performClick runs the listener even on a hidden button, so this checks that the handler
        // itself stays on the last advisory.
        last.findViewById(R.id.next_btn).performClick();
        assertEquals("Sri R. P. Yadav", text(last, R.id.name_text));
        assertTrue(!shown(last, R.id.next_btn));
    }
}
