/*
 * Feeds a list widget one row per FertilizerRecommendationPojo, showing its serial number, crop
 * variety, reference yield and two fertilizer combinations with their doses. getCount, getItem and
 * getView all read the list passed to the constructor. Edits to that list therefore show up once
 * the owner refreshes the widget, for example with notifyDataSetChanged.
 */
package in.cdac.bharatd.agriapp.SoilHealthCardPdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.FertilizerRecommendationPojo;

import java.util.ArrayList;

public class FertilizerAdapter extends BaseAdapter {
    ArrayList<FertilizerRecommendationPojo> recommendationList;
    Context context;
    int layoutId;

    /**
     * Keeps a reference to the caller's list rather than a copy; a null list makes the first
     * getCount throw NullPointerException.
     */
    public FertilizerAdapter(ArrayList<FertilizerRecommendationPojo> recommendationList, Context context, int layoutId) {


        this.recommendationList = recommendationList;
        this.context = context;
        this.layoutId = layoutId;
    }


    @Override
    public int getCount() {
        return recommendationList.size();
    }

    @Override
    public FertilizerRecommendationPojo getItem(int position) {
        return recommendationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so an item's id changes when the list is reordered.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A row handed back by the widget for recycling is reused as it is, and only a null
        // convertView inflates fertilizer_recommendation_row.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.fertilizer_recommendation_row, parent, false);

        }

        FertilizerRecommendationPojo recommendation = recommendationList.get(position);
        // The views are looked up on every call. Each setText below overwrites what a recycled row
        // showed for an earlier item, so adding a view without setting it would leave stale text
        // behind.
        TextView siNoView = (TextView) convertView.findViewById(R.id.siNoTextView);
        TextView cropVarietyView = (TextView) convertView.findViewById(R.id.cropVarietyTextView);
        TextView refrenceYeildView = (TextView) convertView.findViewById(R.id.refrenceYeildTextView);
        TextView fertilizerCombo1View = (TextView) convertView.findViewById(R.id.fertilizerCombo1TextView);
        TextView fertilizerCombo1DoseView = (TextView) convertView.findViewById(R.id.fertilizerCombo1DoseTextView);
        TextView fertilizerCombo2View = (TextView) convertView.findViewById(R.id.fertilizerCombo2TextView);
        TextView fertilizerCombo2DoseView = (TextView) convertView.findViewById(R.id.fertilizerCombo2DoseTextView);

        siNoView.setText(recommendation.getSiNo());
        cropVarietyView.setText(recommendation.getCropVariety());
        refrenceYeildView.setText(recommendation.getRefrenceYeild());
        fertilizerCombo1View.setText(recommendation.getNpk1());
        fertilizerCombo1DoseView.setText(recommendation.getNpk1dose());
        fertilizerCombo2View.setText(recommendation.getNpk2());
        fertilizerCombo2DoseView.setText(recommendation.getNpkdose2());

        return convertView;
    }

}
