/*
 * Covers the farmer's query inbox and its detail screen. The inbox opens from the crop screen's My
 * Queries button, and a row is tapped by its leading text. The detail screen pages through a
 * query's entries with prev and next buttons that hide at either end. A rating is saved once: a
 * detail screen opened earlier still offers save but gets a refusal, and a reopened screen shows
 * the rating read-only. A mobile number with no queries must yield an empty list and no toast.
 */
package in.cdac.bharatd.agriapp.pest;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import in.cdac.bharatd.agriapp.Activities.CropDiseaseActivity;
import in.cdac.bharatd.agriapp.Activities.Inbox1Activity;
import in.cdac.bharatd.agriapp.Activities.InboxDetails;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The farmer's queries, the expert's reply paged with prev/next, and a rating given once. */
@RunWith(RobolectricTestRunner.class)
public class MyQueriesTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.registerFarmer(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a new crop screen and follows its button on every call, so each inbox reads the
     * server anew; the read-only rating check depends on that.
     */
    private static Inbox1Activity inbox() {
        CropDiseaseActivity crops = Robolectric.buildActivity(CropDiseaseActivity.class).setup().get();
        crops.findViewById(R.id.myQueriesButton).performClick();
        return Screens.next(crops, Inbox1Activity.class);
    }

    /** The details of the query whose row starts with the text. */
    private static InboxDetails open(Inbox1Activity inbox, String query) {
        InboxDetails details = Screens.tap(inbox, R.id.gridView2, query, InboxDetails.class);
        // Details are filled asynchronously; a leading colon shows the description has arrived,
        // since every expected description starts with ":".
        TestServer.waitUntil(() -> Screens.text(details, R.id.descText3).startsWith(":"));
        return details;
    }

    @Test
    public void theExpertsReplyPagesAndTakesOneRating() {
        Inbox1Activity inbox = inbox();
        List<String> queries = Screens.cells((ListView) inbox.findViewById(R.id.gridView2));
        // Each row reads "description | status", and this query's status must be Answered.
        assertTrue(queries.contains("Small green insects on the wheat ears. | Answered"));

        InboxDetails details = open(inbox, "Brown spots");
        assertEquals(":Brown spots with grey centres on the leaves of my paddy.", Screens.text(details, R.id.descText3));
        assertTrue(Screens.text(details, R.id.solutionText).startsWith("This is rice blast."));
        // The photo must become the server's 128-wide image rather than the placeholder.
        Screens.waitForImage((ImageView) details.findViewById(R.id.descImage), 128);
        // On the first of two entries prev is hidden, and next moves to the second.
        assertFalse(Screens.shown(details, R.id.prev_btn));
        details.findViewById(R.id.next_btn).performClick();
        assertEquals(":Second photo: the spots are spreading to the upper leaves.", Screens.text(details, R.id.descText3));
        // A further next on the last entry must leave the page unchanged with next hidden.
        details.findViewById(R.id.next_btn).performClick();
        assertTrue(Screens.text(details, R.id.descText3).startsWith(":Second photo"));
        assertFalse(Screens.shown(details, R.id.next_btn));
        // Two prev taps from the second entry must stop at the first rather than wrap around.
        details.findViewById(R.id.prev_btn).performClick();
        details.findViewById(R.id.prev_btn).performClick();
        assertTrue(Screens.text(details, R.id.descText3).startsWith(":Brown spots"));
        assertFalse(Screens.shown(details, R.id.prev_btn));

        // A second detail screen is opened for the same query before rating, so it still shows
        // save and later proves the server refuses a repeat.
        InboxDetails stale = open(inbox, "Brown spots");
        assertEquals("4  Good", Screens.text(details, R.id.good));
        details.findViewById(R.id.good).performClick();
        ((EditText) details.findViewById(R.id.feedbackEdit)).setText("Clear advice & it worked");
        // Saving waits for the thank-you toast, after which this screen hides its rating layout.
        details.findViewById(R.id.saveButton).performClick();
        TestServer.waitUntil(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Screens.shown(details, R.id.ratingLayout));

        // The stale screen's save must be turned down by the server, seen only through its toast.
        stale.findViewById(R.id.saveButton).performClick();
        TestServer.waitUntil(() -> "Feedback already given".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening through a new inbox shows the saved rating read-only: layout visible, save
        // hidden, feedback kept and not focusable, Good checked.
        InboxDetails rated = open(inbox(), "Brown spots");
        assertTrue(Screens.shown(rated, R.id.ratingLayout));
        assertFalse(Screens.shown(rated, R.id.saveButton));
        assertEquals("Clear advice & it worked", Screens.text(rated, R.id.feedbackEdit));
        assertFalse(rated.findViewById(R.id.feedbackEdit).isFocusable());
        assertEquals(R.id.good, ((RadioGroup) rated.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
    }

    @Test
    public void aQueryWithOneEntryHasNoPagingAndAMobileWithoutQueriesAnEmptyList() {
        // A query with a single entry hides both paging buttons; it is already rated, so save is
        // hidden and Good is checked.
        InboxDetails details = open(inbox(), "Small green insects");
        assertFalse(Screens.shown(details, R.id.prev_btn));
        assertFalse(Screens.shown(details, R.id.next_btn));
        assertFalse(Screens.shown(details, R.id.saveButton));
        assertEquals(R.id.good, ((RadioGroup) details.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());

        // Switches the stored mobile to one with no queries; commit writes synchronously, so the
        // next inbox reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("default", 0).edit().putString("Mobile", "9000000001").commit();
        Inbox1Activity inbox = inbox();
        ListView list = inbox.findViewById(R.id.gridView2);
        // Screens.cells would wait for a non-empty adapter, so here the test waits only for an
        // adapter and counts its rows itself.
        TestServer.waitUntil(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        // An empty list must not raise any toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
