// Stand-in for Google Maps' BitmapDescriptor (renderer needing Play services; the stand-in records what is drawn): names a marker icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource the icon is drawn from. */
    public int getResourceId() {
        return resourceId;
    }
}
