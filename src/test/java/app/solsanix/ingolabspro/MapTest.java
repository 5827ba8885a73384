/*
 * Drives MapActivity and NotificationMapActivity under Robolectric against the test server,
 * advancing the paused main looper by hand. open builds the live map with the vehicle's IMEI in
 * the "lat" extra and its status in "v_status"; the first poll goes out 600 ms after start, the
 * tests advance 10000 ms for each further poll and 6100 ms for the marker to finish sliding to a
 * new point. The map is read by reflection on the private mGoogleMap field, and vehicle data is
 * changed in the server between polls with moveTo or params edits. Failure cases swap in a server
 * from answering and stop it in finally.
 */
package app.solsanix.ingolabspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.solsanix.ingolabspro.Activity.MapActivity;
import app.solsanix.ingolabspro.Activity.NotificationMapActivity;
import app.solsanix.ingolabspro.Activity.SplashScreenActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The live map with its controls, engine commands and theft alert, and the notification map. */
public class MapTest extends AppTest {
    /**
     * IMEIs of two vehicles the test server serves; the truck's first answer places it at 18.565,
     * 73.9012.
     */
    private static final String TRUCK = "861000000000001";
    private static final String VAN = "861000000000002";

    /**
     * Kept so a test can pause and resume the very activity it opened.
     */
    private ActivityController<MapActivity> controller;

    private MapActivity open(String imei, String status) {
        loggedIn();
        // The IMEI travels in the "lat" extra, the key the activity reads it under.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("lat", imei).putExtra("v_status", status);
        controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
        return controller.get();
    }

    /** Opens the map and waits for the first poll's answer (600 ms after start). */
    private MapActivity openAnswered(String imei, String status) {
        MapActivity map = open(imei, status);
        // Advancing 600 ms sends the first poll; await then waits until its answer has added a
        // marker.
        idleFor(600);
        await(() -> !map(map).getMarkers().isEmpty());
        return map;
    }

    /**
     * Works for either map activity, since both hold the map in a private mGoogleMap field; a
     * missing field fails the test as an AssertionError.
     */
    static GoogleMap map(Activity activity) {
        try {
            Field f = activity.getClass().getDeclaredField("mGoogleMap");
            f.setAccessible(true);
            return (GoogleMap) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idleFor(long ms) {
        // Moves the paused main looper's clock forward, running each task that falls due within
        // the span, such as poll and animation timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks and lets ButterKnife's one-click-per-frame guard reset. */
    static void click(View view) {
        // performClick returns false when no listener is attached, so the assertion fails on a
        // button with nothing wired to it.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Overwrites position and speed on the server's copy of the vehicle, which the next poll
     * returns.
     */
    private static void moveTo(JsonObject vehicle, double lat, double lng, int speed) {
        vehicle.addProperty("lat", lat);
        vehicle.addProperty("lng", lng);
        vehicle.addProperty("speed", speed);
    }

    /** Gives an answer already on its way time to arrive. */
    private static void sleep() {
        try {
            // Waits in real time, since an HTTP answer does not move with the looper clock, then
            // idles to run whatever its arrival posted.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getDeclaredField searches only the object's own class, so a field declared in a superclass
     * is not found.
     */
    private static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    @Config(shadows = Places.class)
    public void liveMapPollsMovesMarkerAndFillsPanel() {
        Places.known = true;
        MapActivity map = openAnswered(TRUCK, "Moving");
        Marker marker = map(map).getMarkers().get(0);
        assertEquals(new LatLng(18.565, 73.9012), marker.getPosition());
        // The title is the name, the speed in kph, then a trailing space.
        assertEquals("Truck 1 (45 kph) ", marker.getTitle());
        assertEquals(marker, map(map).getInfoWindowMarker());
        assertEquals(15f, map(map).getCameraPosition().zoom, 0);
        // The odometer 15234.567 is shown rounded to two decimals.
        assertEquals("Odometer : 15234.57 km", text(map, R.id.txt_vehiclestatus));
        assertEquals("Odometer : 15234.57 km", text(map, R.id.txt_odometer_speed));
        // The first answer fills the panel.
        assertEquals("Truck MH12", text(map, R.id.txt_name));
        assertEquals("Near 18.565,73.9012", text(map, R.id.txt_address));
        assertEquals("1", text(map, R.id.txt_stop));
        assertEquals("48", text(map, R.id.txt_max_speed));
        assertEquals("0 h 50 min", text(map, R.id.txt_trip_duration));
        assertEquals("On", text(map, R.id.txt_status_engine));
        assertEquals("Connected", text(map, R.id.txt_status_powerline));
        assertEquals("On", text(map, R.id.txt_status_ignition));
        assertEquals("Off", text(map, R.id.txt_status_parking));

        // The next poll shows its own answer in the panel and slides the marker there, leaving a trail.
        moveTo(server.vehicle(TRUCK), 18.57, 73.91, 50);
        server.vehicle(TRUCK).getAsJsonObject("params").addProperty("acc", "0");
        // Ten seconds brings the next poll, whose answer updates the panel at once while the
        // marker is still sliding.
        idleFor(10000);
        await(() -> text(map, R.id.txt_address).equals("Near 18.57,73.91"));
        assertEquals("Off", text(map, R.id.txt_status_ignition));
        // Another 6100 ms lets the slide end on the new point.
        idleFor(6100);
        LatLng moved = new LatLng(18.57, 73.91);
        assertEquals(moved, marker.getPosition());
        assertEquals("Truck 1 (50 kph) ", marker.getTitle());
        List<Polyline> trail = map(map).getPolylines();
        assertFalse(trail.isEmpty());
        List<LatLng> points = trail.get(trail.size() - 1).getPoints();
        assertEquals(moved, points.get(points.size() - 1));
        // The trail's first segment is drawn in 0xFF168E5A.
        assertEquals(Color.parseColor("#168E5A"), trail.get(0).getColor());

        // Paused, it polls no more; resumed, it polls again. A poll already sent is answered first.
        sleep();
        controller.pause();
        moveTo(server.vehicle(TRUCK), 18.58, 73.92, 55);
        // Thirty paused seconds would span several polls; the title still reading 50 kph shows
        // none was answered.
        idleFor(30000);
        sleep();
        assertEquals("Truck 1 (50 kph) ", marker.getTitle());
        controller.resume();
        // After resume the test again advances 600 ms before waiting for the 55 kph answer.
        idleFor(600);
        await(() -> marker.getTitle().equals("Truck 1 (55 kph) "));
        idleFor(6100);
        assertEquals(new LatLng(18.58, 73.92), marker.getPosition());
    }

    @Test
    public void mapControls() {
        MapActivity map = open(TRUCK, "Moving");
        // Before any answer there is no vehicle position, so navigate only shows a toast and
        // starts nothing.
        click(map.findViewById(R.id.txt_navigate));
        assertEquals("Please select first Vehicle", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());

        click(map.findViewById(R.id.fabbtn_map));
        Dialog types = ShadowDialog.getLatestDialog();
        // Picking a type in the dialog applies it and closes the dialog.
        click(types.findViewById(R.id.txt_hybrid));
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map(map).getMapType());
        assertFalse(types.isShowing());

        // Traffic and tile view each toggle on repeated clicks; tile view flips between satellite
        // and normal.
        click(map.findViewById(R.id.txt_livetrafic));
        assertTrue(map(map).isTrafficEnabled());
        click(map.findViewById(R.id.txt_livetrafic));
        assertFalse(map(map).isTrafficEnabled());
        click(map.findViewById(R.id.txt_tileview));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(map).getMapType());
        click(map.findViewById(R.id.txt_tileview));
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map(map).getMapType());

        View panel = map.findViewById(R.id.ly_new);
        click(map.findViewById(R.id.txt_getaddress));
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(map.findViewById(R.id.txt_getaddress));
        assertEquals(View.GONE, panel.getVisibility());

        View web = map.findViewById(R.id.ly_webview);
        WebView webView = map.findViewById(R.id.webview);
        // Opening the web panel loads a page; closing it hides the panel and loads about:blank.
        click(map.findViewById(R.id.txt_movie));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("https://www.mxplayer.in/", shadowOf(webView).getLastLoadedUrl());
        click(map.findViewById(R.id.btn_close));
        assertEquals(View.GONE, web.getVisibility());
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());

        // Lets the first answer arrive so navigate has a position to route to.
        idleFor(600);
        await(() -> !map(map).getMarkers().isEmpty());
        click(map.findViewById(R.id.txt_navigate));
        Intent navigate = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // Driving mode "d" to the marker's coordinates, sent to the maps package only.
        assertEquals("google.navigation:q=18.565,73.9012&mode=d", navigate.getData().toString());
        assertEquals("com.google.android.apps.maps", navigate.getPackage());

        click(map.findViewById(R.id.fabbtn_back));
        assertTrue(map.isFinishing());
    }

    @Test
    public void engineCommandsReachServer() {
        MapActivity map = openAnswered(TRUCK, "Moving");
        // Buttons and choices pair by index: on, off, on; the third button posts to new_engine,
        // the first two to engine.
        int[] buttons = {R.id.txt_engine_onoff, R.id.txt_vehiclesafemode, R.id.txt_new_engine_onoff};
        int[] choices = {R.id.btn_eng_on, R.id.btn_eng_off, R.id.btn_eng_on};
        for (int i = 0; i < buttons.length; i++) {
            click(map.findViewById(buttons[i]));
            Dialog dialog = ShadowDialog.getLatestDialog();
            click(dialog.findViewById(choices[i]));
            assertFalse(dialog.isShowing());
            // Copied to an effectively final local for the lambda; the wait counts sends across
            // both endpoints together.
            int sent = i + 1;
            await(() -> server.recorded("engine").size() + server.recorded("new_engine").size() == sent);
        }
        // Reboot sends straight away with no dialog, as the third engine call.
        click(map.findViewById(R.id.txt_reboot));
        await(() -> server.recorded("engine").size() == 3);
        await(() -> "Engine Command fired ".equals(ShadowToast.getTextOfLatestToast()));

        // Every engine call carries the command, the truck's IMEI, its SIM number and the
        // logged-in user id.
        List<Map<String, String>> engine = server.recorded("engine");
        String[] keys = {"engine_on", "engine_off", "engine_reboot"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], engine.get(i).get("cmd"));
            assertEquals(TRUCK, engine.get(i).get("imei"));
            assertEquals("9800000001", engine.get(i).get("sim_number"));
            assertEquals("101", engine.get(i).get("user_id"));
        }
        Map<String, String> fresh = server.recorded("new_engine").get(0);
        assertEquals("engine_on", fresh.get("cmd"));
        assertEquals("9800000001", fresh.get("sim_number"));

        // A vehicle of another user: the server refuses and the app shows its error.
        MapActivity other = open("862000000000006", "Moving");
        click(other.findViewById(R.id.txt_reboot));
        await(() -> "Unknown IMEI 862000000000006".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.recorded("engine").size());
    }

    @Test
    public void theftModePostsAlarmNotification() {
        MapActivity map = open(TRUCK, "Moving");
        // With the truck's params as first served, switching theft mode on posts one notification.
        click(map.findViewById(R.id.txt_vehicletheft));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_on));
        NotificationManager manager = map.getSystemService(NotificationManager.class);
        await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Theft Mode on", notification.extras.getString(Notification.EXTRA_TEXT));
        String sound = manager.getNotificationChannel(notification.getChannelId()).getSound().toString();
        // The channel's sound URI ends in a resource id that the next line pins to the raw alarm
        // resource.
        assertTrue(sound, sound.endsWith("/2131623937"));
        assertEquals("app.solsanix.ingolabspro:raw/alarm", map.getResources().getResourceName(2131623937));
        // Tapping the notification opens the splash screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());

        // With acc set to "0" a second request shows "Already theft mode is ON" and posts no
        // further notification.
        server.vehicle(TRUCK).getAsJsonObject("params").addProperty("acc", "0");
        click(map.findViewById(R.id.txt_vehicletheft));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_on));
        await(() -> "Already theft mode is ON".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void commaLocaleShowsVehicleAndHttpErrorsAreReported() throws Exception {
        // German formatting uses a comma for decimals; the odometer must still show a point, and
        // finally restores the default locale for other tests.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        MapActivity map;
        try {
            map = openAnswered(TRUCK, "Moving");
            assertEquals("Odometer : 15234.57 km", text(map, R.id.txt_vehiclestatus));
        } finally {
            Locale.setDefault(locale);
        }
        // The server answers every call with an HTTP error: theft request, engine command and poll
        // each say so, and the poll goes on.
        HttpServer failing = answering(500, "");
        try {
            click(map.findViewById(R.id.txt_vehicletheft));
            failed(() -> click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_on)));
            // The progress dialog of the failed theft request has been closed.
            assertFalse(map.progressDialog.isShowing());
            click(map.findViewById(R.id.txt_engine_onoff));
            failed(() -> click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_eng_on)));
            // The poll fails too but stays scheduled, which the recovery below shows.
            failed(() -> idleFor(10000));
        } finally {
            failing.stop(0);
        }
        // Points the app back at the normal test server after the failing one is stopped.
        System.setProperty("ingolabspro.base_url", server.baseUrl());
        moveTo(server.vehicle(TRUCK), 18.57, 73.91, 50);
        idleFor(10000);
        await(() -> map(map).getMarkers().get(0).getTitle().equals("Truck 1 (50 kph) "));
    }

    /** Runs the action and waits for the failure toast it brings. */
    private static void failed(Runnable action) {
        // Comparing toast counts rather than text catches a new toast whose text matches an
        // earlier one.
        int shown = ShadowToast.shownToastCount();
        action.run();
        await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Something went wrong...Please try later!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationMapShowsEventInInfoWindow() {
        // Every value arrives as a string extra, the params as JSON text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationMapActivity.class)
                .putExtra("lat", "12.5").putExtra("long", "77.1").putExtra("o", "Truck MH12")
                .putExtra("event", "Overspeed").putExtra("adr", "MG Road").putExtra("alti", "920")
                .putExtra("angl", "35").putExtra("speed", "82").putExtra("time", "2024-05-10 09:10:00")
                .putExtra("param", "{\"pump\":\"1\",\"bats\":\"1\",\"acc\":\"1\",\"batl\":\"5\"}");
        NotificationMapActivity activity = Robolectric.buildActivity(NotificationMapActivity.class, intent).setup().get();
        GoogleMap map = map(activity);
        Marker marker = map.getMarkers().get(0);
        assertEquals(new LatLng(12.5, 77.1), marker.getPosition());
        // The camera centres on the event's position.
        assertEquals(new LatLng(12.5, 77.1), map.getCameraPosition().target);

        marker.showInfoWindow();
        View window = map.getInfoWindow();
        assertEquals("Truck MH12", text(window, R.id.txt_object));
        assertEquals("Overspeed", text(window, R.id.txt_event));
        assertEquals("MG Road", text(window, R.id.txt_address));
        // Position joins lat and lng with degree signs, altitude gets " m", and speed gets "kph"
        // with no space.
        assertEquals("12.5° ,77.1°", text(window, R.id.txt_positon));
        assertEquals("920 m", text(window, R.id.txt_altitude));
        assertEquals("35°", text(window, R.id.txt_angle));
        assertEquals("82kph", text(window, R.id.txt_speed));
        assertEquals("2024-05-10 09:10:00", text(window, R.id.txt_time));
        String rows = "Engine c/o status : On|Power line : Connected|Ignition : On|Battery level : 100%|";
        assertEquals(rows, rows(window));
        // Opened again, the window shows each row once.
        marker.showInfoWindow();
        assertEquals(rows, rows(map.getInfoWindow()));

        click(activity.findViewById(R.id.fabbtn_map));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_terrian));
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
        click(activity.findViewById(R.id.fabbtn_back));
        assertTrue(activity.isFinishing());
    }

    /**
     * Joins each param row as "title value|" with the title trimmed; no rows gives an empty
     * string.
     */
    private static String rows(View window) {
        ViewGroup params = window.findViewById(R.id.layout_param);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < params.getChildCount(); i++) {
            View row = params.getChildAt(i);
            rows.append(text(row, R.id.txt_title).trim()).append(' ').append(text(row, R.id.txt_value)).append('|');
        }
        return rows.toString();
    }

    @Test
    public void markerColourFollowsStatus() throws ReflectiveOperationException {
        // A fresh activity is opened per status and its private markercolor field compared with
        // the expected colour.
        String[] statuses = {"Stop", "Moving", "Offline", "Idle"};
        int[] colours = {Color.RED, Color.GREEN, Color.YELLOW, Color.BLUE};
        for (int i = 0; i < statuses.length; i++) {
            MapActivity map = openAnswered(TRUCK, statuses[i]);
            assertEquals(statuses[i], colours[i], field(map, "markercolor"));
        }
    }

    @Test
    public void trailOnlyWhenSpeedIsNotZero() {
        MapActivity map = openAnswered(TRUCK, "Moving");
        Marker marker = map(map).getMarkers().get(0);
        // Speed 0: the poll updates title and camera, but the marker stays put and no trail is
        // drawn.
        moveTo(server.vehicle(TRUCK), 18.57, 73.91, 0);
        idleFor(10000);
        await(() -> marker.getTitle().equals("Truck 1 (0 kph) "));
        idleFor(6100);
        assertEquals(new LatLng(18.565, 73.9012), marker.getPosition());
        assertTrue(map(map).getPolylines().isEmpty());
        assertEquals(new LatLng(18.57, 73.91), map(map).getCameraPosition().target);
    }

    @Test
    public void panelMapsParamsAndMissingHistory() throws Exception {
        MapActivity map = openAnswered(VAN, "Stop");
        // One more poll so the panel holds the van's own answer.
        idleFor(10000);
        await(() -> text(map, R.id.txt_name).equals("Van MH14"));
        assertEquals("Off", text(map, R.id.txt_status_engine));
        assertEquals("Connected", text(map, R.id.txt_status_powerline));
        assertEquals("Off", text(map, R.id.txt_status_ignition));
        assertEquals("On", text(map, R.id.txt_status_parking));
        assertEquals("0 h 20 min", text(map, R.id.txt_trip_duration));

        // An answer without the day's totals: the panel keeps the vehicle and shows "---" for each.
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        JsonArray result = new JsonArray();
        result.add(server.vehicle(VAN));
        answer.add("result", result);
        answer.add("history", new JsonObject());
        HttpServer bare = answering(answer.toString());
        try {
            // Lets the pending answer from the normal server land first, so the next poll reaches
            // the bare server.
            sleep();
            idleFor(10000);
            await(() -> text(map, R.id.txt_total_dis).equals("---"));
        } finally {
            bare.stop(0);
        }
        for (int id : new int[]{R.id.txt_trip_duration, R.id.txt_stop, R.id.txt_max_speed, R.id.txt_avg_speed,
                R.id.txt_Engine_work_time, R.id.txt_fuel_consumption, R.id.txt_fuel_cost}) {
            assertEquals("---", text(map, id));
        }
        assertEquals("Van MH14", text(map, R.id.txt_name));

        // The notification map maps the same params, and skips keys it does not know.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationMapActivity.class)
                .putExtra("lat", "18.5").putExtra("long", "73.8")
                .putExtra("param", "{\"pump\":\"0\",\"gsm\":\"4\",\"bats\":\"0\",\"acc\":\"0\",\"batl\":\"3\"}");
        NotificationMapActivity activity = Robolectric.buildActivity(NotificationMapActivity.class, intent).setup().get();
        Marker marker = map(activity).getMarkers().get(0);
        marker.showInfoWindow();
        assertEquals("Engine c/o status : Off|Power line : Disconnected|Ignition : Off|Battery level : 50%|",
                rows(map(activity).getInfoWindow()));
    }

    @Test
    public void markerCrossesTheDateLineEastward() {
        // Starts the truck just west of the 180th meridian.
        moveTo(server.vehicle(TRUCK), 10, 179.5, 40);
        MapActivity map = openAnswered(TRUCK, "Moving");
        Marker marker = map(map).getMarkers().get(0);
        moveTo(server.vehicle(TRUCK), 10, -179.5, 41);
        idleFor(10000);
        await(() -> marker.getTitle().equals("Truck 1 (41 kph) "));
        idleFor(6100);
        assertEquals(new LatLng(10, -179.5), marker.getPosition());
        // Due east, the short way over the 180th meridian, not west round the world.
        assertEquals(90f, marker.getRotation(), 0.01);
        List<Polyline> trail = map(map).getPolylines();
        // Every trail point stays within half a degree of the meridian, so the line never runs
        // back across the globe.
        for (LatLng point : trail.get(trail.size() - 1).getPoints()) {
            assertTrue(point.longitude + "", Math.abs(point.longitude) >= 179.5);
        }
    }
}
