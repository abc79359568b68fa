/*
 * Stand-in for Google Maps' SupportMapFragment, written for this project; no map tiles are drawn.
 * Its view is a plain, light-coloured map area, and getMapAsync hands over a GoogleMap that keeps
 * what the app puts on it.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    /** The colour of an empty map before any tiles would load. */
    private static final int MAP_BACKGROUND = 0xFFE8E4DC;

    private GoogleMap map;
    /** Callbacks asked for before the view existed; handed the map once the activity is created. */
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        mapView.setBackgroundColor(MAP_BACKGROUND);
        map = new GoogleMap(mapView);
        return mapView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<OnMapReadyCallback> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (OnMapReadyCallback callback : ready) {
            callback.onMapReady(map);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view gets a new map, as the map lives with its view.
        map = null;
    }

    /**
     * Hands the map over at once when the view exists (a fragment declared in a layout has it
     * right after setContentView); otherwise when onActivityCreated runs.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // This stub lets any thread call getMapAsync, while Google Maps throws
        // IllegalStateException off the main thread.
        if (map != null) {
            callback.onMapReady(map);
        } else {
            waiting.add(callback);
        }
    }
}
