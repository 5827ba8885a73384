/*
 * Shows a vehicle's recorded route for a chosen date and time range on a Google map, and can
 * replay it by moving a marker along the points. The date and time pickers fill StartDate,
 * EndDate, StartTime and EndTime, and the spinner sets the minimum stop length in MinStop. The
 * Find button sends these, with the vehicle identifier from the intent, to ServiceCall. The
 * response's route points become string maps in _arr_haslist, which setHistoryPolylineOnMap turns
 * into list_latlong, a polyline, and start and end markers; drives fill a list, and stops and
 * summary values are read from the same response when their buttons are tapped. Playback in
 * setMarkerMoveMeant steps playIndex through the route on a Handler, while animateMarkerNew slides
 * the marker between points using getBearing and the linear interpolator; mGoogleMap is only
 * assigned in onMapReady, so the map must be ready before Find or the map-type dialog is used.
 */
package app.solsanix.ingolabspro.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.adapter.HistoryDataAdapter;
import app.solsanix.ingolabspro.adapter.Reporttype_spinner_adapter;
import app.solsanix.ingolabspro.adapter.SimpleFragmentPagerAdapter;
import app.solsanix.ingolabspro.api.ApiInterface;
import app.solsanix.ingolabspro.api.ServiceGeneratorCollege;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements the map-ready callback and the range picker's date and time callbacks, each of which
 * delivers both ends of a range in a single call.
 */
public class HistoryActivity extends BaseActivity implements OnMapReadyCallback, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private SupportMapFragment mSupportMapFragment;
    /**
     * Assigned only in onMapReady, so it stays null until the map has loaded; every map call in
     * this class goes through it.
     */
    private GoogleMap mGoogleMap;
    @BindView(R.id.back)
    ImageView _back;
    @BindView(R.id.toolbar)
    RelativeLayout _toolbar;
    @BindView(R.id.txt_date)
    CustomRegularFontTextView _txt_date;
    @BindView(R.id.txt_time)
    CustomRegularFontTextView _txt_time;
    @BindView(R.id.tablayout)
    TabLayout _tablayout;
    @BindView(R.id.floatingbtn_arrowmove)
    FloatingActionButton _floatingbtn_arrowmove;
    @BindView(R.id.floatingbtn_map)
    FloatingActionButton _floatingbtn_map;
    @BindView(R.id.lay_detail)
    LinearLayout _lay_detail;
    @BindView(R.id.viewpager)
    ViewPager _viewpager;
    @BindView(R.id.spin_stops)
    Spinner _spin_stops;
    @BindView(R.id.btn_ply_rout)
    FloatingActionButton btn_ply_rout;
    @BindView(R.id.btn_stop)
    FloatingActionButton btn_stop;
    @BindView(R.id.txt_vehicle_info)
    FloatingActionButton txt_vehicle_info;
    /**
     * Lists the drives parsed from the history response, one row each.
     */
    @BindView(R.id.history_data)
    RecyclerView history_data;
    @BindView(R.id.history_data_ly)

    ScrollView history_data_ly;
    /**
     * The moving playback marker: null between runs, created on the first playback tick, and
     * removed and set back to null when a run ends.
     */
    private Marker mMarker_live;
    public PolylineOptions lineOptions = null;
    /**
     * Route coordinates rebuilt by setHistoryPolylineOnMap. Playback reads its first point and
     * animateMarkerNew reads its last, so it must be built before playback starts.
     */
    List<LatLng> list_latlong;
    /**
     * Coordinates of the stops, rebuilt each time the stop markers are switched on.
     */
    List<LatLng> stop_list_latlong;

    /**
     * Route points from the last response, one string map per point with the keys as the server
     * sent them; the code reads "lat", "lng", "date" and "speed".
     */
    ArrayList<HashMap<String, String>> _arr_haslist;
    ArrayList<HashMap<String, String>> _arr_haslists;
    ArrayList<HashMap<String, String>> _arr_last_haslist;
    /**
     * Drive rows from the response; each response appends to this list and the drives adapter
     * shows it.
     */
    ArrayList<HashMap<String, String>> _arr_haslistDrives;

    /**
     * Milliseconds between playback steps, and also the length of each marker slide, so a change
     * made with the speed button applies to both from the next step on.
     */
    int delay = 600;
    /**
     * Index of the next route point to play; set to 0 again when a run ends.
     */
    int playIndex;
    /**
     * True while no stop markers are shown, so the next tap on the stop button adds them; false
     * while they are on the map.
     */
    Boolean is_marker_stop = true;
    @BindView(R.id.lay_viewpager)
    LinearLayout _lay_viewpager;
    // Initail Values...
    String StartDate = "";
    /**
     * StartDate and EndDate stay empty until a range is picked, and the Find button refuses to
     * search while either one is empty.
     */
    String EndDate = "";
    /**
     * Joined to the dates with a space, so if no time is picked the request uses 00:00 on both
     * days.
     */
    String StartTime = "00:00";
    String EndTime = "00:00";
    @BindView(R.id.btn_find)
    FloatingActionButton btn_find;
    @BindView(R.id.btn_speed)
    TextView btn_speed;
    List<String> list_stops;
    /**
     * Minimum stop length in minutes, set from the spinner position and sent as the last request
     * parameter; "1" matches the first spinner entry.
     */
    String MinStop = "1";
    /**
     * Vehicle identifier, read from the intent extra named "lat" and passed to ServiceCall; the
     * summary dialog also shows it.
     */
    String imei;
    /**
     * Hold the most recently added start or stop marker and the end marker.
     */
    private Marker markerp, markerd;

    @BindView(R.id.fabbtn_map)
    FloatingActionButton _fabbtn_map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Binding must come before setContent, which uses the bound views at once.
        ButterKnife.bind(this);
        setContent();
    }

    /**
     * Prepares the screen in order: lists and layout, theme colours, map loading, stop spinner,
     * initial button visibility, pager and Find handler, then the vehicle identifier from the
     * intent.
     */
    public void setContent() {
        playIndex = 0;
        _arr_haslist = new ArrayList<>();
        _arr_haslistDrives = new ArrayList<>();
        _arr_last_haslist = new ArrayList<>();

        // A one-column grid lays the drive rows out as a vertical list.
        GridLayoutManager manager = new GridLayoutManager(HistoryActivity.this, 1);
        history_data.setLayoutManager(manager);
        history_data.setItemAnimator(new DefaultItemAnimator());
        history_data.setHasFixedSize(true);

        setThemeColor();
        try {
            // The map loads asynchronously; onMapReady supplies it later, and any failure here is
            // only printed.
            mSupportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.history_map_activity);
            mSupportMapFragment.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setStopsSpinner();

        try {
            // At start only the map-type button is visible; the arrow and map buttons and the
            // pager stay hidden until flt_map shows the pager.
            _floatingbtn_arrowmove.setVisibility(View.GONE);
            _floatingbtn_map.setVisibility(View.GONE);
            _fabbtn_map.setVisibility(View.VISIBLE);
            _lay_viewpager.setVisibility(View.GONE);
            setViewPager();
            // The listener reads the dates and imei at tap time, so setting imei after this point
            // still reaches the request.
            btn_find.setOnClickListener(v -> {
                if (!StartDate.equalsIgnoreCase("") && !EndDate.equalsIgnoreCase("")) {
                    _lay_detail.setEnabled(false);

                    // Clearing the map and starting new route lists means each search draws on an
                    // empty map, with no points from the previous result.
                    mGoogleMap.clear();
                    btn_speed.setVisibility(View.GONE);
                    _arr_haslist = new ArrayList<>();
                    _arr_haslists = new ArrayList<>();
                    mGoogleMap.resetMinMaxZoomPreference();
                    ServiceCall(imei);
                    // Hidden while the request runs; onFailure or an empty route shows it again.
                    btn_find.setVisibility(View.GONE);
                } else {
                    Toast.makeText(HistoryActivity.this, "Please Select Start Date And End Date", Toast.LENGTH_SHORT).show();
                }

            });
            try {
                // The extras bundle is checked first; with no extras, imei stays null.
                if (getIntent().getExtras() != null) {
                    imei = getIntent().getExtras().getString("lat");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the history request asynchronously and handles the reply on the callback. It parses
     * route points, fills the drives list, wires the play, speed, stop and info buttons to data
     * from this response, then draws the route.
     */
    public void ServiceCall(String Vehicle_id) {
        progressDialog.show();
        ApiInterface apiInterface = ServiceGeneratorCollege.createService(ApiInterface.class);
        // Parameters are user id, token, vehicle id, start and end as "date time" strings (for
        // example StartDate plus " " plus "09:05"), and MinStop.
        Call<JsonObject> call = apiInterface.getVehicleHistory(preferencesUtility.getUserId(), preferencesUtility.gettoken(), Vehicle_id, StartDate + " " + StartTime, EndDate + " " + EndTime, MinStop);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply without a body goes through onFailure, so the progress dialog is
                // dismissed and Find returns.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    Log.e("login", response.body().toString());
                    progressDialog.dismiss();

                    // The Gson object is turned back into text and re-parsed with org.json. A
                    // missing "route" array throws and lands in the outer catch, which dismisses
                    // the progress dialog.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("route");

                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            // Every key of a point is copied with its value as text, so numbers
                            // arrive as their string form and a JSON null as "null"; a failing key
                            // is printed and skipped.
                            Iterator<String> iterator = json.keys();
                            HashMap<String, String> map = new HashMap<>();

                            // while loop to parse the json having dynamics keys.
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                try {
                                    // getting value from a key
                                    map.put(key, json.get(key).toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // adding the mappings to the list of mappings
                            _arr_haslist.add(map);
                        }
                        // Both fields now refer to the same list object.
                        _arr_haslists = _arr_haslist;
                        // Each response replaces this listener. Playback continues from the
                        // current playIndex, which is 0 after a finished run.
                        btn_ply_rout.setOnClickListener(v -> {
                            btn_ply_rout.setVisibility(View.GONE);
                            btn_speed.setVisibility(View.VISIBLE);
                            setMarkerMoveMeant(_arr_haslists);
                            _arr_last_haslist = _arr_haslists;
                        });
                        // Each tap moves the label one step, 1x to 2x to 3x to 4x to 5x and back
                        // to 1x, setting delay to 4000, 3000, 2000, 600 and 5000 ms respectively.
                        // Any other label is left as it is.
                        btn_speed.setOnClickListener(v -> {
                            if (btn_speed.getText().toString().equalsIgnoreCase("5x")) {
                                btn_speed.setText("1x");
                                delay = 5000;
                            } else if (btn_speed.getText().toString().equalsIgnoreCase("4x")) {
                                btn_speed.setText("5x");
                                delay = 600;
                            } else if (btn_speed.getText().toString().equalsIgnoreCase("3x")) {
                                btn_speed.setText("4x");
                                delay = 2000;
                            } else if (btn_speed.getText().toString().equalsIgnoreCase("2x")) {
                                btn_speed.setText("3x");
                                delay = 3000;
                            } else if (btn_speed.getText().toString().equalsIgnoreCase("1x")) {
                                btn_speed.setText("2x");
                                delay = 4000;
                            }
                        });
                        // With route points present, the play, stop and info controls and the
                        // drives list are shown.
                        btn_ply_rout.setVisibility(View.VISIBLE);
                        btn_stop.setVisibility(View.VISIBLE);
                        txt_vehicle_info.setVisibility(View.VISIBLE);
                        history_data_ly.setVisibility(View.VISIBLE);
                    } else {
                        // An empty route hides every playback control and shows Find again so
                        // another range can be searched.
                        Toast.makeText(HistoryActivity.this,"No History Found",Toast.LENGTH_SHORT).show();
                        btn_stop.setVisibility(View.GONE);
                        btn_ply_rout.setVisibility(View.GONE);
                        btn_speed.setVisibility(View.GONE);
                        txt_vehicle_info.setVisibility(View.GONE);
                        history_data_ly.setVisibility(View.GONE);
                        btn_find.setVisibility(View.VISIBLE);
                    }

                    try {

                        // Has its own try, so a missing "drives" array is printed and the route
                        // still gets drawn.
                        JSONArray jsonArrayDrive = jsonObject.getJSONArray("drives");
                        if (jsonArrayDrive.length() > 0) {

                            for (int i = 0; i < jsonArrayDrive.length(); i++) {
                                JSONObject json = jsonArrayDrive.getJSONObject(i);
                                Iterator<String> iterator = json.keys();
                                HashMap<String, String> map = new HashMap<>();
                                // while loop to parse the json having dynamics keys.
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    try {
                                        // getting value from a key
                                        map.put(key, json.get(key).toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // adding the mappings to the list of mappings
                                _arr_haslistDrives.add(map);

                            }
                            // A new adapter is set over the whole accumulated drives list.
                            HistoryDataAdapter historyDataAdapter = new HistoryDataAdapter(getApplicationContext(), R.layout.row_history_data, _arr_haslistDrives);
                            history_data.setAdapter(historyDataAdapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Created once per response and captured by the stop listener, so the markers
                    // it adds can be removed by the next tap.
                    List<Marker> markersList = new ArrayList<>();
                    // Toggles the stop markers: the first tap parses the "stops" array from this
                    // response and adds one marker per stop, the next tap removes them, and so on.
                    btn_stop.setOnClickListener(v -> {
                        if (is_marker_stop) {
                            is_marker_stop = false;
                            try {
                                // Stops are parsed again on every switch-on from the JSON captured
                                // in this closure, so they always match the latest response.
                                JSONArray jsonArrayStops = jsonObject.getJSONArray("stops");
                                if (jsonArrayStops.length() > 0) {
                                    stop_list_latlong = new ArrayList<>();
                                    for (int j = 0; j < jsonArrayStops.length(); j++) {
                                        JSONObject json = jsonArrayStops.getJSONObject(j);
                                        Iterator<String> iterator = json.keys();
                                        HashMap<String, String> map = new HashMap<>();

                                        // while loop to parse the json having dynamics keys.
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            try {
                                                // getting value from a key
                                                map.put(key, json.get(key).toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Each stop adds its own coordinate to stop_list_latlong.
                                        stop_list_latlong.add(new com.google.android.gms.maps.model.LatLng(Double.parseDouble(map.get("lat")), Double.parseDouble(map.get("lng"))));
                                    }
                                    // Each stop marker is kept in markersList so the off branch
                                    // can remove it.
                                    for (int f = 0; f < stop_list_latlong.size(); f++) {
                                        MarkerOptions markerOptions = new MarkerOptions().position(stop_list_latlong.get(f));
                                        markerOptions.title("Stop");
                                        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_stop));
                                        markerp = mGoogleMap.addMarker(markerOptions);
                                        markersList.add(markerp);
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Marks the stops as hidden before removing the markers collected on
                            // earlier taps.
                            is_marker_stop = true;
                            for (Marker marker : markersList) {
                                marker.remove();
                            }
                        }

                    });
                    // Builds a new summary dialog on each tap from the captured response's
                    // top-level fields.
                    txt_vehicle_info.setOnClickListener(v -> {
                        final Dialog dialog = new Dialog(HistoryActivity.this);
                        //setting custom layout to dialog
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.layout_history_detail_dialog);
                        CustomRegularFontTextView txt_hide = dialog.findViewById(R.id.txt_hide);
                        CustomRegularFontTextView total_eng_work = dialog.findViewById(R.id.txt_total_eng_work);
                        CustomRegularFontTextView txt_fuel_cost = dialog.findViewById(R.id.txt_fuel_cost);
                        CustomRegularFontTextView txt_fuel_consumption = dialog.findViewById(R.id.txt_fuel_consumption);
                        CustomRegularFontTextView txt_avg_speed = dialog.findViewById(R.id.txt_avg_speed);
                        CustomRegularFontTextView topspeed = dialog.findViewById(R.id.txt_topspeed);
                        CustomRegularFontTextView s_duration = dialog.findViewById(R.id.txt_s_duration);
                        CustomRegularFontTextView m_duration = dialog.findViewById(R.id.txt_m_duration);
                        CustomRegularFontTextView route_length = dialog.findViewById(R.id.txt_r_length);
                        CustomRegularFontTextView total_eng_idle = dialog.findViewById(R.id.txt_eng_idle);
                        CustomRegularFontTextView ac_cut_off = dialog.findViewById(R.id.ac_cut_off);
                        CustomRegularFontTextView diesel = dialog.findViewById(R.id.diesel);
                        CustomRegularFontTextView ac_status = dialog.findViewById(R.id.ac_status);
                         try {
                             // All fields share one try, so a missing key stops the remaining
                             // fields from being filled while the dialog still opens.
                             ac_cut_off.setText(imei);
                             total_eng_idle.setText(jsonObject.getString("engine_idle"));
                             total_eng_work.setText(jsonObject.getString("engine_work"));
                             txt_fuel_cost.setText(jsonObject.getString("fuel_cost") + "Inr");
                             txt_fuel_consumption.setText(jsonObject.getString("fuel_consumption") + "Litres");
                             txt_avg_speed.setText(jsonObject.getString("avg_speed") + "Kmps");
                             topspeed.setText(jsonObject.getString("top_speed") + "Kmps");
                             s_duration.setText(jsonObject.getString("stops_duration"));
                             m_duration.setText(jsonObject.getString("drives_duration"));
                             route_length.setText(jsonObject.getString("route_length") + "Kms");
                         }catch (JSONException e){
                             e.printStackTrace();
                         }

                        // Only this view closes the dialog.
                        txt_hide.setOnClickListener(view -> {
                            dialog.dismiss();
                        });

                        dialog.show();
                    });
                    // Runs for empty routes too; there the start-marker lookup throws inside
                    // setHistoryPolylineOnMap and is caught, so only an empty polyline is added.
                    setHistoryPolylineOnMap();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            // Used for network errors and for empty bodies sent on from onResponse; Find becomes
            // visible again so the user can retry.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                btn_find.setVisibility(View.VISIBLE);
                Toast.makeText(HistoryActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }


        });

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only stores the map; nothing is drawn until a search returns.
        mGoogleMap = googleMap;
    }

    /**
     * Fills the stop-length spinner and maps the chosen position to minutes in MinStop. The list
     * order and the switch cases must stay aligned.
     */
    public void setStopsSpinner() {

        list_stops = new ArrayList<>();

        list_stops.add("< 1 min");

        list_stops.add("< 5 min");

        list_stops.add("< 10 min");

        list_stops.add("< 1 hr");

        list_stops.add("< 2 hr");

        list_stops.add("< 3 hr");

        list_stops.add("< 4 hr");

        list_stops.add("< 5 hr");

        list_stops.add("< 6 hr");

        list_stops.add("< 7 hr");

        list_stops.add("< 8 hr");

        list_stops.add("< 9 hr");


        Reporttype_spinner_adapter arrayAdapter = new Reporttype_spinner_adapter(HistoryActivity.this, R.layout.layout_spinner, list_stops);
        _spin_stops.setAdapter(arrayAdapter);
        _spin_stops.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each position maps to its label in minutes, for example position 3, "< 1 hr",
                // gives "60". A position without a case leaves MinStop unchanged.
                switch (position) {
                    case 0:
                        MinStop = "1";
                        break;
                    case 1:
                        MinStop = "5";
                        break;
                    case 2:
                        MinStop = "10";
                        break;
                    case 3:
                        MinStop = "60";
                        break;
                    case 4:
                        MinStop = "120";
                        break;
                    case 5:
                        MinStop = "180";
                        break;
                    case 6:
                        MinStop = "240";
                        break;
                    case 7:
                        MinStop = "300";
                        break;
                    case 8:
                        MinStop = "360";
                        break;
                    case 9:
                        MinStop = "420";
                        break;
                    case 10:
                        MinStop = "480";
                        break;
                    case 11:
                        MinStop = "540";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Colours the status bar, toolbar and date and time fields with the saved theme colour. This
     * only runs on Lollipop and later, where setStatusBarColor exists.
     */
    public void setThemeColor() {
        try {
            // If the colour string cannot be parsed, the exception is caught and the views keep
            // their layout colours.
            String themecolor = preferencesUtility.getthemecolor();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(themecolor));
                _toolbar.setBackgroundColor(Color.parseColor(themecolor));
                _txt_date.setBackgroundColor(Color.parseColor(themecolor));
                _txt_time.setBackgroundColor(Color.parseColor(themecolor));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the pager and draws the current route again on the map.
     */
    @OnClick(R.id.floatingbtn_map)
    public void flt_map() {
        try {
            _floatingbtn_arrowmove.setVisibility(View.GONE);
            _floatingbtn_map.setVisibility(View.GONE);
            _lay_detail.setEnabled(false);
            _fabbtn_map.setVisibility(View.VISIBLE);
            _lay_viewpager.setVisibility(View.VISIBLE);
            setViewPager();
            setHistoryPolylineOnMap();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A new pager adapter is built on each call, and the tabs are linked to the pager again.
     */
    public void setViewPager() {
        SimpleFragmentPagerAdapter simpleFragmentPagerAdapter = new SimpleFragmentPagerAdapter(HistoryActivity.this, getSupportFragmentManager());
        _viewpager.setAdapter(simpleFragmentPagerAdapter);
        _tablayout.setupWithViewPager(_viewpager);
    }

    /**
     * Converts each route map's "lat" and "lng" into list_latlong, draws them as one polyline with
     * start and end markers, then frames the whole route. Errors are caught, so an empty route or
     * a bad coordinate leaves the map partly drawn.
     */
    public void setHistoryPolylineOnMap() {
        try {
            list_latlong = new ArrayList<>();

            for (int i = 0; i < _arr_haslist.size(); i++) {
                list_latlong.add(new com.google.android.gms.maps.model.LatLng(Double.parseDouble(_arr_haslist.get(i).get("lat")), Double.parseDouble(_arr_haslist.get(i).get("lng"))));
            }

            // The width is given in screen pixels.
            lineOptions = new PolylineOptions().color(Color.parseColor("#000000")).width(8);
            // Adding all the points in the route to LineOptions
            for (int j = 0; j < list_latlong.size(); j++) {
                // Points are added in response order, so the line follows the order in which they
                // were recorded.
                lineOptions.add(list_latlong.get(j));
            }

            mGoogleMap.addPolyline(lineOptions);

/****** Start Marker ********/
            MarkerOptions markerOptions = new MarkerOptions().position(list_latlong.get(0));
            // The start marker is placed on the first point, and the camera first moves there at
            // zoom 15.
            markerOptions.title("Start");
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_start));
            markerp = mGoogleMap.addMarker(markerOptions);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(list_latlong.get(0)).zoom(15).build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            /****** End Marker *******/
            MarkerOptions markerOptionsD = new MarkerOptions().position(list_latlong.get(list_latlong.size() - 1));
            // The end marker is placed on the last point; with a single point it sits on the start
            // point.
            markerOptionsD.title("End");
            markerOptionsD.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_end));
            markerd = mGoogleMap.addMarker(markerOptionsD);

            // The bounds enclose every route point.
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < list_latlong.size(); i++) {
                builder.include(list_latlong.get(i));
            }

            LatLngBounds bounds = builder.build();
            // The second camera animation, sent right after the zoom-15 one, fits the bounds with
            // 0 padding.
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the route by moving a live marker one point every delay milliseconds on the main
     * thread, starting from the current playIndex.
     */
    public void setMarkerMoveMeant(ArrayList<HashMap<String, String>> _arr_haslists) {
        try {
            final Handler handler = new Handler();
            // The first tick runs after one delay. With 3 points and 600 ms, ticks come at 600
            // (place marker), 1200 (slide to point 1), 1800 (slide to point 2) and 2400 (finish).
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // playIndex is the index of the next point to play. The run ends once it reaches
                    // the list size, and a new step is scheduled only while points remain.
                    if (_arr_haslists.size()>playIndex){
                        // Once the live marker exists, each tick slides it to the point at
                        // playIndex.
                        if (mMarker_live != null) {
                            // The Location only carries the target latitude and longitude into
                            // animateMarkerNew.
                            Location locations = new Location("Test");
                            locations.setLatitude(Double.parseDouble(_arr_haslists.get(playIndex).get("lat")));
                            locations.setLongitude(Double.parseDouble(_arr_haslists.get(playIndex).get("lng")));
                            lineOptions = new PolylineOptions().color(Color.parseColor("#168E5A")).width(5);
                            // The title and snippet show the date and coordinates of the point
                            // being moved to.
                            mMarker_live.setTitle("Date:" + _arr_haslists.get(playIndex).get("date"));
                            mMarker_live.setSnippet("Lat:" + _arr_haslists.get(playIndex).get("lat") + "Lng:" + _arr_haslists.get(playIndex).get("lng"));
                            animateMarkerNew(locations, mMarker_live);
                        } else {

                            // The first tick only places the live marker on the first route point
                            // and centres the camera there. The following playIndex++ counts this as
                            // having played index 0, so movement starts from index 1.
                            mMarker_live = mGoogleMap.addMarker(new MarkerOptions().position(list_latlong.get(0)).title("Date:" + _arr_haslists.get(0).get("date") + " Speed:" + _arr_haslists.get(0).get("speed")).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker)));
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(list_latlong.get(0)).zoom(15).build();
                            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                        // Advanced after placing or sliding, so the next tick targets the
                        // following point.
                        playIndex++;
                    }else {
                        // Playback is finished: the live marker is removed and the play button is
                        // shown again, ready to play from the start. Returning here, with no further
                        // postDelayed, is what stops the loop.
                        mMarker_live.remove();
                        // Setting the marker to null makes the next run start by placing a new
                        // marker.
                        mMarker_live = null;
                        playIndex = 0;
                        btn_ply_rout.setImageResource(R.drawable.ic_play);
                        btn_ply_rout.setVisibility(View.VISIBLE);
                        _arr_last_haslist=_arr_haslists;
                        // No step is pending at this point, so this call together with the return
                        // ends the loop.
                        handler.removeCallbacks(this);
                        // playback finished, do not schedule another step
                        return;
                    }
                    Log.e("Running", "......" + playIndex);

                    // Reads delay again on each step, so a speed change takes effect from the next
                    // point.
                    handler.postDelayed(this, delay);
                }
            }, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the contents of the layout_map_view container with the given fragment; the commit
     * applies the change later, not at once.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_map_view, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Slides the marker from its current position to the destination over delay ms, moving the
     * camera with it and turning it to face the direction of travel.
     */
    private void animateMarkerNew(final Location destination, final Marker marker) {

        if (marker != null) {
            // This test uses ==, so it only matches when getPosition returns the very object
            // stored as the last route point. In that case the zoom limits are reset and the
            // marker does not move.
            if (marker.getPosition() == list_latlong.get(list_latlong.size() - 1)) {
                mGoogleMap.resetMinMaxZoomPreference();
            } else {

                final LatLng startPosition = marker.getPosition();
                final LatLng endPosition = new LatLng(destination.getLatitude(), destination.getLongitude());


                // A linear interpolator with longitude wrap, driven by a 0-to-1 animator whose
                // length is delay, so each slide lasts as long as the gap between steps.
                final LatLngInterpolatorNew latLngInterpolator = new LatLngInterpolatorNew.LinearFixed();
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);

                valueAnimator.setDuration(delay);
                valueAnimator.setInterpolator(new LinearInterpolator());
                // On each frame the fraction picks a point between start and end; with a fraction
                // of 0.5 the marker is at the midpoint. Any error in a frame is ignored.
                valueAnimator.addUpdateListener(animation -> {
                    try {
                        float v = animation.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                        marker.setPosition(newPosition);
                        // The camera follows the marker at zoom 15.5 on every frame.
                        mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                                .target(newPosition)
                                .zoom(15.5f)
                                .build()));
                        marker.setAnchor(0.5f, 0.5f);
                        marker.setFlat(true);
                        // The heading is taken from the start and destination, so it stays fixed
                        // for the whole slide. A flat marker anchored at its centre rotates about
                        // its middle.
                        marker.setRotation(getBearing(startPosition,
                                new LatLng(destination.getLatitude(), destination.getLongitude())));
                    } catch (Exception ex) {
                        // ignored
                    }
                });
                // This end listener only calls the base method.
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
                valueAnimator.start();

            }
        }

    }

    /**
     * Returns a heading in degrees from begin to end, chosen by the quadrant of the difference.
     * Begin (0,0) to end (1,1) uses the first branch: atan(1/1) gives 45. Begin (1,0) to end (0,1)
     * uses the second: (90 - 45) + 90 gives 135.
     */
    private float getBearing(LatLng begin, LatLng end) {
        // Calculate the direction angle of two points
        double lat1 = Math.abs(begin.latitude - end.latitude);
        double lng1 = Math.abs(begin.longitude - end.longitude);

        if (begin.latitude < end.latitude && begin.longitude < end.longitude)
            return (float) (Math.toDegrees(Math.atan(lng1 / lat1)));
        else if (begin.latitude >= end.latitude && begin.longitude < end.longitude)
            return (float) ((90 - Math.toDegrees(Math.atan(lng1 / lat1))) + 90);
        else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude)
            return (float) (Math.toDegrees(Math.atan(lng1 / lat1)) + 180);
        else if (begin.latitude < end.latitude && begin.longitude >= end.longitude)
            return (float) ((90 - Math.toDegrees(Math.atan(lng1 / lat1))) + 270);
        // The four branches cover every ordering of two numbers, so this is reached only when a
        // comparison involves NaN.
        return -1;

    }

    /**
     * Closes the screen.
     */
    @OnClick(R.id.back)
    public void back() {
        finish();
    }
    /**
     * Opens the range date picker with both ends set to today; the chosen range comes back through
     * onDateSet.
     */
    @OnClick(R.id.txt_date)
    public void date() {
        try {
            Calendar now = Calendar.getInstance();

            DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            dpd.show(getFragmentManager(), "Datepickerdialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Opens the range time picker at the current time; the chosen range comes back through
     * onTimeSet.
     */
    @OnClick(R.id.txt_time)
    public void time() {

        try {
            Calendar now = Calendar.getInstance();
            // The last argument is the picker's 24-hour-mode flag, passed as false.
            TimePickerDialog tpd = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false
            );
            tpd.show(getFragmentManager(), "Timepickerdialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds yyyy-MM-dd strings for both ends of the range and shows them as "start TO end".
     */
    @Override
    public void onDateSet(DatePickerDialog view, int fromYear, int fromMonthOfYear, int fromDayOfMonth, int toYear, int toMonthOfYear, int toDayOfMonth) {
        // Months arrive starting from zero, so 1 is added; a month index of 2 becomes "3".
        String Start_monthOfYear = String.valueOf(fromMonthOfYear + 1);
        String Start_dayOfMonth = String.valueOf(fromDayOfMonth);
        String End_dayOfMonth = String.valueOf(toDayOfMonth);
        String End_monthOfYear = String.valueOf(toMonthOfYear + 1);

        // Single digits get a leading zero: "3" becomes "03", and day 5 becomes "05".
        if (Start_monthOfYear.length() == 1) {
            Start_monthOfYear = "0" + (fromMonthOfYear + 1);
        }
        if (Start_dayOfMonth.length() == 1) {
            Start_dayOfMonth = "0" + fromDayOfMonth;
        } if (End_dayOfMonth.length() == 1) {
            End_dayOfMonth = "0" + toDayOfMonth;
        } if (End_monthOfYear.length() == 1) {
            End_monthOfYear = "0" + (toMonthOfYear + 1);
        }
        // No check is made that the end date is after the start date.
        StartDate = fromYear + "-" + Start_monthOfYear + "-" + Start_dayOfMonth;
        EndDate = toYear + "-" + End_monthOfYear + "-" + End_dayOfMonth;
        _txt_date.setText(StartDate + " TO " + EndDate);
    }



    /**
     * Builds HH:mm strings for both ends of the time range and shows them as "start TO end".
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int fromHour, int fromMinute, int toHour, int toMinute) {

        String hourString = String.valueOf(fromHour);
        String minuteString = String.valueOf(fromMinute);
        String endHourString = String.valueOf(toHour);
        String endMinuteString = String.valueOf(toMinute);
        // Single-digit values get a leading zero, so hour 9 and minute 5 become "09:05".
        if (String.valueOf(fromHour).length() == 1) {
            hourString = "0" + fromHour;
        }
        if (String.valueOf(fromMinute).length() == 1) {
            minuteString = "0" + fromMinute;
        }
        if (String.valueOf(toHour).length() == 1) {
            endHourString = "0" + toHour;
        }
        if (String.valueOf(toMinute).length() == 1) {
            endMinuteString = "0" + toMinute;
        }

        StartTime = hourString + ":" + minuteString;
        EndTime = endHourString + ":" + endMinuteString;
        _txt_time.setText(StartTime + " TO " + EndTime);
    }

    /**
     * Opens a dialog with four map types; each choice sets mGoogleMap's type and closes the
     * dialog, so the map must already be ready.
     */
    @OnClick(R.id.fabbtn_map)
    public void fabmap() {
        try {

            final Dialog dialog = new Dialog(HistoryActivity.this);
            //setting custom layout to dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_maptype);
            CustomRegularFontTextView txt_normal = dialog.findViewById(R.id.txt_normal);
            CustomRegularFontTextView txt_terrian = dialog.findViewById(R.id.txt_terrian);
            CustomRegularFontTextView txt_satellite = dialog.findViewById(R.id.txt_setallite);
            CustomRegularFontTextView txt_hybrid = dialog.findViewById(R.id.txt_hybrid);
            txt_normal.setOnClickListener(v -> {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                dialog.dismiss();
            });
            txt_terrian.setOnClickListener(v -> {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                dialog.dismiss();
            });
            txt_satellite.setOnClickListener(v -> {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.dismiss();
            });
            txt_hybrid.setOnClickListener(v -> {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.dismiss();
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Computes a point between two coordinates for a fraction from 0 to 1; animateMarkerNew uses
     * it on every frame.
     */
    private interface LatLngInterpolatorNew {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        /**
         * Latitude changes linearly, and longitude takes the shorter way around the globe.
         */
        class LinearFixed implements LatLngInterpolatorNew {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // With a fraction of 0 the result is a; with a fraction of 1 it is b.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    // From 179 to -179 the delta of -358 becomes +2, so the marker crosses the
                    // 180th meridian instead of going around the world.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                // At a fraction of 0.75 in that case the longitude is 180.5. The LatLng
                // constructor brings longitudes back into the -180 to 180 range, so this ends up
                // as -179.5.
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }
}
