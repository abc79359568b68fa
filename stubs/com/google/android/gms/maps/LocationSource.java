/*
 * Stand-in for Google Maps' LocationSource, written for this project: the interface MapActivity
 * implements; the stand-in map never asks a source for fixes.
 */
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
