/*
 * Checks the km summary and report screens against the base test's fake server. On the summary
 * side it covers the three period figures and the no-data cases. On the report side it covers the
 * device dialog, the switches and spinners the server sets, the date and time pickers, and the
 * download links. summary() and report() each open a screen after loggedIn() and wait until it has
 * settled, and download() clicks one format button and returns the link the screen asks the system
 * to view. The extra servers made by answering are stopped in finally blocks, so a failed
 * assertion does not leave them running.
 */
package app.solsanix.ingolabspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import app.solsanix.ingolabspro.Activity.KmSummaryActivity;
import app.solsanix.ingolabspro.Activity.ReportActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Km summary and reports: the server's figures and choices, the pickers, the download URLs. */
public class ReportTest extends AppTest {
    /**
     * The device whose route the summary tests extend and whose summary they open; it is also the
     * first device in the report's dialog.
     */
    private static final String IMEI = "861000000000001";

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Adds one route point to this device on the fake server; the longitude is fixed, so distances
     * come from latitude alone.
     */
    private void addPoint(LocalDate day, String time, double lat, int speed) {
        JsonObject point = new JsonObject();
        point.addProperty("date", day + " " + time);
        point.addProperty("lat", lat);
        point.addProperty("lng", 73.0);
        point.addProperty("speed", speed);
        server.vehicle(IMEI).getAsJsonArray("route").add(point);
    }

    private static KmSummaryActivity summary() {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KmSummaryActivity.class)
                .putExtra("lat", IMEI).putExtra("vehicalName", "Truck MH12");
        KmSummaryActivity activity = Robolectric.buildActivity(KmSummaryActivity.class, intent).setup().get();
        // Running the main looper for 200 ms lets posted work start before the wait begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Either outcome ends the wait, so the same helper serves the tests with data and those
        // without.
        await(() -> activity.findViewById(R.id.scrl).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.txt_nodatafound).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void kmSummaryFillsTodayYesterdayAndLastSevenDays() {
        LocalDate today = LocalDate.now();
        // Yesterday's points are 0.2 degree apart at 20 and 30 kph; today's are 0.1 degree apart
        // at 40 and 50 kph.
        addPoint(today.minusDays(1), "10:00:00", 18.0, 20);
        addPoint(today.minusDays(1), "10:30:00", 18.2, 30);
        addPoint(today, "00:00:00", 18.2, 40);
        addPoint(today, "00:10:00", 18.3, 50);
        KmSummaryActivity activity = summary();
        assertEquals("Truck MH12", text(activity, R.id.txt_vehicle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrl).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_nodatafound).getVisibility());
        // 0.1 degree of latitude is 11.12 km; the vehicle uses 12 l per 100 km at 100 a litre.
        assertEquals("11.12 km", text(activity, R.id.t_r));
        // Today's top speed is 50, and its average is (40 + 50) / 2 = 45.
        assertEquals("50 kph", text(activity, R.id.txt_t_top_speed));
        assertEquals("45 kph", text(activity, R.id.txt_t_avg_speed));
        // 11.12 km at 12 l per 100 km gives 1.33 l.
        assertEquals("1.33 liters", text(activity, R.id.txt_t_fuel_consumption));
        assertEquals("133.43", text(activity, R.id.txt_t_fuel_cost));
        assertEquals("0 h 0 min", text(activity, R.id.txt_t_drives_duration));
        // Yesterday's 0.2 degree gives 22.24 km; the seven days add both days to 33.36 km, with an
        // average of (20 + 30 + 40 + 50) / 4 = 35.
        assertEquals("22.24 km", text(activity, R.id.y_r));
        assertEquals("30 kph", text(activity, R.id.txt_y_top_speed));
        assertEquals("33.36 km", text(activity, R.id.l_r));
        assertEquals("35 kph", text(activity, R.id.txt_l_avg_speed));
        assertEquals("0 h 0 min", text(activity, R.id.txt_l_stops_duration));
    }

    @Test
    public void kmSummaryShowsNoDataForEmptyOrShortAnswer() throws Exception {
        // With no points added, the summary must show the no-data text instead of the figures.
        KmSummaryActivity activity = summary();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_nodatafound).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scrl).getVisibility());

        // A server answering only two of the three periods.
        JsonObject entry = new JsonObject();
        // One entry carrying every figure the summary shows, added twice, so only the count of
        // periods is short.
        for (String key : new String[]{"route_length", "drives_duration", "stops_duration", "top_speed", "avg_speed", "fuel_consumption", "fuel_cost"}) {
            entry.addProperty(key, "1");
        }
        JsonArray two = new JsonArray();
        two.add(entry);
        two.add(entry);
        HttpServer shortServer = answering(two.toString());
        try {
            activity = summary();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_nodatafound).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.scrl).getVisibility());
        } finally {
            shortServer.stop(0);
        }

        // An HTTP error answer carries no body: the request fails with the failure message.
        HttpServer failing = answering(500, "");
        try {
            activity = summary();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_nodatafound).getVisibility());
            assertEquals("Something went wrong...Please try later!", ShadowToast.getTextOfLatestToast());
        } finally {
            failing.stop(0);
        }
    }

    private static ReportActivity report() {
        loggedIn();
        // The stop spinner gets its adapter once the server's choices have arrived, so the wait
        // covers the whole load.
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        await(() -> ((Spinner) activity.findViewById(R.id.spin_stop)).getAdapter() != null);
        return activity;
    }

    private static Uri download(ReportActivity activity, int button) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Each download opens the report URL through a view intent rather than fetching it in the
        // app.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    @Test
    public void reportTakesServerChoicesAndOpensDownloads() {
        ReportActivity activity = report();
        Dialog devices = ShadowDialog.getLatestDialog();
        ListView list = devices.findViewById(R.id.list_device);
        // The device dialog lists five devices; clicking the second picks it and must close the
        // dialog.
        assertEquals(5, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Van MH14", ((TextView) row.findViewById(R.id.txt_devicename)).getText().toString());
        list.performItemClick(row, 1, 1);
        assertFalse(devices.isShowing());

        // The first switch states come from the server: coordinates and zone addresses on,
        // addresses off.
        assertTrue(((Switch) activity.findViewById(R.id.switch_cordinate)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.switch_address)).isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.switch_zoneaddress)).isChecked());
        Spinner types = activity.findViewById(R.id.spin_reportpe);
        assertEquals(18, types.getAdapter().getCount());
        assertEquals("General information", types.getAdapter().getItem(0));
        assertEquals("Sensor graph", types.getAdapter().getItem(17));
        Spinner stops = activity.findViewById(R.id.spin_stop);
        assertEquals(9, stops.getAdapter().getCount());
        assertEquals("> 5 min", stops.getAdapter().getItem(2));

        LocalDate today = LocalDate.now();
        // The default range runs from yesterday to today.
        assertEquals(today.minusDays(1) + " TO " + today, text(activity, R.id.txt_date));
        // Date picker months count from zero, so month 4 is shown as 5, and no part of the date or
        // time is zero-padded.
        HistoryTest.pick(activity, R.id.txt_date, "Datepickerdialog", new int[]{2024, 4, 9}, new int[]{2024, 4, 10});
        HistoryTest.pick(activity, R.id.txt_time, "Timepickerdialog", new int[]{8, 30}, new int[]{17, 5});
        assertEquals("2024-5-9 TO 2024-5-10", text(activity, R.id.txt_date));
        assertEquals("8:30:00 TO 17:5:00", text(activity, R.id.txt_time));
        // Stop entry 2 is "> 5 min" and type entry 6 is sent as overspeed; turning addresses on
        // shows that switch changes reach the URL.
        stops.setSelection(2);
        types.setSelection(6);
        ((Switch) activity.findViewById(R.id.switch_address)).setChecked(true);
        // Idling lets the selection and switch listeners run before the first click.
        shadowOf(Looper.getMainLooper()).idle();

        int[] buttons = {R.id.img_pdf, R.id.img_doc, R.id.img_html};
        String[] formats = {"pdf", "xls", "html"};
        // Each button sends the same parameters and differs only in format: pdf, then xls for the
        // document button, then html.
        for (int i = 0; i < buttons.length; i++) {
            Uri url = download(activity, buttons[i]);
            assertEquals("gpstracker.example", url.getHost());
            assertEquals(formats[i], url.getQueryParameter("format"));
            assertEquals("overspeed", url.getQueryParameter("type"));
            assertEquals("101", url.getQueryParameter("user_id"));
            assertEquals("861000000000002", url.getQueryParameter("imei"));
            assertEquals("true", url.getQueryParameter("show_coordinates"));
            assertEquals("true", url.getQueryParameter("show_addresses"));
            assertEquals("true", url.getQueryParameter("zones_addresses"));
            assertEquals("5", url.getQueryParameter("stop_duration"));
            assertEquals("2024-5-9 8:30:00", url.getQueryParameter("dtf"));
            assertEquals("2024-5-10 17:5:00", url.getQueryParameter("dtt"));
        }
    }

    @Test
    public void downloadNeedsDeviceAndSendsDefaultRangeAndStopMinutes() {
        // The device dialog cancelled: no report is asked for.
        ReportActivity activity = report();
        // Cancelling the device dialog leaves no device chosen, so a download click only warns and
        // starts nothing.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.img_html).performClick();
        assertEquals("Please select first Vehicle", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = report();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_device)).performItemClick(null, 0, 0);
        LocalDate today = LocalDate.now();
        Uri url = download(activity, R.id.img_pdf);
        assertEquals(IMEI, url.getQueryParameter("imei"));
        assertEquals("1", url.getQueryParameter("stop_duration"));
        assertEquals("general", url.getQueryParameter("type"));
        // With no picker changes, the range runs from yesterday midnight to today midnight, and
        // stop entry 0 sends 1.
        assertEquals(today.minusDays(1) + " 00:00:00", url.getQueryParameter("dtf"));
        assertEquals(today + " 00:00:00", url.getQueryParameter("dtt"));
        // The nine stop entries in spinner order, sent as minutes; the last three are 1, 2 and 5
        // hours.
        String[] minutes = {"1", "2", "5", "10", "20", "30", "60", "120", "300"};
        Spinner stops = activity.findViewById(R.id.spin_stop);
        for (int i = 0; i < minutes.length; i++) {
            stops.setSelection(i);
            assertEquals(minutes[i], download(activity, R.id.img_html).getQueryParameter("stop_duration"));
        }
    }
}
