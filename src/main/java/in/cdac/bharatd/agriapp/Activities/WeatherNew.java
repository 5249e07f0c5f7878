package in.cdac.bharatd.agriapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import in.cdac.bharatd.agriapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weather forecast of the farmer's district, one row a day. Its button opens the contingency
 * plan of the district.
 */
public class WeatherNew extends DistrictListActivity<HashMap<String, String>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Button) findViewById(R.id.contingencyButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WeatherNew.this, Contigencyplan.class));
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_weather_new;
    }

    @Override
    protected int listViewId() {
        return R.id.weatherListView;
    }

    @Override
    protected String level() {
        return "Weather";
    }

    @Override
    protected HashMap<String, String> row(JSONObject json) throws JSONException {
        HashMap<String, String> day = new HashMap<>();
        day.put("date", json.getString("Date"));
        day.put("sky", json.getString("Description"));
        day.put("temperature", "Max " + json.getString("MaxTemp") + " °C, Min " + json.getString("MinTemp") + " °C");
        day.put("rain", "Rain " + json.getString("Rainfall") + " mm, humidity " + json.getString("Humidity")
                + " %, wind " + json.getString("WindSpeed") + " km/h");
        return day;
    }

    @Override
    protected ListAdapter adapter(ArrayList<HashMap<String, String>> days) {
        return new SimpleAdapter(this, days, R.layout.weather_row,
                new String[]{"date", "sky", "temperature", "rain"},
                new int[]{R.id.weatherDate, R.id.weatherSky, R.id.weatherTemperature, R.id.weatherRain});
    }
}
