/*
 * Fills a RecyclerView of vehicle rows from string maps, each holding a "data" JSON text and an
 * "imei", together with a parallel list of VehicleListMarker flags that decide, row by row,
 * whether the address is hidden behind an icon or looked up from coordinates. Binding parses the
 * JSON and shows speed, sim validity, a reformatted time, the status text and the name, and it
 * colours the row by the status text. Tapping the address icon sets that row's flag to "t" and
 * rebinds all rows, which starts a background geocoder lookup whose result is posted back to the
 * UI thread. The four action areas pass the row and an action code to the listener given to the
 * constructor.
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

public class AllVehicleListAdapter extends RecyclerView.Adapter<AllVehicleListAdapter.MyViewHolder> {

    Activity activity;
    int ResourceID;
    ArrayList<HashMap<String, String>> _arr_VehicleList;
    /**
     * Parsing state for the row most recently bound; every bind overwrites it, so after a bind
     * returns nothing here belongs to a particular row.
     */
    JSONArray d;
    private JSONObject d_zero,obj_JsonDataZero;
    SharedPreferencesUtility preferencesUtility;
    /**
     * Indexed by the same positions as _arr_VehicleList; the address icon's click handler replaces
     * entries with set, so the list passed in must accept set.
     */
    List<VehicleListMarker> _list_visible;

    BtnClickListener mClickListener;

    /**
     * Both lists are kept by reference, so the caller's later changes show after a notify call,
     * and this adapter's writes to the flag list reach the caller.
     */
    public AllVehicleListAdapter(Activity activity, int resourceID, ArrayList<HashMap<String, String>> _arr_VehicleList,List<VehicleListMarker> _list_true_false, BtnClickListener mClickListener) {
        this.activity = activity;
        ResourceID = resourceID;
        this._arr_VehicleList = _arr_VehicleList;
        this._list_visible = _list_true_false;
        this.preferencesUtility = new SharedPreferencesUtility(activity);
        this.mClickListener = mClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the layout must
        // contain every id that MyViewHolder looks up.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ResourceID, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return _arr_VehicleList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Boxed so they stay null unless the address branch parses coordinates.
        Double lat_val = null, lng_val = null;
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
            // Only the literal text "null", in any case, is routed to the N/A branch. Any
            // exception thrown in this block lands in the catch below, which skips every later
            // step of the block, so fields not yet set stay cleared.
            if(!_arr_VehicleList.get(position).get("data").equalsIgnoreCase("null")) {
                // The "data" text must be a JSON object holding an array "d"; otherwise the
                // constructor or getJSONArray throws, and the catch skips the rest of the block.
                obj_JsonDataZero = new JSONObject(_arr_VehicleList.get(position).get("data"));
                d = obj_JsonDataZero.getJSONArray("d");
                if (d.length() > 0) {
                    // Only the first element of "d" is read; it supplies speed, time and
                    // coordinates, while sim validity, status and name come from the outer object.
                    d_zero = d.getJSONObject(0);
                    Log.e("imeiset", obj_JsonDataZero.get("ststr") + ".." + d_zero.get("speed"));

                    // Example: a speed of 42 shows as "Speed : 42 kph"; the value is printed as
                    // its JSON text.
                    holder.txt_speed.setText("Speed : " + d_zero.get("speed") + " kph");
                    holder.txt_sim_validity.setText(obj_JsonDataZero.getString("sim_validity"));
                    // Parsing and formatting with the same pattern, locale and zone keep valid
                    // text as it was, but lenient parsing normalises it: a time of 10:75:00 shows
                    // as 11:15:00, and any text after the seconds is dropped.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date = format.parse(d_zero.get("TimeZone").toString());
                    long yourmilliseconds = date.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date resultdate = new Date(yourmilliseconds);
                    String newdate = sdf.format(resultdate);
                    Log.e("newdate", newdate);
                    holder.txt_date.setText(newdate);

                    // "f": address hidden until the icon is tapped, "t": resolve and show the address
                    if (_list_visible.get(position).getIs_visible().equals("f")) {
                        holder.img_toview_address.setVisibility(View.VISIBLE);
                        holder.txt_address.setText(activity.getResources().getString(R.string.ClickIcontoViewAddress));
                    } else {
                        // Values other than "t" and "f" leave the address text empty.
                        if (_list_visible.get(position).getIs_visible().equals("t")) {
                            try {
                                holder.img_toview_address.setVisibility(View.GONE);
                                // A value that is not a number throws NumberFormatException into
                                // the inner catch, which leaves the address empty while the
                                // buttons and colour are still set.
                                lat_val = Double.parseDouble(d_zero.get("lat").toString());
                                lng_val = Double.parseDouble(d_zero.get("lng").toString());
                                Log.e("lat long", lat_val + ";" + lng_val);
                                Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                                // If no geocoder is present, or the lookup throws IOException, the
                                // address text stays empty. Only the first line of the first
                                // result is shown. The lookup may wait on the network, so it runs
                                // off the UI thread and its text is shown if the holder still
                                // holds this row.
                                if (Geocoder.isPresent()) {
                                    double lat = lat_val, lng = lng_val;
                                    new Thread(() -> {
                                        try {
                                            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                                            String address = addresses.size() > 0 ? addresses.get(0).getAddressLine(0) : "Address Not Found";
                                            activity.runOnUiThread(() -> {
                                                // The tag is set to the bound position at the end of
                                                // every bind, which runs on the UI thread before
                                                // this posted task; a holder rebound to another row
                                                // in the meantime fails the check and drops the old
                                                // address.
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
                    }

                    // Action codes are 0 map, 1 history, 2 summary and 3 share, and the position
                    // is captured at bind time. These listeners are set only when "d" has an
                    // element, so other rows keep the null listeners from the reset.
                    holder.lay_map.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mClickListener != null)
                                mClickListener.onBtnClick(position,0);
                        }
                    });
                    holder.lay_history.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mClickListener != null)
                                mClickListener.onBtnClick(position,1);
                        }
                    });
                    holder.lay_summary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mClickListener != null)
                                mClickListener.onBtnClick(position,2);
                        }
                    });
                    holder.lay_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mClickListener != null)
                                mClickListener.onBtnClick(position,3);
                        }
                    });
                } else {
                    // An empty "d" array still reaches the status colour and name below; only the
                    // fields from its first element are missing.
                    holder.txt_speed.setText("");
                    holder.txt_date.setText("");
                    holder.img_toview_address.setVisibility(View.GONE);
                    holder.txt_address.setText("N/A");
                }
                Log.e("status", obj_JsonDataZero.get("ststr").toString() + ".." + _arr_VehicleList.get(position).get("imei") + ",,");
                // Matching is case-sensitive on substrings and runs in this order: "Moving" gives
                // green, "Stopped" red, "Offline" yellow, and anything else blue. A missing
                // "ststr" throws, and the row stays gray.
                if (obj_JsonDataZero.get("ststr").toString().contains("Stop")) {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.RED);
                } else if (obj_JsonDataZero.get("ststr").toString().contains("Mov")) {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.GREEN);
                } else if (obj_JsonDataZero.get("ststr").toString().contains("Off")) {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.YELLOW);
                } else {
                    ((GradientDrawable) holder.lay_main.getBackground()).setColor(Color.BLUE);
                }
                // The status text is shown in the odometer view.
                holder.txt_odometer.setText(obj_JsonDataZero.get("ststr").toString());
                holder.txt_vehicletype.setText(obj_JsonDataZero.get("name").toString());
            }  else {
                // For literal "null" data, neither name nor status is read, so the row keeps its
                // gray colour and empty name.
                holder.txt_speed.setText("");
                holder.txt_date.setText("");
                holder.img_toview_address.setVisibility(View.GONE);
                holder.txt_address.setText("N/A");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // These steps sit outside the try, so they run for every row, even one whose data failed;
        // the theme colour text must be in a form Color.parseColor accepts, such as "#RRGGBB".
        holder.img_toview_address.setColorFilter(Color.parseColor(preferencesUtility.getthemecolor()));
        holder.img_toview_address.setTag(position);
        // Replaces this row's flag with a new marker set to "t" and rebinds all rows, so this row
        // next takes the geocoder branch while the others keep their flags; tapping row 2 of 5
        // changes only entry 2.
        holder.img_toview_address.setOnClickListener(v -> {
                Log.e("position",position+".."+_list_visible.size());
                VehicleListMarker model=new VehicleListMarker();
                model.setIs_visible("t");
                _list_visible.set(position,model);
                for(VehicleListMarker div : _list_visible){
                    Log.e("istrue",div.getIs_visible());
                }
                notifyDataSetChanged();
        });

    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row's place in the list, not the
        // vehicle.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_toview_address;
        CustomRegularFontTextView txt_status, txt_date, txt_speed, txt_odometer,
                txt_sim_validity, txt_address;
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
    /**
     * position is the adapter row, and action is the action code 0–3 set in onBindViewHolder.
     */
    public interface BtnClickListener {
        void onBtnClick(int position, int action);
    }

}
