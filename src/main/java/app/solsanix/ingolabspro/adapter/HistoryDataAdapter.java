/*
 * Shows a vehicle's history segments in a RecyclerView, one row per map in the supplied list. On
 * each bind, the row's map is wrapped in a JSONObject. The row's position picks its marker icon,
 * and two keys give its text. The adapter keeps the caller's list itself rather than a copy, so
 * later changes to that list show after a notify call on this adapter.
 */
package app.solsanix.ingolabspro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HistoryDataAdapter extends RecyclerView.Adapter<HistoryDataAdapter.MyViewHolder>{
    /**
     * Rebuilt from the row's map on every bind and read only within that same bind.
     */
    private JSONObject obj_JsonDataZero;
    private SharedPreferencesUtility preferencesUtility;
    private Context activity;
    private int ResourceID;
    private ArrayList<HashMap<String, String>> _arr_VehicleList;

    public HistoryDataAdapter(Context activity, int resourceID,
                              ArrayList<HashMap<String, String>> arr_list) {
        this.activity = activity;
        ResourceID = resourceID;
        _arr_VehicleList = arr_list;
        preferencesUtility=new SharedPreferencesUtility(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // Inflates the layout id given to the constructor; attachToRoot is false because the
            // RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceID, parent, false);
            return new MyViewHolder(view);


    }

    @Override
    public int getItemCount() {
        return _arr_VehicleList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // JSONObject(Map) takes the map's string entries, so has() below tests the map's keys
            // and each value is a string.
            obj_JsonDataZero = new JSONObject(_arr_VehicleList.get(position));
            // The first row is tested before the last. In a one-row list, that row gets the start
            // marker, not the end one. With five rows, row 0 is the start, row 4 the end, and rows
            // 1 to 3 the move line.
            if (position==0){
                holder.img_view.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_marker_start));
            }else {
                if (position==(_arr_VehicleList.size()-1)){
                    holder.img_view.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_marker_end));
                }else {
                    holder.img_view.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_move_line));
                }
            }
            // The text is set only when both keys exist, in the form Date:<date_start_s>
            // Duration:<moving_duration>.
            if (obj_JsonDataZero.has("date_start_s")&&
                    obj_JsonDataZero.has("moving_duration")){
                holder.text_view.setText("Date:"+obj_JsonDataZero.get("date_start_s").toString()+" Duration:"+obj_JsonDataZero.get("moving_duration").toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the list index, so they follow the row's place, not its data.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_view;
        CustomRegularFontTextView text_view;

        public MyViewHolder(View view)
        {
            super(view);
            img_view=view.findViewById(R.id.image_view);
            text_view=view.findViewById(R.id.text_view);

        }
    }
}
