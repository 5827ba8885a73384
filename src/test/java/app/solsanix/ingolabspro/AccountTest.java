/*
 * Drives the account screens (create account and recover password), the network check and the end
 * of a refused session under Robolectric, against the tracking server that AppTest starts for each
 * test. Each test builds a screen through start, fills fields with type, clicks, then uses await
 * to run the main looper until the server's answer shows as a toast or a started activity. It then
 * checks what the server recorded. The error test points the app at a fixed-answer server from
 * answering and stops it in finally. assertBackAtLogin holds the checks shared by the two session
 * tests.
 */
package app.solsanix.ingolabspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.solsanix.ingolabspro.Activity.CreateAccount;
import app.solsanix.ingolabspro.Activity.KmSummaryActivity;
import app.solsanix.ingolabspro.Activity.LoginActivity;
import app.solsanix.ingolabspro.Activity.MainActivity;
import app.solsanix.ingolabspro.Activity.MapActivity;
import app.solsanix.ingolabspro.Activity.RecoverPwdActivity;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Create account, recover password, the network check, and the end of an expired session. */
public class AccountTest extends AppTest {

    /**
     * Sets the intent's component to cls inside the test application, so callers can pass a bare
     * Intent carrying only extras; setup runs create, start and resume so the views exist before
     * any click.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /**
     * A wrong id or a view that is not an EditText fails here with a NullPointerException or
     * ClassCastException, before any click.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so callers should only peek
     * at it beforehand, as both session tests do.
     */
    private static void assertBackAtLogin(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The clear-task flag must be set so the screen that received the refusal is dropped from
        // the back stack rather than left under the login screen.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(new SharedPreferencesUtility(from).getLogedin());
        // Builds the login screen from that same intent and checks it stays open, with the
        // logged-in flag already cleared just above.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertFalse(login.isFinishing());
    }

    @Test
    public void createAccountSendsRequestAndShowsAnswer() {
        CreateAccount create = start(CreateAccount.class, new Intent());
        type(create, R.id.edt_username, "fleetowner");
        type(create, R.id.edt_pwd, "secret123");
        // The dialog is checked straight after the click, before the main looper is idled, so the
        // server's answer cannot have arrived yet.
        create.findViewById(R.id.btn_register).performClick();
        assertTrue(create.progressDialog.isShowing());
        await(() -> !create.progressDialog.isShowing());
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        // The create-account screen's request is recorded under "login", not under a call of its
        // own; get(0) is the first such request.
        Map<String, String> request = server.recorded("login").get(0);
        assertEquals("fleetowner", request.get("username"));
        // The test never types an fcm_token, so this checks that the app adds one to the request
        // by itself.
        assertEquals("1234567890abc", request.get("fcm_token"));
    }

    @Test
    public void recoverPasswordSendsTypedUserAndShowsAnswer() {
        RecoverPwdActivity recover = start(RecoverPwdActivity.class, new Intent());
        type(recover, R.id.edt_username, "fleetowner");
        recover.findViewById(R.id.btn_recover).performClick();
        // The exact toast text is awaited because the answer arrives asynchronously; by the time
        // it shows, the progress dialog must already be closed.
        await(() -> "Password recovery e-mail sent to owner@fleet.example".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recover.progressDialog.isShowing());
        // The typed name is sent under the key user_id.
        assertEquals("fleetowner", server.recorded("recover").get(0).get("user_id"));
    }

    @Test
    public void httpErrorClosesDialogAndShowsFailure() throws Exception {
        // The failing server is set up before any click, so both screens below send their requests
        // to it and get status 500 with an empty body.
        HttpServer failing = answering(500, "");
        try {
            CreateAccount create = start(CreateAccount.class, new Intent());
            type(create, R.id.edt_username, "fleetowner");
            type(create, R.id.edt_pwd, "secret123");
            create.findViewById(R.id.btn_register).performClick();
            await(() -> "Something went wrong...Please try later!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(create.progressDialog.isShowing());
            // Clears the latest toast, so the next await cannot pass on the create screen's
            // identical failure message.
            ShadowToast.reset();
            RecoverPwdActivity recover = start(RecoverPwdActivity.class, new Intent());
            type(recover, R.id.edt_username, "fleetowner");
            recover.findViewById(R.id.btn_recover).performClick();
            await(() -> "Something went wrong...Please try later!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(recover.progressDialog.isShowing());
        } finally {
            // Stops with no delay even when an assertion failed; the base URL setting still names
            // this server until the next test's setup replaces it.
            failing.stop(0);
        }
    }

    @Test
    public void wifiOnlyDeviceCountsAsOnline() {
        ShadowConnectivityManager network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        // Mobile data reports nothing at all (null), so only the Wi-Fi entry below can make the
        // device count as connected.
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        loggedIn();
        // The "lat" extra carries the vehicle number, as in the other tests.
        KmSummaryActivity summary = start(KmSummaryActivity.class, new Intent().putExtra("lat", "861000000000001"));
        // Advances the main looper's clock by 200 ms so work the screen posted with a delay gets
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The test passes only once the no-data view shows, meaning the screen went on to ask the
        // server despite having no mobile network.
        await(() -> summary.findViewById(R.id.txt_nodatafound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void blankFieldsShowTheirTextsAndSendNothing() {
        CreateAccount create = start(CreateAccount.class, new Intent());
        type(create, R.id.edt_pwd, "secret123");
        // Only the password is filled, so the username check is the one that fires.
        create.findViewById(R.id.btn_register).performClick();
        assertEquals(create.getString(R.string.st_username_blank), ShadowToast.getTextOfLatestToast());
        type(create, R.id.edt_username, "fleetowner");
        // A password of two spaces counts as blank, so the check looks past whitespace.
        type(create, R.id.edt_pwd, "  ");
        create.findViewById(R.id.btn_register).performClick();
        assertEquals(create.getString(R.string.st_pwd_blank), ShadowToast.getTextOfLatestToast());

        RecoverPwdActivity recover = start(RecoverPwdActivity.class, new Intent());
        ShadowToast.reset();
        // A single space counts as a blank username on the recover screen too.
        type(recover, R.id.edt_username, " ");
        recover.findViewById(R.id.btn_recover).performClick();
        assertEquals(recover.getString(R.string.st_username_blank), ShadowToast.getTextOfLatestToast());
        // Runs any posted main-thread work before checking that neither screen sent a request.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.recorded("login").isEmpty());
        assertTrue(server.recorded("recover").isEmpty());
    }

    @Test
    public void expiredSessionReturnsToLogin() {
        // Stores user 101's login, then replaces its token with one the server refuses.
        loggedIn().settoken("expired");
        MainActivity main = start(MainActivity.class, new Intent());
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_vehicle_info, 0);
        // Peeks without taking the intent off the queue, leaving it for assertBackAtLogin.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("Invalid user ID or token.", ShadowToast.getTextOfLatestToast());
        assertBackAtLogin(main);
    }

    @Test
    public void onlyInvalidTokenEndsSession() {
        SharedPreferencesUtility prefs = loggedIn();
        // Gives the vehicle to user "102", so the server refuses it for the logged-in user "101"
        // with an unknown-IMEI answer, not a bad token.
        server.vehicle("861000000000001").addProperty("user_id", "102");
        MapActivity map = start(MapActivity.class, new Intent().putExtra("lat", "861000000000001").putExtra("v_status", "Moving"));
        // Lets 600 ms of looper time pass so the map screen's first timed request goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(() -> "Unknown IMEI 861000000000001".equals(ShadowToast.getTextOfLatestToast()));
        // That refusal must leave the login flag set and start no other screen.
        assertTrue(prefs.getLogedin());
        assertNull(shadowOf(map).peekNextStartedActivity());

        // The stored token is made invalid while the map screen stays open.
        prefs.settoken("expired");
        // Ten seconds of looper time let a later repeated request go out carrying the refused
        // token.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> shadowOf(map).peekNextStartedActivity() != null);
        assertEquals("Invalid user ID or token.", ShadowToast.getTextOfLatestToast());
        assertBackAtLogin(map);
    }
}
