/*
 * Drives the geofence screen: opening it from the map screen, centring on the last known position,
 * drawing a zone freehand and saving it to the server. Touch events sent to the drawing overlay
 * build a polyline while the finger moves, and lifting it turns the line into a polygon and saves
 * it. The expected vertices come from the map's own projection through at, so the test does not
 * depend on any screen-to-coordinate arithmetic. Separate tests cover the location permission
 * request, the no-fix message, and the save request with its refusal and HTTP-error answers.
 */
package app.solsanix.ingolabspro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.solsanix.ingolabspro.Activity.GeofenceActivity;
import app.solsanix.ingolabspro.Activity.MapActivity;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Drawing a zone freehand on the map and saving it. */
public class GeofenceTest extends AppTest {

    /**
     * Builds a single-pointer event whose down time and event time are both now, with no meta keys
     * held.
     */
    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool after dispatch, so nothing may keep a reference to it.
        event.recycle();
    }

    /**
     * Builds the screen without extras, so it runs on whatever login and permissions the test has
     * set.
     */
    private static GeofenceActivity open() {
        return Robolectric.buildActivity(GeofenceActivity.class).setup().get();
    }

    @Test
    public void drawZoneFromMapScreen() {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("lat", "861000000000001").putExtra("v_status", "Moving");
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        MapTest.click(map.findViewById(R.id.img_geofence));
        // Robolectric only records the start; the test builds the geofence screen itself from this
        // intent further down.
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(GeofenceActivity.class.getName(), next.getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        // The permission and a GPS fix must exist before the screen is built, so that its setup
        // finds a position to centre on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        GeofenceActivity geofence = Robolectric.buildActivity(GeofenceActivity.class, next).setup().get();
        GoogleMap zoneMap = MapTest.map(geofence);
        // The camera is centred on the fix at 18.52, 73.85 with zoom 15.
        assertEquals(new LatLng(18.52, 73.85), zoneMap.getCameraPosition().target);
        assertEquals(15f, zoneMap.getCameraPosition().zoom, 0);

        View overlay = geofence.findViewById(R.id.drawer_view);
        // The draw button is taken as the overlay's sibling at index 1 in the same parent, so
        // reordering that layout changes which view gets clicked.
        View drawButton = ((ViewGroup) overlay.getParent()).getChildAt(1);
        MapTest.click(drawButton);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Scrolling is locked while drawing, so finger moves draw instead of panning the map.
        assertFalse(zoneMap.getUiSettings().isScrollGesturesEnabled());

        touch(overlay, MotionEvent.ACTION_DOWN, 100, 100);
        touch(overlay, MotionEvent.ACTION_MOVE, 200, 100);
        touch(overlay, MotionEvent.ACTION_MOVE, 200, 250);
        assertEquals(2, zoneMap.getPolylines().size());
        assertEquals(2, zoneMap.getPolylines().get(1).getPoints().size());
        touch(overlay, MotionEvent.ACTION_UP, 100, 250);

        // The down point (100, 100) is not a vertex: the zone starts at the first move and ends at
        // the lift point.
        List<LatLng> expected = Arrays.asList(at(zoneMap, 200, 100), at(zoneMap, 200, 250), at(zoneMap, 100, 250));
        assertTrue(zoneMap.getPolylines().isEmpty());
        assertEquals(1, zoneMap.getPolygons().size());
        assertEquals(expected, zoneMap.getPolygons().get(0).getPoints());
        // Three distinct points show that the projection gave each pixel its own position, so the
        // polygon comparison above means something.
        assertEquals(3, expected.stream().distinct().count());
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(zoneMap.getUiSettings().isScrollGesturesEnabled());
        assertTrue(zoneMap.getUiSettings().isZoomGesturesEnabled());

        // The drawn zone is saved: each vertex's latitude and longitude in micro-degrees.
        StringBuilder vertices = new StringBuilder();
        // Joins every vertex as latitude then longitude, separated by commas and rounded to
        // micro-degrees; for example 18.52 becomes 18520000.
        for (LatLng point : expected) {
            vertices.append(vertices.length() == 0 ? "" : ",").append(Math.round(point.latitude * 1E6))
                    .append(',').append(Math.round(point.longitude * 1E6));
        }
        // No save button is pressed: lifting the finger alone sends the zone.
        await(() -> server.recorded("zone").size() == 1);
        assertEquals(vertices.toString(), server.recorded("zone").get(0).get("zone_vertices"));
        // The awaited text must match exactly, including its trailing space.
        await(() -> "Engine Command fired ".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Converts a screen pixel with the map's current projection, so expected positions follow
     * whatever camera the screen set.
     */
    private static LatLng at(GoogleMap map, int x, int y) {
        return map.getProjection().fromScreenLocation(new Point(x, y));
    }

    @Test
    public void locationNeedsPermissionAndFix() {
        GeofenceActivity asking = open();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // Without any grant, opening the screen asks for fine location only.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

        // Only coarse location is granted and no fix was set in this test, so the screen reports
        // it has no position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
        assertEquals("Unable to find location.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveZoneSendsZoneAndShowsAnswer() throws Exception {
        SharedPreferencesUtility prefs = loggedIn();
        GeofenceActivity geofence = open();
        // Saves without drawing anything, so the name "New zone 1" and colour "#FF0000" checked
        // below are the ones the screen supplies itself.
        geofence.saveZone();
        await(() -> server.recorded("zone").size() == 1);
        Map<String, String> zone = server.recorded("zone").get(0);
        assertEquals("save_zone", zone.get("cmd"));
        assertEquals("New zone 1", zone.get("zone_name"));
        assertEquals("#FF0000", zone.get("zone_color"));
        assertEquals("101", zone.get("user_id"));
        await(() -> "Engine Command fired ".equals(ShadowToast.getTextOfLatestToast()));

        // An unknown user id makes the server refuse the save with the invalid-token text.
        prefs.setUserId("999");
        geofence.saveZone();
        await(() -> "Invalid user ID or token.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save must not be recorded, so the count stays at one.
        assertEquals(1, server.recorded("zone").size());

        // An HTTP error is reported as a failure.
        HttpServer failing = answering(500, "");
        try {
            geofence.saveZone();
            await(() -> "Something went wrong...Please try later!".equals(ShadowToast.getTextOfLatestToast()));
            // After the HTTP-error answer the progress dialog must be closed, not left spinning.
            assertFalse(geofence.progressDialog.isShowing());
        } finally {
            failing.stop(0);
        }
    }
}
