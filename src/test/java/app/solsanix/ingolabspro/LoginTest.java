/*
 * Tests the login screen: a correct login storing the profile and opening the main screen, the
 * show-password box, device registration by QR, the portal links, input checks and HTTP errors.
 * login builds the screen and logIn fills and submits its form. scan follows the register button
 * into the QR screen, types the text there, confirms it, and hands the result back to the login
 * screen. It returns the dialog that result opens. register fills and confirms that dialog, so it
 * must run on a dialog that scan returned.
 */
package app.solsanix.ingolabspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import app.solsanix.ingolabspro.Activity.LoginActivity;
import app.solsanix.ingolabspro.Activity.MainActivity;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen: log in, show password, device registration by QR, and the portal links. */
public class LoginTest extends AppTest {

    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    private static void logIn(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.edt_username)).setText(name);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        // Clicks Login once both fields have been filled in.
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Scans the text with the QR stand-in from btn_register and returns the registration dialog. */
    private static Dialog scan(LoginActivity login, String text) {
        // The register button opens the QR screen for a result rather than the form itself.
        login.findViewById(R.id.btn_register).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), request.intent.getComponent().getClassName());
        // The QR screen is built from the same intent; the text is typed into its edit field and
        // confirmed, with no camera involved.
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, request.intent).setup().get();
        ((EditText) qr.findViewById(android.R.id.edit)).setText(text);
        qr.findViewById(android.R.id.button1).performClick();
        assertTrue(qr.isFinishing());
        // Hands back the result code and intent, as Android would when the QR screen finishes, so
        // the login screen opens its registration dialog.
        shadowOf(login).receiveResult(request.intent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        return ShadowDialog.getLatestDialog();
    }

    private static void register(Dialog dialog, String name, String objectName) {
        ((EditText) dialog.findViewById(R.id.edt_username)).setText(name);
        ((EditText) dialog.findViewById(R.id.edt_objname)).setText(objectName);
        // Confirms the dialog with whatever names were filled in.
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void rightLoginStoresProfileAndOpensMainScreen() {
        LoginActivity login = login();
        logIn(login, "fleetowner", "secret123");
        // The login screen finishes itself once the login succeeds.
        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferencesUtility prefs = new SharedPreferencesUtility(login);
        assertTrue(prefs.getLogedin());
        assertEquals("101", prefs.getUserId());
        assertEquals("tok101a7", prefs.gettoken());
        assertEquals("fleetowner", prefs.getUsername());
        assertEquals("owner@fleet.example", prefs.getEmail());
        // The password is sent to the server under "password".
        assertEquals("secret123", server.recorded("login").get(0).get("password"));
        // No stored preference value holds the password.
        assertFalse(prefs.sharedPreferences.getAll().containsValue("secret123"));
    }

    @Test
    public void showPasswordTogglesMasking() {
        LoginActivity login = login();
        TextView pwd = login.findViewById(R.id.edt_pwd);
        // Masked by default; a null transformation means the text shows in plain.
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.chk_showpwd).performClick();
        assertNull(pwd.getTransformationMethod());
        login.findViewById(R.id.chk_showpwd).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void qrRegistrationSavesDevice() {
        LoginActivity login = login();
        // The QR text is JSON carrying both an imei and a sim_number.
        Dialog dialog = scan(login, "{\"imei\":\"869000000000009\",\"sim_number\":\"9811112222\"}");
        register(dialog, "fleetowner", "Van 9");
        assertFalse(dialog.isShowing());
        await(() -> "Registration successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Van 9", server.vehicle("869000000000009").get("name").getAsString());
        // The device is saved for user 101, the user behind the name typed in the dialog.
        assertEquals("101", server.vehicle("869000000000009").get("user_id").getAsString());
        assertEquals("9811112222", server.recorded("object").get(0).get("sim_number"));
    }

    @Test
    public void portalLinksOpenTheirPages() {
        LoginActivity login = login();
        login.findViewById(R.id.txt_create_account).performClick();
        Intent create = shadowOf(login).getNextStartedActivity();
        // Each link is opened as a view intent on its page's address.
        assertEquals(Intent.ACTION_VIEW, create.getAction());
        assertEquals("https://portal.example/gs3.3/user_register", create.getDataString());
        // Lets the posted re-enable of clicks run, so the second link's click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.txt_recover_password).performClick();
        Intent recover = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, recover.getAction());
        assertEquals("https://portal.example/gs3.3/user_recover", recover.getDataString());
    }

    @Test
    public void blankFieldsAndWrongPasswordShowTheirTexts() {
        LoginActivity login = login();
        logIn(login, " ", "secret123");
        // A single-space username counts as blank.
        assertEquals(login.getString(R.string.st_username_blank), ShadowToast.getTextOfLatestToast());
        logIn(login, "fleetowner", " ");
        assertEquals(login.getString(R.string.st_pwd_blank), ShadowToast.getTextOfLatestToast());
        // Neither blank case sends a request.
        assertTrue(server.recorded("login").isEmpty());
        logIn(login, "fleetowner", "wrong");
        await(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password keeps the screen open with no login stored and no other screen started.
        assertFalse(login.isFinishing());
        assertFalse(new SharedPreferencesUtility(login).getLogedin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void httpErrorClosesDialogAndShowsFailure() throws Exception {
        HttpServer failing = answering(500, "");
        try {
            LoginActivity login = login();
            logIn(login, "fleetowner", "secret123");
            await(() -> "Something went wrong...Please try later!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(login.progressDialog.isShowing());
            // A failed login stores no login.
            assertFalse(new SharedPreferencesUtility(login).getLogedin());
            // Clears the toast so the registration failure is awaited on its own message.
            ShadowToast.reset();
            register(scan(login, "{\"imei\":\"869000000000009\",\"sim_number\":\"9811112222\"}"), "fleetowner", "Van 9");
            await(() -> "Something went wrong...Please try later!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(login.progressDialog.isShowing());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void registrationChecksNamesQrTextAndShowsRefusal() {
        LoginActivity login = login();
        Dialog dialog = scan(login, "{\"imei\":\"869000000000009\",\"sim_number\":\"9811112222\"}");
        register(dialog, " ", "");
        // A blank name leaves the dialog open and sets an error on that field.
        assertEquals("Enter Name", ((EditText) dialog.findViewById(R.id.edt_username)).getError().toString());
        register(dialog, "fleetowner", " ");
        assertEquals("Enter Name", ((EditText) dialog.findViewById(R.id.edt_objname)).getError().toString());
        assertTrue(dialog.isShowing());

        // Neither a bare number nor JSON without a sim_number counts as a valid QR code.
        for (String text : new String[]{"869000000000009", "{\"imei\":\"869000000000009\"}"}) {
            ShadowToast.reset();
            register(scan(login, text), "fleetowner", "Van 9");
            assertEquals("Scan Valid QR code!", ShadowToast.getTextOfLatestToast());
            // Rejected QR text shows no progress dialog.
            assertFalse(login.progressDialog.isShowing());
        }
        // None of the rejected attempts reached the server.
        assertTrue(server.recorded("object").isEmpty());

        // This IMEI is already registered, so the server refuses it.
        register(scan(login, "{\"imei\":\"861000000000001\",\"sim_number\":\"1\"}"), "fleetowner", "Again");
        await(() -> "IMEI 861000000000001 is already registered".equals(ShadowToast.getTextOfLatestToast()));
    }
}
