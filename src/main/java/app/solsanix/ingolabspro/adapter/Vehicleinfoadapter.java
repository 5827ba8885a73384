/*
 * Binds a list of string maps, one map per vehicle, to rows built from the layout resource passed
 * in. getView inflates a row only when no recycled view is given, caches its child views in a
 * ViewHolder kept in the row's tag, then fills the texts from the map keys "name", "plate_number",
 * "odometer", "sim_number", "active" and "odometer_type". Each row's item background also gets a 4
 * px stroke in the theme color read through SharedPreferencesUtility.
 */
package app.solsanix.ingolabspro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.solsanix.ingolabspro.Custom.CustomBoldTextview;
import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class Vehicleinfoadapter  extends BaseAdapter {
    Activity activity;
    int ResouceID;
    /**
     * The list is stored, not copied, and each row reads its map by position, so the list must
     * hold at least getCount() entries when rows are drawn.
     */
    ArrayList<HashMap<String,String>> _arr_vehicle_info;
    SharedPreferencesUtility preferencesUtility;
    public Vehicleinfoadapter(Activity activity, int ResouceID, ArrayList<HashMap<String,String>> _arr_vehicle_info) {
        this.activity= activity;
        this.ResouceID = ResouceID;
        this._arr_vehicle_info = _arr_vehicle_info;
        preferencesUtility = new SharedPreferencesUtility(activity);
    }
    @Override
    public int getCount() {
        return _arr_vehicle_info.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the map, so getItem(2) yields the Integer 2.
        return  position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;

        // A null convertView means a new row, so child lookups run once here and the holder goes
        // into the tag; a recycled row reuses that holder.
        if (rowView == null)
        {
            holder =new ViewHolder();
            // The parent is passed with attachToRoot false so the row gets the parent's layout
            // params while the ListView attaches it itself.
            rowView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResouceID, parent, false);

            holder.lay_item= rowView.findViewById(R.id.lay_item);
            holder.lay_ignition= rowView.findViewById(R.id.lay_ignition);
            holder.txt_vehicle= rowView.findViewById(R.id.txt_vehicle);
            holder.txt_platno= rowView.findViewById(R.id.txt_platno);
            holder.txt_odometer= rowView.findViewById(R.id.txt_odometer);
            holder.txt_date= rowView.findViewById(R.id.txt_date);
            holder.txt_ignitionstatus= rowView.findViewById(R.id.txt_ignitionstatus);
            holder.txt_connection= rowView.findViewById(R.id.txt_connection);
            holder.txt_gps= rowView.findViewById(R.id.txt_gps);

            holder.layout_params = rowView.findViewById(R.id.layout_params);
            // Set only on inflation, but nothing hides it later, so recycled rows keep it visible.
            holder.layout_params .setVisibility(View.VISIBLE);


            rowView.setTag(holder);
        } else
            holder = (ViewHolder) rowView.getTag();
        // An exception in this block is printed and the remaining setText calls of the block are
        // skipped.
        try {
            holder.txt_vehicle.setText(_arr_vehicle_info.get(position).get("name"));
            holder.txt_platno.setText(_arr_vehicle_info.get(position).get("plate_number"));
            holder.txt_odometer.setText(_arr_vehicle_info.get(position).get("odometer"));
            holder.txt_ignitionstatus.setText(_arr_vehicle_info.get(position).get("sim_number"));
        }catch (Exception e){
            e.printStackTrace();
        }
        // The map must contain "active" and "odometer_type", because equals is called on the
        // looked-up value. The match is case-sensitive, so "true" shows "yes" while "TRUE" shows
        // "no".
        if (_arr_vehicle_info.get(position).get("active").equals("true")){
            holder.txt_connection.setText("yes");
        }else{
            holder.txt_connection.setText("no");
        }
        if (_arr_vehicle_info.get(position).get("odometer_type").equals("gps")){
            holder.txt_gps.setText("yes");
        }else{
            holder.txt_gps.setText("no");
        }

        ((GradientDrawable) holder.lay_item.getBackground()).setStroke(4, Color.parseColor(preferencesUtility.getthemecolor()));


        return rowView;
    }


    /**
     * Holds the row's child views so rebinding a recycled row needs no findViewById calls.
     */
    public class ViewHolder
    {
        LinearLayout lay_item,lay_ignition,layout_params;
        CustomBoldTextview txt_vehicle;
        CustomRegularFontTextView txt_platno,txt_date,txt_odometer,txt_ignitionstatus,txt_track,txt_pump,txt_acc,txt_batl,txt_bats;
        CustomRegularFontTextView txt_connection,txt_gps;
       
    }
}
