/*
 * Exercises, under Robolectric, the push-message service, the job it schedules, the two map
 * info-window adapters and the notification list adapter. Each is driven directly and checked
 * through shadows of the notification manager, the log, the application and the map. A local HTTP
 * server is started before each test and stopped after it, and it serves the notification
 * pictures, so every message's image URL is built from base. The push tests read posted
 * notifications through posted(). The info-window test builds its rows with row() and reads views
 * with text().
 */
package app.solsanix.ingolabspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.solsanix.ingolabspro.Activity.HistoryActivity;
import app.solsanix.ingolabspro.adapter.CustomInfoWindowAdapter;
import app.solsanix.ingolabspro.adapter.CustomLiveInfoWindowAdapter;
import app.solsanix.ingolabspro.adapter.Notificationadapter;
import app.solsanix.ingolabspro.pushnotification.MyFirebaseMessagingService;
import app.solsanix.ingolabspro.pushnotification.MyJobService;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Push messages, the scheduled job service and the info-window and notification adapters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real PNG encoding and decoding, as on a device
public class PushTest {
    /**
     * The picture server of the current test; serveImages sets it and stopImages stops it, so each
     * test gets its own port.
     */
    private HttpServer images;
    /**
     * Root URL of that server, ending in a slash, so a file path such as car.png is simply
     * appended.
     */
    private String base;

    /** Serves a small PNG at /car.png, plain text at /note.txt, and 404 for anything else. */
    @Before
    public void serveImages() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 6 picture, so the posted notification's picture can be matched to this file by
        // its width and height.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, byte[]> files = new HashMap<>();
        files.put("/car.png", png.toByteArray());
        files.put("/note.txt", "no picture here".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system choose a free port on the loopback address; base is then built
        // from the port actually bound.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body; a found file is sent with its exact
            // length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            // Closing the response body ends the exchange, including the empty 404 reply.
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        images.start();
        base = "http://127.0.0.1:" + images.getAddress().getPort() + "/";
    }

    /**
     * Stops the server with no delay so its port and thread do not outlive the test.
     */
    @After
    public void stopImages() {
        images.stop(0);
    }

    /**
     * Reads back every notification the app has posted, through Robolectric's shadow of the
     * notification manager.
     */
    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static RemoteMessage message(String title, String body, String image) {
        // With no image the data map is empty, so the message carries no "image" key at all rather
        // than a null value.
        return new RemoteMessage("sender", image == null ? new HashMap<>() : Collections.singletonMap("image", image), title, body);
    }

    @Test
    public void pushMessagePostsNotificationWithPictureAndStoresToken() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The image URL points at the served 8 by 6 PNG, so the expanded picture must have those
        // sizes.
        service.onMessageReceived(message("Theft alert", "Truck MH12 moved", base + "car.png"));
        assertEquals(1, posted().size());
        Notification n = posted().get(0);
        assertEquals("Theft alert", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Truck MH12 moved", n.extras.getString(Notification.EXTRA_TEXT));
        Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(8, picture.getWidth());
        assertEquals(6, picture.getHeight());

        // Clearing the log makes the following log check see only what the data message writes.
        ShadowLog.clear();
        // A data-only message with no title or body: the count stays at one, so it posts nothing,
        // and its payload is logged as the map's text.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("event", "Overspeed"), null, null));
        assertEquals(1, posted().size());
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMsgService").stream()
                .anyMatch(log -> log.msg.contains("Message data payload: {event=Overspeed}")));

        // A new token must be readable back through the same preferences helper the app uses.
        service.onNewToken("token-42");
        assertEquals("token-42", new SharedPreferencesUtility(RuntimeEnvironment.getApplication()).getFCMtoken());
    }

    @Test
    public void notificationWithoutPictureWhenUrlServesNoImage() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Three cases that give no picture: a URL serving text that is not an image, a URL
        // answered with 404, and no URL; each must still post title and text.
        for (String image : new String[]{base + "note.txt", base + "missing.png", null}) {
            service.onMessageReceived(message("Ignition on", "Van MH14", image));
            Notification n = posted().get(0);
            assertEquals("Ignition on", n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Van MH14", n.extras.getString(Notification.EXTRA_TEXT));
            assertNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        }
    }

    @Test
    public void dataMessageRunsDeclaredJobService() {
        // Asks the package manager which services in this app answer the job dispatcher's execute
        // action; exactly one, the unexported job service, may.
        Intent execute = new Intent("com.firebase.jobdispatcher.ACTION_EXECUTE").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(execute, 0);
        assertEquals(1, found.size());
        assertEquals(MyJobService.class.getName(), found.get(0).serviceInfo.name);
        assertFalse(found.get(0).serviceInfo.exported);

        // A data message schedules the job; its service is started with the execute action and runs it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("event", "Overspeed"), null, null));
        // The next started service shows that the scheduled job was handed to its service with the
        // execute action.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.firebase.jobdispatcher.ACTION_EXECUTE", started.getAction());
        assertEquals(MyJobService.class.getName(), started.getComponent().getClassName());
        // The job service has logged nothing yet, so scheduling alone does not run the work.
        assertTrue(ShadowLog.getLogsForTag("MyJobService").isEmpty());
        // Starting the service with the scheduled intent runs the job; it then logs its work and
        // stops itself.
        MyJobService service = Robolectric.buildService(MyJobService.class, started).create().startCommand(0, 1).get();
        assertTrue(ShadowLog.getLogsForTag("MyJobService").stream()
                .anyMatch(log -> log.msg.equals("Performing long running task in scheduled job")));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // onStopJob with no parameters is expected to return false.
        assertFalse(service.onStopJob(null));
    }

    /**
     * Builds one info-window row under the adapters' keys o, ad, p, al, an, speed, time and
     * param_list; the other texts are fixed, so rows differ only in object name and params.
     */
    private static HashMap<String, String> row(String object, String params) {
        HashMap<String, String> row = new HashMap<>();
        row.put("o", object);
        row.put("ad", "Station Road, Pune");
        row.put("p", "18.5650, 73.9012");
        row.put("al", "560 m");
        row.put("an", "40°");
        row.put("speed", "45 kph");
        row.put("time", "2024-05-10 09:10:00");
        row.put("param_list", params);
        return row;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void infoWindowsShowTheSnippetsRowAndItsParams() {
        // The history screen opens for one device with a stored user id, and its map hosts the
        // info windows.
        new SharedPreferencesUtility(RuntimeEnvironment.getApplication()).setUserId("101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("lat", "861000000000001");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        GoogleMap map = HistoryTest.map(activity);
        // Row indexes: 0 is the van with all params on and batl 5, 1 the truck with all off and
        // batl 2, 2 to 5 cars with batl 1, 3, 4 and 7, and 6 the bike whose params are the text
        // null.
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        rows.add(row("Van MH14", "{\"pump\":\"1\",\"bats\":\"1\",\"acc\":\"1\",\"batl\":\"5\"}"));
        rows.add(row("Truck MH12", "{\"pump\":\"0\",\"bats\":\"0\",\"acc\":\"0\",\"batl\":\"2\"}"));
        String[][] batl = {{"1", "0%"}, {"3", "50%"}, {"4", "75%"}, {"7", "100%"}};
        for (String[] b : batl) {
            rows.add(row("Car MH12", "{\"batl\":" + b[0] + "}"));
        }
        rows.add(row("Bike MH12", "null"));
        // Both adapters get the same rows and must show the same texts.
        for (GoogleMap.InfoWindowAdapter adapter : new GoogleMap.InfoWindowAdapter[]{
                new CustomInfoWindowAdapter(activity, rows), new CustomLiveInfoWindowAdapter(activity, rows)}) {
            map.setInfoWindowAdapter(adapter);
            Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(18.565, 73.9012)));
            // The marker's snippet is the row index as text, so "1" picks the truck's row.
            marker.setSnippet("1");
            marker.showInfoWindow();
            View window = map.getInfoWindow();
            assertEquals(View.GONE, window.findViewById(R.id.txt_hide).getVisibility());
            assertEquals("Truck MH12", text(window, R.id.txt_object));
            assertEquals("Station Road, Pune", text(window, R.id.txt_address));
            assertEquals("18.5650, 73.9012", text(window, R.id.txt_pos));
            assertEquals("560 m", text(window, R.id.txt_alt));
            assertEquals("40°", text(window, R.id.txt_angle));
            assertEquals("45 kph", text(window, R.id.txt_speed));
            assertEquals("2024-05-10 09:10:00", text(window, R.id.txt_time));
            // The truck's params are all 0: pump 0 shows engine cut-off Off, bats 0 shows
            // Disconnected, acc 0 shows ignition Off, and batl 2 shows 25%.
            assertEquals("Off", text(window, R.id.txt_enginecutoff));
            assertEquals("Disconnected", text(window, R.id.txt_powerline));
            assertEquals("Off", text(window, R.id.txt_ignition));
            assertEquals("25%", text(window, R.id.txt_batlevel));

            marker.setSnippet("0");
            marker.showInfoWindow();
            window = map.getInfoWindow();
            // The van's params are all 1 and batl is 5, giving On, Connected, On and 100%.
            assertEquals("On", text(window, R.id.txt_enginecutoff));
            assertEquals("Connected", text(window, R.id.txt_powerline));
            assertEquals("On", text(window, R.id.txt_ignition));
            assertEquals("100%", text(window, R.id.txt_batlevel));
            // Snippets 2 to 5 give batl 1, 3, 4 and 7, expected as 0%, 50%, 75% and 100%, so 7
            // shows the same as 5.
            for (int i = 0; i < batl.length; i++) {
                marker.setSnippet(String.valueOf(i + 2));
                marker.showInfoWindow();
                assertEquals(batl[i][1], text(map.getInfoWindow(), R.id.txt_batlevel));
            }
            // No params: the layout's own texts stay.
            String laidOut = text(activity.getLayoutInflater().inflate(R.layout.layout_mapmarker_dialog, null), R.id.txt_ignition);
            // The last row is the bike, whose params are the text null.
            marker.setSnippet(String.valueOf(rows.size() - 1));
            marker.showInfoWindow();
            assertEquals("Bike MH12", text(map.getInfoWindow(), R.id.txt_object));
            assertEquals(laidOut, text(map.getInfoWindow(), R.id.txt_ignition));
            // Removing the marker leaves the map free for the next adapter's marker.
            marker.remove();
        }
    }

    @Test
    public void notificationRowsShowEventAndStrippedTime() {
        // The history activity only supplies a context and an inflater for the adapter here.
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        // The first time comes wrapped in quotes with a trailing comma and must be shown bare; the
        // second is already bare and must be left as it is.
        for (String[] r : new String[][]{{"Overspeed", "\"2024-05-10 09:10:00\","}, {"Ignition on", "2024-05-10 08:00:00"}}) {
            HashMap<String, String> row = new HashMap<>();
            row.put("id", r[0]);
            row.put("cell", r[1]);
            rows.add(row);
        }
        Notificationadapter adapter = new Notificationadapter(activity, R.layout.layout_notification_itemdialog, rows);
        FrameLayout parent = new FrameLayout(activity);
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, parent);
        assertEquals("Overspeed", text(first, R.id.txt_event));
        assertEquals("2024-05-10 09:10:00", text(first, R.id.txt_time));
        // Passing the first row as convertView checks that a recycled row is rebound to the second
        // entry.
        View second = adapter.getView(1, first, parent);
        assertEquals("Ignition on", text(second, R.id.txt_event));
        assertEquals("2024-05-10 08:00:00", text(second, R.id.txt_time));
    }
}
