/*
 * Builds the binding for a MainActivity by passing target, finder and source to the
 * MainActivity_ViewBinding constructor.
 */
package com.daltalin.voyager.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    // The new binding is returned as the Unbinder the caller must keep in order to unbind later.
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
