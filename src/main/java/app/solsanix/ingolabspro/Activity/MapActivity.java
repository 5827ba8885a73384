/*
 * Shows one tracked vehicle on a Google map and keeps it current by polling the vehicle-info
 * service every ten seconds for the id passed in the launching intent. Each successful poll stores
 * the first result row in jsonObject and the trip summary in jsonHistoryObject. It then moves or
 * creates the vehicle marker, and getaddress reads those same fields to fill the status panel, so
 * they must be set before it runs. Polling starts from setContent, stops in onPause and onDestroy,
 * and restarts in onResume. Buttons send engine commands, switch map type and traffic, toggle an
 * embedded web panel, and run a theft check that may post a high-priority alarm notification.
 */
package app.solsanix.ingolabspro.Activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.solsanix.ingolabspro.Custom.CustomBoldTextview;
import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.api.ApiInterface;
import app.solsanix.ingolabspro.api.ServiceGeneratorCollege;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so onMapReady receives the map; getVehicleData and the map buttons
 * rely on it having arrived.
 */
public class MapActivity extends BaseActivity implements OnMapReadyCallback {

    @BindView(R.id.txt_navigate)
    CustomRegularFontTextView _txt_navigate;
    @BindView(R.id.fabbtn_back)
    FloatingActionButton _fabbtn_back;
    @BindView(R.id.fabbtn_map)
    FloatingActionButton _fabbtn_map;
    @BindView(R.id.txt_vehicletype)
    CustomBoldTextview _txt_vehicletype;
    @BindView(R.id.txt_vehiclestatus)
    CustomRegularFontTextView _txt_vehiclestatus;
    @BindView(R.id.txt_livetrafic)
    CustomBoldTextview _txt_livetrafic;
    @BindView(R.id.txt_tileview)
    CustomBoldTextview _txt_tileview;
    @BindView(R.id.txt_getaddress)
    CustomRegularFontTextView _txt_getaddress;
    @BindView(R.id.txt_engine_onoff)
    CustomBoldTextview _txt_engine_onoff;
    @BindView(R.id.txt_vehiclesafemode)
    CustomBoldTextview _txt_vehiclesafemode;
    @BindView(R.id.lay_vehicledetail)
    LinearLayout _lay_vehicledetail;
    @BindView(R.id.img_geofence)
    ImageView img_geofence;
    @BindView(R.id.txt_vehicletheft)
    CustomBoldTextview _txt_vehicletheft;
    /**
     * Set only in onMapReady; every marker, camera, traffic and map-type call goes through it.
     */
    private GoogleMap mGoogleMap;
    private SupportMapFragment mSupportMapFragment;
    /**
     * Toggle states for livetrafic and tileview; each starts false, meaning off.
     */
    private Boolean istrafic = false, ismap = false, issatellite = false;
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * imei holds the tracker id read from the intent extra "lat" and is sent with every poll and
     * command; v_status is the text from the extra "v_status", used only to pick markercolor.
     */
    String imei = "", v_status;
    /**
     * jsonObject is the first element of the last successful poll's "result" array and
     * jsonHistoryObject its "history" object; both stay null until a poll succeeds, which navigate
     * checks for and getaddress relies on.
     */
    JSONObject jsonObject, jsonHistoryObject;
    CharSequence name = "my_channel_02";
    int importance = NotificationManager.IMPORTANCE_HIGH;
    private Marker mMarker_vehicle;
    /**
     * True until the first vehicle fix is drawn; it gates the progress dialog in getVehicleData
     * and the one-time zoomed camera animation.
     */
    boolean is_first = true;
    /**
     * previousLatLng is the fix from the prior poll; the marker is only animated while it is
     * non-null, which is from the second successful poll onward.
     */
    LatLng previousLatLng, currentLatLng;
    int markercolor;
    /**
     * Rebuilt on every poll that moves the marker and handed to animateMarker, which appends the
     * trail points to it.
     */
    public PolylineOptions lineOptions = null;
    Boolean is_active = true;
    /**
     * The literal text "null" marks that no sim number has arrived yet; getaddress skips its work
     * while it holds that value, and commands sent before the first poll carry it as is.
     */
    String simnumber = "null";
    /**
     * Created on the main thread, so the polling runnable runs there and may touch views;
     * removeCallbacksAndMessages(null) on it cancels every pending tick.
     */
    Handler mHandler = new Handler();
    /**
     * Starts true so the first onResume after onCreate does not post a second polling loop;
     * onPause clears it so the next onResume restarts polling.
     */
    boolean handlerflag = true;
    private SharedPreferencesUtility mSharedPrefsUtils;
    /**
     * Notification channel id and name used by setintent; on Android O and later the alarm sound
     * is attached to this channel.
     */
    private static final String CHANNEL_ID = "GPS_CHANEL";
    private static final String CHANNEL_NAME = "GPS_CHANEL_NAME";
    WebView mywebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Binds the @BindView fields and @OnClick methods; it must run after setContentView and
        // before setContent, which uses the bound views.
        ButterKnife.bind(this);
        // Separate preferences helper used only by vehicleServiceCall; the other calls read the
        // inherited preferencesUtility.
        mSharedPrefsUtils = new SharedPreferencesUtility(this);
        setContent();

        _fabbtn_back.setOnClickListener((View v) -> {
            fabback();
        });

        // SINGLE_TOP reuses the geofence screen if it is already on top instead of stacking a
        // second copy.
        img_geofence.setOnClickListener((View v) -> {
            startActivity(new Intent(this, GeofenceActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        // Tapping the address text shows or hides the detail panel ly_new; getaddress also wires
        // txt_name to hide it.
        _txt_getaddress.setOnClickListener((View v) -> {
            if (findViewById(R.id.ly_new).getVisibility() == View.GONE) {
                findViewById(R.id.ly_new).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ly_new).setVisibility(View.GONE);
            }
        });

        // The web panel loads without cache, and both close paths below also clear cache and
        // history and load about:blank so nothing from the last visit stays.
        mywebview = findViewById(R.id.webview);
        WebSettings webSettings = mywebview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The close button hides the web panel and resets it to a blank page.
        findViewById(R.id.btn_close).setOnClickListener((View v) -> {
            findViewById(R.id.ly_webview).setVisibility(View.GONE);
            mywebview.clearCache(true);
            mywebview.clearHistory();
            mywebview.loadUrl("about:blank");
            mywebview.clearView();
        });
        
        // Toggles the web panel: hiding resets it as the close button does, while showing enables
        // JavaScript, keeps links inside the view through a plain WebViewClient, and loads the
        // fixed start page.
        findViewById(R.id.txt_movie).setOnClickListener((View v) -> {
            if (findViewById(R.id.ly_webview).getVisibility() == View.VISIBLE) {
                findViewById(R.id.ly_webview).setVisibility(View.GONE);
                mywebview.clearCache(true);
                mywebview.clearHistory();
                mywebview.loadUrl("about:blank");
                mywebview.clearView();
            } else {
                findViewById(R.id.ly_webview).setVisibility(View.VISIBLE);

                // Settings are applied each time the panel opens, before loadUrl, so the page
                // loads with JavaScript on.
                mywebview.getSettings().setJavaScriptEnabled(true);
                mywebview.setWebViewClient(new WebViewClient());
                mywebview.loadUrl("https://www.mxplayer.in/");
                mywebview.canGoBack();
                // While the WebView has history, the back-key release goes back a page and does not
                // reach the activity.
                mywebview.setOnKeyListener((view, keyCode, keyEvent) -> {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && keyEvent.getAction() == KeyEvent.ACTION_UP && mywebview.canGoBack()) {
                        mywebview.goBack();
                        return true;
                    }
                    return false;
                });
            }
        });


    }

    /**
     * Reads the vehicle extras and starts polling, requests the map asynchronously, and wires the
     * engine command buttons. Polling is posted before the map is ready; its first tick fires
     * after 600 ms.
     */
    public void setContent() {
        setThemeColor();
        try {

            // Polling starts here only when extras exist; without them imei stays "" and nothing
            // is fetched at creation.
            if (getIntent().getExtras() != null) {
                imei = getIntent().getExtras().getString("lat");
                v_status = getIntent().getExtras().getString("v_status");
                setUpHandler();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        /* map initition*/
        try {
            // getMapAsync calls onMapReady later on the main thread; a missing fragment throws
            // here and is caught, leaving the map unset.
            mSupportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.google_map_activity);
            mSupportMapFragment.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reboot sends the "engine_reboot" key through the same endpoint as the on/off commands.
        findViewById(R.id.txt_reboot).setOnClickListener((View view) -> {
            onOffEngine("engine_reboot");
        });

        // The safe-mode and engine buttons open the same dialog layout and send the same
        // "engine_on"/"engine_off" keys through onOffEngine; they differ only in the orange versus
        // green button drawable.
        _txt_vehiclesafemode.setOnClickListener((View view) -> {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_engine_on_off);

            Button btn_eng_on = dialog.findViewById(R.id.btn_eng_on);
            Button btn_eng_off = dialog.findViewById(R.id.btn_eng_off);

            btn_eng_on.setBackground(getDrawable(R.drawable.button_orange));
            btn_eng_off.setBackground(getDrawable(R.drawable.button_orange));

            btn_eng_on.setOnClickListener((View v) -> {
                onOffEngine("engine_on");
                dialog.dismiss();
            });
            btn_eng_off.setOnClickListener((View v) -> {
                onOffEngine("engine_off");
                dialog.dismiss();
            });
            dialog.show();
        });

        _txt_engine_onoff.setOnClickListener((View view) -> {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_engine_on_off);

            Button btn_eng_on = dialog.findViewById(R.id.btn_eng_on);
            Button btn_eng_off = dialog.findViewById(R.id.btn_eng_off);

            btn_eng_on.setBackground(getDrawable(R.drawable.button_green));
            btn_eng_off.setBackground(getDrawable(R.drawable.button_green));

            btn_eng_on.setOnClickListener((View v) -> {
                onOffEngine("engine_on");
                dialog.dismiss();
            });
            btn_eng_off.setOnClickListener((View v) -> {
                onOffEngine("engine_off");
                dialog.dismiss();
            });
            dialog.show();
        });

        // This third dialog sends the same keys through onNewOffEngine, which calls a separate API
        // method.
        findViewById(R.id.txt_new_engine_onoff).setOnClickListener((View view) -> {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_engine_on_off);

            Button btn_eng_on = dialog.findViewById(R.id.btn_eng_on);
            Button btn_eng_off = dialog.findViewById(R.id.btn_eng_off);

            btn_eng_on.setBackground(getDrawable(R.drawable.button_green));
            btn_eng_off.setBackground(getDrawable(R.drawable.button_green));

            btn_eng_on.setOnClickListener((View v) -> {
                onNewOffEngine("engine_on");
                dialog.dismiss();
            });
            btn_eng_off.setOnClickListener((View v) -> {
                onNewOffEngine("engine_off");
                dialog.dismiss();
            });
            dialog.show();
        });

    }

    /**
     * Posts a self-rescheduling runnable: the first poll after 600 ms, then one every 10 s, each
     * tick enqueuing getVehicleData without waiting for the previous response.
     */
    private void setUpHandler() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getVehicleData(imei);
                // Re-posting the same runnable keeps the loop going; removing callbacks from the
                // handler is the only way it stops.
                mHandler.postDelayed(this, 10000);
            }
        }, 600);
    }

    /**
     * Cancels any pending poll so no tick runs after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops polling while hidden and records that fact so onResume knows to restart.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handlerflag = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only after a pause; the initial loop from setContent is already posted when the
        // first onResume runs.
        if (!handlerflag) {
            setUpHandler();
        }
    }

    /**
     * Sends an engine command key ("engine_on", "engine_off" or "engine_reboot") for imei with the
     * current sim number and user id. A reply whose "status" is "0" shows its "error" text; any
     * other status counts as success.
     */
    public void onOffEngine(String key) {
        if (progressDialog != null)
            progressDialog.show();
        ApiInterface apiService = ServiceGeneratorCollege.createService(ApiInterface.class);
        Call<JsonObject> call = apiService.sendEngineeOnOff(imei, key, simnumber, preferencesUtility.getUserId());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A missing body, as with a non-2xx reply, is routed to onFailure, which dismisses
                // the dialog and shows the generic error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    progressDialog.dismiss();
                    Log.e("login", response.body().toString());
                    JSONObject jsonObject_main = new JSONObject(response.body().toString());
                    if (jsonObject_main.getString("status").equalsIgnoreCase("0")) {
                        Toast.makeText(MapActivity.this, jsonObject_main.getString("error"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MapActivity.this, "Engine Command fired ", Toast.LENGTH_SHORT).show();
                    }
                } catch (
                        Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MapActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow and reply handling as onOffEngine, but through sendNewEngineeOnOff.
     */
    public void onNewOffEngine(String key) {
        if (progressDialog != null)
            progressDialog.show();
        ApiInterface apiService = ServiceGeneratorCollege.createService(ApiInterface.class);
        Call<JsonObject> call = apiService.sendNewEngineeOnOff(imei, key, simnumber, preferencesUtility.getUserId());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    progressDialog.dismiss();
                    Log.e("login", response.body().toString());
                    JSONObject jsonObject_main = new JSONObject(response.body().toString());
                    if (jsonObject_main.getString("status").equalsIgnoreCase("0")) {
                        Toast.makeText(MapActivity.this, jsonObject_main.getString("error"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MapActivity.this, "Engine Command fired ", Toast.LENGTH_SHORT).show();
                    }
                } catch (
                        Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MapActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One polling tick. It fetches vehicle info for id, then on status "1" updates the title, sim
     * number, detail panel, odometer and marker. On status "0" it either logs out for a bad token
     * or shows the server message. Parsing errors are caught, so a bad reply skips that tick's
     * updates.
     */
    public void getVehicleData(String id) {
        // Only the first poll shows the progress dialog, so later background ticks don't block the
        // screen.
        if (is_first) {
            if (progressDialog != null)
                progressDialog.show();
        }
        ApiInterface apiService = ServiceGeneratorCollege.createService(ApiInterface.class);
        Call<JsonObject> call = apiService.getVehicleInfo(preferencesUtility.getUserId(), preferencesUtility.gettoken(), id);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // Dismissed on every reply with a body, including ticks that never showed it.
                    progressDialog.dismiss();
                    Log.e("login", response.body().toString());
                    JSONObject jsonObject_main = new JSONObject(response.body().toString());
                    // Status is compared as text, so "1" and "0" are the only handled values; any
                    // other leaves the screen unchanged.
                    if (jsonObject_main.getString("status").equalsIgnoreCase("1")) {
                        JSONArray jArray = jsonObject_main.getJSONArray("result");
                        // Read before the length check, so a reply without "history" throws here
                        // and the tick is dropped even if "result" has rows.
                        jsonHistoryObject = jsonObject_main.getJSONObject("history");
                        if (jArray.length() > 0) {
                            jsonObject = jArray.getJSONObject(0);
                            _txt_vehicletype.setText(jsonObject.get("nickname").toString());
                            simnumber = jsonObject.get("sim_number").toString();
                            // Keeps the part before the first "/", e.g. "98765/12" becomes
                            // "98765"; a value without "/" is kept whole.
                            simnumber = simnumber.split("/")[0];
                            // Must run after simnumber is set, since getaddress does nothing while
                            // simnumber is "null".
                            getaddress();
                            // The odometer text must parse as a number; e.g. "1234.567" shows as
                            // "Odometer : 1234.57 km".
                            double roundOff = roundTwoDecimals(Double.parseDouble(jsonObject.get("odometer").toString()));
                            _txt_vehiclestatus.setText("Odometer : " + roundOff + " km");
                            TextView txt_odometer_speed = findViewById(R.id.txt_odometer_speed);
                            txt_odometer_speed.setText("Odometer : " + roundOff + " km");

                            // Checked in this order, so a status containing both "Stop" and "Mov"
                            // gets red; anything unmatched gets blue.
                            if (v_status.contains("Stop"))
                                markercolor = Color.RED;
                            else if (v_status.contains("Mov"))
                                markercolor = Color.GREEN;
                            else if (v_status.contains("Off"))
                                markercolor = Color.YELLOW;
                            else
                                markercolor = Color.BLUE;
                            // These locals shadow the latitude and longitude fields, which stay
                            // 0.0.
                            double latitude = Double.parseDouble(jsonObject.get("lat").toString());
                            double longitude = Double.parseDouble(jsonObject.get("lng").toString());
                            currentLatLng = new LatLng(latitude, longitude);
                            // The first fix creates the marker. Later fixes, once previousLatLng holds
                            // the previous one, move it.
                            if (mMarker_vehicle != null) {
                                if (previousLatLng != null) {
                                    Location targetLocation_placecoordinate = new Location("Test");//provider name is unecessary
                                    targetLocation_placecoordinate.setLatitude(currentLatLng.latitude);
                                    targetLocation_placecoordinate.setLongitude(currentLatLng.longitude);

                                    // A fresh options object on each moving poll, so each
                                    // animation's green, 7 px trail starts empty.
                                    lineOptions = new PolylineOptions().color(Color.parseColor("#168E5A"))
                                            .width(7);
                                    Log.e("addpolinine", "..");

                                    // Compares the speed text to "0" exactly, so "0.0" still
                                    // animates; when the text is "0" the marker stays put but its
                                    // title still updates.
                                    if (!jsonObject.get("speed").toString().equalsIgnoreCase("0"))
                                        animateMarker(targetLocation_placecoordinate, mMarker_vehicle, mGoogleMap, lineOptions);

                                    Log.e("markermove", "..speed" + jsonObject.get("speed").toString());

                                    // The title falls back to the "name" field when the nickname
                                    // is empty, e.g. "Truck (42 kph) ".
                                    if (!jsonObject.get("nickname").toString().isEmpty())
                                        mMarker_vehicle.setTitle(jsonObject.get("nickname").toString() + " (" + jsonObject.get("speed").toString() + " kph) ");
                                    else
                                        mMarker_vehicle.setTitle(jsonObject.get("name").toString() + " (" + jsonObject.get("speed").toString() + " kph) ");
                                    mMarker_vehicle.showInfoWindow();
                                }
                            } else {

                                Drawable image = getResources().getDrawable(R.drawable.ic_marker);
                                Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
                                Bitmap markerbitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);

                                // The first fix creates the marker centred on the point (anchor
                                // 0.5, 0.5) with the ic_marker resource, titled with nickname and
                                // speed.
                                mMarker_vehicle = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).anchor(0.5f, 0.5f)
                                        .title(jsonObject.get("nickname").toString() + " (" + jsonObject.get("speed").toString() + " kph) ")
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker)));
                                mMarker_vehicle.showInfoWindow();
                            }
                            // The first fix animates to zoom 15; later polls only recentre with
                            // moveCamera, keeping whatever zoom the user set.
                            if (is_first) {
                                CameraPosition cameraPosition = new CameraPosition.Builder().target(
                                        new LatLng(latitude, longitude)).zoom(15).build();
                                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                is_first = false;
                            } else {
                                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
                            }
                            // Stored after drawing so the next poll treats this fix as the
                            // previous one.
                            previousLatLng = currentLatLng;
                        }
                    } else if (jsonObject_main.getString("status").equalsIgnoreCase("0")) {
                        // An invalid-token reply logs the user out: the login flag and stored
                        // preferences are cleared and login opens in a cleared task.
                        if (jsonObject_main.getString("result").contains("Invalid user ID or token")) {
                            toastDialog.ShowToastMessage(jsonObject_main.getString("result"));
                            preferencesUtility.setLogedin(false);
                            preferencesUtility.ClearPreferences();
                            Intent intent_call = new Intent(MapActivity.this, LoginActivity.class);
                            intent_call.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent_call);
                        } else {
                            toastDialog.ShowToastMessage(jsonObject_main.getString("result"));
                        }
                    }
                } catch (
                        Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Every failed tick shows this toast, so a lost connection repeats it every 10 s.
                progressDialog.dismiss();
                Toast.makeText(MapActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Colours the status bar from the stored theme colour; a missing or unparseable value throws
     * inside parseColor, is caught, and leaves the default colour.
     */
    public void setThemeColor() {
        try {
            String str_color = preferencesUtility.getthemecolor();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(str_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens driving navigation to the last polled position; before any successful poll jsonObject
     * is null and a toast asks the user to pick a vehicle.
     */
    @OnClick(R.id.txt_navigate)
    public void navigate() {
        try {
            if (jsonObject != null) {
                // The URI carries "q=lat,lng" and "mode=d" for driving, e.g.
                // "google.navigation:q=12.9,77.6&mode=d".
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + jsonObject.get("lat").toString() + "," + jsonObject.get("lng").toString() + "&mode=d");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Restricting the intent to the maps package means only that app can handle it.
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            } else {
                toastDialog.ShowToastMessage("Please select first Vehicle");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The lambda set in onCreate after binding replaces the listener this annotation installs, and
     * it calls this same method.
     */
    @OnClick(R.id.fabbtn_back)
    public void fabback() {
        is_active = false;
        finish();
    }


    /**
     * Called once per successful poll after jsonObject and jsonHistoryObject are set. It
     * reverse-geocodes the position, fills a detail dialog's fields and the on-screen panel, sets
     * the parking, engine, power and ignition indicators, and stamps the update time. An exception
     * in the outer block is caught, so one missing field stops the rest of that tick's panel
     * update.
     */
    public void getaddress() {

        // Skips everything until a poll has supplied a sim number; both null and the text "null"
        // count as missing.
        if (simnumber!=null && !simnumber.equalsIgnoreCase("null")) {
            try {
                // Re-set on each poll; tapping the name hides the detail panel.
                findViewById(R.id.txt_name).setOnClickListener((View v) -> {
                    findViewById(R.id.ly_new).setVisibility(View.GONE);
                });

                CustomRegularFontTextView txt_object, txt_address, txt_pos, txt_alt, txt_angle, txt_speed, txt_time, txt_powerline, txt_batlevel, txt_ignition, txt_enginecutoff;
                Log.e("simnumber", simnumber + "..");
                CustomRegularFontTextView txt_hide;
                // A new dialog is built on each poll, with its fields filled from the same data as
                // the panel; txt_hide dismisses it.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_mapmarker_dialog);
                txt_hide = dialog.findViewById(R.id.txt_hide);
                txt_object = dialog.findViewById(R.id.txt_object);
                txt_address = dialog.findViewById(R.id.txt_address);
                txt_pos = dialog.findViewById(R.id.txt_pos);
                txt_alt = dialog.findViewById(R.id.txt_alt);
                txt_angle = dialog.findViewById(R.id.txt_angle);
                txt_speed = dialog.findViewById(R.id.txt_speed);
                txt_time = dialog.findViewById(R.id.txt_time);
                txt_ignition = dialog.findViewById(R.id.txt_ignition);
                txt_powerline = dialog.findViewById(R.id.txt_powerline);
                txt_enginecutoff = dialog.findViewById(R.id.txt_enginecutoff);
                txt_batlevel = dialog.findViewById(R.id.txt_batlevel);

                // Runs the geocoder on this thread; null comes back for 0,0, no match or an I/O
                // error, and setText(null) then shows an empty address.
                String address = getlatlongaddress(jsonObject.get("lat").toString(), jsonObject.get("lng").toString());

                txt_object.setText(jsonObject.get("name").toString());
                txt_address.setText(address);
                txt_pos.setText(jsonObject.get("lat").toString() + " °," + jsonObject.get("lng").toString() + " °");
                txt_alt.setText(jsonObject.get("altitude").toString() + " m");
                txt_angle.setText(jsonObject.get("angle").toString() + " °");
                txt_speed.setText(jsonObject.get("speed").toString() + " kph");
                // A fractional speed such as "12.5" counts as moving.
                if (Double.parseDouble(jsonObject.get("speed").toString()) > 0) {
                    // When moving, the parking icon is tinted with the inactive colour and its
                    // status reads "Off"; at zero speed it is tinted active and reads "On".
                    ImageView img_parking = findViewById(R.id.img_parking);
                    img_parking.setColorFilter(ContextCompat.getColor(this, R.color.map_option_deactive), android.graphics.PorterDuff.Mode.MULTIPLY);
                    ((TextView) findViewById(R.id.txt_status_parking)).setText("Off");
                } else {
                    ImageView img_parking = findViewById(R.id.img_parking);
                    img_parking.setColorFilter(ContextCompat.getColor(this, R.color.map_option_active), android.graphics.PorterDuff.Mode.MULTIPLY);
                    ((TextView) findViewById(R.id.txt_status_parking)).setText("On");
                }
                ((TextView) findViewById(R.id.txt_name)).setText(jsonObject.getString("name"));


                ((TextView) findViewById(R.id.txt_address)).setText(address);
                // Each history key is optional; a missing one shows "---" instead of throwing.
                if (jsonHistoryObject.has("route_length")) {
                    ((TextView) findViewById(R.id.txt_total_dis)).setText(jsonHistoryObject.getString("route_length"));
                } else {
                    ((TextView) findViewById(R.id.txt_total_dis)).setText("---");
                }
                if (jsonHistoryObject.has("drives_duration")) {
                    ((TextView) findViewById(R.id.txt_trip_duration)).setText(jsonHistoryObject.getString("drives_duration"));
                } else {
                    ((TextView) findViewById(R.id.txt_trip_duration)).setText("---");
                }
                if (jsonHistoryObject.has("no_of_stops")) {
                    ((TextView) findViewById(R.id.txt_stop)).setText(jsonHistoryObject.getString("no_of_stops"));
                } else {
                    ((TextView) findViewById(R.id.txt_stop)).setText("---");
                }
                if (jsonHistoryObject.has("top_speed")) {
                    ((TextView) findViewById(R.id.txt_max_speed)).setText(jsonHistoryObject.getString("top_speed"));
                } else {
                    ((TextView) findViewById(R.id.txt_max_speed)).setText("---");
                }

                // drives_duration feeds both the trip duration and the drive duration views.
                if (jsonHistoryObject.has("drives_duration")) {
                    ((TextView) findViewById(R.id.txt_drive_duration)).setText(jsonHistoryObject.getString("drives_duration"));
                } else {
                    ((TextView) findViewById(R.id.txt_drive_duration)).setText("---");
                }

                if (jsonHistoryObject.has("engine_work_time")) {
                    ((TextView) findViewById(R.id.txt_Engine_work_time)).setText(jsonHistoryObject.getString("engine_work_time"));
                } else {
                    ((TextView) findViewById(R.id.txt_Engine_work_time)).setText("---");
                }

                if (jsonHistoryObject.has("engine_idle_time")) {
                    ((TextView) findViewById(R.id.txt_engine_idle_time)).setText(jsonHistoryObject.getString("engine_idle_time"));
                } else {
                    ((TextView) findViewById(R.id.txt_engine_idle_time)).setText("---");
                }

                if (jsonHistoryObject.has("engine_idle_time")) {
                    ((TextView) findViewById(R.id.txt_odometer_speed)).setText(jsonHistoryObject.getString("engine_idle_time"));
                } else {
                    ((TextView) findViewById(R.id.txt_odometer_speed)).setText("---");
                }

                if (jsonHistoryObject.has("fuel_consumption")) {
                    ((TextView) findViewById(R.id.txt_fuel_consumption)).setText(jsonHistoryObject.getString("fuel_consumption") + " Ltr");
                } else {
                    ((TextView) findViewById(R.id.txt_fuel_consumption)).setText("---");
                }

                if (jsonHistoryObject.has("fuel_cost")) {
                    ((TextView) findViewById(R.id.txt_fuel_cost)).setText(jsonHistoryObject.getString("fuel_cost") + " Inr");
                } else {
                    ((TextView) findViewById(R.id.txt_fuel_cost)).setText("---");
                }

                if (jsonHistoryObject.has("stops_duration")) {
                    ((TextView) findViewById(R.id.txt_stop_duration)).setText(jsonHistoryObject.getString("stops_duration"));
                } else {
                    ((TextView) findViewById(R.id.txt_stop_duration)).setText("---");
                }

                if (jsonHistoryObject.has("avg_speed")) {
                    ((TextView) findViewById(R.id.txt_avg_speed)).setText(jsonHistoryObject.getString("avg_speed"));
                } else {
                    ((TextView) findViewById(R.id.txt_avg_speed)).setText("---");
                }
                (
                        (TextView) findViewById(R.id.txt_status_geofence))
                        .setText("");

                // Uses the device clock at the moment this poll returns, not a server time; "hh"
                // with "aa" gives 12-hour time with an AM/PM marker in the default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.getDefault());
                String currentDateandTime = sdf.format(new Date());

                Log.e("newdate", currentDateandTime);
                txt_time.setText(currentDateandTime);


                ((TextView) findViewById(R.id.txt_last_update_time)).setText("Last Update Before: " + currentDateandTime);

                // params is optional; a JSON null is skipped just like a missing key.
                if (jsonObject.has("params") && !jsonObject.isNull("params")) {
                    // a failure while reading the params still lets the hide listener be set below
                    try {
                        // Re-parsing the text form accepts params sent either as a nested object
                        // or as a JSON string.
                        JSONObject jsonObject_params = new JSONObject(jsonObject.get("params").toString());
                        // Each flag is read as text: "0" means off or disconnected, any other
                        // value means on or connected, and the matching icon is tinted inactive or
                        // active by multiply.
                        if (jsonObject_params.has("pump")) {
                            if (jsonObject_params.get("pump").toString().equalsIgnoreCase("0")) {
                                txt_enginecutoff.setText("Off");
                                ImageView img_engine = findViewById(R.id.img_engine);
                                img_engine.setColorFilter(ContextCompat.getColor(this, R.color.map_option_deactive), android.graphics.PorterDuff.Mode.MULTIPLY);
                                ((TextView) findViewById(R.id.txt_status_engine)).setText("Off");
                            } else {
                                ((TextView) findViewById(R.id.txt_status_engine)).setText("On");
                                txt_enginecutoff.setText("On");
                                ImageView img_engine = findViewById(R.id.img_engine);
                                img_engine.setColorFilter(ContextCompat.getColor(this, R.color.map_option_active), android.graphics.PorterDuff.Mode.MULTIPLY);
                            }
                        }
                        if (jsonObject_params.has("bats")) {
                            if (jsonObject_params.get("bats").toString().equalsIgnoreCase("0")) {
                                (
                                        (TextView) findViewById(R.id.txt_status_powerline))
                                        .setText("Disconnected");
                                txt_powerline.setText("Disconnected");
                                ImageView img_power = findViewById(R.id.img_power);
                                img_power.setColorFilter(ContextCompat.getColor(this, R.color.map_option_deactive), android.graphics.PorterDuff.Mode.MULTIPLY);
                            } else {
                                (
                                        (TextView) findViewById(R.id.txt_status_powerline))
                                        .setText("Connected");
                                txt_powerline.setText("Connected");
                                ImageView img_power = findViewById(R.id.img_power);
                                img_power.setColorFilter(ContextCompat.getColor(this, R.color.map_option_active), android.graphics.PorterDuff.Mode.MULTIPLY);
                            }
                        }
                        if (jsonObject_params.has("acc")) {
                            if (jsonObject_params.get("acc").toString().equalsIgnoreCase("0")) {
                                txt_ignition.setText("Off");
                                (
                                        (TextView) findViewById(R.id.txt_status_ignition))
                                        .setText("Off");
                                ImageView img_ignition = findViewById(R.id.img_ignition);
                                img_ignition.setColorFilter(ContextCompat.getColor(this, R.color.map_option_deactive), android.graphics.PorterDuff.Mode.MULTIPLY);
                            } else {
                                txt_ignition.setText("On");
                                (
                                        (TextView) findViewById(R.id.txt_status_ignition))
                                        .setText("On");
                                ImageView img_ignition = findViewById(R.id.img_ignition);
                                img_ignition.setColorFilter(ContextCompat.getColor(this, R.color.map_option_active), android.graphics.PorterDuff.Mode.MULTIPLY);
                            }
                        }
                        // batl levels map 1→0%, 2→25%, 3→50%, 4→75%, and 5 or above→100%; "0" or a
                        // negative value leaves the text unchanged, and a non-integer throws,
                        // caught just below.
                        if (jsonObject_params.has("batl")) {
                            if (jsonObject_params.get("batl").toString().equalsIgnoreCase("1")) {
                                txt_batlevel.setText("0%");
                            } else if (jsonObject_params.get("batl").toString().equalsIgnoreCase("2")) {
                                txt_batlevel.setText("25%");
                            } else if (jsonObject_params.get("batl").toString().equalsIgnoreCase("3")) {
                                txt_batlevel.setText("50%");
                            } else if (jsonObject_params.get("batl").toString().equalsIgnoreCase("4")) {
                                txt_batlevel.setText("75%");
                            } else if (Integer.parseInt(jsonObject_params.get("batl").toString()) >= 5) {
                                txt_batlevel.setText("100%");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                txt_hide.setOnClickListener((View v) -> {
                    dialog.dismiss();
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offers the four map types in a dialog; each choice is applied to mGoogleMap and closes the
     * dialog.
     */
    @OnClick(R.id.fabbtn_map)
    public void fabmap() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.layout_maptype);
            CustomRegularFontTextView txt_normal, txt_terrian, txt_setallite, txt_hybrid;
            txt_normal = dialog.findViewById(R.id.txt_normal);
            txt_terrian = dialog.findViewById(R.id.txt_terrian);
            txt_setallite = dialog.findViewById(R.id.txt_setallite);
            txt_hybrid = dialog.findViewById(R.id.txt_hybrid);


            txt_normal.setOnClickListener((View v) -> {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                dialog.dismiss();
            });
            txt_terrian.setOnClickListener((View v) -> {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                dialog.dismiss();
            });
            txt_setallite.setOnClickListener((View v) -> {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.dismiss();
            });
            txt_hybrid.setOnClickListener((View v) -> {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.dismiss();
            });


            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /* map implementation*/
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mGoogleMap = googleMap;
            // At 0,0 the camera shows the whole world at zoom 2; any other stored point gets zoom
            // 12. Live fixes move the camera later from getVehicleData.
            if (latitude == 0.0 && longitude == 0.0) {
                CameraPosition cameraPosition = new CameraPosition.Builder().target(
                        new LatLng(latitude, longitude)).zoom(2).build();
                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            } else {
                CameraPosition cameraPosition = new CameraPosition.Builder().target(
                        new LatLng(latitude, longitude)).zoom(12).build();
                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Flips live traffic on the map and colours the button to show the new state; errors, such as
     * the map not yet being ready, are caught.
     */
    @OnClick(R.id.txt_livetrafic)
    public void livetrafic() {
        try {
            if (istrafic == false) {
                _txt_livetrafic.setBackgroundColor(Color.parseColor("#5906ff00"));
                mGoogleMap.setTrafficEnabled(true);
                istrafic = true;
            } else if (istrafic == true) {
                _txt_livetrafic.setBackgroundColor(Color.parseColor("#59ff0000"));
                mGoogleMap.setTrafficEnabled(false);
                istrafic = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * issatellite tracks only this button. A type picked through fabmap does not update it, so the next
     * tap may select satellite while satellite is already showing.
     */
    @OnClick(R.id.txt_tileview)
    public void tileview() {
        // Switches between satellite and normal map and colours the button to match.
        if (issatellite == false) {
            _txt_tileview.setBackgroundColor(Color.parseColor("#5906ff00"));
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            issatellite = true;
        } else if (issatellite == true) {
            _txt_tileview.setBackgroundColor(Color.parseColor("#59ff0000"));
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            issatellite = false;

        }
    }

    /* for double value round off */
    double roundTwoDecimals(double d) {
        // "#.##" keeps at most two decimals and drops trailing zeros: 1234.567 becomes 1234.57,
        // and 12.50 becomes 12.5. The "." separator is fixed so parseDouble reads it in any locale.
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(twoDForm.format(d));
    }


/* check and return address from lat long*/

    public String getlatlongaddress(String latitude, String longitude) {
        // Returns the first address line for the coordinates, or null. Non-numeric input makes
        // parseDouble throw NumberFormatException, which reaches the caller.
        String strAdd = null;
        double lat = Double.parseDouble(latitude);
        double lon = Double.parseDouble(longitude);
        Log.e("lat long", lat + ";" + lon);

        // 0,0 is treated as no fix and is not looked up.
        if (!(lat == 0.0 && lon == 0.0)) {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // isPresent is false when the device has no geocoder backend, which also yields null.
            if (Geocoder.isPresent()) {
                try {
                    // Asks for at most one result; this call blocks until the lookup finishes.
                    List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
                    if (addresses.size() > 0) {
                        strAdd = addresses.get(0).getAddressLine(0);
                    }
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        return strAdd;
    }


    /* make animation of marker */
    public void animateMarker(final Location destination, final Marker marker, GoogleMap map, PolylineOptions lineOptions) {
        // Slides the marker from where it now sits to destination over 6 s, turns it to face the
        // destination, and draws a trail behind it. A null marker, or one already at the
        // destination, does nothing.
        if (marker != null) {
            final LatLng startPosition = marker.getPosition();
            // A one-element array lets the listener lambda keep the previous frame's position,
            // since captured locals must be effectively final.
            final LatLng[] prepos = new LatLng[1];
            final LatLng endPosition = new LatLng(destination.getLatitude(), destination.getLongitude());

            // Equal start and end would give a 0/0 bearing, so they return here before any
            // animation.
            if (startPosition.equals(endPosition))
                return;

            final float startRotation = marker.getRotation();
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();

            // Animates a fraction from 0 to 1 linearly; at fraction 0.5 the marker sits halfway
            // between start and end.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(6000); // duration 6 second
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                try {
                    float fraction = animation.getAnimatedFraction();
                    LatLng newPosition = latLngInterpolator.interpolate(fraction, startPosition, endPosition);
                    marker.setPosition(newPosition);
                    // The first frame only records its point. Each later frame appends the segment
                    // from the prior frame and adds a new polyline built from all points so far,
                    // so the map gains one polyline per frame.
                    if (prepos[0] != null) {
                        lineOptions.add(prepos[0], newPosition);
                        map.addPolyline(lineOptions);
                    }
                    // The heading is computed from the fixed start and end, so it stays the same
                    // for the whole slide.
                    marker.setRotation(getBearing(startPosition, new LatLng(destination.getLatitude(), destination.getLongitude())));

                    prepos[0] = newPosition;
                } catch (Exception ignored) {

                }
            });
            valueAnimator.start();
        }
    }


    /**
     * Returns the compass bearing from begin to end in degrees clockwise from north, using flat
     * lat/lng differences and the quadrant of end relative to begin. Example: (0,0) to (1,1) gives
     * atan(1/1)=45; (1,0) to (0,1) gives (90-45)+90=135.
     */
    public float getBearing(LatLng begin, LatLng end) {
        // Equal latitudes make latsdiff 0, so atan of Infinity is 90: due east gives
        // (90-90)+90=90, and due west falls in the south-west branch as 90+180=270.
        double latsdiff = Math.abs(begin.latitude - end.latitude);
        // Take the shortest way across the 180th meridian, as the marker's slide does.
        double lngDelta = end.longitude - begin.longitude;
        if (Math.abs(lngDelta) > 180)
            lngDelta -= Math.signum(lngDelta) * 360;
        double longdiff = Math.abs(lngDelta);
        // North East
        if (begin.latitude < end.latitude && lngDelta > 0)
            return (float) Math.toDegrees(Math.atan(longdiff / latsdiff));
        else if (begin.latitude >= end.latitude && lngDelta > 0)
            return (float) ((90 - Math.toDegrees(Math.atan(longdiff / latsdiff))) + 90); // South East
        else if (begin.latitude >= end.latitude && lngDelta <= 0)
            return (float) (Math.toDegrees(Math.atan(longdiff / latsdiff)) + 180); // South West
        else if (begin.latitude < end.latitude && lngDelta <= 0)
            return (float) ((90 - Math.toDegrees(Math.atan(longdiff / latsdiff))) + 270); // North West

        // The four branches cover every ordered pair of numbers, so -1 comes back only when a
        // coordinate is NaN.
        return -1;
    }

    /**
     * Computes intermediate marker positions; animateMarker uses LinearFixed.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        /**
         * Linear interpolation in plain degrees, with longitude taken the short way round.
         */
        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Example: from latitude 10 to 20 at fraction 0.25 gives 12.5.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                // Example: longitude 179 to -179 gives a delta of -358, corrected to +2, so
                // fraction 0.5 yields 180 rather than 0; LatLng brings such longitudes back into
                // range.
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }

    }

    /**
     * Marks the screen inactive before the normal back handling closes it.
     */
    @Override
    public void onBackPressed() {
        is_active = false;
        super.onBackPressed();
    }

    /**
     * Opens a full-width confirmation dialog whose on button runs the theft check for imei and
     * whose off button only closes it. A null imei, as from extras without the id, shows a toast
     * instead.
     */
    @OnClick(R.id.txt_vehicletheft)
    public void vehicletheft(View view) {
        if (imei == null)
            Toast.makeText(this, "Go back and select vehicle", Toast.LENGTH_SHORT).show();
        else {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_vehicletheft);
            dialog.setCancelable(true);
            // Copies the current window attributes and changes only the width, so the dialog fills
            // the screen horizontally.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            dialog.setTitle("Select theft ");
            dialog.findViewById(R.id.btn_on).setOnClickListener((View v) -> {
                vehicleServiceCall(imei, this);
                dialog.dismiss();
            });
            dialog.findViewById(R.id.btn_off).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Fetches the vehicle's current info again. When params report "acc" other than "0" it posts
     * the theft notification; "acc" equal to "0" shows a toast instead. Unlike getVehicleData it
     * reads credentials through mSharedPrefsUtils and accepts params only as a nested object.
     */
    public void vehicleServiceCall(String vehicleNumber, Context context) {
        progressDialog.show();
        ApiInterface apiService = ServiceGeneratorCollege.createService(ApiInterface.class);
        Call<JsonObject> call = apiService.getVehicleInfo(mSharedPrefsUtils.getUserId(), mSharedPrefsUtils.gettoken(), vehicleNumber);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    progressDialog.dismiss();
                    Log.e("login", response.body().toString());
                    JSONObject jsonObject_main = new JSONObject(response.body().toString());
                    if (jsonObject_main.getString("status").equalsIgnoreCase("1")) {
                        JSONArray jArray = jsonObject_main.getJSONArray("result");
                        if (jArray.length() > 0) {
                            JSONObject jsonObject = jArray.getJSONObject(0);
                            // getJSONObject throws if params is a string, and getString throws if
                            // "acc" is absent; both are JSONExceptions caught below.
                            if (jsonObject.has("params") && !jsonObject.isNull("params")) {
                                JSONObject jsonObject_params = jsonObject.getJSONObject("params");
                                Log.e("accreciver", jsonObject_params.getString("acc") + ".");
                                if (!jsonObject_params.getString("acc").equalsIgnoreCase("0"))
                                    setintent(context, jsonObject_params.getString("acc") + "  tracker 3");
                                else
                                    Toast.makeText(MapActivity.this, "Already theft mode is ON", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MapActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts a high-priority "Theft Mode on" notification with the bundled alarm sound; tapping it
     * opens the splash screen and cancels it.
     */
    private void setintent(Context context, String status_msg) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        Intent notificationIntent = new Intent(context, SplashScreenActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT, so the pending intent can be sent only once.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        // Builds an android.resource URI for the raw alarm sound in this package.
        Uri alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alarm);

        // setDefaults replaces rather than adds, so the later DEFAULT_LIGHTS overrides
        // DEFAULT_ALL; the sound, priority and vibration set here take effect below Android O,
        // where channels don't exist.
        mBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ingolabs_logo)
                .setTicker("Gps Tracker")
                .setContentTitle("Gps Tracker start")
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setContentText("Theft Mode on")
                .setSound(alarmSound, AudioManager.STREAM_NOTIFICATION)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVibrate(new long[]{0L})
                .setContentIntent(contentIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // From Android O the channel controls sound and importance, so the alarm sound is attached
        // to it with alarm usage; creating a channel that already exists leaves its existing sound
        // in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (alarmSound != null) {
                mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(alarmSound, attributes);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Fixed id 0, so a new theft notification replaces any earlier one still shown.
        notificationManager.notify(0, mBuilder.build());
    }
}
