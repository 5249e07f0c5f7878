/*
 * Reads the caller's list directly, so getCount, getItem and the rows follow whatever that list
 * holds when the spinner asks.
 */
package in.cdac.bharatd.agriapp.SoilHealthCardPdf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import in.cdac.bharatd.agriapp.SoilHealthCardPdf.VillagePojo;

/**
 * Shows the village names in a spinner, one row of the given layout (a TextView) each; the
 * position is the index in the list.
 */
public class VillageSpinnerAdapter extends BaseAdapter {

    Context context;
    ArrayList<VillagePojo> villageList;
    int layoutId;

    public VillageSpinnerAdapter(Context context, ArrayList<VillagePojo> villageList, int layoutId) {
        this.context = context;
        this.villageList = villageList;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list gives an empty spinner.
        return villageList.size();
    }

    @Override
    public VillagePojo getItem(int position) {
        return villageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. The layout's root must itself be a TextView, or the cast below
        // fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        ((TextView) convertView).setText(villageList.get(position).getVillageNmae());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open drop-down uses the same layout and text as the closed spinner.
        return getView(position, convertView, parent);
    }
}
