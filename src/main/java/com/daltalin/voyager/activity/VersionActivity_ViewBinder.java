/*
 * Lets ButterKnife bind a VersionActivity by building a VersionActivity_ViewBinding over the given
 * source, which serves as the Unbinder that later clears those bindings.
 */
package com.daltalin.voyager.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VersionActivity_ViewBinder implements ViewBinder<VersionActivity> {
  @Override
  public Unbinder bind(Finder finder, VersionActivity target, Object source) {
    return new com.daltalin.voyager.activity.VersionActivity_ViewBinding<>(target, finder, source);
  }
}
