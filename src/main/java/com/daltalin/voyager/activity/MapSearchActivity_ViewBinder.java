/*
 * Supplies ButterKnife with MapSearchActivity's binding: bind builds a
 * MapSearchActivity_ViewBinding, whose constructor does every lookup, and returns it as the
 * Unbinder.
 */
package com.daltalin.voyager.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MapSearchActivity_ViewBinder implements ViewBinder<MapSearchActivity> {
    @Override
    public Unbinder bind(Finder finder, MapSearchActivity target, Object source) {
        return new MapSearchActivity_ViewBinding<>(target, finder, source);
    }
}
