/*
 * Binds a CameraFragment for ButterKnife: bind passes target, finder and source to a new
 * CameraFragment_ViewBinding and returns it as the Unbinder.
 */
package com.daltalin.voyager.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CameraFragment_ViewBinder implements ViewBinder<com.daltalin.voyager.fragment.CameraFragment> {
  @Override public Unbinder bind(Finder finder,
      com.daltalin.voyager.fragment.CameraFragment target, Object source) {
    return new com.daltalin.voyager.fragment.CameraFragment_ViewBinding<>(target, finder, source);
  }
}
