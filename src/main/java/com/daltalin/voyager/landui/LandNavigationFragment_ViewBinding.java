/*
 * Connects seven LandNavigationFragment fields to views found in source and routes relative_tip
 * clicks to the fragment's no-argument onViewClicked. unbind later clears those fields and the
 * listener. Every lookup is required, so a layout missing any id makes construction throw. unbind
 * may run only once, because it throws once target has been cleared.
 */
package com.daltalin.voyager.landui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.NavigationRoundProgressBar;

public class LandNavigationFragment_ViewBinding<T extends LandNavigationFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps relative_tip so unbind can remove its click listener.
   */
  private View view2131558881;

  public LandNavigationFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.navigationBattery = finder.findRequiredViewAsType(source, R.id.navigation_battery, "field 'navigationBattery'", ImageView.class);
    target.navigationRemaining = finder.findRequiredViewAsType(source, R.id.navigation_remaining, "field 'navigationRemaining'", TextView.class);
    target.navigationRoundProgressBar = finder.findRequiredViewAsType(source, R.id.navigation_roundProgressBar, "field 'navigationRoundProgressBar'", NavigationRoundProgressBar.class);
    target.navigationSpeed = finder.findRequiredViewAsType(source, R.id.navigation_speed, "field 'navigationSpeed'", TextView.class);
    target.navigationSpeedPer = finder.findRequiredViewAsType(source, R.id.navigation_speed_per, "field 'navigationSpeedPer'", TextView.class);
    // relative_tip is looked up once and used both as the relativeTip field and as the click
    // target.
    View view = finder.findRequiredView(source, R.id.relative_tip, "field 'relativeTip' and method 'onViewClicked'");
    target.relativeTip = finder.castView(view, R.id.relative_tip, "field 'relativeTip'", RelativeLayout.class);
    view2131558881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no View, so the clicked view is dropped rather than passed on.
        target.onViewClicked();
      }
    });
    target.navigation_remaining_text = finder.findRequiredViewAsType(source, R.id.navigation_remaining_text, "field 'navigation_remaining_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBattery = null;
    target.navigationRemaining = null;
    target.navigationRoundProgressBar = null;
    target.navigationSpeed = null;
    target.navigationSpeedPer = null;
    target.relativeTip = null;
    target.navigation_remaining_text = null;

    // Clearing the listener stops the view from keeping the target alive through the anonymous
    // listener.
    view2131558881.setOnClickListener(null);
    view2131558881 = null;

    this.target = null;
  }
}
