/*
 * Factory that ButterKnife calls to bind a NewMainActivity; each call creates a
 * NewMainActivity_ViewBinding, which performs the lookups and serves as the Unbinder.
 */
package com.daltalin.voyager.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewMainActivity_ViewBinder implements ViewBinder<NewMainActivity> {
  @Override
  public Unbinder bind(Finder finder, NewMainActivity target, Object source) {
    return new NewMainActivity_ViewBinding<>(target, finder, source);
  }
}
