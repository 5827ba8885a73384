/*
 * Gives each screen shared helpers: onCreate builds a non-cancellable progress dialog, a
 * preferences wrapper, a toast dialog and a date formatter, which subclasses can use once they
 * have called super.onCreate. It also offers a toast shortcut, a static connectivity check and a
 * startActivity overload that takes a class.
 */
package app.solsanix.ingolabspro.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;
import app.solsanix.ingolabspro.utils.ToastDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public SharedPreferencesUtility preferencesUtility;
    public ToastDialog toastDialog;
    /**
     * Formats dates as year, month and day separated by hyphens, using the device's default
     * locale.
     */
    public SimpleDateFormat sdf;

    public int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 2016;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are built here rather than where the fields are declared because they need the
        // activity as a Context; subclasses must call super.onCreate before touching any of them.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        preferencesUtility = new SharedPreferencesUtility(this);
        toastDialog=new ToastDialog(this);
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    public void ShowToast(String msg) {
        // Empty messages are skipped; msg must not be null, since length() is called on it.
        if (msg.length() > 0) {
            Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Type 0 is mobile and type 1 is Wi-Fi. Connected or connecting on either one counts as
     * online. A device without one of them (a Wi-Fi-only tablet) counts it as disconnected. Any
     * other mix of states leaves the initial false.
     */
    public static final boolean isInternetOn(Context con) {
        boolean connected = false;
        ConnectivityManager connectivity = null;
        connectivity = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each network type is queried twice, once for the null test and once for its state; a
        // missing network info counts as DISCONNECTED.
        NetworkInfo.State mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? NetworkInfo.State.DISCONNECTED : connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? NetworkInfo.State.DISCONNECTED : connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        if (mobile == NetworkInfo.State.CONNECTED
                || mobile == NetworkInfo.State.CONNECTING
                || wifi == NetworkInfo.State.CONNECTING
                || wifi == NetworkInfo.State.CONNECTED) {
            connected = true;
        } else if (mobile == NetworkInfo.State.DISCONNECTED
                && wifi == NetworkInfo.State.DISCONNECTED) {
            connected = false;
        }
        return connected;
    }

    public void startActivity(Class cls) {
        // Builds an explicit intent with no extras or flags and passes it to the framework's
        // startActivity(Intent) overload.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }
}
