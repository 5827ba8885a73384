/*
 * Exercises the history replay screen from picking a time range to playing the route back on the
 * map. history stores user 101's login and opens the screen for one vehicle, map reads the
 * screen's private map by reflection, and pick drives the date and time range dialogs. The main
 * test then follows one range through the request fields, the drawn route and its markers, the
 * stop markers, the summary dialog, timed playback, the map type and the back button. The other
 * tests cover the stop-duration spinner, an empty range, an HTTP error and two-digit padding of
 * dates and times.
 */
package app.solsanix.ingolabspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import app.solsanix.ingolabspro.Activity.HistoryActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** History replay: pickers, the route request, drawing, stops, summary dialog, playback, map type. */
public class HistoryTest extends AppTest {
    /**
     * The vehicle number every request here is made for.
     */
    private static final String IMEI = "861000000000001";

    /**
     * The login is stored before the screen is built, so its requests carry user 101's id and
     * token.
     */
    static HistoryActivity history() {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("lat", IMEI);
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    /**
     * If the field is renamed, the NoSuchFieldException surfaces wrapped in an AssertionError.
     */
    static GoogleMap map(HistoryActivity activity) {
        try {
            Field f = HistoryActivity.class.getDeclaredField("mGoogleMap");
            f.setAccessible(true);
            return (GoogleMap) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a range picker by its text view, sets both ends ({y, m, d} or {h, min}) and confirms. */
    static void pick(android.app.Activity activity, int textId, String tag, int[] start, int[] end) {
        activity.findViewById(textId).performClick();
        // Runs the dialog fragment's pending commit now, so findFragmentByTag below can find it by
        // its tag.
        activity.getFragmentManager().executePendingTransactions();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
        // The picker tag is chosen by array identity, so callers must pass two distinct arrays
        // even when the values are equal, or both go to the start picker.
        for (int[] v : new int[][]{start, end}) {
            View picker = dialog.getWindow().getDecorView().findViewWithTag(v == start ? "start" : "end");
            // DatePicker months count from zero, so {2024, 4, 10} reads as 2024-05-10.
            if (picker instanceof DatePicker) {
                ((DatePicker) picker).updateDate(v[0], v[1], v[2]);
            } else {
                ((TimePicker) picker).setHour(v[0]);
                ((TimePicker) picker).setMinute(v[1]);
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted work that writes the chosen range into the text view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Marker> titled(GoogleMap map, String prefix) {
        // Every marker must have a title, since a null title would throw here.
        return map.getMarkers().stream().filter(m -> m.getTitle().startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void findDrawsRouteStopsSummaryAndPlaysIt() {
        HistoryActivity activity = history();
        activity.findViewById(R.id.btn_find).performClick();
        // Find with no range chosen is refused before any request is sent.
        assertEquals("Please Select Start Date And End Date", ShadowToast.getTextOfLatestToast());

        pick(activity, R.id.txt_date, "Datepickerdialog", new int[]{2024, 4, 10}, new int[]{2024, 4, 10});
        pick(activity, R.id.txt_time, "Timepickerdialog", new int[]{8, 0}, new int[]{9, 10});
        assertEquals("2024-05-10 TO 2024-05-10", ((TextView) activity.findViewById(R.id.txt_date)).getText().toString());
        assertEquals("08:00 TO 09:10", ((TextView) activity.findViewById(R.id.txt_time)).getText().toString());

        activity.findViewById(R.id.btn_find).performClick();
        GoogleMap map = map(activity);
        await(() -> !map.getPolylines().isEmpty());
        Map<String, String> sent = server.recorded("history").get(0);
        assertEquals("2024-05-10 08:00", sent.get("dtf"));
        assertEquals("2024-05-10 09:10", sent.get("dtt"));
        // A stop duration of "1" is sent because the spinner was left at its first entry.
        assertEquals("1", sent.get("stop_duration"));

        // The day's 7 points from 08:00 to 09:10, with start and end markers; two drives listed.
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        // The route holds every point returned for the range, seven in all.
        assertEquals(7, route.size());
        assertEquals(new LatLng(18.5204, 73.8567), titled(map, "Start").get(0).getPosition());
        assertEquals(new LatLng(18.565, 73.9012), titled(map, "End").get(0).getPosition());
        // The list shows the two drives within the range.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.history_data)).getAdapter().getItemCount());

        View stops = activity.findViewById(R.id.btn_stop);
        assertEquals(View.VISIBLE, stops.getVisibility());
        // The stop button toggles: the first click adds the stop markers and the second removes
        // them.
        stops.performClick();
        assertEquals(new LatLng(18.548, 73.8801), titled(map, "Stop").get(0).getPosition());
        stops.performClick();
        assertTrue(titled(map, "Stop").isEmpty());

        activity.findViewById(R.id.txt_vehicle_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("48Kmps", ((TextView) info.findViewById(R.id.txt_topspeed)).getText().toString());
        // The stopped time of 20 minutes and the moving time of 50 minutes together make the 70
        // minutes from 08:00 to 09:10.
        assertEquals("0 h 20 min", ((TextView) info.findViewById(R.id.txt_s_duration)).getText().toString());
        assertEquals("0 h 50 min", ((TextView) info.findViewById(R.id.txt_m_duration)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.txt_r_length)).getText().toString().endsWith("Kms"));
        info.findViewById(R.id.txt_hide).performClick();
        assertFalse(info.isShowing());

        // Play, then cycle the speed round to 4x: the first step places the marker after 600 ms,
        // each next one moves it to the following point in 2 s; the last one ends the replay.
        ShadowChoreographer.setPaused(true); // animation frames follow the clock, not run at once
        View play = activity.findViewById(R.id.btn_ply_rout);
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        TextView speed = activity.findViewById(R.id.btn_speed);
        // Nine clicks go past 5x, wrap back to 1x and end on 4x.
        for (String label : new String[]{"1x", "2x", "3x", "4x", "5x", "1x", "2x", "3x", "4x"}) {
            speed.performClick();
            assertEquals(label, speed.getText().toString());
        }
        // After 600 ms the live marker sits on the first route point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Marker live = titled(map, "Date:").get(0);
        assertEquals(route.get(0), live.getPosition());
        // Just before each next step the marker has (nearly) reached the following point.
        for (int k = 1; k < route.size(); k++) {
            // The first wait is longer than the rest; the 0.0015-degree tolerance allows for the
            // marker being checked just before it fully arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(k == 1 ? 3900 : 2000));
            assertEquals(route.get(k).latitude, live.getPosition().latitude, 0.0015);
            assertEquals(route.get(k).longitude, live.getPosition().longitude, 0.0015);
        }
        // With the last point reached, the play button is still hidden until the replay ends.
        assertEquals(View.GONE, play.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 100 ms more ends the replay: the live marker is removed and the play button shows again.
        assertTrue(titled(map, "Date:").isEmpty());
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick(); // plays again from the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(route.get(0), titled(map, "Date:").get(0).getPosition());

        activity.findViewById(R.id.fabbtn_map).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        types.findViewById(R.id.txt_setallite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertFalse(types.isShowing());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        // Back closes the screen.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stopSpinnerSendsMinutesAndEmptyRangeShowsNoHistory() throws Exception {
        HistoryActivity activity = history();
        // Sets a two-day range directly, one the test expects to hold no history.
        activity.onDateSet(null, 2020, 0, 1, 2020, 0, 2);
        // Stop durations in minutes, in the spinner's entry order.
        String[] minutes = {"1", "5", "10", "60", "120", "180", "240", "300", "360", "420", "480", "540"};
        Spinner spinner = activity.findViewById(R.id.spin_stops);
        for (int i = 0; i < minutes.length; i++) {
            spinner.setSelection(i);
            // Runs the selection callback before Find is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.btn_find).performClick();
            // A final copy of the count, for use inside the lambda.
            int sentCount = i + 1;
            // Waits for both the request and the Find button showing again, so the next loop's
            // click is not lost while a request is still open.
            await(() -> server.recorded("history").size() == sentCount
                    && activity.findViewById(R.id.btn_find).getVisibility() == View.VISIBLE);
            // Each loop adds one request, so index i is the one just sent.
            assertEquals(minutes[i], server.recorded("history").get(i).get("stop_duration"));
            assertEquals("No History Found", ShadowToast.getTextOfLatestToast());
            // An empty answer leaves the play button hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.btn_ply_rout).getVisibility());
        }

        // An HTTP error answer carries no body: the request fails with the failure message.
        HttpServer failing = answering(500, "");
        try {
            activity.findViewById(R.id.btn_find).performClick();
            await(() -> "Something went wrong...Please try later!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.progressDialog.isShowing());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void datesAndTimesArePaddedToTwoDigits() {
        HistoryActivity activity = history();
        // Months count from zero and are padded: month 8 with day 9 becomes 09-09, and month 9
        // becomes 10.
        activity.onDateSet(null, 2024, 8, 9, 2024, 9, 10);
        assertEquals("2024-09-09 TO 2024-10-10", ((TextView) activity.findViewById(R.id.txt_date)).getText().toString());
        activity.onTimeSet(null, 9, 5, 10, 30);
        assertEquals("09:05 TO 10:30", ((TextView) activity.findViewById(R.id.txt_time)).getText().toString());
        // Midnight pads to 00:00 and the last minute of the day to 23:59.
        activity.onTimeSet(null, 0, 0, 23, 59);
        assertEquals("00:00 TO 23:59", ((TextView) activity.findViewById(R.id.txt_time)).getText().toString());
    }
}
