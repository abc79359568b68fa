/*
 * Connects a LandMainActivity's fields to the views in its layout and sends clicks from eight of
 * those views to its single onViewClicked(View) handler. The constructor looks up each view in
 * source through the Finder and casts it to the field's type. It keeps every clickable view in a
 * private field so that unbind can later detach the listeners and clear the activity's references.
 * A binding is built once and unbound at most once, because a second unbind finds target already
 * null and throws.
 */
package com.daltalin.voyager.landui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.RoundProgressBar;

public class LandMainActivity_ViewBinding<T extends LandMainActivity> implements Unbinder {
  /**
   * The activity whose fields this binding fills; it stays non-null until unbind clears it, and
   * that null later marks the binding as released.
   */
  protected T target;

  /**
   * Holds the clicked view so unbind can remove its listener; the seven fields that follow do the
   * same job for the other click targets.
   */
  private View view2131558673;

  private View view2131558684;

  private View view2131558686;

  private View view2131558688;

  private View view2131558689;

  private View view2131558675;

  private View view2131558690;

  private View view2131558691;

  /**
   * Each lookup here is required, so a layout that lacks one of these views makes the Finder throw
   * during construction instead of leaving a null field. For views that are both a field and a
   * click target, findRequiredView is followed by castView, so the one lookup serves both
   * purposes.
   */
  public LandMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.roundProgressBar = finder.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    // The description string names both the field and the handler, so a failed lookup or cast
    // reports which binding it was for.
    View view = finder.findRequiredView(source, R.id.dash_speak_btn, "field 'dashSpeakBtn' and method 'onViewClicked'");
    target.dashSpeakBtn = finder.castView(view, R.id.dash_speak_btn, "field 'dashSpeakBtn'", ImageView.class);
    // The view is kept here because the local variable view is reused for the next click target
    // and would otherwise be lost before unbind.
    view2131558673 = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap reaches onViewClicked only once. The target tells the buttons apart by the
    // View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainCameraState = finder.findRequiredViewAsType(source, R.id.main_camera_state, "field 'mainCameraState'", ImageView.class);
    view = finder.findRequiredView(source, R.id.open_left_btn, "field 'openLeftBtn' and method 'onViewClicked'");
    target.openLeftBtn = finder.castView(view, R.id.open_left_btn, "field 'openLeftBtn'", ImageView.class);
    view2131558684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.listviewResult = finder.findRequiredViewAsType(source, R.id.listview_result, "field 'listviewResult'", ListView.class);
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
    target.mainToArrivalText = finder.findRequiredViewAsType(source, R.id.main_to_arrival_text, "field 'mainToArrivalText'", TextView.class);
    target.mainToArrival = finder.findRequiredViewAsType(source, R.id.main_to_arrival, "field 'mainToArrival'", TextView.class);
    target.mainEtaText = finder.findRequiredViewAsType(source, R.id.main_eta_text, "field 'mainEtaText'", TextView.class);
    target.mainEta = finder.findRequiredViewAsType(source, R.id.main_eta, "field 'mainEta'", TextView.class);
    // Both lists are SwipeMenuListView, so a layout that puts a plain ListView under these ids
    // fails the typed lookup.
    target.listview_favorite = finder.findRequiredViewAsType(source, R.id.listview_favorite, "field 'listview_favorite'", SwipeMenuListView.class);
    target.listview_history = finder.findRequiredViewAsType(source, R.id.listview_history, "field 'listview_history'", SwipeMenuListView.class);
    target.radio_group = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    // land_screen_btn and land_location_btn are found only to receive a click listener; the
    // activity gets no field for them, so the private view fields are the only references kept.
    view = finder.findRequiredView(source, R.id.land_screen_btn, "method 'onViewClicked'");
    view2131558690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.land_location_btn, "method 'onViewClicked'");
    view2131558691 = view;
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
    // A second unbind, or an unbind on a binding whose release has already run, fails here before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field stops the activity from holding views after they are released; any
    // code that reads these fields after unbind will see null.
    target.roundProgressBar = null;
    target.dashSpeakBtn = null;
    target.mainCameraState = null;
    target.openLeftBtn = null;
    target.searchBtn = null;
    target.speakSearchBtn = null;
    target.favoritiesBtn = null;
    target.historyBtn = null;
    target.listviewResult = null;
    target.selectorLightBtn = null;
    target.mainSpeed = null;
    target.mainSpeedPer = null;
    target.mainBattery = null;
    target.mainRemaining = null;
    target.mainToArrivalText = null;
    target.mainToArrival = null;
    target.mainEtaText = null;
    target.mainEta = null;
    target.listview_favorite = null;
    target.listview_history = null;
    target.radio_group = null;

    // Clearing each listener breaks the link from the view back to the anonymous listener, which
    // holds the target; each view field is then nulled as well.
    view2131558673.setOnClickListener(null);
    view2131558673 = null;
    view2131558684.setOnClickListener(null);
    view2131558684 = null;
    view2131558686.setOnClickListener(null);
    view2131558686 = null;
    view2131558688.setOnClickListener(null);
    view2131558688 = null;
    view2131558689.setOnClickListener(null);
    view2131558689 = null;
    view2131558675.setOnClickListener(null);
    view2131558675 = null;
    view2131558690.setOnClickListener(null);
    view2131558690 = null;
    view2131558691.setOnClickListener(null);
    view2131558691 = null;

    // Done last, so a failure part-way through the clearing above leaves target set, and unbind
    // can still be reached again.
    this.target = null;
  }
}
