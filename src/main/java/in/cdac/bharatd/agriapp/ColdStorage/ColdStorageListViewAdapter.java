/*
 * Feeds ColdStoragePojo records to a ListView through BaseAdapter, building each godown_row view
 * inside getView and hiding each contact field's layout when its value is null or empty. getCount,
 * getItem and getItemId all index straight into the caller's list. Tapping a row's image opens a
 * non-cancelable dialog from zoom_image_layout, which loads the same image URL into a larger view
 * and closes through its close button. Image loading goes through an ImageLoader held in a field,
 * with the context cast to Activity.
 */
package in.cdac.bharatd.agriapp.ColdStorage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.LazyLoading.ImageLoader;
import in.cdac.bharatd.agriapp.R;

import java.util.ArrayList;

public class ColdStorageListViewAdapter extends BaseAdapter {
    /**
     * Shared with the caller, not copied; positions passed by the ListView index into it directly.
     */
    private ArrayList<ColdStoragePojo> dataSet;
    Context context;
    ImageLoader imageLoader;


    /**
     * context must be an Activity: it is cast to one for every image load and also builds the zoom
     * dialog.
     */
    public ColdStorageListViewAdapter(ArrayList<ColdStoragePojo> data, Context context) {
        this.dataSet = data;
        this.context = context;
        imageLoader = new ImageLoader(context);


    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public ColdStoragePojo getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // The row is inflated with the parent's context and attachToRoot false, so the ListView
        // attaches it after getView returns.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.godown_row, parent, false);
        TextView textViewManagerName = (TextView) view.findViewById(R.id.managerName);

        TextView textViewWarehouse = (TextView) view.findViewById(R.id.warehousename);
        TextView addressTextView = (TextView) view.findViewById(R.id.addressTextView);
        TextView emaiTextView = (TextView) view.findViewById(R.id.emailTextView);
        TextView mobileTextView = (TextView) view.findViewById(R.id.mobileTextView);
        ImageView img = (ImageView) view.findViewById(R.id.imageView);


        LinearLayout warehouselayout = (LinearLayout) view.findViewById(R.id.warehouseLayout);
        LinearLayout nameLayout = (LinearLayout) view.findViewById(R.id.Namelayout);
        LinearLayout addressLayout = (LinearLayout) view.findViewById(R.id.addressLayout);
        LinearLayout mobileLayout = (LinearLayout) view.findViewById(R.id.mobile_layout);
        LinearLayout emailLayoyt = (LinearLayout) view.findViewById(R.id.emailLayout);

        // Present means non-null and not exactly empty; a whitespace-only value still shows its
        // row. For example, a record with mobile null and email "a@b" shows the email block and
        // hides the mobile block.
        if (dataSet.get(position).getManagerName() != null && !dataSet.get(position).getManagerName().equalsIgnoreCase("")) {
            textViewManagerName.setText(dataSet.get(position).getManagerName());
            nameLayout.setVisibility(View.VISIBLE);


        } else {
            nameLayout.setVisibility(View.GONE);
        }

        if (dataSet.get(position).getWarehouse() != null && !dataSet.get(position).getWarehouse().equalsIgnoreCase("")) {
            textViewWarehouse.setText(dataSet.get(position).getWarehouse());
            warehouselayout.setVisibility(View.VISIBLE);
        } else {
            warehouselayout.setVisibility(View.GONE);
        }

        if (dataSet.get(position).getAddress() != null && !dataSet.get(position).getAddress().equalsIgnoreCase("")) {
            addressTextView.setText(dataSet.get(position).getAddress());
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        if (dataSet.get(position).getEmail() != null && !dataSet.get(position).getEmail().equalsIgnoreCase("")) {
            emaiTextView.setText(dataSet.get(position).getEmail());
            emailLayoyt.setVisibility(View.VISIBLE);
        } else {
            emailLayoyt.setVisibility(View.GONE);
        }

        if (dataSet.get(position).getMobile() != null && !dataSet.get(position).getMobile().equalsIgnoreCase("")) {
            mobileTextView.setText(dataSet.get(position).getMobile());
            mobileLayout.setVisibility(View.VISIBLE);
        } else {
            mobileLayout.setVisibility(View.GONE);
        }

        imageLoader.DisplayImage(dataSet.get(position).getImgurl(), img, "Grid", (Activity) context);

        // position is final so the listener keeps the row's index until the tap; it reads the list
        // at that later moment, so the list must still hold that index.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ImageView zoomedImage;

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
               LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                alertBuilder.setView(inflater.inflate(R.layout.zoom_image_layout, null));
                // setCancelable(false) blocks back-press and outside taps, leaving the close
                // button as the way to dismiss.
                alertBuilder.setCancelable(false);
                final AlertDialog dialog = alertBuilder.create();

                // The dialog builds its content view when shown, so show() must come before the
                // findViewById calls; looked up earlier, zoomedImage and the close button would be
                // null.
                dialog.show();

                zoomedImage = (ImageView) dialog.findViewById(R.id.zoomedImage);


                imageLoader = new ImageLoader(context);
                imageLoader.DisplayImage(dataSet.get(position).getImgurl(), zoomedImage, "Grid", (Activity) context);

                ImageButton cancel = (ImageButton) dialog.findViewById(R.id.close_details_button);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        dialog.dismiss();
                    }
                });
            }
        });


        return view;
    }


}
