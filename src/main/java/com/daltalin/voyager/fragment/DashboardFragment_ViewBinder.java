/*
 * Binds a DashboardFragment for ButterKnife by building a DashboardFragment_ViewBinding, whose
 * constructor wires views and listeners, and returning it as the Unbinder.
 */
package com.daltalin.voyager.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DashboardFragment_ViewBinder implements ViewBinder<com.daltalin.voyager.fragment.DashboardFragment> {
  @Override public Unbinder bind(Finder finder,
      com.daltalin.voyager.fragment.DashboardFragment target, Object source) {
    return new com.daltalin.voyager.fragment.DashboardFragment_ViewBinding<>(target, finder, source);
  }
}
