/*
 * Fills a grid in which each cell shows a label, a distance string drawn over the image, and a
 * picture. The two constructors choose the image source: one takes drawable resource ids and the
 * other takes Base64-encoded strings. getView switches between them by checking whether
 * base64image is null. The text array sets the cell count, so the distance array and the image
 * array in use must be at least that long.
 */
package in.cdac.bharatd.agriapp.Adapter;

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

public class CustomGrid extends BaseAdapter{
    private Context mContext;
    /**
     * Parallel arrays indexed by grid position; exactly one of Imageid and base64image is
     * non-null, depending on which constructor ran.
     */
    private final String[] text;
    private final int[] Imageid;
    private final String[] base64image;
    private final String[] distance;

    public CustomGrid(Context c, String[] text, String[] distance, int[] Imageid) {
        mContext = c;
        this.Imageid = Imageid;
        this.base64image = null;
        this.text = text;
        this.distance=distance;
    }
    public CustomGrid(Context c, String[] text, String[] distance, String[] base64image) {
        mContext = c;
        this.Imageid = null;
        this.base64image = base64image;
        this.text = text;
        this.distance=distance;
    }

    @Override
    public int getCount() {
        return text.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View grid;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled cell is reused when given, and custom_mandiview is inflated only otherwise.
        if (convertView == null) {

            grid = inflater.inflate(R.layout.custom_mandiview, parent, false);
        }
        else {
            grid = convertView;
        }

        TextView textView = (TextView) grid.findViewById(R.id.textView1);
        ImageView imageView = (ImageView)grid.findViewById(R.id.imageView1);
        TextView text_over_image=(TextView) grid.findViewById(R.id.textview_textoverimage);
        text_over_image.setText(distance[position]);
        textView.setText(text[position]);
        // A null base64image means the resource-id constructor was used, so Imageid[position]
        // names a drawable.
        if(base64image==null) {
            imageView.setImageResource(Imageid[position]);
        }
        else
        {
            // The string is decoded to raw bytes on every bind; malformed Base64 makes decode
            // throw IllegalArgumentException, and bytes that are not an image give a null bitmap,
            // which leaves the view empty.
            byte[] decodedString = Base64.decode(base64image[position], Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imageView.setImageBitmap(decodedByte);
        }

        return grid;
    }

}
