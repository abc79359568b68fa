/*
 * Gives ButterKnife a factory that creates a SelectVehicleActivity_ViewBinding for a target and
 * view source and returns it as the Unbinder.
 */
package com.daltalin.voyager.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectVehicleActivity_ViewBinder implements ViewBinder<SelectVehicleActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectVehicleActivity target, Object source) {
    return new SelectVehicleActivity_ViewBinding<>(target, finder, source);
  }
}
