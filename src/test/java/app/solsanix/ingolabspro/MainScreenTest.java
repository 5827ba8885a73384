/*
 * Drives the main activity under Robolectric: start builds MainActivity and drains the main
 * looper, then open taps a toolbar menu item by id and reads back whichever fragment now sits in
 * the container. The tests cover each menu screen and the refresh icon's visibility, the
 * vehicle-info list and its per-vehicle param dialog, the contact screen's values and theme
 * colours, the payment buttons' view intents, the lock screen's toggle, and the failure toast on
 * an HTTP error. Started activities are read one at a time from the shadow's queue through
 * nextStarted, so a test reads them in the order the clicks fired them.
 */
package app.solsanix.ingolabspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.solsanix.ingolabspro.Activity.LockActivity;
import app.solsanix.ingolabspro.Activity.MainActivity;
import app.solsanix.ingolabspro.Activity.ReportActivity;
import app.solsanix.ingolabspro.fragment.AllVehicleFragment;
import app.solsanix.ingolabspro.fragment.ContactFragment;
import app.solsanix.ingolabspro.fragment.RechrageFragment;
import app.solsanix.ingolabspro.fragment.RepairFragment;
import app.solsanix.ingolabspro.fragment.VehicleInfoFragment;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's menu and the screens it reaches besides the vehicle tabs, and the lock screen. */
@Config(qualifiers = "w360dp-h2000dp")
public class MainScreenTest extends AppTest {
    /**
     * Set by start; every helper that reads views, fragments or started intents goes through it,
     * so start must run first in each test.
     */
    private MainActivity main;

    /**
     * setup runs create, start and resume; idling the main looper afterwards runs whatever the
     * activity posted during those callbacks before any assertion looks at the views.
     */
    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the toolbar menu item and returns the screen it put in the container. */
    private Fragment open(int item) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // A menu action's fragment swap is committed asynchronously, so without this idle
        // findFragmentById would still return the screen that was shown before.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private ListView vehicleInfo() {
        // getView is non-null here only because open idled the looper and the new fragment's view
        // has been created.
        ListView list = open(R.id.menu_vehicle_info).getView().findViewById(R.id.list_vehicleinfo);
        // The list fills from a server answer arriving later, so the wait needs both an adapter
        // and five laid-out rows, the vehicles the tests index as 0 to 4.
        await(() -> list.getAdapter() != null && list.getChildCount() == 5);
        return list;
    }

    /**
     * A missing id or a view that is not a TextView fails the test right at this lookup with an
     * exception.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the row and reads its dialog: the name, then one "title value" line per param row. */
    private static List<String> paramsDialog(ListView list, int position) {
        // The class's 2000dp-high screen qualifier lets every row be laid out, so
        // getChildAt(position) gives the row that matches the adapter position being clicked.
        list.performItemClick(list.getChildAt(position), position, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> lines = new ArrayList<>();
        lines.add(text(dialog.findViewById(R.id.layout_dialog), R.id.txt_vehiclename));
        ViewGroup params = dialog.findViewById(R.id.layout_param);
        for (int i = 0; i < params.getChildCount(); i++) {
            // The title is trimmed and joined to the value with one space, so a title "Ignition :"
            // and value "On" become "Ignition : On" whatever whitespace the title view holds.
            lines.add(text(params.getChildAt(i), R.id.txt_title).trim() + " " + text(params.getChildAt(i), R.id.txt_value));
        }
        // Closing the dialog keeps the next row click in the same test from stacking a second
        // dialog over it.
        dialog.dismiss();
        return lines;
    }

    /**
     * Pops the oldest started intent not yet read, or returns null when the queue is empty.
     */
    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void menuReachesEachScreenUnderTheThemeColour() {
        // loggedIn hands back the preferences so the theme colour can be stored before start, when
        // the activity reads it.
        SharedPreferencesUtility prefs = loggedIn();
        prefs.setthemecolor("#aa3300");
        start();
        // Waits for the five vehicle tabs before reading colours and the refresh icon.
        await(() -> ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabCount() == 5);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Toolbar background and status bar both take the stored hex colour, "#aa3300" parsing to
        // 0xFFAA3300.
        assertEquals(Color.parseColor("#aa3300"), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(Color.parseColor("#aa3300"), main.getWindow().getStatusBarColor());
        View refresh = main.findViewById(R.id.img_refresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());

        Menu menu = toolbar.getMenu();
        int[] items = {R.id.menu_vehicle_info, R.id.menu_contact, R.id.menu_recharge, R.id.menu_repair};
        String[] titles = {"Vehicle info", "Contact", "Recharge", "Repair"};
        Class<?>[] screens = {VehicleInfoFragment.class, ContactFragment.class, RechrageFragment.class, RepairFragment.class};
        // Each of the four screens must hide the refresh icon; passing the title as the assertion
        // message names the item that failed.
        for (int i = 0; i < items.length; i++) {
            assertEquals(titles[i], menu.findItem(items[i]).getTitle().toString());
            assertEquals(screens[i], open(items[i]).getClass());
            assertEquals(titles[i], View.GONE, refresh.getVisibility());
        }
        // Returning to the vehicles screen shows the refresh icon again.
        assertEquals(AllVehicleFragment.class, open(R.id.menu_vehicles).getClass());
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals("Reports", menu.findItem(R.id.menu_reports).getTitle().toString());
        // Reports puts no fragment in the container; it starts ReportActivity, read from the
        // started-intent queue.
        open(R.id.menu_reports);
        assertEquals(ReportActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void vehicleInfoListsVehiclesAndTheTappedOnesParams() {
        loggedIn();
        start();
        ListView list = vehicleInfo();
        // Row 0 is the truck and row 2 the bus, whose connection and GPS fields read "no" where
        // the truck's read "yes".
        View truck = list.getChildAt(0);
        assertEquals(Arrays.asList("Truck MH12", "MH12 AB 1001", "15234.567", "yes", "yes"), Arrays.asList(text(truck, R.id.txt_vehicle),
                text(truck, R.id.txt_platno), text(truck, R.id.txt_odometer), text(truck, R.id.txt_connection), text(truck, R.id.txt_gps)));
        View bus = list.getChildAt(2);
        assertEquals("no", text(bus, R.id.txt_connection));
        assertEquals("no", text(bus, R.id.txt_gps));

        // The dialog's first line is the vehicle name, followed by the param rows in a fixed
        // order: engine, power line, ignition, battery.
        assertEquals(Arrays.asList("Truck MH12", "Engine c/o status : On", "Power line : Connected", "Ignition : On",
                "Battery level : 100%"), paramsDialog(list, 0));
    }

    @Test
    public void paramsRowsFollowTheirValues() {
        // Sets pump, gsm and batl params on one vehicle in the test server before the app starts,
        // so the first vehicle list it loads carries them.
        JsonObject params = new JsonObject();
        params.addProperty("pump", "7");
        params.addProperty("gsm", "4");
        params.addProperty("batl", "1");
        server.vehicle("861000000000005").add("params", params);
        loggedIn();
        start();
        ListView list = vehicleInfo();
        // Each dialog lists rows only for the params its vehicle carries, so the bike's dialog has
        // just engine status and battery after the name.
        assertEquals(Arrays.asList("Van MH14", "Engine c/o status : Off", "Power line : Connected", "Ignition : Off",
                "Battery level : 75%"), paramsDialog(list, 1));
        assertEquals(Arrays.asList("Bus MH12", "Engine c/o status : On", "Power line : Disconnected", "Ignition : Off",
                "Battery level : 25%"), paramsDialog(list, 2));
        // Only the battery line is checked for row 3, at index 4 after the name and three other
        // rows.
        assertEquals("Battery level : 50%", paramsDialog(list, 3).get(4));
        assertEquals(Arrays.asList("Bike MH12", "Engine c/o status : On", "Battery level : 0%"), paramsDialog(list, 4));
    }

    @Test
    public void contactShowsTheServersDetailsInTheThemeColours() {
        SharedPreferencesUtility prefs = loggedIn();
        prefs.setthemecolor("#aa3300");
        // The three-digit dark colour is not read as shorthand: the header assertion below expects
        // "#000123".
        prefs.setdarkthemecolor("#123");
        start();
        View contact = open(R.id.menu_contact).getView();
        // All contact fields come from one server answer, so waiting on the first phone field
        // means the rest are filled.
        await(() -> text(contact, R.id.tv_phone1).equals("+91 20 4000 1000"));
        assertEquals("+91 98000 11000", text(contact, R.id.tv_phone2));
        assertEquals("support@tracking.example", text(contact, R.id.tv_email));
        assertEquals("12 Station Road, Pune 411001", text(contact, R.id.tv_address));
        // Labels take the theme colour as text colour, icons take it as an SRC_ATOP colour filter,
        // and the header takes the dark colour as its background.
        assertEquals(Color.parseColor("#aa3300"), ((TextView) contact.findViewById(R.id.txt_phone)).getCurrentTextColor());
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#aa3300"), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) contact.findViewById(R.id.img_email)).getColorFilter());
        assertEquals(Color.parseColor("#000123"), ((ColorDrawable) contact.findViewById(R.id.lay_header).getBackground()).getColor());

        // Drains an intent queued during start so the null check below can only reflect the pay
        // click.
        nextStarted();
        contact.findViewById(R.id.txt_paybypaytm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pay click starts no activity and does not finish the main screen.
        assertNull(nextStarted());
        assertFalse(main.isFinishing());
    }

    @Test
    public void rechargeAndRepairButtonsOpenTheirPaymentLinks() {
        loggedIn();
        start();
        // Each button appends its own id to this base link; the repair screen's 500 button uses
        // "REPAIR_500", unlike the recharge screen's "500".
        String link = "https://www.payumoney.com/paybypayumoney/#/PAYMENT_LINK_ID_";
        View recharge = open(R.id.menu_recharge).getView();
        int[] buttons = {R.id.txt_100, R.id.txt_200, R.id.txt_500, R.id.txt_1000};
        String[] ids = {"100", "200", "500", "1000"};
        // The intent is read straight after the click with no looper idle, so each button must
        // start it synchronously.
        for (int i = 0; i < buttons.length; i++) {
            recharge.findViewById(buttons[i]).performClick();
            Intent pay = nextStarted();
            assertEquals(Intent.ACTION_VIEW, pay.getAction());
            assertEquals(link + ids[i], pay.getDataString());
        }
        View repair = open(R.id.menu_repair).getView();
        repair.findViewById(R.id.txt_350).performClick();
        assertEquals(link + "350", nextStarted().getDataString());
        repair.findViewById(R.id.txt_500).performClick();
        assertEquals(link + "REPAIR_500", nextStarted().getDataString());
    }

    @Test
    public void lockShowsRedAndUnlockUndoesIt() {
        // Built from a plain intent and without logging in first.
        LockActivity lock = Robolectric.buildActivity(LockActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LockActivity.class)).setup().get();
        ImageView icon = lock.findViewById(R.id.img_lock);
        View text = lock.findViewById(R.id.txt_lock);
        // Locking tints the icon red with SRC_ATOP and shows the lock text.
        icon.performClick();
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        assertEquals(View.VISIBLE, text.getVisibility());
        // This idle lets the unlock click below register as a new click.
        shadowOf(Looper.getMainLooper()).idle();
        lock.findViewById(R.id.img_unlock).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        assertNull(icon.getColorFilter());
        assertEquals(View.GONE, text.getVisibility());
    }

    @Test
    public void vehicleInfoAndContactShowTheFailureOnAnHttpError() throws Exception {
        loggedIn();
        start();
        // Starts a server that answers status 500 with an empty body; it is stopped in finally so
        // later tests see the normal server again.
        HttpServer failing = answering(500, "");
        try {
            for (int item : new int[]{R.id.menu_vehicle_info, R.id.menu_contact}) {
                // Resetting first makes the wait match only the toast this screen raises.
                ShadowToast.reset();
                open(item);
                await(() -> "Something went wrong...Please try later!".equals(ShadowToast.getTextOfLatestToast()));
                // The latest dialog is no longer showing once the failure toast is up.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            failing.stop(0);
        }
    }
}
