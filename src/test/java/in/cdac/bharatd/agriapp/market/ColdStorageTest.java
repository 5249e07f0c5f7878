/*
 * Checks the cold storage screen, opened from Home for the registered farmer's district, which
 * fills two separate lists, cold storages and godowns, from the test server. Rows are read as
 * their visible non-empty texts joined by " | ", so a field hidden with its label is simply absent
 * from the string. One test overrides the saved state and district codes in shared preferences
 * before opening the screen to reach a district with no godowns.
 */
package in.cdac.bharatd.agriapp.market;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import in.cdac.bharatd.agriapp.ColdStorage.ColdStorageActivity;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Cold storages and godowns of the farmer's district; blank fields hidden; a district without any. */
@RunWith(RobolectricTestRunner.class)
public class ColdStorageTest {
    /**
     * Kept from setUp so a test can write the saved district into shared preferences before
     * opening the screen.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        TestServer.registerFarmer(context);
    }

    @Test
    public void coldStoragesAndGodownsOfTheDistrictAndAPhotoZoomed() {
        ColdStorageActivity screen = Screens.fromHome(R.id.coldStorage, ColdStorageActivity.class);
        ListView storages = screen.findViewById(R.id.coldStorageListView);
        ListView godowns = screen.findViewById(R.id.godownListView);
        // The two lists load independently, so each count is awaited on its own.
        Screens.waitForRows(storages, 2);
        Screens.waitForRows(godowns, 3);
        assertEquals("Warehouse: | Awadh Cold Storage | Manager: | Suresh Gupta | Address: | Kursi Road, Lucknow | Mobile: | 9415000121"
                + " | Email: | awadh.cold@agriapp.example", Screens.row(storages, 0));
        assertEquals("Warehouse: | State Warehouse, Lucknow | Manager: | R. K. Shukla | Address: | Transport Nagar, Lucknow"
                + " | Capacity: | 12000 tonnes | Office: | State Warehousing Corporation, Lucknow region", Screens.row(godowns, 0));

        // Clicks the photo of row 0's freshly built view, which opens the zoom dialog.
        storages.getAdapter().getView(0, null, storages).findViewById(R.id.imageView).performClick();
        AlertDialog zoom = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(zoom.isShowing());
        assertNotNull(zoom.findViewById(R.id.zoomedImage));
        // The dialog shows before the photo arrives; the wait holds until the image view carries a
        // loaded bitmap.
        TestServer.waitUntil(() -> ((android.widget.ImageView) zoom.findViewById(R.id.zoomedImage)).getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable);
        zoom.findViewById(R.id.close_details_button).performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void aBlankFieldIsHiddenWithItsLabel() {
        ColdStorageActivity screen = Screens.fromHome(R.id.coldStorage, ColdStorageActivity.class);
        ListView storages = screen.findViewById(R.id.coldStorageListView);
        ListView godowns = screen.findViewById(R.id.godownListView);
        Screens.waitForRows(storages, 2);
        Screens.waitForRows(godowns, 3);

        // Row 1 has no email, so the string ends after the mobile number with no empty Email pair.
        assertEquals("Warehouse: | Malihabad Cold Store | Manager: | Mohd. Irfan | Address: | Malihabad, Lucknow | Mobile: | 9415000122",
                Screens.row(storages, 1));
        // the office shows by its own value, not by the manager's name
        assertEquals("Warehouse: | Central Warehouse, Chinhat | Address: | Chinhat, Lucknow | Capacity: | 8000 tonnes"
                + " | Office: | Central Warehousing Corporation, Lucknow", Screens.row(godowns, 1));
        // This godown has no office, so the row stops at the capacity.
        assertEquals("Warehouse: | Mohanlalganj Godown | Manager: | Dinesh Rawat | Address: | Mohanlalganj, Lucknow"
                + " | Capacity: | 2500 tonnes", Screens.row(godowns, 2));
    }

    @Test
    public void aDistrictWithoutGodownsSaysSo() {
        // commit() writes synchronously, so the screen opened next reads these codes instead of
        // the registered farmer's.
        context.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                .putString("selectedStateCode", "27").putString("selectedDistrcitCode", "527").commit();
        ColdStorageActivity screen = Screens.fromHome(R.id.coldStorage, ColdStorageActivity.class);
        ListView storages = screen.findViewById(R.id.coldStorageListView);
        ListView godowns = screen.findViewById(R.id.godownListView);
        Screens.waitForRows(storages, 1);
        // Waiting for 0 rows also requires a set adapter, so it proves the empty reply arrived
        // rather than nothing loaded yet.
        Screens.waitForRows(godowns, 0);

        assertEquals(View.GONE, screen.findViewById(R.id.coldStorageEmpty).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.godownEmpty).getVisibility());
    }
}
