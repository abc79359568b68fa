/*
 * Stand-in for Google Maps' UiSettings, written for this project: takes the switches the app sets;
 * no buttons or gestures are drawn or handled.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    /**
     * Both setters do nothing in this stub, unlike Google Maps.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    /** Scroll, zoom, tilt and rotate gestures all at once. */
    public void setAllGesturesEnabled(boolean enabled) {
    }
}
