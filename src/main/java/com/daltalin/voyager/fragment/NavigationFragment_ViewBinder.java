/*
 * Gives ButterKnife a NavigationFragment_ViewBinding for a given fragment and source object.
 */
package com.daltalin.voyager.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NavigationFragment_ViewBinder implements ViewBinder<NavigationFragment> {
  @Override public Unbinder bind(Finder finder, NavigationFragment target, Object source) {
    return new NavigationFragment_ViewBinding<>(target, finder, source);
  }
}
