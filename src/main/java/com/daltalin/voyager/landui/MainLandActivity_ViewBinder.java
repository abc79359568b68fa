/*
 * Factory for MainLandActivity bindings: bind builds a MainLandActivity_ViewBinding for the given
 * target and source and returns it as the Unbinder to call when the views are released.
 */
package com.daltalin.voyager.landui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainLandActivity_ViewBinder implements ViewBinder<MainLandActivity> {
  @Override
  public Unbinder bind(Finder finder, MainLandActivity target, Object source) {
    return new MainLandActivity_ViewBinding<>(target, finder, source);
  }
}
