/*
 * RecyclerView counterpart of the MSP grid, binding each MspPojo to a custom_msp_view item.
 * RecyclerView calls onCreateViewHolder only for new items, and the holder's constructor looks up
 * the four child views once. onBindViewHolder then refills them for whatever position the holder
 * is reused at. Unlike CustomGridMSP, there is no null check on the image string: it is always
 * passed to Base64.decode.
 */
package in.cdac.bharatd.agriapp.Adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.MspPojo;

import java.util.List;

public class CustomImageAdapter extends RecyclerView.Adapter<CustomImageAdapter.imgViewHolder> {

    private List<MspPojo> mspPojoList;

    public CustomImageAdapter(List<MspPojo> mspPojoList) {
        this.mspPojoList = mspPojoList;
    }

    /**
     * Looks up the child views once per inflated item; RecyclerView later rebinds the same holder
     * to other positions.
     */
    public class imgViewHolder extends RecyclerView.ViewHolder {
        public TextView cropName;
        public ImageView imageView;
        public TextView msp;
        public TextView remark;

        public imgViewHolder(View itemView) {
            super(itemView);
            cropName=itemView.findViewById(R.id.cropNameMsp);
            imageView=itemView.findViewById(R.id.imageView1);
            msp=itemView.findViewById(R.id.textMsp);
            remark=itemView.findViewById(R.id.remarkMsp);
        }
    }

    @Override
    public imgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent with attachToRoot false, because RecyclerView attaches the
        // item itself.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_msp_view,parent,false);
        return new imgViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(imgViewHolder holder, int position) {
        // Name, MSP and remark are read straight from the fields, while the image goes through its
        // getter.
        holder.cropName.setText(mspPojoList.get(position).mspName);
        holder.msp.setText(mspPojoList.get(position).mspMSP);
        holder.remark.setText(mspPojoList.get(position).mspRemark);
        // Decoded on every bind; bytes that are not an image give a null bitmap, which clears the
        // view.
        byte[] decodedBytes = Base64.decode(mspPojoList.get(position).getMspImage(),Base64.DEFAULT);
        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        holder.imageView.setImageBitmap(decodedBitmap);
    }

    @Override
    public int getItemCount() {
        return mspPojoList.size();
    }
}
