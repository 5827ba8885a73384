// Stand-in for Google Maps' Play services ConnectionResult (renderer needing Play services; the stand-in records what is drawn): the result code the app reads.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
