/*
 * Factory that ButterKnife calls to bind a RangeSettingActivity; each call creates a
 * RangeSettingActivity_ViewBinding, which does the view lookups and is returned as the Unbinder.
 */
package com.daltalin.voyager.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RangeSettingActivity_ViewBinder implements ViewBinder<RangeSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, RangeSettingActivity target, Object source) {
    return new RangeSettingActivity_ViewBinding<>(target, finder, source);
  }
}
