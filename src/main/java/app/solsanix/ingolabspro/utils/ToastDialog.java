/*
 * Holds a Context and shows each message as a short Toast with it. Callers must be on a Looper
 * thread, normally the main thread.
 */
package app.solsanix.ingolabspro.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastDialog {
    private Context context;

    public ToastDialog(Context context) {
        this.context = context;
    }

    public void ShowToastMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
