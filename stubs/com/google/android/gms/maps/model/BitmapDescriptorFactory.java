// Stand-in for Google Maps' BitmapDescriptorFactory (renderer needing Play services; the stand-in records what is drawn): marker icons.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
