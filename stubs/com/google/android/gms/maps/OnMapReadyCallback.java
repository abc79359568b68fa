/*
 * Stand-in for Google Maps' OnMapReadyCallback, written for this project: what
 * SupportMapFragment.getMapAsync calls with the map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
