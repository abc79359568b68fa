/*
 * Creates the binding for a LightVehicleFiveActivity by handing target, finder and source to
 * LightVehicleFiveActivity_ViewBinding.
 */
package com.daltalin.voyager.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LightVehicleFiveActivity_ViewBinder implements ViewBinder<LightVehicleFiveActivity> {
  @Override
  public Unbinder bind(Finder finder, LightVehicleFiveActivity target, Object source) {
    // The returned object is the caller's only handle for unbind, so it has to be kept.
    return new LightVehicleFiveActivity_ViewBinding<>(target, finder, source);
  }
}
