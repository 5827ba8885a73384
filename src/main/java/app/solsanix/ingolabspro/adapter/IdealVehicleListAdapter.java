/*
 * Binds a list of vehicles to cards in a RecyclerView. Each card reads a JSON string under the
 * map's "data" key and shows name, status, speed, SIM validity, last time and, on request, a
 * street address. A second list of VehicleListMarker entries, indexed by the same position,
 * records whether each row's address has been asked for. Tapping the row's icon sets that entry to
 * "t" and rebinds all rows, which starts a Geocoder lookup on a worker thread. The holder's tag
 * carries its current position, so a lookup's result is shown only if the holder still belongs to
 * that row.
 */
package app.solsanix.ingolabspro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.solsanix.ingolabspro.Custom.CustomBoldTextview;
import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.Model.VehicleListMarker;
import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class IdealVehicleListAdapter extends RecyclerView.Adapter<IdealVehicleListAdapter.MyViewHolder> {
    /**
     * d, d_zero and obj_JsonDataZero are scratch state rewritten on each bind. The geocoding
     * thread reads only locals, so a later bind cannot change a lookup already running.
     */
    private JSONArray d;
    private Activity activity;
    private int ResourceID;
    private ArrayList<HashMap<String,String>> _arr_VehicleList;
    private List<VehicleListMarker> _list_visible;
    private JSONObject d_zero,obj_JsonDataZero;
    private SharedPreferencesUtility preferencesUtility;
    /**
     * May be null; each tap checks it at the moment it happens.
     */
    private BtnClickListener mClickListener;

    public IdealVehicleListAdapter(Activity activity, int resourceID,
                                     ArrayList<HashMap<String, String>> arr_list, List<VehicleListMarker> listIsVisible, BtnClickListener clickListener) {
        this.activity=activity;
        ResourceID=resourceID;
        _arr_VehicleList=arr_list;
        _list_visible=listIsVisible;
        preferencesUtility=new SharedPreferencesUtility(activity);
        this.mClickListener=clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceID, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the vehicle list alone, so _list_visible needs an entry at
        // every index below it.
        return _arr_VehicleList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A recycled holder still shows and acts for the vehicle bound to it before: clear it, so
        // a row without data, or one whose data fails to read, shows nothing of another vehicle.
        holder.txt_vehicletype.setText("");
        holder.txt_odometer.setText("");
        holder.txt_speed.setText("");
        holder.txt_date.setText("");
        holder.txt_sim_validity.setText("");
        holder.txt_address.setText("");
        ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.GRAY);
        holder.lay_map.setOnClickListener(null);
        holder.lay_history.setOnClickListener(null);
        holder.lay_summary.setOnClickListener(null);
        holder.lay_share.setOnClickListener(null);
        try {
            Log.e("_arr_VehicleList",_arr_VehicleList.toString()+"..");
            // The text "null" (in any case) marks a vehicle with no data and leads to the N/A
            // branch below. A map without a "data" key returns null here, and the call on it
            // throws into the outer catch, leaving the cleared row.
            if(!_arr_VehicleList.get(position).get("data").equalsIgnoreCase("null")) {
                obj_JsonDataZero = new JSONObject(_arr_VehicleList.get(position).get("data"));
                // getJSONArray throws if "d" is absent or not an array, which skips the rest of
                // the bind, the status colour included.
                d = obj_JsonDataZero.getJSONArray("d");
                if (d.length()>0){
                    // Only the first entry of d is shown; speed, time and coordinates all come
                    // from it.
                    d_zero = d.getJSONObject(0);
                    Log.e("imeiset", obj_JsonDataZero.get("ststr")+".."+d_zero.get("speed"));
                    holder.txt_speed.setText("Speed : " + d_zero.get("speed") + " kph");
                    holder.txt_sim_validity.setText(obj_JsonDataZero.getString("sim_validity"));
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // The time is parsed and then formatted again with the same pattern, so the
                    // row shows it in one fixed layout. Text that fails to parse throws
                    // ParseException, and the outer catch then skips the address, the click
                    // listeners and the status colour for this row.
                    long timestamp = format.parse(d_zero.get("TimeZone").toString()).getTime();
                    String newdate1=format.format(new Date(timestamp));
                    Log.e("newdate", newdate1);
                    holder.txt_date.setText(newdate1);
                    // "f" shows the icon with a prompt, and "t" hides it and looks up the address.
                    // Any other value leaves the icon as it was and the address text empty.
                    if (_list_visible.get(position).getIs_visible().equals("f"))
                    {
                        holder.img_toview_address.setVisibility(View.VISIBLE);
                        holder.txt_address.setText(activity.getResources().getString(R.string.ClickIcontoViewAddress));
                    }
                    else if (_list_visible.get(position).getIs_visible().equals("t"))
                    {
                        try {
                            holder.img_toview_address.setVisibility(View.GONE);
                            // A bad lat or lng throws into the inner catch, so only the address is
                            // lost and the listeners and colour below are still set.
                            double lati = Double.parseDouble(d_zero.get("lat").toString());
                            double longi = Double.parseDouble(d_zero.get("lng").toString());
                            Log.e("lat long", lati + ";" + longi);
                            Geocoder geocoder;
                            geocoder = new Geocoder(activity, Locale.getDefault());
                            // With no geocoder on the device, no thread starts and the address
                            // text stays empty from the reset at the top.
                            if (geocoder.isPresent()) {
                                new Thread(() -> {
                                    try {
                                        // Asks for at most one result, off the UI thread as it may wait
                                        // on the network. The text is shown if the holder still holds
                                        // this row. An IOException leaves the address text empty.
                                        List<Address> addresses = geocoder.getFromLocation(lati, longi, 1);
                                        String address = addresses.size() > 0 ? addresses.get(0).getAddressLine(0) : "Address Not Found";
                                        activity.runOnUiThread(() -> {
                                            // runOnUiThread from a worker posts this block, so it
                                            // runs after the bind that set the tag. A holder
                                            // rebound since then carries another position, and the
                                            // old address is dropped.
                                            if (Integer.valueOf(position).equals(holder.img_toview_address.getTag()))
                                                holder.txt_address.setText(address);
                                        });
                                    } catch (IOException | IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }).start();
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();

                        }
                    }
                    // Listeners are attached only in this branch; rows with an empty d keep the
                    // null listeners set at the top. Codes sent are 0 for map, 1 history, 2
                    // summary and 3 share, with the position captured at bind time.
                    holder.lay_map.setOnClickListener(view -> {
                        if (mClickListener!=null)
                            mClickListener.onBtnClick(position,0);
                    });
                    holder.lay_history.setOnClickListener(view -> {
                        if (mClickListener!=null)
                            mClickListener.onBtnClick(position,1);
                    });
                    holder.lay_summary.setOnClickListener(view -> {
                        if (mClickListener!=null)
                            mClickListener.onBtnClick(position,2);
                    });
                    holder.lay_share.setOnClickListener(view -> {
                        if (mClickListener!=null)
                            mClickListener.onBtnClick(position,3);
                    });
                }else{
                    // Empty d: no time or speed, the icon is hidden and the address reads N/A, but
                    // the status colour and name below are still set.
                    holder.txt_speed.setText("");
                    holder.txt_date.setText("");
                    holder.img_toview_address.setVisibility(View.GONE);
                    holder.txt_address.setText("N/A");
                }

                Log.e("status",obj_JsonDataZero.get("ststr").toString()+".."+_arr_VehicleList.get(position).get("imei")+",,");
                // The checks run in order with contains, so the first match wins. "Moving" gives
                // green and "Offline" yellow, while a status holding both "Stop" and "Off" is red.
                // Any other status is blue.
                if(obj_JsonDataZero.get("ststr").toString().contains("Stop"))
                {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.RED);
                }
                else if(obj_JsonDataZero.get("ststr").toString().contains("Mov"))
                {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.GREEN);
                }
                else if(obj_JsonDataZero.get("ststr").toString().contains("Off"))
                {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.YELLOW);
                }
                else{
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.BLUE);
                }
                // The raw status string also fills the odometer text.
                holder.txt_odometer.setText(obj_JsonDataZero.get("ststr").toString());
                holder.txt_vehicletype.setText(obj_JsonDataZero.get("name").toString());
            }else{
                // When data is "null", the cleared fields stay, the address reads N/A and the card
                // keeps the gray set at the top.
                holder.txt_speed.setText("");
                holder.txt_date.setText("");
                holder.img_toview_address.setVisibility(View.GONE);
                holder.txt_address.setText("N/A");
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Runs even when the try above failed. Color.parseColor takes forms such as #RRGGBB or
        // #AARRGGBB.
        holder.img_toview_address.setColorFilter(Color.parseColor(preferencesUtility.getthemecolor()));
        // Set after the try, yet before any geocoding result can run, because that result is
        // posted to this same UI thread; the check in the worker's callback depends on it.
        holder.img_toview_address.setTag(position);

        holder.img_toview_address.setOnClickListener(v -> {
            Log.e("position", position + ".." + _list_visible.size());
            // A new marker replaces the row's entry, with only is_visible set to "t".
            // notifyDataSetChanged then rebinds every row, and this row's bind takes the "t"
            // branch, hides the icon and starts the lookup.
            VehicleListMarker marker = new VehicleListMarker();
            marker.setIs_visible("t");
            _list_visible.set(position, marker);
            for (VehicleListMarker m : _list_visible) {
                Log.e("istrue", m.getIs_visible());
            }
            notifyDataSetChanged();

        });



    }

    @Override
    public long getItemId(int position) {
        // Ids equal the list index, not any key of the vehicle.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView img_toview_address;
        CustomRegularFontTextView txt_address,txt_speed, txt_date,txt_status,txt_odometer,txt_sim_validity;
        CustomBoldTextview txt_vehicletype;
        LinearLayout lay_map, lay_history, lay_summary, lay_share,lay_main;
        public MyViewHolder(View view) {
            super(view);
            img_toview_address=view.findViewById(R.id.img_toview_address);
            txt_address=view.findViewById(R.id.txt_address);
            txt_speed=view.findViewById(R.id.txt_speed);
            txt_vehicletype=view.findViewById(R.id.txt_vehicletype);
            txt_date=view.findViewById(R.id.txt_date);
            txt_status=view.findViewById(R.id.txt_status);
            txt_odometer=view.findViewById(R.id.txt_odometer);
            txt_sim_validity=view.findViewById(R.id.txt_sim_validity);
            lay_map=view.findViewById(R.id.lay_map);
            lay_history=view.findViewById(R.id.lay_history);
            lay_summary=view.findViewById(R.id.lay_summary);
            lay_share=view.findViewById(R.id.lay_share);
            lay_main=view.findViewById(R.id.lay_main);
            lay_main.getBackground().mutate(); // rows share the shape resource; each row colours its own copy
        }
    }
    public interface BtnClickListener {
        /**
         * methodType is 0 to 3, as sent by the four layouts in onBindViewHolder.
         */
        void onBtnClick(int position,int methodType);
    }
}
