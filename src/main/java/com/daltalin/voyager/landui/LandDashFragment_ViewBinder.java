/*
 * Factory that ButterKnife calls to bind a LandDashFragment; it returns a
 * LandDashFragment_ViewBinding, whose unbind releases the views and listeners.
 */
package com.daltalin.voyager.landui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LandDashFragment_ViewBinder implements ViewBinder<LandDashFragment> {
  @Override public Unbinder bind(Finder finder, LandDashFragment target, Object source) {
    return new LandDashFragment_ViewBinding<>(target, finder, source);
  }
}
