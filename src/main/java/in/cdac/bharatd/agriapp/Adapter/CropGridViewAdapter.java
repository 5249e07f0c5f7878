/*
 * Supplies grid cells that show each crop's name and picture from a list of CropPojo objects.
 * getView reuses a recycled cell when one is given, otherwise it inflates crop_grid_row, then
 * fills in the name and either a bundled placeholder drawable or an image loaded through
 * ImageLoader. The LoadBitmaps task downloads a bitmap from a URL on a background thread. When it
 * finishes, it puts the bitmap into whatever image view the shared cropImge field points to at
 * that moment, which is the one getView bound last.
 */
package in.cdac.bharatd.agriapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.LazyLoading.ImageLoader;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.pojos.CropPojo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class CropGridViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CropPojo> cropPojoArrayList;
    /**
     * Reassigned on every getView call, so it holds the image view of the last cell bound;
     * LoadBitmaps writes its result into this view.
     */
    private ImageView cropImge;
    private ImageLoader imageLoader;
    private Activity activity;
    private Bitmap cropBitmap;

    public CropGridViewAdapter() {

    }


    public CropGridViewAdapter(Context context, ArrayList<CropPojo> cropPojoArrayList, Activity activity) {

        this.context = context;
        this.cropPojoArrayList = cropPojoArrayList;
        // One loader, built from the supplied context, serves every cell of this adapter.
        imageLoader = new ImageLoader(context);
        this.activity=activity;
        cropBitmap=null;
    }

    @Override
    public int getCount() {
        // One cell per CropPojo; the list must be non-null before the grid first asks for its
        // size.
        return cropPojoArrayList.size();
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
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

        View grid = convertView;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated only when the grid has no recycled view to give back; otherwise
        // the existing cell's views are refilled in place.
        if (convertView == null) {
            grid = inflater.inflate(R.layout.crop_grid_row, parent, false);
        }

        cropImge = grid.findViewById(R.id.cropImge);

        TextView cropNme = (TextView) grid.findViewById(R.id.cropNme);

        CropPojo cropPojoObj = cropPojoArrayList.get(position);

        cropNme.setText(cropPojoObj.getCropnme());


         // The string "NoImage", in any letter case, marks a crop with no picture and selects the
         // local placeholder instead of a load; a null image string throws here instead.
         if (cropPojoObj.getCropImge().equalsIgnoreCase("NoImage"))
         {
             cropImge.setImageResource(R.drawable.imgnotfound);
         }
        else {
            // The "Grid" tag and the activity are passed through unchanged to
            // ImageLoader.DisplayImage along with the target view.
            imageLoader.DisplayImage(cropPojoObj.getCropImge(), cropImge, "Grid", activity);
        }

        return grid;
    }


    /**
     * Downloads one image URL into a Bitmap off the UI thread and then shows it in cropImge.
     */
    private class LoadBitmaps extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... f_url) {
            Bitmap bmp = null;

            try {
                // Only the first argument is read; any further URLs passed to execute are ignored.
                URL url = new URL(f_url[0]);
                URLConnection conn = url.openConnection();

                conn.connect();

                InputStream is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);

                // decodeStream returns null when the bytes are not a decodable image, and that
                // null is passed on to onPostExecute.
                bmp = BitmapFactory.decodeStream(bis);

                bis.close();
                is.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);


            // Runs on the UI thread, so touching the image view here is allowed.
            cropBitmap=result;

            cropImge.setImageBitmap(cropBitmap);

        }

    }

}
