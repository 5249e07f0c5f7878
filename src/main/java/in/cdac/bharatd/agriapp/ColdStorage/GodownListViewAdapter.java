/*
 * Presents GodownPojo records in a ListView through BaseAdapter, building each row from
 * cold_storage_row in getView. The five fields (manager name, warehouse, address, capacity,
 * office) each sit in a LinearLayout. Each layout is shown with its value when the value is
 * non-null and non-empty, and hidden otherwise. getCount, getItem and getItemId all index straight
 * into the list passed to the constructor, which is held without copying.
 */
package in.cdac.bharatd.agriapp.ColdStorage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.R;

import java.util.ArrayList;

public class GodownListViewAdapter extends BaseAdapter {
    private ArrayList<GodownPojo> dataSet;

    public GodownListViewAdapter(ArrayList<GodownPojo> data) {
        this.dataSet = data;

    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public GodownPojo getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, so each field's visibility starts from the layout's
        // defaults and is then set explicitly below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cold_storage_row, parent, false);

        TextView textViewManagerName = (TextView) view.findViewById(R.id.managerName);
        TextView textViewWarehouse = (TextView) view.findViewById(R.id.warehousename);
        TextView addressTextView = (TextView) view.findViewById(R.id.addressTextView);
        TextView capacityTextView = (TextView) view.findViewById(R.id.capacityTextView);
        TextView officeTextView = (TextView) view.findViewById(R.id.officeTextView);

        LinearLayout nameLayout = (LinearLayout) view.findViewById(R.id.Namelayout);
        LinearLayout warehouseLayout = (LinearLayout) view.findViewById(R.id.warehouseLayout);
        LinearLayout addressLayout = (LinearLayout) view.findViewById(R.id.addressLayout);
        LinearLayout officeLayout = (LinearLayout) view.findViewById(R.id.officeLayout);
        LinearLayout capacityLayout = (LinearLayout) view.findViewById(R.id.caapcityLayout);

        // Presence check: non-null and not exactly empty; a value of only spaces still shows. For
        // example, office "" hides officeLayout, while capacity "200" shows capacityLayout with
        // that text.
        if (dataSet.get(position).getManagerName() != null && !dataSet.get(position).getManagerName().equalsIgnoreCase("")) {
            textViewManagerName.setText(dataSet.get(position).getManagerName());
            nameLayout.setVisibility(View.VISIBLE);


        } else {
            nameLayout.setVisibility(View.GONE);
        }

        if (dataSet.get(position).getWarehouse() != null && !dataSet.get(position).getWarehouse().equalsIgnoreCase("")) {
            textViewWarehouse.setText(dataSet.get(position).getWarehouse());
            warehouseLayout.setVisibility(View.VISIBLE);
        } else {
            warehouseLayout.setVisibility(View.GONE);
        }

        if (dataSet.get(position).getAddress() != null && !dataSet.get(position).getAddress().equalsIgnoreCase("")) {
            addressTextView.setText(dataSet.get(position).getAddress());
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        if (dataSet.get(position).getCapacity() != null && !dataSet.get(position).getCapacity().equalsIgnoreCase("")) {
            capacityTextView.setText(dataSet.get(position).getCapacity());
            capacityLayout.setVisibility(View.VISIBLE);
        } else {
            capacityLayout.setVisibility(View.GONE);
        }

        if (dataSet.get(position).getOffice() != null && !dataSet.get(position).getOffice().equalsIgnoreCase("")) {
            officeTextView.setText(dataSet.get(position).getOffice());
            officeLayout.setVisibility(View.VISIBLE);
        } else {
            officeLayout.setVisibility(View.GONE);
        }


        // The view is returned unattached; the ListView adds it to the parent.
        return view;
    }


}
