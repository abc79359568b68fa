/*
 * Lets ButterKnife bind a WelcomeIntroductionActivity by constructing a
 * WelcomeIntroductionActivity_ViewBinding for the given source and returning it as the Unbinder
 * for that binding.
 */
package com.daltalin.voyager.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeIntroductionActivity_ViewBinder implements ViewBinder<WelcomeIntroductionActivity> {
  @Override
  public Unbinder bind(Finder finder, WelcomeIntroductionActivity target, Object source) {
    return new com.daltalin.voyager.activity.WelcomeIntroductionActivity_ViewBinding<>(target, finder, source);
  }
}
