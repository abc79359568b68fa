/*
 * Factory that ButterKnife calls to bind a ModityBluePwdActivity; each call builds a new
 * ModityBluePwdActivity_ViewBinding, which does the lookups and is returned as the Unbinder.
 */
package com.daltalin.voyager.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModityBluePwdActivity_ViewBinder implements ViewBinder<ModityBluePwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ModityBluePwdActivity target, Object source) {
    return new ModityBluePwdActivity_ViewBinding<>(target, finder, source);
  }
}
