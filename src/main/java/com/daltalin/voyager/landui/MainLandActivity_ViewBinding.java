/*
 * Binds the views of a MainLandActivity to its fields and its click handler. The constructor looks
 * up each required view in source through the Butter Knife Finder, casts it to the field's widget
 * type and stores it on the target. For nine clickable views it also keeps the view in a field of
 * its own and routes clicks to the target's single onViewClicked. unbind reverses this: it clears
 * every field it set on the target, detaches and drops the nine listeners, and then nulls target,
 * so it works once per binding and a second call throws IllegalStateException.
 */
package com.daltalin.voyager.landui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.daltalin.voyager.R;

/**
 * T may be MainLandActivity or a subclass, so one binding class serves both while the fields stay
 * typed to the target.
 */
public class MainLandActivity_ViewBinding<T extends MainLandActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; a null here is what marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * This and the eight fields below each keep one clickable view, so unbind can still remove its
   * listener after the target's own field has been nulled.
   */
  private View view2131558684;

  private View view2131558686;

  private View view2131558688;

  private View view2131558689;

  private View view2131558690;

  private View view2131558691;

  private View view2131558616;

  private View view2131558617;

  private View view2131558618;

  /**
   * source is what finder searches, and each description string names the field and method so a
   * missing or wrongly typed view can be reported by them; a failure partway through leaves the
   * fields assigned before it set on the target.
   */
  public MainLandActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views are first found as plain View so that one reference can both be cast into
    // the target's field and be kept for its listener.
    view = finder.findRequiredView(source, R.id.open_left_btn, "field 'openLeftBtn' and method 'onViewClicked'");
    target.openLeftBtn = finder.castView(view, R.id.open_left_btn, "field 'openLeftBtn'", ImageView.class);
    view2131558684 = view;
    // Every listener forwards the clicked view to the same onViewClicked, so the target has to
    // tell the nine buttons apart from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and get no backing field here,
    // since unbind only has to null the target's field.
    target.searchBtn = finder.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", EditText.class);
    view = finder.findRequiredView(source, R.id.speak_search_btn, "field 'speakSearchBtn' and method 'onViewClicked'");
    target.speakSearchBtn = finder.castView(view, R.id.speak_search_btn, "field 'speakSearchBtn'", ImageView.class);
    view2131558686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.favorities_btn, "field 'favoritiesBtn' and method 'onViewClicked'");
    target.favoritiesBtn = finder.castView(view, R.id.favorities_btn, "field 'favoritiesBtn'", RadioButton.class);
    view2131558688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_btn, "field 'historyBtn' and method 'onViewClicked'");
    target.historyBtn = finder.castView(view, R.id.history_btn, "field 'historyBtn'", RadioButton.class);
    view2131558689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radio_group = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    view = finder.findRequiredView(source, R.id.land_screen_btn, "field 'landScreenBtn' and method 'onViewClicked'");
    target.landScreenBtn = finder.castView(view, R.id.land_screen_btn, "field 'landScreenBtn'", ImageView.class);
    view2131558690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.land_location_btn, "field 'landLocationBtn' and method 'onViewClicked'");
    target.landLocationBtn = finder.castView(view, R.id.land_location_btn, "field 'landLocationBtn'", ImageView.class);
    view2131558691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The result list and the two SwipeMenuListView lists are only bound here; any item handling
    // is set up by the target.
    target.listviewResult = finder.findRequiredViewAsType(source, R.id.listview_result, "field 'listviewResult'", ListView.class);
    target.listview_favorite = finder.findRequiredViewAsType(source, R.id.listview_favorite, "field 'listview_favorite'", SwipeMenuListView.class);
    target.listview_history = finder.findRequiredViewAsType(source, R.id.listview_history, "field 'listview_history'", SwipeMenuListView.class);
    view = finder.findRequiredView(source, R.id.dashboard_bottom_btn, "field 'dashboardBottomBtn' and method 'onViewClicked'");
    target.dashboardBottomBtn = finder.castView(view, R.id.dashboard_bottom_btn, "field 'dashboardBottomBtn'", RadioButton.class);
    view2131558616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_bottom_btn, "field 'navigationBottomBtn' and method 'onViewClicked'");
    target.navigationBottomBtn = finder.castView(view, R.id.navigation_bottom_btn, "field 'navigationBottomBtn'", RadioButton.class);
    view2131558617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_bottom_btn, "field 'cameraBottomBtn' and method 'onViewClicked'");
    target.cameraBottomBtn = finder.castView(view, R.id.camera_bottom_btn, "field 'cameraBottomBtn'", RadioButton.class);
    view2131558618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainBottomRg = finder.findRequiredViewAsType(source, R.id.main_bottom_rg, "field 'mainBottomRg'", RadioGroup.class);
    target.fragmentContainer = finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.openLeftBtn = null;
    target.searchBtn = null;
    target.speakSearchBtn = null;
    target.favoritiesBtn = null;
    target.historyBtn = null;
    target.radio_group = null;
    target.landScreenBtn = null;
    target.landLocationBtn = null;
    target.listviewResult = null;
    target.listview_favorite = null;
    target.listview_history = null;
    target.dashboardBottomBtn = null;
    target.navigationBottomBtn = null;
    target.cameraBottomBtn = null;
    target.mainBottomRg = null;
    target.fragmentContainer = null;

    // Setting the listener to null drops each anonymous listener, which holds the target, so the
    // views no longer reach the activity through it.
    view2131558684.setOnClickListener(null);
    view2131558684 = null;
    view2131558686.setOnClickListener(null);
    view2131558686 = null;
    view2131558688.setOnClickListener(null);
    view2131558688 = null;
    view2131558689.setOnClickListener(null);
    view2131558689 = null;
    view2131558690.setOnClickListener(null);
    view2131558690 = null;
    view2131558691.setOnClickListener(null);
    view2131558691 = null;
    view2131558616.setOnClickListener(null);
    view2131558616 = null;
    view2131558617.setOnClickListener(null);
    view2131558617 = null;
    view2131558618.setOnClickListener(null);
    view2131558618 = null;

    // Cleared last; this null is what the check at the top of unbind tests.
    this.target = null;
  }
}
