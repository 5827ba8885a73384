/*
 * Shows one RecyclerView row per vehicle map by parsing that map's "data" JSON string into speed,
 * SIM validity, time, status text, name and a status colour. Whether a row shows its street
 * address depends on the parallel _list_visible list at the same index. "f" offers a reveal icon,
 * and tapping it stores a new marker set to "t" and rebinds every row. That row's next bind then
 * starts a background Geocoder lookup, whose text is kept only if the holder still belongs to that
 * position. Taps on the four action areas reach the BtnClickListener with an action code from 0 to
 * 3.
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

public class OfflineVehicleListAdapter extends RecyclerView.Adapter<OfflineVehicleListAdapter.MyViewHolder> {
    /**
     * Receives action taps; when null, every tap does nothing.
     */
    private BtnClickListener mClickListener;
    private Activity activity;
    private int ResourceID;
    private ArrayList<HashMap<String, String>> _arr_VehicleList;
    /**
     * Working values of whichever row was bound last, overwritten on each bind; no listener or
     * lookup thread reads them later.
     */
    private JSONObject obj_JsonDataZero, d_zero;
    private JSONArray d;
    /**
     * Parallel to _arr_VehicleList: entry i holds the reveal state of vehicle i, so it needs an
     * entry for every position that gets bound.
     */
    private List<VehicleListMarker> _list_visible;
    private SharedPreferencesUtility preferencesUtility;

    /**
     * Both lists are kept by reference, so the caller sees the markers this adapter replaces, and
     * this adapter sees the caller's later edits once notified.
     */
    public OfflineVehicleListAdapter(Activity activity, int resourceID, ArrayList<HashMap<String, String>> _arr_VehicleList, List<VehicleListMarker> _list_visible, BtnClickListener clickListener) {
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
        // Ids are positions, so a vehicle's id changes whenever rows shift.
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
        LinearLayout lay_map, lay_history, lay_summary, lay_share, lay_main;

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
        // Any parse or lookup failure is printed and ends this block early. Fields not yet set
        // stay cleared.
        try {
            Log.e("_arr_VehicleList", _arr_VehicleList.toString() + "..");
            // A "data" value of "null" in any letter case means no report: the row shows N/A and
            // keeps the grey background and no action listeners. A missing "data" key makes get
            // return null, and the exception lands in the catch below.
            if (!_arr_VehicleList.get(position).get("data").equalsIgnoreCase("null")) {

                obj_JsonDataZero = new JSONObject(_arr_VehicleList.get(position).get("data"));

                // A "data" object without a "d" array throws here; only the array's first element
                // is read.
                d = obj_JsonDataZero.getJSONArray("d");

                if (d.length() > 0) {
                    d_zero = d.getJSONObject(0);

                    Log.e("imeiset", obj_JsonDataZero.get("ststr") + ".." + d_zero.get("speed"));

                    holder.txt_speed.setText("Speed : " + d_zero.get("speed") + " kph");
                    holder.txt_sim_validity.setText(obj_JsonDataZero.getString("sim_validity"));
                    // Parsing and then formatting with the same pattern rewrites the value in one
                    // form. Missing leading zeros come back padded, and the lenient parser rolls
                    // over out-of-range fields, so a minute of 60 becomes the next hour. Text that
                    // does not match throws ParseException, which leaves the date empty and skips
                    // the address, listeners, colour and name.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    long timestamp = sdf.parse(d_zero.get("TimeZone").toString()).getTime();
                    String newdate = sdf.format(new Date(timestamp));
                    Log.e("newdate", newdate);
                    holder.txt_date.setText(newdate);

                    // "f" shows the reveal icon and a prompt, and "t" looks up the address. Any
                    // other value leaves the address text empty.
                    if (_list_visible.get(position).getIs_visible().equals("f")) {
                        holder.img_toview_address.setVisibility(View.VISIBLE);
                        holder.txt_address.setText(activity.getResources().getString(R.string.ClickIcontoViewAddress));
                    } else if (_list_visible.get(position).getIs_visible().equals("t")) {
                        try {
                            holder.img_toview_address.setVisibility(View.GONE);
                            // lat and lng may arrive as numbers or strings, and toString then
                            // parseDouble accepts both. A non-numeric value is caught by this
                            // inner try, so the address stays empty but the action listeners below
                            // are still set.
                            double lat = Double.parseDouble(d_zero.get("lat").toString());
                            double lon = Double.parseDouble(d_zero.get("lng").toString());
                            Log.e("lat long", lat + ";" + lon);

                            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                            // Without a geocoder backend the address text stays empty. The
                            // lookup blocks until it returns, so it runs off the UI thread, and
                            // its text is shown if the holder still holds this row.
                            if (Geocoder.isPresent()) {
                                new Thread(() -> {
                                    try {
                                        // Asks for at most one result. An empty list shows
                                        // "Address Not Found", while IOException (such as no
                                        // network) or a latitude outside -90 to 90 is printed and
                                        // leaves the text empty.
                                        List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
                                        String address = addresses.size() > 0 ? addresses.get(0).getAddressLine(0) : "Address Not Found";
                                        activity.runOnUiThread(() -> {
                                            // The tag gets this position at the end of every bind,
                                            // and the posted task runs only after the bind
                                            // returns. If the holder has since been bound to
                                            // another position, the tag differs and the stale
                                            // address is dropped.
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

                    // Set only for rows with at least one reading, and each lambda captures the
                    // position at bind time: lay_map sends 0, lay_history 1, lay_summary 2 and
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

                    // An empty "d" array shows N/A with the icon hidden, but still goes on to the
                    // colour and name below, since "ststr" and "name" sit on the outer object.
                    holder.txt_speed.setText("");
                    holder.txt_date.setText("");
                    holder.img_toview_address.setVisibility(View.GONE);
                    holder.txt_address.setText("N/A");
                }

                Log.e("status", obj_JsonDataZero.get("ststr").toString() + ".." + _arr_VehicleList.get(position).get("imei") + ",,");

                // The tests run in this order, so a status containing both "Stop" and "Off" turns
                // red, and one containing none of the three turns blue. A missing "ststr" throws
                // and leaves the row grey with no name.
                if (obj_JsonDataZero.get("ststr").toString().contains("Stop")) {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.RED);
                } else if (obj_JsonDataZero.get("ststr").toString().contains("Mov")) {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.GREEN);
                } else if (obj_JsonDataZero.get("ststr").toString().contains("Off")) {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.YELLOW);
                } else {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.BLUE);
                }
                // The status text itself is what appears in the odometer view.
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

        // Runs for every row because it sits outside the try. The stored theme colour must be a
        // string Color.parseColor accepts, such as "#FF0000", or the exception leaves
        // onBindViewHolder.
        holder.img_toview_address.setColorFilter(Color.parseColor(preferencesUtility.getthemecolor()));

        // reveal the address of this row on icon click
        holder.img_toview_address.setTag(position);
        holder.img_toview_address.setOnClickListener(view -> {
            Log.e("position", position + ".." + _list_visible.size());
            VehicleListMarker Model = new VehicleListMarker();
            Model.setIs_visible("t");
            // A fresh marker replaces the entry instead of changing the old object.
            // notifyDataSetChanged then rebinds all rows, and this one takes the "t" path and
            // starts its lookup.
            _list_visible.set(position, Model);
            for (VehicleListMarker item : _list_visible) {
                Log.e("istrue", item.getIs_visible());
            }
            notifyDataSetChanged();

        });
    }

    /**
     * Implemented by the host to handle action taps, with the bind-time position and an action
     * code from 0 to 3.
     */
    public interface BtnClickListener {
        void onBtnClick(int position, int action);
    }
}
