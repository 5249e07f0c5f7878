/*
 * Shows one row per index across parallel string lists (manager name, email, mobile, address,
 * image) in one of two modes chosen by flag. In "Godowns" mode the second field is labelled as
 * warehouse and the image and divider are hidden. Otherwise the image string is Base64-decoded
 * into a Bitmap and shown under an email label. getView inflates a fresh custom_list_view_storage
 * row and fills it from every list at the same index.
 */
package in.cdac.bharatd.agriapp.ColdStorage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.R;

import java.util.ArrayList;

public class CustomStorageAdapter extends BaseAdapter {

    private Context context;
    private static LayoutInflater inflater = null;
    /**
     * The lists are parallel: getCount uses manager_name's size, so the other lists read in
     * getView must be at least that long, and imageArr is read only outside "Godowns" mode.
     */
    private ArrayList<String> manager_name = new ArrayList<>(), emailid = new ArrayList<>(), mobileno = new ArrayList<>(), addr = new ArrayList<>(), imageArr = new ArrayList<>();
    /**
     * Static, so each new adapter's flag replaces the mode used by every instance's getView.
     */
    private static String flag;


    /**
     * flag must not be null, since getView calls flag.equals on it.
     */
    public CustomStorageAdapter(ColdStorageActivity activity, ArrayList<String> manager_name, ArrayList<String> emailid, ArrayList<String> mobileno, ArrayList<String> addr, ArrayList<String> img, String flag) {
        this.manager_name = manager_name;
        this.emailid = emailid;
        this.mobileno = mobileno;
        this.addr = addr;
        this.imageArr = img;
        CustomStorageAdapter.flag = flag;
        notifyDataSetChanged();
        context = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return manager_name.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself rather than a list element.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {

        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.custom_list_view_storage, null);
        holder.managerNameText = (TextView) rowView.findViewById(R.id.textView5);
        holder.emailText = (TextView) rowView.findViewById(R.id.textView6);
        holder.mobileText = (TextView) rowView.findViewById(R.id.textView7);
        holder.addressText = (TextView) rowView.findViewById(R.id.textView8);
        holder.emailLabel = (TextView) rowView.findViewById(R.id.textView2);
        holder.img = (ImageView) rowView.findViewById(R.id.imageView1);
        holder.lineImage = (ImageView) rowView.findViewById(R.id.line_image);

        // Exact, case-sensitive match; any other value, such as "godowns", takes the image branch.
        if (flag.equals("Godowns")) {
            holder.emailLabel.setText("Warehouse:");
            holder.img.setVisibility(View.GONE);
            holder.lineImage.setVisibility(View.GONE);
        } else {

            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null for bytes that are not an image, which leaves the
            // ImageView empty.
            byte[] decodedString = Base64.decode(imageArr.get(pos), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            holder.emailLabel.setText("Email ID:");
            holder.img.setVisibility(View.VISIBLE);
            holder.lineImage.setVisibility(View.VISIBLE);
            holder.img.setImageBitmap(decodedByte);
        }

        // toString() on a null element throws, so every list entry at pos must be non-null.
        holder.managerNameText.setText(manager_name.get(pos).toString());
        holder.emailText.setText(emailid.get(pos).toString());
        holder.mobileText.setText(mobileno.get(pos).toString());
        holder.addressText.setText(addr.get(pos).toString());


        return rowView;
    }

    public class Holder {
        TextView managerNameText, emailText, mobileText, addressText, emailLabel;
        ImageView img, lineImage;
    }

}
