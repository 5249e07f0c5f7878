/*
 * Binds a list of ColdStoragePojo records to RecyclerView rows inflated from godown_row, showing
 * manager name, warehouse, address, email and mobile, plus an image. onCreateViewHolder inflates a
 * row and MyViewHolder looks up its views once. onBindViewHolder then fills those cached views for
 * a position and hides each field's LinearLayout when its value is null or empty. Every bound
 * row's image goes through the one ImageLoader built in the constructor. The list is held by
 * reference, so the caller's changes to it show once the adapter is notified.
 */
package in.cdac.bharatd.agriapp.ColdStorage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.cdac.bharatd.agriapp.LazyLoading.ImageLoader;
import in.cdac.bharatd.agriapp.R;

import java.util.ArrayList;

public class ColdStorageAdapter extends RecyclerView.Adapter<ColdStorageAdapter.MyViewHolder> {

    /**
     * The caller's list, not a copy; getItemCount and every bind read it directly.
     */
    private ArrayList<ColdStoragePojo> dataSet;
    Context context;
    /**
     * Created once per adapter and reused for every row's image.
     */
    ImageLoader imageLoader;



    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewManagerName;

        TextView textViewWarehouse;
        TextView addressTextView;
        TextView emaiTextView;
        TextView mobileTextView;
        LinearLayout mobileLayout,emailLayoyt,addressLayout,nameLayout,warehouselayout;
        ImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
             textViewManagerName =(TextView)itemView.findViewById(R.id.managerName);
              textViewWarehouse =(TextView)itemView.findViewById(R.id.warehousename);
             addressTextView =(TextView)itemView.findViewById(R.id.addressTextView);
             emaiTextView =(TextView)itemView.findViewById(R.id.emailTextView);
             mobileTextView =(TextView)itemView.findViewById(R.id.mobileTextView);
             img=(ImageView) itemView.findViewById(R.id.imageView);
             warehouselayout=(LinearLayout)itemView.findViewById(R.id.warehouseLayout) ;
            nameLayout=(LinearLayout)itemView.findViewById(R.id.Namelayout);
            addressLayout=(LinearLayout)itemView.findViewById(R.id.addressLayout);
            mobileLayout=(LinearLayout)itemView.findViewById(R.id.mobile_layout)   ;
            emailLayoyt=(LinearLayout)itemView.findViewById(R.id.emailLayout)   ;

        }

    }

    /**
     * context is later cast to Activity for image loading, so callers must pass an Activity.
     */
    public ColdStorageAdapter(ArrayList<ColdStoragePojo> data, Context context) {
        this.dataSet = data;
        this.context = context;
        imageLoader = new ImageLoader(context);

    }

    @Override
    public ColdStorageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // parent still lets the layout's params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.godown_row, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
            TextView textViewManagerName =holder.textViewManagerName;
            TextView textViewWarehouse =holder.textViewWarehouse;
        TextView addressTextView =holder.addressTextView;
        TextView emaiTextView =holder.emaiTextView;
        TextView mobileTextView =holder.mobileTextView;

        LinearLayout nameLayout=holder.nameLayout;
        LinearLayout addressLayout=holder.addressLayout;
        LinearLayout mobileLayout=holder.mobileLayout   ;
        LinearLayout emailLayoyt=holder.emailLayoyt   ;
        LinearLayout warehouselayout=holder.warehouselayout   ;

        // A field counts as present when it is non-null and not empty; equalsIgnoreCase("")
        // matches only the empty string, so a value of spaces still shows its row. Both branches
        // set visibility because holders are recycled: a holder that hid the name for one record
        // must show it again for the next. Text left from an earlier record stays hidden only
        // because its layout is GONE.
        if(dataSet.get(listPosition).getManagerName()!=null&&!dataSet.get(listPosition).getManagerName().equalsIgnoreCase("")){
            textViewManagerName.setText(dataSet.get(listPosition).getManagerName());
            nameLayout.setVisibility(View.VISIBLE);


        }else{
            nameLayout.setVisibility(View.GONE);
        }

        if(dataSet.get(listPosition).getWarehouse()!=null&&!dataSet.get(listPosition).getWarehouse().equalsIgnoreCase("")){
            textViewWarehouse.setText(dataSet.get(listPosition).getWarehouse());
            warehouselayout.setVisibility(View.VISIBLE);
        }else{
            warehouselayout.setVisibility(View.GONE);
        }

        if(dataSet.get(listPosition).getAddress()!=null&&!dataSet.get(listPosition).getAddress().equalsIgnoreCase("")){
            addressTextView.setText(dataSet.get(listPosition).getAddress());
            addressLayout.setVisibility(View.VISIBLE);
        }else{
            addressLayout.setVisibility(View.GONE);
        }

        if(dataSet.get(listPosition).getEmail()!=null&&!dataSet.get(listPosition).getEmail().equalsIgnoreCase("")){
            emaiTextView .setText(dataSet.get(listPosition).getEmail());
            emailLayoyt.setVisibility(View.VISIBLE);
        }else{
            emailLayoyt.setVisibility(View.GONE);
        }

        if(dataSet.get(listPosition).getMobile()!=null&&!dataSet.get(listPosition).getMobile().equalsIgnoreCase("")){
            mobileTextView.setText(dataSet.get(listPosition).getMobile());
            mobileLayout.setVisibility(View.VISIBLE);
        }else{
            mobileLayout.setVisibility(View.GONE);
        }

        // The image URL is passed as-is with the label "Grid" and this adapter's context cast to
        // Activity; a non-Activity context throws ClassCastException here.
        imageLoader.DisplayImage(dataSet.get(listPosition).getImgurl(), holder.img, "Grid", (Activity) context);


    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size, so items must be added or removed on the list
        // before the adapter is notified.
        return dataSet.size();
    }
}
