package app.solsanix.ingolabspro.Activity;

import android.os.Bundle;

/**
 * The launcher: hands over to LoginActivity, which goes on to MainActivity when a login is stored.
 */
public class SplashScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(LoginActivity.class);
        finish();
    }
}
