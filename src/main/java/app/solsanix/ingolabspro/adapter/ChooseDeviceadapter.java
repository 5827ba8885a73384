/*
 * Supplies an AdapterView with one text row per vehicle map, showing its "name" value; a view
 * created on first use keeps its holder in its tag, so later reuses skip the view lookup.
 */
package app.solsanix.ingolabspro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseDeviceadapter extends BaseAdapter {

    Activity activity;
    /**
     * Layout inflated for each new row; it must contain txt_devicename.
     */
    int ResouceID;
    ArrayList<HashMap<String, String>> _arr_vehiclelist;

    public ChooseDeviceadapter(Activity activity, int resouceID, ArrayList<HashMap<String, String>> _arr_vehiclelist) {
        this.activity = activity;
        ResouceID = resouceID;
        this._arr_vehiclelist = _arr_vehiclelist;
    }

    @Override
    public int getCount() {
        return _arr_vehiclelist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's map itself.
        return _arr_vehiclelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view was inflated here and so carries a ViewHolder tag; only a fresh view
        // needs inflating and the lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    ResouceID, parent, false);
            holder.txt_devicename = convertView.findViewById(
                    R.id.txt_devicename);
            convertView
                    .setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A map without "name" gives null, which the TextView shows as empty text.
        holder.txt_devicename.setText(_arr_vehiclelist.get(position).get("name"));
        return convertView;
    }


    public class ViewHolder {
        CustomRegularFontTextView txt_devicename;
    }
}
