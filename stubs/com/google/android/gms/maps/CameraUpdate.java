/*
 * Stand-in for Google Maps' CameraUpdate, written for this project: a camera move that
 * GoogleMap.moveCamera/animateCamera applies to its current camera position.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    /** The whole new position, or null when only target and zoom change. */
    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;

    CameraUpdate(CameraPosition position, LatLng target, float zoom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        // Tilt and bearing stay as they were.
        return new CameraPosition(target, zoom, current.tilt, current.bearing);
    }
}
