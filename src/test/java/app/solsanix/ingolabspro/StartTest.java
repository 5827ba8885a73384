/*
 * Follows the app's start chain: the launcher screen hands over to the login screen, and with a
 * stored login the login screen hands over to the main screen. The main screen's vehicle tabs then
 * load from the fake server. next() takes the activity each screen started and builds it from that
 * same intent, so its extras arrive as the app sent them.
 */
package app.solsanix.ingolabspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.solsanix.ingolabspro.Activity.LoginActivity;
import app.solsanix.ingolabspro.Activity.MainActivity;
import app.solsanix.ingolabspro.Activity.SplashScreenActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: the launcher, the login screen, and the main screen when a login is stored. */
public class StartTest extends AppTest {

    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> expected) {
        // Fails at once when the screen started nothing, before the class check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void launcherOpensLoginScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The launcher finishes during setup, so it is not left behind the login screen.
        assertTrue(splash.isFinishing());
        LoginActivity login = next(splash, LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.edt_username).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.edt_pwd).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void storedLoginOpensMainScreenWithVehicleTabs() {
        loggedIn();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        LoginActivity login = next(splash, LoginActivity.class);
        // With a stored login, the login screen finishes itself after starting the main screen.
        assertTrue(login.isFinishing());
        MainActivity main = next(login, MainActivity.class);
        // The tabs are filled only once the main screen's data arrives, so the test waits for all
        // five.
        await(() -> ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabCount() == 5);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        String[] titles = {"All", "Moving", "Idle", "Stop", "Offline"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
    }
}
