/*
 * Shows inbox entries in a grid, each entry being a map of string fields for an uploaded crop
 * image, its description and its status. Every call to getView inflates a new cell, asks
 * ImageLoader to fill the picture from the "CropImage" value, and shows the description and status
 * only when their value is not the literal string "null". The inflater is static and set by each
 * constructor call, so all instances share the one set last.
 */
package in.cdac.bharatd.agriapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.LazyLoading.ImageLoader;
import in.cdac.bharatd.agriapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class InboxGridAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> inboxList;
    private static LayoutInflater inflater = null;
    private ImageLoader imageLoader;
    private String callPage;

    public InboxGridAdapter(Activity activity, ArrayList<HashMap<String, String>> inboxList,String callPage){

        this.activity=activity;
        this.inboxList=inboxList;
        this.callPage=callPage;
        // Taken from the passed activity; the ImageLoader below gets the application context
        // instead.
        inflater = ( LayoutInflater )this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());

    }

    @Override
    public int getCount() {
        return inboxList.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return inboxList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The map must hold "Description" and "Status" keys; a missing one returns null and throws
        // at equalsIgnoreCase below.
        HashMap<String,String> obj=inboxList.get(position);

        View gridView=null;

        // A new cell is inflated on every call and convertView is ignored; with a null parent the
        // root's layout parameters are not applied.
        gridView=inflater.inflate(R.layout.inbox_grid_layout, null);

        ImageView uploadedImage=(ImageView) gridView.findViewById(R.id.uploadedImage);
        TextView descriptionText=(TextView) gridView.findViewById(R.id.descriptionText);
        TextView statusText=(TextView) gridView.findViewById(R.id.statusText);

        // The "flag" tag and the activity are passed through unchanged to
        // ImageLoader.DisplayImage.
        imageLoader.DisplayImage(obj.get("CropImage"), uploadedImage,"flag", activity);

        // The string "null", in any case, marks an absent description; GONE rather than INVISIBLE
        // lets the status move up into the freed space.
        if(!obj.get("Description").equalsIgnoreCase("null"))
        {
            descriptionText.setText(obj.get("Description"));
            descriptionText.setVisibility(View.VISIBLE);
        }
        else
        {
            descriptionText.setVisibility(View.GONE);
        }

        // The same "null" rule applies to the status line.
        if(!obj.get("Status").equalsIgnoreCase("null"))
        {
            statusText.setText(obj.get("Status"));
            statusText.setVisibility(View.VISIBLE);
        }
        else
        {
            statusText.setVisibility(View.GONE);
        }

        return gridView;

    }
}
