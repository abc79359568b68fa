/*
 * Stand-in for Play services' LocationServices, written for this project: only the API handle that
 * GoogleApiClient.Builder.addApi takes; no fused location is served.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api();

    private LocationServices() {
    }
}
