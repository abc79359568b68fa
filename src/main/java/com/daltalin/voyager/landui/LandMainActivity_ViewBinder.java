/*
 * Factory that ButterKnife calls to bind a LandMainActivity; it returns a new
 * LandMainActivity_ViewBinding for the given target and source.
 */
package com.daltalin.voyager.landui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LandMainActivity_ViewBinder implements ViewBinder<LandMainActivity> {
  @Override public Unbinder bind(Finder finder, LandMainActivity target, Object source) {
    return new LandMainActivity_ViewBinding<>(target, finder, source);
  }
}
