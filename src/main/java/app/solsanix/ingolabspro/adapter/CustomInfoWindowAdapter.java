/*
 * Fills the contents of a Google Maps info window for one marker. The marker's snippet picks a row
 * of string maps, whose object name, address, position, altitude, angle and speed are shown as
 * given and whose time is reformatted. An optional JSON "param_list" in the same row sets engine
 * cut-off, power line, ignition and battery level.
 */
package app.solsanix.ingolabspro.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Activity context;
    /**
     * Kept by reference; each marker's snippet indexes into it, so the list must hold a row for
     * every marker shown.
     */
    ArrayList<HashMap<String, String>> arrayList;

    public CustomInfoWindowAdapter(Activity context, ArrayList<HashMap<String, String>> _arr_mapdata) {
        this.context = context;
        arrayList = _arr_mapdata;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Null keeps the map's default window frame and puts the view from getInfoContents inside
        // it.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Inflated with no parent because the map, not a view group, displays it; a new view is
        // built on each call.
        View view = context.getLayoutInflater().inflate(R.layout.layout_mapmarker_dialog, null);
        CustomRegularFontTextView txt_object, txt_hide, txt_address, txt_pos, txt_alt,
                txt_angle, txt_speed, txt_time,txt_powerline,txt_ignition,txt_enginecutoff,txt_batlevel;
        LinearLayout Linear_param;
        txt_object = view.findViewById(R.id.txt_object);
        txt_hide = view.findViewById(R.id.txt_hide);
        txt_address = view.findViewById(R.id.txt_address);
        txt_pos = view.findViewById(R.id.txt_pos);
        txt_alt = view.findViewById(R.id.txt_alt);
        txt_angle = view.findViewById(R.id.txt_angle);
        txt_speed = view.findViewById(R.id.txt_speed);
        txt_time = view.findViewById(R.id.txt_time);
        txt_ignition = view.findViewById(R.id.txt_ignition);
        txt_powerline = view.findViewById(R.id.txt_powerline);
        txt_enginecutoff = view.findViewById(R.id.txt_enginecutoff);
        txt_batlevel = view.findViewById(R.id.txt_batlevel);
        Linear_param = view.findViewById(R.id.Linear_param);

        txt_hide.setVisibility(View.GONE);


        // The marker snippet holds the row index into arrayList
        Log.e("markerpos", marker.getSnippet() + ".." + marker.getSnippet());
        // Example: snippet "3" reads the fourth row; text that is not an integer makes parseInt
        // throw NumberFormatException.
        txt_object.setText(arrayList.get(Integer.parseInt(marker.getSnippet())).get("o"));
        txt_address.setText(arrayList.get(Integer.parseInt(marker.getSnippet())).get("ad"));
        txt_pos.setText(arrayList.get(Integer.parseInt(marker.getSnippet())).get("p"));
        txt_alt.setText(arrayList.get(Integer.parseInt(marker.getSnippet())).get("al"));
        txt_angle.setText(arrayList.get(Integer.parseInt(marker.getSnippet())).get("an"));
        txt_speed.setText(arrayList.get(Integer.parseInt(marker.getSnippet())).get("speed"));
        try {
            // The same pattern is used both ways, so valid time text shows unchanged while lenient
            // parsing normalises out-of-range fields; on ParseException the time view keeps its
            // layout text.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = format.parse(arrayList.get(Integer.parseInt(marker.getSnippet())).get("time"));
            long yourmilliseconds = date.getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date resultdate = new Date(yourmilliseconds);
            String newdate = sdf.format(resultdate);
            Log.e("newdate",newdate);
            txt_time.setText(newdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The checks skip an empty value and the literal "null"; any other text must be a JSON
        // object, otherwise the catch skips all four indicators.
        String listParams = arrayList.get(Integer.parseInt(marker.getSnippet())).get("param_list");
        Log.e("paramadapter",listParams+"..");
        if (!listParams.equals("")&&
                !listParams.equals("null") && !listParams.isEmpty()  ) {
            try {
                JSONObject obj_param=new JSONObject(listParams);
                // Each key is optional, and an absent one leaves its view at the layout text; for
                // pump, bats and acc only "0" counts as off, so pump 1 shows "On".
                if(obj_param.has("pump")) {
                    if (obj_param.get("pump").toString().equalsIgnoreCase("0")) {
                        txt_enginecutoff.setText("Off");
                    } else {
                        txt_enginecutoff.setText("On");
                    }
                }
                if(obj_param.has("bats")) {
                    if (obj_param.get("bats").toString().equalsIgnoreCase("0")) {
                        txt_powerline.setText("Disconnected");
                    } else {
                        txt_powerline.setText("Connected");
                    }
                }
                if(obj_param.has("acc")) {
                    if (obj_param.get("acc").toString().equalsIgnoreCase("0")) {
                        txt_ignition.setText("Off");
                    } else {
                        txt_ignition.setText("On");
                    }
                }
                // Level codes map 1 to 0%, 2 to 25%, 3 to 50%, 4 to 75%, and 5 or above to 100%; 0
                // or below leaves the text, and non-integer text throws into the catch after the
                // other three indicators are set.
                if(obj_param.has("batl")) {
                    if (obj_param.get("batl").toString().equalsIgnoreCase("1")) {
                        txt_batlevel.setText("0%");
                    } else if (obj_param.get("batl").toString().equalsIgnoreCase("2")) {
                        txt_batlevel.setText("25%");
                    } else if (obj_param.get("batl").toString().equalsIgnoreCase("3")) {
                        txt_batlevel.setText("50%");
                    } else if (obj_param.get("batl").toString().equalsIgnoreCase("4")) {
                        txt_batlevel.setText("75%");
                    }else  if(Integer.parseInt(obj_param.get("batl").toString())>=5) {
                        txt_batlevel.setText("100%");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }
}
