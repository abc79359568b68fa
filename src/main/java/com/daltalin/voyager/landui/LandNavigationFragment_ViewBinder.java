/*
 * Factory for LandNavigationFragment bindings: bind passes the finder, fragment and view source to
 * a new LandNavigationFragment_ViewBinding, which does the lookups.
 */
package com.daltalin.voyager.landui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LandNavigationFragment_ViewBinder implements ViewBinder<LandNavigationFragment> {
  @Override
  public Unbinder bind(Finder finder, LandNavigationFragment target, Object source) {
    return new LandNavigationFragment_ViewBinding<>(target, finder, source);
  }
}
