/*
 * Shows a map, tries to centre it on the last GPS fix, and turns a finger stroke on an overlay
 * view into a saved polygon zone. initilizeMap requests the map asynchronously, and onMapReady
 * stores it and moves the camera, so mGoogleMap is null until then; onTouch and drawZone assume it
 * is set. drawZone clears earlier points and shows the overlay with mDrawing set. Each move
 * appends a point and redraws the stroke, and lifting the finger closes the polygon, re-enables
 * map gestures, packs the points into zoneCreateList and posts them through saveZone.
 */
package app.solsanix.ingolabspro.Activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.api.ApiInterface;
import app.solsanix.ingolabspro.api.ServiceGeneratorCollege;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Lets the user draw a zone freehand on the map. An overlay view captures the touches while
 * drawing, then the path is shown as a filled polygon and saved.
 */
public class GeofenceActivity extends BaseActivity implements View.OnTouchListener, OnMapReadyCallback {

    /**
     * Stroke points in touch order; only drawZone clears them, and they feed both the live
     * polyline and the saved zone.
     */
    private ArrayList<LatLng> mPathPoints = new ArrayList<>();
    /**
     * View whose touches feed onTouch; drawZone shows it and the finger's lift hides it again.
     */
    private View mMapShelterView;
    private boolean mDrawing = false;
    private GestureDetector mGestureDetector;
    private final static String TAG = "polygon";
    private GoogleMap mGoogleMap;

    private PolylineOptions mPolylineOptions;
    private PolygonOptions mPolygonOptions;

    private SupportMapFragment mSupportMapFragment;

    LocationManager locationManager;
    String latitude, longitude;
    private static final int REQUEST_LOCATION = 1;

    /**
     * Filled on each lift as latitude, longitude pairs, so its length is twice the point count;
     * saveZone sends it as it is.
     */
    int[] zoneCreateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofance);
        mMapShelterView = findViewById(R.id.drawer_view);
        // The detector's result becomes onTouch's return value; its onDown returns true, which
        // keeps the ACTION_MOVE and ACTION_UP events coming to the overlay.
        mGestureDetector = new GestureDetector(this, new GestureListener());
        mMapShelterView.setOnTouchListener(this);
        initilizeMap();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mGoogleMap = googleMap;
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        Point point = new Point();
        point.x = x;
        point.y = y;

        // Screen pixels are mapped through the map's current projection, so each point depends on
        // the camera position at the moment of the touch.
        LatLng tapLatLng = mGoogleMap.getProjection().fromScreenLocation(point);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // mDrawing is true while a drawing is in progress, between drawZone and the
                // next ACTION_UP.
                if (mDrawing) {

                    int moveX = (int) event.getX();
                    int moveY = (int) event.getY();

                    Point movePoint = new Point();
                    movePoint.x = moveX;
                    movePoint.y = moveY;
                    LatLng moveLatLng = mGoogleMap.getProjection().fromScreenLocation(movePoint);

                    mPathPoints.add(moveLatLng);

                    // A new polyline holding all the points so far is added on every move, and
                    // earlier ones are not removed. After three moves, for example, the map holds
                    // lines of one, two and three points until clear() runs on the lift.
                    mPolylineOptions = new PolylineOptions();
                    mPolylineOptions.color(Color.RED);
                    mPolylineOptions.width(3.0f);
                    mPolylineOptions.addAll(mPathPoints);

                    mGoogleMap.addPolyline(mPolylineOptions);
                }
                break;

            case MotionEvent.ACTION_UP:
                Log.d(TAG, "Poinnts array size " + mPathPoints.size());

                // The lift position is appended last; Google Maps closes a polygon on its own, so
                // no copy of the first point is needed.
                mPathPoints.add(tapLatLng);
                mGoogleMap.clear();
                mPolylineOptions = null;
                mMapShelterView.setVisibility(View.GONE);
                // Re-enables the scrolling that drawZone turned off; setAllGesturesEnabled alone
                // already covers zoom.
                mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);
                mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
                mPolygonOptions = new PolygonOptions();
                // The eight-digit form puts alpha first, so the fill is translucent over the map.
                mPolygonOptions.fillColor(Color.parseColor("#40098C00"));
                mPolygonOptions.strokeColor(Color.RED);
                mPolygonOptions.strokeWidth(5);
                mPolygonOptions.addAll(mPathPoints);
                mGoogleMap.addPolygon(mPolygonOptions);
                mDrawing = false;
                // The zone is saved as latitude and longitude of each point in turn, in micro-degrees.
                zoneCreateList = new int[mPathPoints.size() * 2];
                for (int i = 0; i < mPathPoints.size(); i++) {
                    // Math.round and then a cast to int: latitude 12.5 and longitude -0.25 become
                    // 12500000 and -250000, and ±180 degrees fits easily in an int.
                    zoneCreateList[2 * i] = (int) Math.round(mPathPoints.get(i).latitude * 1E6);
                    zoneCreateList[2 * i + 1] = (int) Math.round(mPathPoints.get(i).longitude * 1E6);
                }
                // Each lift posts a save, whatever the point count.
                saveZone();
                break;
        }

        return mGestureDetector.onTouchEvent(event);
    }

    private void getLocation() {
        // A prompt is shown only when both fine and coarse location are denied, and it asks for
        // fine location alone; when either is granted, only the GPS provider's cached fix is used.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            // getLastKnownLocation returns null when GPS has no cached fix, which leads to the
            // toast instead of a camera move.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (location != null) {
                double latti = location.getLatitude();
                double longi = location.getLongitude();
                latitude = String.valueOf(latti);
                longitude = String.valueOf(longi);
                CameraPosition cameraPosition = new CameraPosition.Builder().target(
                        new LatLng(latti, longi)).zoom(15).build();

                mGoogleMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));
            } else {
                Toast.makeText(this, "Unable to find location.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the prompt grants location, the camera is centred as when it was already granted.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            getLocation();
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    private void initilizeMap() {
        // A user-recoverable error matches neither branch, so no map is requested and no message
        // is shown.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (resultCode == ConnectionResult.SUCCESS) {
            mSupportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // onMapReady is called back once the map is ready; until then mGoogleMap stays null.
            mSupportMapFragment.getMapAsync(this);
        } else if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
            Toast.makeText(this, "No Support for Google Play Service", Toast.LENGTH_LONG).show();
        }
    }

    public void drawZone(View v) {
        // Resets every trace of the previous zone before a new stroke; the map must already be
        // ready.
        mGoogleMap.clear();
        mPathPoints.clear();
        mPolylineOptions = null;
        mPolygonOptions = null;
        mDrawing = true;
        mMapShelterView.setVisibility(View.VISIBLE);
        // Scroll gestures stay off until the lift re-enables all gestures.
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
    }

    public void saveZone() {
        // progressDialog is built in BaseActivity.onCreate, so it is non-null once the activity
        // has been created.
        if (progressDialog != null) {
            progressDialog.show();
        }
        ApiInterface service = ServiceGeneratorCollege.createService(ApiInterface.class);

        // Apart from zoneCreateList and the stored user id, every argument is a fixed literal, so
        // each zone is sent with the same values.
        final Call<JsonObject> responseCall = service.saveZone("save_zone", "false", "0", "New zone 1", "#FF0000", "true", "true", "0", zoneCreateList, preferencesUtility.getUserId());
        responseCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A null body goes through onFailure, so the dialog is dismissed and the generic
                // toast is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    progressDialog.dismiss();
                    Log.e("login", response.body().toString());
                    JSONObject zoneResponse = new JSONObject(response.body().toString());
                    // A status of "0" shows the server's "error" text, and any other status shows
                    // a fixed toast. A missing key throws and is caught, and the catch only
                    // dismisses the dialog.
                    if (zoneResponse.getString("status").equalsIgnoreCase("0")) {
                        Toast.makeText(GeofenceActivity.this, zoneResponse.getString("error"), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(GeofenceActivity.this, "Engine Command fired ", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GeofenceActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
