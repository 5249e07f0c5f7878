/*
 * Lists the input dealers of the farmer's district through DistrictListActivity with Level=Dealer,
 * one row per object with its DealerName, Address and Mobile.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import in.cdac.bharatd.agriapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The input dealers (seeds, fertilisers, pesticides) of the farmer's district: name, address and
 * mobile of each.
 */
public class DealerActivity extends DistrictListActivity<HashMap<String, String>> {

    @Override
    protected int layoutId() {
        return R.layout.activity_dealer;
    }

    @Override
    protected int listViewId() {
        return R.id.dealerListView;
    }

    @Override
    protected String level() {
        return "Dealer";
    }

    @Override
    protected HashMap<String, String> row(JSONObject json) throws JSONException {
        // getString throws JSONException when a key is missing, which ends the parse in the base
        // class; rows built before that stay in the list.
        HashMap<String, String> dealer = new HashMap<>();
        dealer.put("name", json.getString("DealerName"));
        dealer.put("address", json.getString("Address"));
        dealer.put("mobile", json.getString("Mobile"));
        return dealer;
    }

    @Override
    protected ListAdapter adapter(ArrayList<HashMap<String, String>> dealers) {
        // The key and view id arrays pair by position, so name goes to dealerName, address to
        // dealerAddress and mobile to dealerMobile in dealer_row.
        return new SimpleAdapter(this, dealers, R.layout.dealer_row,
                new String[]{"name", "address", "mobile"},
                new int[]{R.id.dealerName, R.id.dealerAddress, R.id.dealerMobile});
    }
}
