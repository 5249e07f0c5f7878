/*
 * Lists advisory texts, one row per entry, from eight parallel string lists that describe the same
 * advisories field by field. The row count comes from the user list, but each row shows the
 * advisory list's entry, so all the lists must share the same length and order. Tapping a row
 * opens AdvisoryActivity with every full list plus the tapped position, and that activity picks
 * out the entry by index. The inflater is a static field set by each constructor call, so every
 * instance uses the one set most recently.
 */
package in.cdac.bharatd.agriapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.Activities.AdvisoryActivity;
import in.cdac.bharatd.agriapp.Activities.AdvisoryListActivity;
import in.cdac.bharatd.agriapp.LazyLoading.ImageLoader;
import in.cdac.bharatd.agriapp.R;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {

    Context context;

    /**
     * Index i of each of these lists belongs to the same advisory; the constructor replaces these
     * empty defaults with the caller's lists.
     */
    ArrayList<String> userArray=new ArrayList<String>();
    ArrayList<String> designatioArray=new ArrayList<String>();
    ArrayList<String> leveArray=new ArrayList<String>();
    ArrayList<String> locationArray=new ArrayList<String>();
    ArrayList<String> timeArray=new ArrayList<String>();
    ArrayList<String> imageArray=new ArrayList<String>();
    ArrayList<String> dateArray=new ArrayList<String>();
    ArrayList<String> advisoryArray=new ArrayList<String>();

    ImageLoader imageLoader;
    private static LayoutInflater inflater = null;
    private Activity activity;



    private String user_str;
    private String designatio_str;
    private String leve_str;
    private String location_str;
    private String time_str;
    private String image_str;
    private String date_str;
    private String advisory_str;


    public CustomAdapter(AdvisoryListActivity advisoryListActivity, ArrayList<String> userArray, ArrayList<String> designatioArray, ArrayList<String> leveArray, ArrayList<String> locationArray, ArrayList<String> timeArray, ArrayList<String> imageArray, ArrayList<String> dateArray, ArrayList<String> advisoryArray) {

        this.userArray=userArray;
        this.designatioArray=designatioArray;
        this.leveArray=leveArray;
        this.locationArray=locationArray;
        this.timeArray=timeArray;
        this.imageArray=imageArray;
        this.dateArray=dateArray;
        this.advisoryArray=advisoryArray;
        this.notifyDataSetChanged();

        // The advisory list screen serves as the context for inflating rows and starting
        // activities, and its application context is given to the ImageLoader.
        context = advisoryListActivity;
        this.activity = advisoryListActivity;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());

    }


    @Override
    public int getCount() {
        // Only userArray sets the count; the advisory list is read for every row and the others on
        // tap, so a shorter list throws IndexOutOfBoundsException at that point.
        return userArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data object, matching getItemId.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder and a freshly inflated row are made on every call; convertView is not
        // reused and the holder is not stored on the row.
        Holder holder=new Holder();
        View rowView;

        // With a null parent the row root's layout parameters are not resolved against the list.
        rowView = inflater.inflate(R.layout.custom_list_view, null);

        holder.tv1=(TextView) rowView.findViewById(R.id.textView1);

        holder.tv1.setText(advisoryArray.get(position));

        // position is final so that each row's listener keeps the index the row was bound with.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the tapped entry's fields into the adapter's string fields; a null entry
                // in any list throws at its toString call.
                user_str=userArray.get(position).toString();
                designatio_str=designatioArray.get(position).toString();
                leve_str=leveArray.get(position).toString();
                location_str=locationArray.get(position).toString();
                time_str=timeArray.get(position).toString();
                date_str=dateArray.get(position).toString();
                image_str=imageArray.get(position).toString();
                advisory_str=advisoryArray.get(position).toString();


                Intent i = new Intent(context,AdvisoryActivity.class);

                // Whole ArrayLists go under these keys, so the receiving screen reads them back as
                // string lists and indexes them with the "position" extra.
                i.putExtra("username",userArray);

                i.putExtra("designation",designatioArray);
                i.putExtra("level",leveArray);
                i.putExtra("location",locationArray);
                 i.putExtra("time",timeArray);
                i.putExtra("date",dateArray);
                i.putExtra("image",imageArray);
                i.putExtra("advisory",advisoryArray);

                i.putExtra("position", position);

                // Started from the stored context, which is the list activity itself.
                context.startActivity(i);
            }
        });


        return rowView;
    }

    public  class Holder
    {
        TextView tv1;
        ImageView img;

    }

}
