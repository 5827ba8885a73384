package app.solsanix.ingolabspro.utils;

import android.content.Context;

public class NetworkStatus {
    // Always reports the network as available
    public static boolean getConnectivityStatus(Context context) {
      return  true;
    }
}
