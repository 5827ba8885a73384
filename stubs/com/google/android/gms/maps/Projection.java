// Stand-in for Google Maps' Projection (renderer needing Play services): a linear screen-to-map mapping around the camera target.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /** The screen centre is the camera target; 360 degrees span 256 * 2^zoom pixels. */
    public LatLng fromScreenLocation(Point point) {
        double degreesPerPixel = 360 / (256 * Math.pow(2, camera.zoom));
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) * degreesPerPixel,
                camera.target.longitude + (point.x - width / 2.0) * degreesPerPixel);
    }
}
