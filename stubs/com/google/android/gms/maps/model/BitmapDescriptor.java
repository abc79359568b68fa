/*
 * Stand-in for Google Maps' BitmapDescriptor, written for this project: names the drawable a
 * marker uses; nothing is drawn.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource the marker icon comes from (stand-in bookkeeping). */
    public int getResourceId() {
        return resourceId;
    }
}
