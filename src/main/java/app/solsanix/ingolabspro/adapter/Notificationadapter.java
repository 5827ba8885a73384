/*
 * Shows one list row per string map through BaseAdapter. getView inflates the given layout only
 * when no view is offered for reuse, keeps its two text views in a ViewHolder stored as the view's
 * tag, and on every call fills them from the map at that index. The "id" value becomes the event
 * text and the "cell" value, after removing double quotes and commas, becomes the time text.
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

import org.json.JSONObject;

public class Notificationadapter extends BaseAdapter {

    /**
     * Replaced in the constructor by the caller's list itself, not a copy, so later changes to
     * that list appear once the host refreshes the view.
     */
    ArrayList<HashMap<String, String>> _arr_haslist = new ArrayList<>();
    Activity activity;
    int ResouceID;
    JSONObject obj_event;
    public class ViewHolder {
        CustomRegularFontTextView _txt_event, _txt_time;
    }
    public Notificationadapter(Activity activity, int Resource_id, ArrayList<HashMap<String, String>> _arr_haslist) {
        this.activity = activity;
        this.ResouceID = Resource_id;
        this._arr_haslist =_arr_haslist;
    }

    @Override
    public int getCount() {
        return _arr_haslist.size();
    }


    @Override
    public Object getItem(int i) {
        // Returns the index as an Integer, not the map at that index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Notificationadapter.ViewHolder holder = null;
        if (view == null) {
            holder = new Notificationadapter.ViewHolder();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(ResouceID, viewGroup, false);
            holder._txt_event = view.findViewById(R.id.txt_event);
            holder._txt_time = view.findViewById(R.id.txt_time);
            view.setTag(holder);
        } else {
            holder = (Notificationadapter.ViewHolder) view.getTag();
        }

            holder._txt_event.setText(_arr_haslist.get(i).get("id"));

            // strip quotes and commas from the time value
            String time = _arr_haslist.get(i).get("cell");
            String[] chars = new String[] { "\"", "," };
            for (String c : chars) {
                time = time.replace(c, "");
            }

            holder._txt_time.setText(time);

        return view;
    }}
