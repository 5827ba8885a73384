/*
 * Binds vehicle cards in a RecyclerView from a list of maps, parsing each row's "data" JSON to
 * show name, status, speed, SIM validity, last time and, when asked for, an address. A parallel
 * VehicleListMarker list, read by the same position, holds each row's address state. A tap on the
 * row's icon switches that state to "t" and rebinds every row, and that row's bind then geocodes
 * its coordinates on a worker thread. Because holders are reused, the position stored in the
 * icon's tag decides whether a finished lookup may still write its text. Four layout taps report
 * the row position and a code from 0 to 3 to a BtnClickListener.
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

public class MoveVehicleListAdapter extends RecyclerView.Adapter<MoveVehicleListAdapter.MyViewHolder> {
    /**
     * Scratch fields overwritten by each bind. The lookup thread captures local values only, so a
     * later bind cannot change a lookup already started.
     */
    private JSONArray d;
    private Activity activity;
    private int ResourceID;
    private ArrayList<HashMap<String,String>> _arr_VehicleList;
    private List<VehicleListMarker> _list_visible;
    private JSONObject d_zero,obj_JsonDataZero;
    private SharedPreferencesUtility preferencesUtility;
    /**
     * Can be null; every tap checks it before calling.
     */
    private BtnClickListener mClickListener;

    public MoveVehicleListAdapter(Activity activity, int resourceID,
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
        // Only the vehicle list sets the count, so the marker list must be at least as long.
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
            // A "data" value of "null" in any case means no data and leads to the N/A branch. A
            // missing key gives null, and the call on it throws, so the outer catch leaves the row
            // cleared.
            if(!_arr_VehicleList.get(position).get("data").equalsIgnoreCase("null")) {
                obj_JsonDataZero = new JSONObject(_arr_VehicleList.get(position).get("data"));
                // Throws when "d" is missing or not an array, which also skips the status colour
                // and name.
                d = obj_JsonDataZero.getJSONArray("d");
                if (d.length()>0){
                    // Speed, time and coordinates are all taken from the first entry alone.
                    d_zero = d.getJSONObject(0);
                    Log.e("imeiset", obj_JsonDataZero.get("ststr")+".."+d_zero.get("speed"));
                    holder.txt_speed.setText("Speed : " + d_zero.get("speed") + " kph");
                    holder.txt_sim_validity.setText(obj_JsonDataZero.getString("sim_validity"));
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // Parsing and then formatting with the same pattern gives the time in one
                    // fixed layout. A ParseException jumps to the outer catch, and this row gets
                    // no address, no listeners and no status colour.
                    long timestamp = format.parse(d_zero.get("TimeZone").toString()).getTime();
                    String newdate1=format.format(new Date(timestamp));
                    Log.e("newdate", newdate1);
                    holder.txt_date.setText(newdate1);
                    // "f" shows the icon and a prompt, and "t" hides it and resolves the address.
                    // Other values leave the icon as it was and the address text empty.
                    if (_list_visible.get(position).getIs_visible().equals("f"))
                    {
                        holder.img_toview_address.setVisibility(View.VISIBLE);
                        holder.txt_address.setText(activity.getResources().getString(R.string.ClickIcontoViewAddress));
                    }
                    else if (_list_visible.get(position).getIs_visible().equals("t"))
                    {
                        try {
                            holder.img_toview_address.setVisibility(View.GONE);
                            // A number that does not parse is caught just below, so the listeners
                            // and colour after this block are still set.
                            double lati = Double.parseDouble(d_zero.get("lat").toString());
                            double longi = Double.parseDouble(d_zero.get("lng").toString());
                            Log.e("lat long", lati + ";" + longi);
                            Geocoder geocoder;
                            geocoder = new Geocoder(activity, Locale.getDefault());
                            // If no geocoder is present, no thread starts and the address stays
                            // empty from the reset.
                            if (geocoder.isPresent()) {
                                new Thread(() -> {
                                    try {
                                        // At most one result is requested, off the UI thread as it may
                                        // wait on the network. The text is shown if the holder still
                                        // holds this row. An IOException leaves the address text empty.
                                        List<Address> addresses = geocoder.getFromLocation(lati, longi, 1);
                                        String address = addresses.size() > 0 ? addresses.get(0).getAddressLine(0) : "Address Not Found";
                                        activity.runOnUiThread(() -> {
                                            // Posted from the worker, this block runs after the
                                            // bind that set the tag. If the holder was rebound in
                                            // between, the tag no longer matches and the result is
                                            // dropped.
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
                    // These listeners exist only for rows with a first entry in d; other rows keep
                    // the null listeners from the top. The codes are 0 map, 1 history, 2 summary
                    // and 3 share, and the position is fixed at bind time.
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
                    // No entries in d: speed and time stay blank, the icon is hidden and the
                    // address reads N/A, while the colour and name below are still applied.
                    holder.txt_speed.setText("");
                    holder.txt_date.setText("");
                    holder.img_toview_address.setVisibility(View.GONE);
                    holder.txt_address.setText("N/A");
                }

                Log.e("status",obj_JsonDataZero.get("ststr").toString()+".."+_arr_VehicleList.get(position).get("imei")+",,");
                // The first match wins because the checks use contains in order. "Moving" turns
                // green and "Offline" yellow, and a status containing both "Stop" and "Off" turns
                // red. All other values give blue.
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
                // The status text is also what fills the odometer view.
                holder.txt_odometer.setText(obj_JsonDataZero.get("ststr").toString());
                holder.txt_vehicletype.setText(obj_JsonDataZero.get("name").toString());
            }else{
                // With data "null", the row stays blank apart from N/A and keeps the gray
                // background.
                holder.txt_speed.setText("");
                holder.txt_date.setText("");
                holder.img_toview_address.setVisibility(View.GONE);
                holder.txt_address.setText("N/A");
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Applied even if the try above threw. parseColor accepts forms such as #RRGGBB or
        // #AARRGGBB.
        holder.img_toview_address.setColorFilter(Color.parseColor(preferencesUtility.getthemecolor()));
        // The geocoding result is posted to this UI thread, so it can only run after this line,
        // and its check always sees the tag of the latest bind.
        holder.img_toview_address.setTag(position);

        holder.img_toview_address.setOnClickListener(v -> {
            Log.e("position", position + ".." + _list_visible.size());
            // The row's entry is replaced by a new marker with only is_visible set to "t". After
            // notifyDataSetChanged, this row binds again through the "t" branch, which hides the
            // icon and starts the lookup.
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
        // Ids equal the list index, not any field of the vehicle.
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
         * methodType is the 0 to 3 code set by the four layout listeners.
         */
        void onBtnClick(int position,int methodType);
    }
}
