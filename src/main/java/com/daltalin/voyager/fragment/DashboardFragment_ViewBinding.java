/*
 * Connects a DashboardFragment to its layout. The constructor looks up each required view by
 * resource id, stores typed references in the fragment's fields, and sends clicks on nine views to
 * the fragment's single onViewClicked handler. unbind reverses this: it nulls the fragment fields,
 * detaches the listeners and drops its own references, and it can succeed only once. Every
 * listener passes the clicked view to the same method, so the fragment must tell the sources apart
 * itself.
 */
package com.daltalin.voyager.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.RoundProgressBar;

public class DashboardFragment_ViewBinding<T extends DashboardFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Each of the nine View fields holds a view that was given a click listener, so unbind can
   * detach it later; all are written once, in the constructor.
   */
  private View view2131558684;

  private View view2131558685;

  private View view2131558686;

  private View view2131558674;

  private View view2131558879;

  private View view2131558673;

  private View view2131558878;

  private View view2131558691;

  private View view2131558675;

  public DashboardFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting this description string when the id is absent
    // from the source view.
    view = finder.findRequiredView(source, R.id.open_left_btn, "field 'openLeftBtn' and method 'onViewClicked'");
    // castView casts the found view to ImageView and fails with the description text if the layout
    // holds another type; the untyped view is also kept for unbind.
    target.openLeftBtn = finder.castView(view, R.id.open_left_btn, "field 'openLeftBtn'", ImageView.class);
    view2131558684 = view;
    // DebouncingOnClickListener drops clicks that follow too soon after one it has just passed on,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // p0 is the view that was clicked, the same object stored in the matching View field.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    view2131558685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.speak_search_btn, "field 'speakSearchBtn' and method 'onViewClicked'");
    target.speakSearchBtn = finder.castView(view, R.id.speak_search_btn, "field 'speakSearchBtn'", ImageView.class);
    view2131558686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Views bound with findRequiredViewAsType only fill a fragment field and get no listener, so
    // unbind just nulls them.
    target.roundProgressBar = finder.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    view = finder.findRequiredView(source, R.id.main_camera_state, "field 'mainCameraState' and method 'onViewClicked'");
    target.mainCameraState = finder.castView(view, R.id.main_camera_state, "field 'mainCameraState'", ImageView.class);
    view2131558674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Nine display-only views follow, each looked up and cast in one call, with no listener
    // attached.
    target.mainSpeed = finder.findRequiredViewAsType(source, R.id.main_speed, "field 'mainSpeed'", TextView.class);
    target.mainSpeedPer = finder.findRequiredViewAsType(source, R.id.main_speed_per, "field 'mainSpeedPer'", TextView.class);
    target.mainBattery = finder.findRequiredViewAsType(source, R.id.main_battery, "field 'mainBattery'", ImageView.class);
    target.mainRemaining = finder.findRequiredViewAsType(source, R.id.main_remaining, "field 'mainRemaining'", TextView.class);
    target.main_remaining_text = finder.findRequiredViewAsType(source, R.id.main_remaining_text, "field 'main_remaining_text'", TextView.class);
    target.mainToArrival = finder.findRequiredViewAsType(source, R.id.main_to_arrival, "field 'mainToArrival'", TextView.class);
    target.mainEta = finder.findRequiredViewAsType(source, R.id.main_eta, "field 'mainEta'", TextView.class);
    target.main_eta_text = finder.findRequiredViewAsType(source, R.id.main_eta_text, "field 'main_eta_text'", TextView.class);
    target.main_to_arrival_text = finder.findRequiredViewAsType(source, R.id.main_to_arrival_text, "field 'main_to_arrival_text'", TextView.class);
    // The container frame_layout_dash is both stored and clickable, so taps on it reach the same
    // handler as the buttons.
    view = finder.findRequiredView(source, R.id.frame_layout_dash, "field 'frame_layout_dash' and method 'onViewClicked'");
    target.frame_layout_dash = finder.castView(view, R.id.frame_layout_dash, "field 'frame_layout_dash'", FrameLayout.class);
    view2131558879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // dashboard_search_bar gets a field but no listener.
    target.dashboard_search_bar = finder.findRequiredViewAsType(source, R.id.dashboard_search_bar, "field 'dashboard_search_bar'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.selector_light_btn, "field 'selector_light_btn' and method 'onViewClicked'");
    target.selector_light_btn = finder.castView(view, R.id.selector_light_btn, "field 'selector_light_btn'", ImageView.class);
    view2131558675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selector_favorite_btn, "field 'selector_favorite_btn' and method 'onViewClicked'");
    target.selector_favorite_btn = finder.castView(view, R.id.selector_favorite_btn, "field 'selector_favorite_btn'", ImageView.class);
    view2131558878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // land_location_btn and dash_speak_btn are looked up only for their click listeners; the
    // fragment has no field for them, so unbind clears only their View fields here.
    view = finder.findRequiredView(source, R.id.land_location_btn, "method 'onViewClicked'");
    view2131558691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dash_speak_btn, "method 'onViewClicked'");
    view2131558673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every fragment field the constructor set, so the fragment keeps no references to these
    // views.
    target.openLeftBtn = null;
    target.searchBtn = null;
    target.speakSearchBtn = null;
    target.roundProgressBar = null;
    target.mainCameraState = null;
    target.mainSpeed = null;
    target.mainSpeedPer = null;
    target.mainBattery = null;
    target.mainRemaining = null;
    target.main_remaining_text = null;
    target.mainToArrival = null;
    target.mainEta = null;
    target.main_eta_text = null;
    target.main_to_arrival_text = null;
    target.frame_layout_dash = null;
    target.dashboard_search_bar = null;
    target.selector_light_btn = null;
    target.selector_favorite_btn = null;

    // Listeners are removed before the references are dropped; detaching them stops these views
    // from calling back into the fragment after unbind.
    view2131558684.setOnClickListener(null);
    view2131558684 = null;
    view2131558685.setOnClickListener(null);
    view2131558685 = null;
    view2131558686.setOnClickListener(null);
    view2131558686 = null;
    view2131558674.setOnClickListener(null);
    view2131558674 = null;
    view2131558879.setOnClickListener(null);
    view2131558879 = null;
    view2131558675.setOnClickListener(null);
    view2131558675 = null;
    view2131558878.setOnClickListener(null);
    view2131558878 = null;
    view2131558691.setOnClickListener(null);
    view2131558691 = null;
    view2131558673.setOnClickListener(null);
    view2131558673 = null;

    this.target = null;
  }
}
