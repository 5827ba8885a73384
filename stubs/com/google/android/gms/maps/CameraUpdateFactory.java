// Stand-in for Google Maps' CameraUpdateFactory (renderer needing Play services): builds the camera moves the stand-in map records.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private static final float MAX_ZOOM = 21;

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((current, width, height) -> cameraPosition);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(latLng, current.zoom));
    }

    /** Centres the bounds and takes the largest zoom at which they fit the map less the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height) -> {
            if (width - 2 * padding <= 0 || height - 2 * padding <= 0) {
                throw new IllegalStateException("Map size can't be 0: the map view has no layout yet");
            }
            LatLng sw = bounds.southwest;
            LatLng ne = bounds.northeast;
            double zoomX = Math.log((width - 2 * padding) * 360.0 / (256 * (ne.longitude - sw.longitude))) / Math.log(2);
            double zoomY = Math.log((height - 2 * padding) * 360.0 / (256 * (ne.latitude - sw.latitude))) / Math.log(2);
            float zoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
            LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            return new CameraPosition(centre, zoom);
        });
    }
}
