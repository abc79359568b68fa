/*
 * Stand-in for Google Maps' Polyline, written for this project: a line GoogleMap.addPolyline
 * placed, keeping its points, width and colour; nothing is drawn.
 */
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private List<LatLng> points;
    /** Google Maps' defaults: 10 px wide, black. */
    private float width = 10;
    private int color = Color.BLACK;

    /** Made by GoogleMap.addPolyline. */
    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
    }

    /** Replaces the points with a copy of the list, so later changes to it do not show. */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * This stub ignores the flag, but Google Maps then draws segments as great circles.
     */
    public void setGeodesic(boolean geodesic) {
    }
}
