/*
 * Gives ButterKnife a MainLeftFragment_ViewBinding for a given fragment and source object.
 */
package com.daltalin.voyager.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainLeftFragment_ViewBinder implements ViewBinder<MainLeftFragment> {
  @Override public Unbinder bind(Finder finder, MainLeftFragment target, Object source) {
    return new MainLeftFragment_ViewBinding<>(target, finder, source);
  }
}
