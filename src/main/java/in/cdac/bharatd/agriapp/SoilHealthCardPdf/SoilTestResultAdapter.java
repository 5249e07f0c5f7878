/*
 * Displays soil test results, one row per SoilTestResult with its serial number, parameter, test
 * value, unit and rating. getCount, getItem and getView read the list passed to the constructor
 * directly, so the rows follow its current contents whenever the owner refreshes the widget.
 */
package in.cdac.bharatd.agriapp.SoilHealthCardPdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.SoilTestResult;

import java.util.ArrayList;

public class SoilTestResultAdapter extends BaseAdapter {
    ArrayList<SoilTestResult> soilTestResultList;
    Context context;
    int layoutId;

    /**
     * Stores the caller's list reference as it is; a null list fails on the first getCount.
     */
    public SoilTestResultAdapter(ArrayList<SoilTestResult> soilTestResultList, Context context, int layoutId) {


        this.soilTestResultList = soilTestResultList;
        this.context = context;
        this.layoutId = layoutId;
    }


    @Override
    public int getCount() {
        return soilTestResultList.size();
    }

    @Override
    public SoilTestResult getItem(int position) {
        return soilTestResultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(convertView == null) {
            // soil_test_result_row is inflated only when there is no recycled view to reuse.
            convertView = inflater.inflate(R.layout.soil_test_result_row, parent, false);

        }

        SoilTestResult testResult = soilTestResultList.get(position);
        TextView siNoText = (TextView) convertView.findViewById(R.id.siNoTextView);
        TextView parameterText = (TextView) convertView.findViewById(R.id.parameterTextView);
        TextView testValueText = (TextView) convertView.findViewById(R.id.testValueTextView);
        TextView ratingText = (TextView) convertView.findViewById(R.id.ratingTextView);
        TextView unitText = (TextView) convertView.findViewById(R.id.unitTextView);

        // The serial number comes from the item itself rather than from the position, so each item
        // keeps its own number even if the list is reordered.
        siNoText.setText(testResult.getSiNo());
        parameterText.setText(testResult.getParameter());
        testValueText.setText(testResult.getTestValue());
        unitText.setText(testResult.getUnit());
        ratingText.setText(testResult.getRating());

        return convertView;
    }

}
