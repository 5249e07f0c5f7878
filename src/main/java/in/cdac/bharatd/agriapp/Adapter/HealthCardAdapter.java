/*
 * Lists farmers by name, one row per Farmer in the given list, reusing recycled rows and otherwise
 * inflating healthcardmainlistr_row.
 */
package in.cdac.bharatd.agriapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.Farmer;

import java.util.ArrayList;

public class HealthCardAdapter extends BaseAdapter {
    ArrayList<Farmer> farmerList;
    Context context;
    int layoutId;


    public HealthCardAdapter(ArrayList<Farmer> farmerList, Context context, int layoutId) {
        this.farmerList = farmerList;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return farmerList.size();
    }

    @Override
    public Farmer getItem(int position) {
        // Returns the Farmer itself, so click handlers can use it without a cast.
        return farmerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View item;
        // A row is inflated only when there is no recycled row to refill.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            item = inflater.inflate(R.layout.healthcardmainlistr_row, parent, false);
        }else {
            item = convertView;
        }
        TextView textView = item.findViewById(R.id.name_text);
        textView.setText(farmerList.get(position).getName());
        return item;
    }
}
