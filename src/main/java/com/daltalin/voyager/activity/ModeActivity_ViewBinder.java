/*
 * Supplies ButterKnife with ModeActivity's binding: bind builds a ModeActivity_ViewBinding, which
 * does the lookups, and returns it as the Unbinder.
 */
package com.daltalin.voyager.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModeActivity_ViewBinder implements ViewBinder<ModeActivity> {
  @Override
  public Unbinder bind(Finder finder, ModeActivity target, Object source) {
    return new ModeActivity_ViewBinding<>(target, finder, source);
  }
}
