/*
 * Binds a LandDashFragment's views and routes clicks on its speak and light buttons to
 * onViewClicked, then reverses all of it on unbind. The constructor looks up each view through the
 * Finder, which fails on a missing or wrongly typed view. It also keeps both clickable views in
 * fields of its own. unbind nulls every view field on the fragment, clears both click listeners
 * and drops the target, so calling it again throws.
 */
package com.daltalin.voyager.landui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.RoundProgressBar;

public class LandDashFragment_ViewBinding<T extends LandDashFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so their listeners can be cleared in unbind after the
   * fragment's own fields are nulled.
   */
  private View view2131558673;

  private View view2131558675;

  public LandDashFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.roundProgressBar = finder.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    // Found as a plain View and cast afterwards, because the same instance fills the field and
    // receives the listener.
    view = finder.findRequiredView(source, R.id.dash_speak_btn, "field 'dashSpeakBtn' and method 'onViewClicked'");
    target.dashSpeakBtn = finder.castView(view, R.id.dash_speak_btn, "field 'dashSpeakBtn'", ImageView.class);
    view2131558673 = view;
    // Both buttons share onViewClicked and pass the clicked view, which the fragment switches on
    // by id; the debouncing listener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainCameraState = finder.findRequiredViewAsType(source, R.id.main_camera_state, "field 'mainCameraState'", ImageView.class);
    // Same pattern as the speak button: one lookup serves both the selectorLightBtn field and the
    // listener.
    view = finder.findRequiredView(source, R.id.selector_light_btn, "field 'selectorLightBtn' and method 'onViewClicked'");
    target.selectorLightBtn = finder.castView(view, R.id.selector_light_btn, "field 'selectorLightBtn'", ImageView.class);
    view2131558675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainSpeed = finder.findRequiredViewAsType(source, R.id.main_speed, "field 'mainSpeed'", TextView.class);
    target.mainSpeedPer = finder.findRequiredViewAsType(source, R.id.main_speed_per, "field 'mainSpeedPer'", TextView.class);
    target.mainBattery = finder.findRequiredViewAsType(source, R.id.main_battery, "field 'mainBattery'", ImageView.class);
    target.mainRemaining = finder.findRequiredViewAsType(source, R.id.main_remaining, "field 'mainRemaining'", TextView.class);
    target.main_remaining_text = finder.findRequiredViewAsType(source, R.id.main_remaining_text, "field 'main_remaining_text'", TextView.class);
    target.mainToArrivalText = finder.findRequiredViewAsType(source, R.id.main_to_arrival_text, "field 'mainToArrivalText'", TextView.class);
    target.mainToArrival = finder.findRequiredViewAsType(source, R.id.main_to_arrival, "field 'mainToArrival'", TextView.class);
    target.mainEtaText = finder.findRequiredViewAsType(source, R.id.main_eta_text, "field 'mainEtaText'", TextView.class);
    target.mainEta = finder.findRequiredViewAsType(source, R.id.main_eta, "field 'mainEta'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, and the stored views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.roundProgressBar = null;
    target.dashSpeakBtn = null;
    target.mainCameraState = null;
    target.selectorLightBtn = null;
    target.mainSpeed = null;
    target.mainSpeedPer = null;
    target.mainBattery = null;
    target.mainRemaining = null;
    target.main_remaining_text = null;
    target.mainToArrivalText = null;
    target.mainToArrival = null;
    target.mainEtaText = null;
    target.mainEta = null;

    // Removing the listeners drops their captured references to the target, so the views no longer
    // hold the fragment.
    view2131558673.setOnClickListener(null);
    view2131558673 = null;
    view2131558675.setOnClickListener(null);
    view2131558675 = null;

    // Clearing target is what makes a second unbind call throw.
    this.target = null;
  }
}
