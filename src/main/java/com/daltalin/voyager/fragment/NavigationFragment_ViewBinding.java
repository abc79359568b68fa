/*
 * Connects NavigationFragment's fields and onViewClicked handler to the inflated navigation views.
 * The three buttons are each looked up, cast into a field, and given a debouncing listener that
 * forwards to target.onViewClicked. Ten display views, including the NavigationRoundProgressBar
 * and two LinearLayout containers, are only looked up and assigned. relative_tip gets a listener
 * but no field. unbind nulls all thirteen fields and removes the four listeners, and throws if the
 * binding was already cleared.
 */
package com.daltalin.voyager.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.NavigationRoundProgressBar;

/**
 * The type parameter lets the same binding serve subclasses of NavigationFragment.
 */
public class NavigationFragment_ViewBinding<T extends NavigationFragment> implements Unbinder {
  protected T target;

  /**
   * These four fields exist only so that unbind can detach each listener it attached.
   */
  private View navigationReturnBtnClick;

  private View searchBtnClick;

  private View navigationFinishBtnClick;

  private View relativeTipClick;

  public NavigationFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookup: the quoted text appears in the failure if the id is absent or the view has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.navigation_return_btn, "field 'navigationReturnBtn' and method 'onViewClicked'");
    target.navigationReturnBtn = finder.castView(view, R.id.navigation_return_btn, "field 'navigationReturnBtn'", ImageView.class);
    navigationReturnBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_finish_btn, "field 'navigationFinishBtn' and method 'onViewClicked'");
    target.navigationFinishBtn = finder.castView(view, R.id.navigation_finish_btn, "field 'navigationFinishBtn'", ImageView.class);
    navigationFinishBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener, so unbind only has to null their fields on the fragment.
    target.navigationToArrival = finder.findRequiredViewAsType(source, R.id.navigation_to_arrival, "field 'navigationToArrival'", TextView.class);
    target.navigationEta = finder.findRequiredViewAsType(source, R.id.navigation_eta, "field 'navigationEta'", TextView.class);
    target.navigationBattery = finder.findRequiredViewAsType(source, R.id.navigation_battery, "field 'navigationBattery'", ImageView.class);
    target.navigationRemaining = finder.findRequiredViewAsType(source, R.id.navigation_remaining, "field 'navigationRemaining'", TextView.class);
    target.navigation_remaining_text = finder.findRequiredViewAsType(source, R.id.navigation_remaining_text, "field 'navigation_remaining_text'", TextView.class);
    // Assumes the view at this id is exactly a NavigationRoundProgressBar or a subclass, otherwise
    // the typed lookup fails.
    target.navigationRoundProgressBar = finder.findRequiredViewAsType(source, R.id.navigation_roundProgressBar, "field 'navigationRoundProgressBar'", NavigationRoundProgressBar.class);
    target.navigationSpeed = finder.findRequiredViewAsType(source, R.id.navigation_speed, "field 'navigationSpeed'", TextView.class);
    target.navigationSpeedPer = finder.findRequiredViewAsType(source, R.id.navigation_speed_per, "field 'navigationSpeedPer'", TextView.class);
    target.liner_arrival_eta = finder.findRequiredViewAsType(source, R.id.liner_arrival_eta, "field 'liner_arrival_eta'", LinearLayout.class);
    target.liner_navigation_search = finder.findRequiredViewAsType(source, R.id.liner_navigation_search, "field 'liner_navigation_search'", LinearLayout.class);
    // Click-only view: no cast and no fragment field, just a listener tracked in relativeTipClick.
    view = finder.findRequiredView(source, R.id.relative_tip, "method 'onViewClicked'");
    relativeTipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind, which would otherwise dereference listener views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.navigationReturnBtn = null;
    target.searchBtn = null;
    target.navigationFinishBtn = null;
    target.navigationToArrival = null;
    target.navigationEta = null;
    target.navigationBattery = null;
    target.navigationRemaining = null;
    target.navigation_remaining_text = null;
    target.navigationRoundProgressBar = null;
    target.navigationSpeed = null;
    target.navigationSpeedPer = null;
    target.liner_arrival_eta = null;
    target.liner_navigation_search = null;

    // Detaching listeners keeps the views from holding the fragment through the anonymous
    // listeners after unbind.
    navigationReturnBtnClick.setOnClickListener(null);
    navigationReturnBtnClick = null;
    searchBtnClick.setOnClickListener(null);
    searchBtnClick = null;
    navigationFinishBtnClick.setOnClickListener(null);
    navigationFinishBtnClick = null;
    relativeTipClick.setOnClickListener(null);
    relativeTipClick = null;

    this.target = null;
  }
}
