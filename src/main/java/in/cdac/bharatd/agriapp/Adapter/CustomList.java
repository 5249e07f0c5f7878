package in.cdac.bharatd.agriapp.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.R;

/**
 * List rows of a name and an image (a drawable id at the same index), in custom_list_row.
 */
public class CustomList extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] names;
    private final int[] imageId;

    public CustomList(Activity context, String[] names, int[] imageId) {
        super(context, R.layout.custom_list_row, names);
        this.context = context;
        this.names = names;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.custom_list_row, parent, false);
        }
        TextView txtTitle = (TextView) view.findViewById(R.id.txt);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        txtTitle.setText(names[position]);
        // Without an image for this row the view stays empty.
        if (imageId != null && position < imageId.length) {
            imageView.setImageResource(imageId[position]);
        } else {
            imageView.setImageDrawable(null);
        }
        return view;
    }
}
