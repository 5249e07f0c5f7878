/*
 * Shows one grid cell per MspPojo with its name, MSP text, remark and image. It uses the
 * view-holder pattern: a new cell is inflated once, its four child views are looked up and stored
 * in a ViewHolder kept in the cell's tag, and recycled cells read that holder back. The image
 * comes from a Base64 string, with a bundled placeholder used when the string is null.
 */
package in.cdac.bharatd.agriapp.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.MspPojo;

import java.util.ArrayList;

public class CustomGridMSP extends BaseAdapter {

    private Context mContext;
    private ArrayList<MspPojo> mspPojoArrayList;

    public CustomGridMSP(Context c, ArrayList<MspPojo> mspPojoArrayList) {
        mContext = c;
        this.mspPojoArrayList=mspPojoArrayList;
        // The size is logged at construction, so a null list throws here rather than later.
        Log.d("TAG","-----------------------Count "+mspPojoArrayList.size());
    }

    @Override
    public int getCount() {
        return mspPojoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the MspPojo itself, so callers can cast getItem results directly.
        return mspPojoArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // On a cell's first use, it is inflated and its child views are found once and kept in the
        // tag, so later binds skip findViewById.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_msp_view, parent, false);

            holder=new ViewHolder();
            holder.cropName=convertView.findViewById(R.id.cropNameMsp);
            holder.imageView = convertView.findViewById(R.id.imageView1);
            holder.msp=convertView.findViewById(R.id.textMsp);
            holder.remark=convertView.findViewById(R.id.remarkMsp);

            convertView.setTag(holder);
        }
        else {

             // A recycled cell got its holder when it was first inflated above, so the holder is
             // read back instead of searching the views again.
             holder = (ViewHolder) convertView.getTag();
        }


        holder.msp.setText(mspPojoArrayList.get(position).getMspMSP());
        holder.cropName.setText(mspPojoArrayList.get(position).getMspName());
        holder.remark.setText(mspPojoArrayList.get(position).getMspRemark());

        // A null image string selects the placeholder; anything else is Base64-decoded and turned
        // into a bitmap on each bind.
        if(mspPojoArrayList.get(position).getMspImage()==null)
        {
         holder.imageView.setImageResource(R.drawable.imgnotfound);
        }
        else {
            byte[] decodedBytes = Base64.decode(mspPojoArrayList.get(position).getMspImage(),Base64.DEFAULT);
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            holder.imageView.setImageBitmap(decodedBitmap);
        }
        return convertView;
    }

    /**
     * Caches one cell's four child views; stored as that cell's tag.
     */
    class ViewHolder{
        TextView cropName,msp,remark;
        ImageView imageView;
    }


}
