/*
 * Drives the main screen's five vehicle tabs against the base test's fake server. It covers which
 * vehicles each tab lists, refresh, failed refresh, tap-to-look-up addresses, row actions and the
 * rebinding of recycled rows. start() opens the main screen after loggedIn() and waits for the
 * first tab, and show() selects a tab and waits for its list. A list counts as loaded only when
 * every adapter item has a laid-out row, which the tall screen qualifiers make possible; the
 * column helpers read texts from those rows in order. The address tests install the shadows Places
 * and SlowPlaces.
 */
package app.solsanix.ingolabspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.solsanix.ingolabspro.Activity.HistoryActivity;
import app.solsanix.ingolabspro.Activity.KmSummaryActivity;
import app.solsanix.ingolabspro.Activity.LockActivity;
import app.solsanix.ingolabspro.Activity.MainActivity;
import app.solsanix.ingolabspro.Activity.MapActivity;
import app.solsanix.ingolabspro.fragment.IdealVehicleFragment;
import app.solsanix.ingolabspro.fragment.MovingVehicleFragment;
import app.solsanix.ingolabspro.fragment.OfflineVehicleFragment;
import app.solsanix.ingolabspro.fragment.StopVehicleFragment;
import app.solsanix.ingolabspro.fragment.VehicleListFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The vehicle tabs of the main screen: their lists, refresh, addresses and row actions. */
@Config(qualifiers = "w360dp-h2000dp")
public class VehicleTabsTest extends AppTest {
    /**
     * Fragment classes in tab order; a tab index picks its page by exact class, so this order must
     * match the tabs.
     */
    private static final Class<?>[] TABS = {VehicleListFragment.class, MovingVehicleFragment.class,
            IdealVehicleFragment.class, StopVehicleFragment.class, OfflineVehicleFragment.class};

    /**
     * The main screen of the current test, set by start() and read by every helper.
     */
    private MainActivity main;

    private void start() {
        loggedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> loaded(0));
    }

    /** Selects the tab as a tap does and waits for its list. */
    private void show(int tab) {
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(tab).select();
        await(() -> loaded(tab));
    }

    private RecyclerView list(int tab) {
        // Pages are child fragments of the fragment in the container; a page with no view yet is
        // skipped, and null comes back while the tab's page does not exist.
        for (Fragment page : main.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
            if (page.getClass() == TABS[tab] && page.getView() != null) return page.getView().findViewById(R.id.list_vehicle);
        }
        return null;
    }

    private boolean loaded(int tab) {
        RecyclerView list = list(tab);
        // Equal counts mean every item is bound and laid out; if fewer rows fit on screen than
        // there are items, this would never hold.
        return list != null && list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount();
    }

    private List<String> column(int tab, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list(tab);
        // Reads only laid-out children, in screen order, so the texts match adapter order only
        // when all rows fit.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The text of a shown row's view, or "" while the list has no such row laid out. */
    private String cell(int tab, int position, int id) {
        List<String> texts = column(tab, id);
        // During a refresh a row may be missing, and the "" lets an await keep polling instead of
        // failing on the index.
        return position < texts.size() ? texts.get(position) : "";
    }

    private View row(int tab, int position) {
        return list(tab).getChildAt(position);
    }

    private static int statusColour(View row) {
        // A row's status colour is the fill of its main layout's GradientDrawable.
        return ((GradientDrawable) row.findViewById(R.id.lay_main).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void allTabListsVehiclesWithData() {
        start();
        assertEquals(Arrays.asList("Truck MH12", "Van MH14", "Bus MH12", "Car MH12"), column(0, R.id.txt_vehicletype));
        // The odometer view shows the state text; the colours below map Moving to green, Stop to
        // red, Off to yellow and Idle to blue.
        assertEquals(Arrays.asList("Moving", "Stop", "Off", "Idle"), column(0, R.id.txt_odometer));
        assertEquals("Speed : 45 kph", column(0, R.id.txt_speed).get(0));
        assertEquals("2024-05-10 09:10:00", column(0, R.id.txt_date).get(0));
        int[] colours = {Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            assertEquals(colours[i], statusColour(row(0, i)));
        }
    }

    @Test
    public void eachTabKeepsItsVehicles() {
        // The shared set gains a fifth vehicle with data, in a state none of the filters names.
        JsonObject bike = server.vehicle("861000000000005");
        // The fifth vehicle is expected in All and, beside the idle car, in the third tab.
        bike.addProperty("ststr", "Parked");
        bike.addProperty("time", "2024-05-10 09:00:00");
        for (String key : new String[]{"lat", "lng", "speed", "altitude", "angle"}) {
            bike.addProperty(key, 0);
        }
        start();
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("Truck MH12", "Van MH14", "Bus MH12", "Car MH12", "Bike MH12"),
                Collections.singletonList("Truck MH12"),
                Arrays.asList("Car MH12", "Bike MH12"),
                Collections.singletonList("Van MH14"),
                Collections.singletonList("Bus MH12"));
        // Tab order is All, moving, idle, stopped, offline.
        for (int tab = 0; tab < TABS.length; tab++) {
            show(tab);
            assertEquals("tab " + tab, expected.get(tab), column(tab, R.id.txt_vehicletype));
        }
    }

    @Test
    public void refreshReloadsTheShownList() {
        start();
        // The second vehicle turns idle on the server, and a refresh must show that in its row.
        server.vehicle("861000000000002").addProperty("ststr", "Idle");
        main.findViewById(R.id.img_refresh).performClick();
        await(() -> cell(0, 1, R.id.txt_odometer).equals("Idle"));
        show(2);
        // The third vehicle also turns idle; refreshing while the idle tab is shown must reload
        // that tab, which then lists three vehicles in server order.
        server.vehicle("861000000000003").addProperty("ststr", "Idle");
        main.findViewById(R.id.img_refresh).performClick();
        await(() -> column(2, R.id.txt_vehicletype).size() == 3);
        assertEquals(Arrays.asList("Van MH14", "Bus MH12", "Car MH12"), column(2, R.id.txt_vehicletype));
    }

    @Test
    @Config(shadows = Places.class)
    public void addressIconShowsTheGeocodedAddress() {
        start();
        // With Places.known set, the row must show an address built from its coordinates and hide
        // its icon; the other rows keep the hint text.
        Places.known = true;
        row(0, 0).findViewById(R.id.img_toview_address).performClick();
        await(() -> cell(0, 0, R.id.txt_address).equals("Near 18.565,73.9012"));
        assertEquals(View.GONE, row(0, 0).findViewById(R.id.img_toview_address).getVisibility());
        assertEquals("Tap the icon to view the address", column(0, R.id.txt_address).get(1));

        // With it unset, the lookup finds nothing and the row says so.
        Places.known = false;
        row(0, 1).findViewById(R.id.img_toview_address).performClick();
        await(() -> cell(0, 1, R.id.txt_address).equals("Address Not Found"));
    }

    @Test
    public void rowActionsOpenTheirScreens() {
        start();
        View truck = row(0, 0);
        truck.findViewById(R.id.lay_map).performClick();
        // The map action sends the device under "lat" and its state under "v_status".
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("861000000000001", map.getStringExtra("lat"));
        assertEquals("Moving", map.getStringExtra("v_status"));

        truck.findViewById(R.id.lay_history).performClick();
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("861000000000001", history.getStringExtra("lat"));

        truck.findViewById(R.id.lay_summary).performClick();
        Intent summary = shadowOf(main).getNextStartedActivity();
        assertEquals(KmSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("861000000000001", summary.getStringExtra("lat"));
        assertEquals("Truck MH12", summary.getStringExtra("vehicalName"));

        truck.findViewById(R.id.lay_share).performClick();
        // The share action starts a chooser whose wrapped intent carries a maps search link built
        // from the row's coordinates.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.google.com/maps/search/?api=1&query=18.565,73.9012", share.getStringExtra(Intent.EXTRA_TEXT));

        // The row function panel, found through the root view, is shown by this point and holds
        // the lock action.
        View panel = list(0).getRootView().findViewById(R.id.lay_itemfunction);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        panel.findViewById(R.id.lay_lock).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        assertEquals(LockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshThatFailsEmptiesTheShownList() throws Exception {
        start();
        HttpServer failing = answering(500, "");
        try {
            for (int tab = 0; tab < TABS.length; tab++) {
                // Each tab is first loaded from the working server; then the base URL is switched
                // to the failing one, so only the refresh fails.
                System.setProperty("ingolabspro.base_url", server.baseUrl());
                show(tab);
                System.setProperty("ingolabspro.base_url", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
                // Resetting toasts lets the wait see this refresh's message rather than one left
                // from an earlier tab.
                ShadowToast.reset();
                main.findViewById(R.id.img_refresh).performClick();
                await(() -> "Something went wrong...Please try later!".equals(ShadowToast.getTextOfLatestToast()));
                assertEquals("tab " + tab, 0, list(tab).getAdapter().getItemCount());
                assertEquals("tab " + tab, 0, list(tab).getChildCount());
            }
        } finally {
            failing.stop(0);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp") // all eight rows on screen
    public void aRecycledRowKeepsNothingOfItsLastVehicle() throws Exception {
        // In each state a vehicle with a position and one whose tracker has sent none yet.
        StringBuilder rows = new StringBuilder();
        // Eight rows: for each state, a truck with one position and a sim validity text, and a van
        // with an empty position list and empty validity.
        for (String status : new String[]{"Moving", "Idle", "Stop", "Off"}) {
            rows.append(",{\"imei\":\"1\",\"data\":{\"name\":\"Truck\",\"ststr\":\"").append(status)
                    .append("\",\"sim_validity\":\"Valid\",\"d\":[{\"lat\":18.5,\"lng\":73.9,\"speed\":0,\"TimeZone\":\"2024-05-10 09:00:00\"}]}}")
                    .append(",{\"imei\":\"2\",\"data\":{\"name\":\"Van\",\"ststr\":\"").append(status).append("\",\"sim_validity\":\"\",\"d\":[]}}");
        }
        // substring(1) drops the leading comma of the first row.
        HttpServer fixed = answering("{\"Success\":\"1\",\"data\":[" + rows.substring(1) + "]}");
        try {
            start();
            for (int tab = 0; tab < TABS.length; tab++) {
                show(tab);
                // Row 0 is the truck; binding position 1 into its holder reuses it for the van.
                RecyclerView.ViewHolder holder = list(tab).findViewHolderForAdapterPosition(0);
                list(tab).getAdapter().bindViewHolder(holder, 1); // the truck's row scrolled away and reused for the van
                holder.itemView.findViewById(R.id.lay_map).performClick();
                // The van has no position, so its map action must start nothing, and its sim
                // validity must not keep the truck's text.
                assertNull("tab " + tab, shadowOf(main).getNextStartedActivity());
                assertEquals("tab " + tab, "", ((TextView) holder.itemView.findViewById(R.id.txt_sim_validity)).getText().toString());
            }
        } finally {
            fixed.stop(0);
        }
    }

    @Test
    @Config(shadows = SlowPlaces.class)
    public void addressLookupLeavesTheListResponsive() {
        start();
        for (int tab = 0; tab < TABS.length; tab++) {
            // A final copy of the index for the lambdas.
            int t = tab;
            show(t);
            // A new latch for each tab holds that tab's lookup until the test releases it.
            SlowPlaces.reply = new CountDownLatch(1);
            row(t, 0).findViewById(R.id.img_toview_address).performClick();
            // The icon hides while the lookup is still held, so the click does not wait for the
            // answer.
            await(() -> row(t, 0).findViewById(R.id.img_toview_address).getVisibility() == View.GONE);
            assertEquals("tab " + t, "", column(t, R.id.txt_address).get(0)); // rows bound while the lookup waits
            SlowPlaces.reply.countDown();
            // Once released, the answer reaches the row.
            await(() -> cell(t, 0, R.id.txt_address).startsWith("Near 18."));
        }
    }

    /** A geocoding service on a slow network: answers once the test lets it. */
    @Implements(Geocoder.class)
    public static class SlowPlaces {
        /**
         * Shared between the test and the shadow; each lookup waits on the latch set before its
         * click.
         */
        static CountDownLatch reply;

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present so the app takes the lookup path.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws InterruptedException {
            // Waits at most 2 seconds, so a lookup that is never released still answers.
            reply.await(2, TimeUnit.SECONDS);
            Address address = new Address(Locale.getDefault());
            // The address line is built from the looked-up coordinates, which the test matches by
            // prefix.
            address.setAddressLine(0, "Near " + lat + "," + lng);
            return Collections.singletonList(address);
        }
    }
}
