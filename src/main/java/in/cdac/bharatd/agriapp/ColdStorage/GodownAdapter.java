/*
 * Binds GodownPojo records to RecyclerView rows inflated from cold_storage_row, showing manager
 * name, warehouse, address, capacity and office. MyViewHolder looks up the text views and their
 * wrapping LinearLayouts once per inflated row. onBindViewHolder then handles each of the five
 * fields: it sets the text and shows the layout when the value is non-null and non-empty, and
 * hides the layout otherwise. No Context or image loading is involved, so the adapter needs only
 * the list.
 */
package in.cdac.bharatd.agriapp.ColdStorage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.cdac.bharatd.agriapp.R;

import java.util.ArrayList;

public class GodownAdapter extends RecyclerView.Adapter<GodownAdapter.MyViewHolder> {
    /**
     * The caller's list, held by reference, so changes to it appear after the adapter is notified.
     */
    private ArrayList<GodownPojo> dataSet;

    /**
     * Caches views per inflated row so rebinding does not search the view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewManagerName, textViewWarehouse;
        TextView addressTextView, capacityTextView, officeTextview;

        LinearLayout nameLayout, warehouseLayout, addressLayout, officeLayout, capacityLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            textViewManagerName = (TextView) itemView.findViewById(R.id.managerName);
            textViewWarehouse = (TextView) itemView.findViewById(R.id.warehousename);
            addressTextView = (TextView) itemView.findViewById(R.id.addressTextView);
            capacityTextView = (TextView) itemView.findViewById(R.id.capacityTextView);
            officeTextview = (TextView) itemView.findViewById(R.id.officeTextView);
            nameLayout = (LinearLayout) itemView.findViewById(R.id.Namelayout);
            warehouseLayout = (LinearLayout) itemView.findViewById(R.id.warehouseLayout);
            addressLayout = (LinearLayout) itemView.findViewById(R.id.addressLayout);
            officeLayout = (LinearLayout) itemView.findViewById(R.id.officeLayout);
            capacityLayout = (LinearLayout) itemView.findViewById(R.id.caapcityLayout);

        }

    }

    public GodownAdapter(ArrayList<GodownPojo> data) {
        this.dataSet = data;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cold_storage_row, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        TextView textViewManagerName = holder.textViewManagerName;
        TextView textViewWarehouse = holder.textViewWarehouse;
        TextView addressTextView = holder.addressTextView;
        TextView capacityTextView = holder.capacityTextView;
        TextView officeTextview = holder.officeTextview;

        LinearLayout nameLayout = holder.nameLayout;
        LinearLayout warehouseLayout = holder.warehouseLayout;
        LinearLayout addressLayout = holder.addressLayout;
        LinearLayout officeLayout = holder.officeLayout;
        LinearLayout capacityLayout = holder.capacityLayout;

        // Each field follows the same rule: shown when non-null and not exactly "" (whitespace
        // still counts as present), hidden otherwise. Setting visibility in both branches matters
        // because holders are reused; without the VISIBLE reset, a block hidden for one record
        // would stay hidden for the next record that has a value.
        if (dataSet.get(listPosition).getManagerName() != null && !dataSet.get(listPosition).getManagerName().equalsIgnoreCase("")) {
            textViewManagerName.setText(dataSet.get(listPosition).getManagerName());
            nameLayout.setVisibility(View.VISIBLE);


        } else {
            nameLayout.setVisibility(View.GONE);
        }

        if (dataSet.get(listPosition).getWarehouse() != null && !dataSet.get(listPosition).getWarehouse().equalsIgnoreCase("")) {
            textViewWarehouse.setText(dataSet.get(listPosition).getWarehouse());
            warehouseLayout.setVisibility(View.VISIBLE);
        } else {
            warehouseLayout.setVisibility(View.GONE);
        }

        if (dataSet.get(listPosition).getAddress() != null && !dataSet.get(listPosition).getAddress().equalsIgnoreCase("")) {
            addressTextView.setText(dataSet.get(listPosition).getAddress());
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        // Capacity is compared and shown as a String with no number parsing, so a value such as
        // "500" appears exactly as stored.
        if (dataSet.get(listPosition).getCapacity() != null && !dataSet.get(listPosition).getCapacity().equalsIgnoreCase("")) {
            capacityTextView.setText(dataSet.get(listPosition).getCapacity());
            capacityLayout.setVisibility(View.VISIBLE);
        } else {
            capacityLayout.setVisibility(View.GONE);
        }

        if (dataSet.get(listPosition).getOffice() != null && !dataSet.get(listPosition).getOffice().equalsIgnoreCase("")) {
            officeTextview.setText(dataSet.get(listPosition).getOffice());
            officeLayout.setVisibility(View.VISIBLE);
        } else {
            officeLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so items must change in the list before the adapter is
        // notified.
        return dataSet.size();
    }
}
