/*
 * Shows one notified event's position on a Google map, with a custom info window that lists the
 * event's details. onCreate sets the layout, binds the two floating buttons with ButterKnife and
 * calls setContent, which tints the status bar and requests the map asynchronously. onMapReady
 * then copies the launching intent's string extras into fields, places a marker at the parsed
 * coordinates, moves the camera there and installs MarkerAdapter. The adapter reads those same
 * fields every time the info window is drawn, so it depends on onMapReady having filled them
 * first. The back button finishes the activity, and the map button opens a dialog for switching
 * the map type.
 */
package app.solsanix.ingolabspro.Activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.solsanix.ingolabspro.Custom.CustomBoldTextview;
import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMapActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * Intent extras copied in onMapReady and read later by MarkerAdapter.render; they stay null
     * when the intent carries no extras.
     */
    String event;
    /**
     * Assigned in onMapReady; the map-type handlers in fabmap use it when tapped.
     */
    private GoogleMap mGoogleMap;
    String lat;
    String _long;
    String address;
    String time;

    String speed;

    String altitude;

    String angl;

    /**
     * JSON object text of device flags; render treats null, the empty string and the literal
     * "null" as no parameters.
     */
    String param;
    String title;
    @BindView(R.id.fabbtn_back)
    FloatingActionButton _fabbtn_back;

    @BindView(R.id.fabbtn_map)
    FloatingActionButton _fabbtn_map;

    private SupportMapFragment mSupportMapFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationmap);
        // Must follow setContentView, because binding looks up the fab ids in the inflated
        // content; it fills the two @BindView fields and hooks the two @OnClick methods.
        ButterKnife.bind(this);
        setContent();
    }


    /**
     * Finds the map fragment declared in the layout and registers this activity, so onMapReady
     * runs once the map is available. If anything here throws, the exception is only logged and
     * the screen shows no map.
     */
    public void setContent() {
        setthemecolor();
        try {
            SupportMapFragment mapFragment = (SupportMapFragment) this.getSupportFragmentManager()
                    .findFragmentById(R.id.google_map_activity);
            mSupportMapFragment = mapFragment;
            mapFragment.getMapAsync(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setthemecolor() {
        try {
            // The colour string comes from the inherited preferencesUtility. Color.parseColor
            // throws IllegalArgumentException for text it cannot parse, and the catch below then
            // leaves the status bar at its default colour.
            String colorcd = preferencesUtility.getthemecolor();
            // setStatusBarColor exists only from API 21, so older devices keep their default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // Without this flag the window does not draw the status bar background, and the
                // colour set next would not show.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(colorcd));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.fabbtn_back)
    public void fabback() {
        finish();
    }

    @OnClick(R.id.fabbtn_map)
    public void fabmap() {
        try {
            // A new dialog is built on every tap; each of its four options sets one map type and
            // dismisses the dialog.
            Dialog dlg = new Dialog(this);

            dlg.setContentView(R.layout.layout_maptype);

            CustomRegularFontTextView _txt_normal = dlg.findViewById(R.id.txt_normal);
            CustomRegularFontTextView _txt_terrian = dlg.findViewById(R.id.txt_terrian);
            CustomRegularFontTextView _txt_setallite = dlg.findViewById(R.id.txt_setallite);
            CustomRegularFontTextView _txt_hybrid = dlg.findViewById(R.id.txt_hybrid);

            _txt_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    dlg.dismiss();
                }
            });
            _txt_terrian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    dlg.dismiss();
                }
            });
            _txt_setallite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    dlg.dismiss();
                }
            });
            _txt_hybrid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    dlg.dismiss();
                }
            });

            dlg.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mGoogleMap = googleMap;
            // Starting at 0.0 means that missing extras, or a coordinate that fails to parse, put
            // the marker at latitude or longitude zero.
            double lati = 0.0, longa = 0.0;

            try {

                if (getIntent().getExtras() == null) {
                } else {
                    lat = getIntent().getStringExtra("lat");
                    _long = getIntent().getStringExtra("long");
                    title = getIntent().getStringExtra("o");
                    event = getIntent().getStringExtra("event");
                    address = getIntent().getStringExtra("adr");
                    altitude = getIntent().getStringExtra("alti");
                    angl = getIntent().getStringExtra("angl");
                    speed = getIntent().getStringExtra("speed");
                    time = getIntent().getStringExtra("time");
                    param = getIntent().getStringExtra("param");

                    // Logs the raw coordinate strings before parsing, so a bad value can be seen
                    // in the log.
                    Log.e("latlong",lat+".."+_long);

                    // Parsing stops at the first failure, which the catch below swallows. Example:
                    // lat "12.9" with long missing sets lati to 12.9, then parseDouble(null)
                    // throws, so longa stays 0.0 and the marker goes to (12.9, 0.0).
                    lati = Double.parseDouble(lat);
                    longa = Double.parseDouble(_long);


                }
            } catch (Exception ex) {

                ex.printStackTrace();
            }

            MarkerOptions options = new MarkerOptions().position(new LatLng(lati, longa));
            options.title("hii");
            mGoogleMap.addMarker(options);

            // Centres the camera on the same point as the marker at zoom 12, then animates there
            // from the map's initial view.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(lati, longa))
                    .zoom(12.0f)                   // Sets the zoom
                    .build();                   // Creates a CameraPosition from the builder

            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


            // The Maps SDK calls this adapter when the marker's info window is shown. By then the
            // fields above have already been filled.
            mGoogleMap.setInfoWindowAdapter(new MarkerAdapter());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An inner class, so render reads the activity's extras fields directly. Because getInfoWindow
     * returns a view, the SDK uses it as the whole window and does not consult getInfoContents.
     */
    class MarkerAdapter implements GoogleMap.InfoWindowAdapter {
        /**
         * Inflated once, when the adapter is created in onMapReady, with no parent; every call to
         * getInfoWindow re-renders and returns this same view.
         */
        private final View mWindow = getLayoutInflater().inflate(R.layout.layout_notification_itemdialog, null);


        @Override
        public View getInfoWindow(Marker marker) {
            render(marker, mWindow);
            return mWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        /**
         * Builds labels by string concatenation, so a null extra appears as "null": a missing
         * altitude shows "null m". With lat "12.9" and long "77.6", the position reads "12.9°
         * ,77.6°".
         */
        private void render(Marker marker, View view) {

            CustomBoldTextview _txt_ok = view.findViewById(R.id.txt_ok);
            CustomBoldTextview _txt_showonmap = view.findViewById(R.id.txt_showonmap);
            CustomRegularFontTextView _txt_object = view.findViewById(R.id.txt_object);
            CustomRegularFontTextView _txt_event = view.findViewById(R.id.txt_event);
            CustomRegularFontTextView _txt_address = view.findViewById(R.id.txt_address);
            CustomRegularFontTextView _txt_position = view.findViewById(R.id.txt_positon);
            CustomRegularFontTextView _txt_altitude = view.findViewById(R.id.txt_altitude);
            CustomRegularFontTextView _txt_angle = view.findViewById(R.id.txt_angle);
            CustomRegularFontTextView _txt_speed = view.findViewById(R.id.txt_speed);
            CustomRegularFontTextView _txt_time = view.findViewById(R.id.txt_time);
            LinearLayout _layput_param = view.findViewById(R.id.layout_param);

            _txt_object.setText(title);
            _txt_event.setText(event);
            _txt_address.setText(address);
            _txt_position.setText(lat + "° ," + _long + "°");
            _txt_altitude.setText(altitude + " m");
            _txt_angle.setText(angl + "°");
            _txt_speed.setText(speed + "kph");
            _txt_time.setText(time);


            // The item layout's two action labels are hidden in this window.
            _txt_showonmap.setVisibility(view.GONE);
            _txt_ok.setVisibility(view.GONE);
            // The window is reused, so the rows of an earlier render go first.
            _layput_param.removeAllViews();
            // When there are no parameters, the parameter area stays empty after the clear above.
            if(param == null || param.equals("") || param.equals("null")){

            }else {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();

                        try {
                            jsonObject.get(key);
                            // A fresh row is inflated for each key; rows for keys other than the
                            // four handled below are inflated but never added.
                            LayoutInflater inflater = (LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            LinearLayout paramRow = (LinearLayout) inflater.inflate(R.layout.layout_markerdialog_param, null);
                            CustomRegularFontTextView _txt_value = paramRow.findViewById(R.id.txt_value);
                            CustomBoldTextview _txt_title = paramRow.findViewById(R.id.txt_title);


                            // For pump, bats and acc, only the exact string "0" means off or
                            // disconnected; any other value, including non-numeric text, shows on
                            // or connected.
                            if (key.equalsIgnoreCase("pump")) {
                                if(jsonObject.getString(key).equalsIgnoreCase("0")){
                                    _txt_title.setText("Engine c/o status :");
                                    _txt_value.setText("Off");
                                }else{
                                    _txt_title.setText("Engine c/o status :");
                                    _txt_value.setText("On");
                                }
                                _layput_param.addView(paramRow);
                            } else if (key.equalsIgnoreCase("bats")) {
                                if(jsonObject.getString(key).equalsIgnoreCase("0")){
                                    _txt_title.setText("Power line : ");
                                    _txt_value.setText("Disconnected");
                                }else{
                                    _txt_title.setText("Power line :");
                                    _txt_value.setText("Connected");
                                }
                                _layput_param.addView(paramRow);
                            } else if (key.equalsIgnoreCase("acc")) {
                                if(jsonObject.getString(key).equalsIgnoreCase("0")){
                                    _txt_title.setText("Ignition : ");
                                    _txt_value.setText("Off");
                                }else{
                                    _txt_title.setText("Ignition :");
                                    _txt_value.setText("On");
                                }
                                _layput_param.addView(paramRow);
                            }else if (key.equalsIgnoreCase("batl")) {
                                // batl maps 1→0%, 2→25%, 3→50%, 4→75% and any integer ≥5→100%, so
                                // "3" shows "50%". A value of 0 or below matches no branch, yet
                                // the row is still added with the layout's own text. Non-numeric
                                // text makes parseInt throw NumberFormatException, which the
                                // JSONException catch does not handle, so the outer catch ends the
                                // loop and later keys get no rows.
                                if(jsonObject.getString(key).equalsIgnoreCase("1")){
                                    _txt_title.setText("Battery level : ");
                                    _txt_value.setText("0%");
                                }else if(jsonObject.getString(key).equalsIgnoreCase("2")){
                                    _txt_title.setText("Battery level :");
                                    _txt_value.setText("25%");
                                }else if(jsonObject.getString(key).equalsIgnoreCase("3")){
                                    _txt_title.setText("Battery level :");
                                    _txt_value.setText("50%");
                                }else if(jsonObject.getString(key).equalsIgnoreCase("4")){
                                    _txt_title.setText("Battery level :");
                                    _txt_value.setText("75%");
                                }else if(Integer.parseInt( jsonObject.getString(key))>=5){
                                    _txt_title.setText("Battery level :");
                                    _txt_value.setText("100%");
                                }
                                _layput_param.addView(paramRow);
                            }

                        } catch (JSONException e) {
                            // Something went wrong!
                        }
                    }
                }catch (Exception ex){
                    // Also reached when param is not valid JSON; the area is then left empty.
                    ex.printStackTrace();
                }
            }



        }
    }
}
