// Stand-in for Google Maps' OnMapReadyCallback (renderer needing Play services; the stand-in records what is drawn).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
