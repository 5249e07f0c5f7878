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

/**
 * Grid adapter over maps of string fields: each cell shows "CropName" and the image of
 * "CropImage", loaded through ImageLoader. The value "NoImage" shows the bundled upload picture.
 * callPage is "Grid1" for the list of diseases, pests or weeds and "Grid2" for the other grids;
 * the list cells scale the images the same way.
 */
public class GridViewAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> dataList;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private String callPage;

    public GridViewAdapter(Activity activity, ArrayList<HashMap<String, String>> dataList, String callPage) {
        this.activity = activity;
        this.dataList = dataList;
        this.callPage = callPage;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            cell = inflater.inflate(R.layout.crop_grid_row, parent, false);
        }
        ImageView cropImage = (ImageView) cell.findViewById(R.id.cropImge);
        TextView cropName = (TextView) cell.findViewById(R.id.cropNme);

        HashMap<String, String> obj = dataList.get(position);
        cropName.setText(obj.get("CropName"));
        String image = obj.get("CropImage");
        if ("NoImage".equalsIgnoreCase(image)) {
            cropImage.setImageResource(R.drawable.upload_image);
        } else {
            imageLoader.DisplayImage(image, cropImage, "Grid", activity);
        }
        return cell;
    }
}
