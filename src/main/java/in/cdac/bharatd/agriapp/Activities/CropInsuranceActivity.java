/*
 * Lists the crop insurance rows of the farmer's district through DistrictListActivity with
 * Level=CropInsurance, turning each JSON object into a two-line row.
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
 * Crop insurance for the farmer's district: each insured crop and season with its sum insured,
 * the farmer's premium and the last date to enrol.
 */
public class CropInsuranceActivity extends DistrictListActivity<HashMap<String, String>> {

    @Override
    protected int layoutId() {
        return R.layout.activity_crop_insurance;
    }

    @Override
    protected int listViewId() {
        return R.id.cropInsuranceListView;
    }

    @Override
    protected String level() {
        return "CropInsurance";
    }

    @Override
    protected HashMap<String, String> row(JSONObject json) throws JSONException {
        // Builds the two lines. For example, Scheme "A", CropName "Wheat", Season "Rabi",
        // SumInsured "40000" and Premium "1.5" give "A: Wheat (Rabi)" and "Sum insured Rs 40000
        // per hectare, premium 1.5 %, enrol by" followed by LastDate. Any missing key throws
        // JSONException.
        HashMap<String, String> crop = new HashMap<>();
        crop.put("crop", json.getString("Scheme") + ": " + json.getString("CropName") + " (" + json.getString("Season") + ")");
        crop.put("detail", "Sum insured Rs " + json.getString("SumInsured") + " per hectare, premium "
                + json.getString("Premium") + " %, enrol by " + json.getString("LastDate"));
        return crop;
    }

    @Override
    protected ListAdapter adapter(ArrayList<HashMap<String, String>> crops) {
        // The key and view id arrays pair by position: crop fills text1 and detail fills text2.
        return new SimpleAdapter(this, crops, android.R.layout.simple_list_item_2,
                new String[]{"crop", "detail"},
                new int[]{android.R.id.text1, android.R.id.text2});
    }
}
