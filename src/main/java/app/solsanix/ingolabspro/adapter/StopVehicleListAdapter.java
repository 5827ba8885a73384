/*
 * Fills one RecyclerView row per vehicle map from that map's "data" JSON string: speed, SIM
 * validity, time, status text, name and a status colour. A parallel _list_visible list, read at
 * the same index, controls the address. "f" shows a reveal icon, and tapping it stores a "t"
 * marker and rebinds every row. The rebind starts a background Geocoder lookup whose text is
 * applied only while the holder still carries that position. The four action areas report taps to
 * the BtnClickListener with codes 0 to 3.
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

import androidx.annotation.NonNull;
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

public class StopVehicleListAdapter extends RecyclerView.Adapter<StopVehicleListAdapter.MyViewHolder> {
    /**
     * Receives action taps; a null listener makes every tap a no-op.
     */
    private BtnClickListener mClickListener;
    private Activity activity;
    private int ResourceID;
    private ArrayList<HashMap<String, String>> _arr_VehicleList;
    /**
     * Scratch values for the row currently being bound, replaced on every bind; later listeners
     * and lookup threads never read them.
     */
    private JSONObject obj_JsonDataZero, d_zero;
    private JSONArray d;
    /**
     * Entry i gives the reveal state for vehicle i of _arr_VehicleList, so it must have an entry
     * for each bound position.
     */
    private List<VehicleListMarker> _list_visible;
    private SharedPreferencesUtility preferencesUtility;

    /**
     * The lists are stored by reference, so marker replacements made here reach the caller, and
     * the caller's edits reach this adapter after a notify call.
     */
    public StopVehicleListAdapter(Activity activity, int resourceID, ArrayList<HashMap<String, String>> _arr_VehicleList, List<VehicleListMarker> _list_visible, BtnClickListener clickListener) {
        this.activity = activity;
        this.ResourceID = resourceID;
        this._arr_VehicleList = _arr_VehicleList;
        this._list_visible = _list_visible;
        preferencesUtility = new SharedPreferencesUtility(activity);

        this.mClickListener = clickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceID, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return _arr_VehicleList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_toview_address;
        CustomRegularFontTextView txt_address, txt_speed, txt_date, txt_status, txt_odometer, txt_sim_validity;

        CustomBoldTextview txt_vehicletype;
        LinearLayout  lay_map, lay_history, lay_summary, lay_share, lay_main;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_toview_address = itemView.findViewById(R.id.img_toview_address);
            txt_address = itemView.findViewById(R.id.txt_address);
            txt_speed = itemView.findViewById(R.id.txt_speed);
            txt_vehicletype = itemView.findViewById(R.id.txt_vehicletype);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_status = itemView.findViewById(R.id.txt_status);
            txt_odometer = itemView.findViewById(R.id.txt_odometer);
            txt_sim_validity = itemView.findViewById(R.id.txt_sim_validity);
            lay_map = itemView.findViewById(R.id.lay_map);
            lay_history = itemView.findViewById(R.id.lay_history);
            lay_summary = itemView.findViewById(R.id.lay_summary);
            lay_share = itemView.findViewById(R.id.lay_share);
            lay_main = itemView.findViewById(R.id.lay_main);
            lay_main.getBackground().mutate(); // rows share the shape resource; each row colours its own copy

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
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
        // Any failure while reading this row's JSON ends the block early, and fields not reached
        // stay cleared.
        try {
            Log.e("_arr_VehicleList", _arr_VehicleList.toString() + "..");
            // The string "null" in any case marks a vehicle without a report: N/A is shown, the
            // background stays grey and no action listeners are set. If the map has no "data" key,
            // get returns null and the catch below handles the exception.
            if (!_arr_VehicleList.get(position).get("data").equalsIgnoreCase("null")) {

                obj_JsonDataZero = new JSONObject(_arr_VehicleList.get(position).get("data"));

                // Throws if "d" is missing, and only the first element of the array is used.
                d = obj_JsonDataZero.getJSONArray("d");

                if (d.length() > 0) {
                    d_zero = d.getJSONObject(0);

                    Log.e("imeiset", obj_JsonDataZero.get("ststr") + ".." + d_zero.get("speed"));

                    holder.txt_speed.setText("Speed : " + d_zero.get("speed") + " kph");
                    holder.txt_sim_validity.setText(obj_JsonDataZero.getString("sim_validity"));
                    // Round-tripping through one pattern rewrites the time in a single form.
                    // Unpadded fields come back with leading zeros, and the lenient parser rolls
                    // over out-of-range values, so an hour of 24 becomes midnight of the next day.
                    // A mismatch throws ParseException, leaving the date empty and skipping the
                    // address, listeners, colour and name.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    long timestamp = sdf.parse(d_zero.get("TimeZone").toString()).getTime();
                    String newdate = sdf.format(new Date(timestamp));
                    Log.e("newdate", newdate);
                    holder.txt_date.setText(newdate);

                    // "f" shows the reveal icon with a prompt, and "t" resolves the address. Other
                    // values leave the address text empty.
                    if (_list_visible.get(position).getIs_visible().equals("f")) {
                        holder.img_toview_address.setVisibility(View.VISIBLE);
                        holder.txt_address.setText(activity.getResources().getString(R.string.ClickIcontoViewAddress));
                    } else if (_list_visible.get(position).getIs_visible().equals("t")) {
                        try {
                            holder.img_toview_address.setVisibility(View.GONE);
                            // toString then parseDouble handles coordinates given either as JSON
                            // numbers or as strings. A bad value is caught by this inner try, so
                            // the listeners below still get set while the address stays empty.
                            double lat = Double.parseDouble(d_zero.get("lat").toString());
                            double lon = Double.parseDouble(d_zero.get("lng").toString());
                            Log.e("lat long", lat + ";" + lon);

                            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                            // With no geocoder backend the address is left empty.
                            // getFromLocation blocks until it answers, so it runs off the UI
                            // thread, and its text is shown if the holder still holds this row.
                            if (Geocoder.isPresent()) {
                                new Thread(() -> {
                                    try {
                                        // Requests a single result. No match shows "Address Not
                                        // Found", while an IOException or a latitude beyond ±90 is
                                        // only printed and the text stays empty.
                                        List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
                                        String address = addresses.size() > 0 ? addresses.get(0).getAddressLine(0) : "Address Not Found";
                                        activity.runOnUiThread(() -> {
                                            // This task runs after the bind has set the icon's tag
                                            // to its position. A holder since rebound for another
                                            // position carries a different tag, so the old row's
                                            // address is discarded.
                                            if (Integer.valueOf(position).equals(holder.img_toview_address.getTag()))
                                                holder.txt_address.setText(address);
                                        });
                                    } catch (IOException | IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }).start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Only rows with a reading get these listeners, each closing over the
                    // bind-time position: lay_map reports 0, lay_history 1, lay_summary 2 and
                    // lay_share 3.
                    holder.lay_map.setOnClickListener(view -> {
                        if (mClickListener != null) {
                            mClickListener.onBtnClick(position, 0);
                        }
                    });

                    holder.lay_history.setOnClickListener(view -> {
                        if (mClickListener != null) {
                            mClickListener.onBtnClick(position, 1);
                        }
                    });

                    holder.lay_summary.setOnClickListener(view -> {
                        if (mClickListener != null) {
                            mClickListener.onBtnClick(position, 2);
                        }
                    });
                    holder.lay_share.setOnClickListener(view -> {
                        if (mClickListener != null) {
                            mClickListener.onBtnClick(position, 3);
                        }
                    });

                } else {
                    // With an empty "d" array the row shows N/A and a hidden icon, and still sets
                    // colour and name from the outer object below.
                    holder.txt_speed.setText("");
                    holder.txt_date.setText("");
                    holder.img_toview_address.setVisibility(View.GONE);
                    holder.txt_address.setText("N/A");
                }

                Log.e("status", obj_JsonDataZero.get("ststr").toString() + ".." + _arr_VehicleList.get(position).get("imei") + ",,");

                // Order decides overlaps: a status containing "Stop" and "Mov" is red. A status
                // matching none of the three substrings is blue, and a missing "ststr" throws,
                // leaving grey and no name.
                if (obj_JsonDataZero.get("ststr").toString().contains("Stop")) {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.RED);
                } else if (obj_JsonDataZero.get("ststr").toString().contains("Mov")) {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.GREEN);
                } else if (obj_JsonDataZero.get("ststr").toString().contains("Off")) {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.YELLOW);
                } else {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.BLUE);
                }
                // The odometer view is given the status text.
                holder.txt_odometer.setText(obj_JsonDataZero.get("ststr").toString());
                holder.txt_vehicletype.setText(obj_JsonDataZero.get("name").toString());
            } else {
                holder.txt_speed.setText("");
                holder.txt_date.setText("");
                holder.img_toview_address.setVisibility(View.GONE);
                holder.txt_address.setText("N/A");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so it applies to every row. An unparseable theme colour string makes
        // Color.parseColor throw out of this method; a value like "#FF0000" works.
        holder.img_toview_address.setColorFilter(Color.parseColor(preferencesUtility.getthemecolor()));

        // reveal the address of this row on icon click
        holder.img_toview_address.setTag(position);
        holder.img_toview_address.setOnClickListener(view -> {
            Log.e("position", position + ".." + _list_visible.size());

            VehicleListMarker Model = new VehicleListMarker();
            Model.setIs_visible("t");
            // The marker is swapped for a new "t" object rather than edited in place. The full
            // rebind that follows sends this row down the lookup path.
            _list_visible.set(position, Model);
            for (VehicleListMarker item : _list_visible) {
                Log.e("istrue", item.getIs_visible());
            }
            notifyDataSetChanged();

        });
    }

    /**
     * The host implements this to receive the bind-time position and an action code from 0 to 3.
     */
    public interface BtnClickListener {
        void onBtnClick(int position, int action);
    }
}
