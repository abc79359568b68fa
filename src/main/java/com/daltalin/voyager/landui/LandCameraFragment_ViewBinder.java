/*
 * Factory that ButterKnife calls to bind a LandCameraFragment; it returns a new
 * LandCameraFragment_ViewBinding for the given target.
 */
package com.daltalin.voyager.landui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LandCameraFragment_ViewBinder implements ViewBinder<LandCameraFragment> {
  @Override public Unbinder bind(Finder finder, LandCameraFragment target, Object source) {
    return new LandCameraFragment_ViewBinding<>(target, finder, source);
  }
}
