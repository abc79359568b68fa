/*
 * Lets ButterKnife bind a WelcomeIntroductionOneActivity by constructing a
 * WelcomeIntroductionOneActivity_ViewBinding for the source and returning it as that binding's
 * Unbinder.
 */
package com.daltalin.voyager.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeIntroductionOneActivity_ViewBinder implements ViewBinder<WelcomeIntroductionOneActivity> {
  @Override
  public Unbinder bind(Finder finder, WelcomeIntroductionOneActivity target, Object source) {
    return new com.daltalin.voyager.activity.WelcomeIntroductionOneActivity_ViewBinding<>(target, finder, source);
  }
}
