/*
 * Exercises the market price screens against the test server: mandis near a simulated GPS fix, a
 * mandi's crops and a crop's price dialog, the minimum support price grid, the radius seek bar and
 * the empty replies. setUp grants location permissions and enables the GPS provider;
 * mandisNearLucknow then opens the mandi screen and feeds it a fix, and most tests start from its
 * loaded grid. Grids are fetched through grid(), which waits for the view to exist, and rows and
 * dialogs are read as their visible texts joined by " | ".
 */
package in.cdac.bharatd.agriapp.market;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import in.cdac.bharatd.agriapp.Activities.MainAgreeActivity;
import in.cdac.bharatd.agriapp.Activities.MarketPricesActivity;
import in.cdac.bharatd.agriapp.Activities.MinimumSupportPrice;
import in.cdac.bharatd.agriapp.Adapter.CustomImageAdapter;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;
import in.cdac.bharatd.agriapp.pojos.MspPojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Market prices: the mandis near the farmer, a mandi's crops and prices, the MSPs; the radius and the empty replies. */
@RunWith(RobolectricTestRunner.class)
public class MarketPricesTest {
    private Context context;
    /**
     * Shadow of the system location manager; tests push a location fix through it.
     */
    private ShadowLocationManager gps;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        TestServer.registerFarmer(context);
        // Permissions and the enabled GPS provider must be in place before the mandi screen asks
        // for a location.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        gps = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Home → Market prices → Mandi prices near me, with the phone in Lucknow; its mandi grid once it shows n. */
    private MainAgreeActivity mandisNearLucknow(int n) {
        MarketPricesActivity market = Screens.fromHome(R.id.marketPriceButton, MarketPricesActivity.class);
        MainAgreeActivity mandis = Screens.tap(market, R.id.mandiPricesButton, MainAgreeActivity.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.85);
        fix.setLongitude(80.95);
        fix.setTime(System.currentTimeMillis());
        // The fix is delivered after the mandi screen is built, so it reaches that screen's
        // location listener.
        gps.simulateLocation(fix);
        Screens.waitForRows(grid(mandis, R.id.gridView_mandigrid), n);
        return mandis;
    }

    private static GridView grid(MainAgreeActivity activity, int id) {
        // The grid is not found until the screen adds it, so the lookup waits for the view before
        // returning it.
        TestServer.waitUntil(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    @Test
    public void mandisNearMeThenAMandisCropsThenAPrice() {
        MainAgreeActivity activity = mandisNearLucknow(2);
        GridView mandis = grid(activity, R.id.gridView_mandigrid);
        assertEquals("Ramesh", ((TextView) activity.findViewById(R.id.userNameText)).getText().toString());
        assertEquals("Lucknow", ((TextView) activity.findViewById(R.id.blockNameTextView)).getText().toString());
        assertEquals("Markets within 15 km", ((TextView) activity.findViewById(R.id.textView_range)).getText().toString());
        assertEquals("Lucknow (Naveen Galla Mandi)", Screens.row(mandis, 0));
        assertEquals("Lucknow (Dubagga)", Screens.row(mandis, 1));

        Screens.tapRow(mandis, 0);
        GridView crops = grid(activity, R.id.gridView_cropgrid);
        Screens.waitForRows(crops, 5);
        assertEquals("Lucknow (Naveen Galla Mandi)", ((TextView) activity.findViewById(R.id.textView_mandi)).getText().toString());
        assertEquals("Wheat", Screens.row(crops, 0));
        ImageView image = crops.getAdapter().getView(0, null, crops).findViewById(R.id.imageView1);
        // The crop icon is decoded as a bitmap 48 pixels wide.
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        Screens.tapRow(crops, 0);
        assertEquals("Wheat | Wheat at Lucknow (Naveen Galla Mandi) on 16/12/2026\nMinimum price: Rs 2280 per quintal\n"
                + "Maximum price: Rs 2440 per quintal\nModal price: Rs 2360 per quintal | Done", Screens.dialog());

        ShadowDialog.getLatestDialog().findViewById(R.id.button_done).performClick();
        activity.findViewById(R.id.refreshButton).performClick();
        // Refresh finishes this screen and starts a new one of the same class.
        assertTrue(activity.isFinishing());
        Screens.started(activity, MainAgreeActivity.class);
    }

    @Test
    public void minimumSupportPricesAndACropsMspText() {
        MarketPricesActivity market = Screens.fromHome(R.id.marketPriceButton, MarketPricesActivity.class);
        MinimumSupportPrice msp = Screens.tap(market, R.id.mspButton, MinimumSupportPrice.class);
        GridView crops = msp.findViewById(R.id.cropGridView);
        Screens.waitForRows(crops, 7);
        assertEquals("Paddy (common) | Rs 2300 per quintal | Kharif", Screens.row(crops, 0));
        assertEquals("Wheat | Rs 2425 per quintal | Rabi", Screens.row(crops, 4));

        Screens.tapRow(crops, 4);
        assertEquals("Wheat | Wheat is bought at the Minimum Support Price of Rs 2425 per quintal in the Rabi marketing season. | Done",
                Screens.dialog());

        // the RecyclerView adapter of the same prices shows the same cell
        CustomImageAdapter recycler = new CustomImageAdapter(Collections.singletonList((MspPojo) crops.getAdapter().getItem(4)));
        // A bare FrameLayout serves as parent, and 0 as the view type.
        CustomImageAdapter.imgViewHolder cell = recycler.onCreateViewHolder(new FrameLayout(msp), 0);
        recycler.onBindViewHolder(cell, 0);
        assertEquals("Wheat | Rs 2425 per quintal | Rabi", Screens.texts(cell.itemView));
    }

    @Test
    public void theRadiusSetsWhichMandisAreListed() {
        MainAgreeActivity activity = mandisNearLucknow(2);
        GridView mandis = grid(activity, R.id.gridView_mandigrid);
        SeekBar radius = activity.findViewById(R.id.seekBar_range);

        radius.setProgress(6);
        // setProgress alone does not fire onStopTrackingTouch, so the listener is called directly
        // as a finished drag would; the reload happens there.
        shadowOf(radius).getOnSeekBarChangeListener().onStopTrackingTouch(radius);
        Screens.waitForRows(mandis, 5);
        // Progress 6 reads as 30 km, five kilometres per step.
        assertEquals("Markets within 30 km", ((TextView) activity.findViewById(R.id.textView_range)).getText().toString());
        assertEquals("Barabanki", Screens.row(mandis, 4));

        // 0 km is taken as 5 km; no mandi is that close
        radius.setProgress(0);
        shadowOf(radius).getOnSeekBarChangeListener().onStopTrackingTouch(radius);
        Screens.waitForRows(mandis, 0);
        // The screen moved the bar from 0 to 1, the 5 km minimum.
        assertEquals(1, radius.getProgress());
    }

    @Test
    public void aMandiWithoutCommoditiesOrACropWithoutPriceSaySo() {
        MainAgreeActivity activity = mandisNearLucknow(2);
        SeekBar radius = activity.findViewById(R.id.seekBar_range);
        // A wider radius brings in a third mandi, which has no commodities.
        radius.setProgress(4);
        shadowOf(radius).getOnSeekBarChangeListener().onStopTrackingTouch(radius);
        GridView mandis = grid(activity, R.id.gridView_mandigrid);
        Screens.waitForRows(mandis, 3);

        Screens.tapRow(mandis, 2);
        TestServer.waitUntil(() -> context.getString(R.string.no_commodities_found_for_selected_item).equals(ShadowToast.getTextOfLatestToast()));
        // The crop grid was never added, so the tap did not open an empty crop list.
        assertNull(activity.findViewById(R.id.gridView_cropgrid));

        // Arhar is traded at the Naveen Galla Mandi but has no price today
        Screens.tapRow(mandis, 0);
        GridView crops = grid(activity, R.id.gridView_cropgrid);
        Screens.waitForRows(crops, 5);
        // Clears earlier toasts so the wait below matches only a toast raised by the crop tap.
        ShadowToast.reset();
        Screens.tapRow(crops, 4);
        TestServer.waitUntil(() -> context.getString(R.string.no_data_found).equals(ShadowToast.getTextOfLatestToast()));
        // No price dialog stays up for a crop without a price.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
