/*
 * Shows a list of GenralRecommendation items, one row each with a serial number, the parameter and
 * its soil application recommendation. getCount, getItem and getView read the list held from the
 * constructor directly, and rows are recycled through convertView.
 */
package in.cdac.bharatd.agriapp.SoilHealthCardPdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.GenralRecommendation;

import java.util.ArrayList;

public class RecommendationAdapter extends BaseAdapter {
    ArrayList<GenralRecommendation> recommendationList;
    Context context;
    int layoutId;

    public RecommendationAdapter(ArrayList<GenralRecommendation> recommendationList, Context context, int layoutId) {


        this.recommendationList = recommendationList;
        this.context = context;
        this.layoutId = layoutId;
    }


    @Override
    public int getCount() {
        return recommendationList.size();
    }

    @Override
    public GenralRecommendation getItem(int position) {
        return recommendationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // recommendation_row is inflated only when the widget passes no view to recycle.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.recommendation_row, parent, false);

        }

        GenralRecommendation recommendation = recommendationList.get(position);
        TextView siNoView = (TextView) convertView.findViewById(R.id.si_no);
        TextView parameterView = (TextView) convertView.findViewById(R.id.parameter);
        TextView recommendationView = (TextView) convertView.findViewById(R.id.recommendation_for_soil_application);

        // The serial number comes from the position, so position 0 shows "1". Concatenating with
        // "" makes it a String, so setText uses the text overload rather than the int overload,
        // which expects a resource id.
        siNoView.setText("" + (position + 1));
        parameterView.setText(recommendation.getparameter());
        recommendationView.setText(recommendation.getRecommendation());

        return convertView;
    }

}
