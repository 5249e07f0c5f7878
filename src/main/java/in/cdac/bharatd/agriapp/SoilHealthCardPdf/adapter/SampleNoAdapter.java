/*
 * Feeds a list of soil samples into a list view, with one row per sample showing the farmer name
 * and full sample number. A tap on a row's details button goes to the hosting screen's
 * executeTask, with that sample's serial number and full sample number. The constructor stores the
 * caller's list reference rather than a copy.
 */
package in.cdac.bharatd.agriapp.SoilHealthCardPdf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.Activities.SoilHealthCardMain;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.SoilHealthCardPdf.Pojos.SampleNo;

import java.util.ArrayList;

public class SampleNoAdapter extends BaseAdapter {

    ArrayList<SampleNo> sampleNoList;
    Context context;
    int layoutId;

    /**
     * context must be a SoilHealthCardMain, because each details click casts it to that type; any
     * other Context throws ClassCastException on the first tap.
     */
    public SampleNoAdapter(ArrayList<SampleNo> sampleNoList, Context context, int layoutId) {
        this.sampleNoList = sampleNoList;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return sampleNoList.size();
    }

    @Override
    public SampleNo getItem(int i) {
        return sampleNoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = convertView;
        // Inflates a new row only when no recycled row is offered; a recycled row is rebound in
        // place below.
        if (convertView == null) {
            row = inflater.inflate(R.layout.healthcardmainlistr_row, viewGroup, false);
        }
        final TextView farmerName = (TextView) row.findViewById(R.id.name_text);
        final TextView sampleNoText = (TextView) row.findViewById(R.id.soilHeathCardNo);
        final ImageButton details = (ImageButton) row.findViewById(R.id.details);

        farmerName.setText(sampleNoList.get(i).getFarmerName());
        sampleNoText.setText(sampleNoList.get(i).getSampleNoFull());


        // The item is captured on each bind and a fresh listener replaces the old one, so a
        // recycled row's tap reaches its current item, not the one it showed before.
        final SampleNo sampleNo = sampleNoList.get(i);

        details.setOnClickListener(new View.OnClickListener() {
                                       public void onClick(View v) {
                                           ((SoilHealthCardMain) context).executeTask(sampleNo.getSrNO(), sampleNo.getSampleNoFull());
                                       }
                                   }
        );

        return row;

    }
}
