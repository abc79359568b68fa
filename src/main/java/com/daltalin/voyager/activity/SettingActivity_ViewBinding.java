/*
 * Connects a SettingActivity instance to the views of its layout, and later releases them. The
 * constructor looks up each required view in the source through the Finder and stores it in a
 * field of the target. For clickable controls it also installs a debouncing listener that forwards
 * the click to the target's single onClick method, and it keeps its own reference to each such
 * view. unbind reverses this: it clears the target's fields, removes every listener it installed
 * through those kept references, and drops the target. The constructor runs first, and unbind may
 * run only once, because a second call throws.
 */
package com.daltalin.voyager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;

/**
 * Holds the bound target plus one reference for each view that got a click listener, so unbind can
 * remove those listeners after the target's fields are cleared. The constructor and unbind write
 * the target's fields directly, so those fields must be visible from this package.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind finishes; unbind treats null here as a sign that
   * it was already called.
   */
  protected T target;

  /**
   * Each private view field holds a view that the constructor gave a click listener. They exist
   * only so unbind can call setOnClickListener(null) on exactly those views.
   */
  private View view2131230987;

  private View view2131231028;

  private View view2131231051;

  private View view2131231049;

  private View view2131231047;

  private View view2131231029;

  /**
   * Holds the setting_map_record view, which gets a click listener but has no matching field on
   * the target, so this is the only reference to it.
   */
  private View view2131231086;

  private View view2131231033;

  private View view2131230982;

  private View view2131231031;

  private View view2131231032;

  private View view2131231059;

  private View view2131231053;

  private View view2131231060;

  private View view2131231052;

  private View view2131230993;

  private View view2131231045;

  private View view2131231044;

  private View view2131231046;

  private View view2131230980;

  private View view2131230981;

  private View view2131231058;

  private View view2131230994;

  private View view2131231061;

  private View view2131230989;

  /**
   * Binds in a fixed order. Every lookup is required, so if an id is absent from source or the
   * view has an unexpected type, the Finder throws and construction stops partway: earlier target
   * fields stay set and later ones stay unset. The quoted strings only describe the binding in
   * that failure message. target is final because the anonymous listeners capture it.
   */
  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A view that is both a field and a click source is fetched once without a type and then cast.
    // That way the same View instance becomes the field value and receives the listener.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'mImage_back' and method 'onClick'");
    target.mImage_back = finder.castView(view, R.id.top_action_back, "field 'mImage_back'", ImageView.class);
    // Kept here rather than read back from target.mImage_back, because unbind nulls the target's
    // fields before it removes the listeners.
    view2131230987 = view;
    // The listener calls the captured constructor parameter, not this.target, so nulling
    // this.target alone would not stop clicks; unbind therefore removes each listener explicitly.
    // DebouncingOnClickListener suppresses clicks delivered in quick succession, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable control routes to this same onClick, so the View argument is the only
        // thing that tells the target which control was pressed.
        target.onClick(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which looks up and casts in one step and
    // attaches no listener.
    target.mText_title = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'mText_title'", TextView.class);
    target.settingCarImage = finder.findRequiredViewAsType(source, R.id.setting_car_image, "field 'settingCarImage'", ImageView.class);
    target.setting_image = finder.findRequiredViewAsType(source, R.id.setting_image, "field 'setting_image'", LinearLayout.class);
    target.setting_modity_blue_name = finder.findRequiredViewAsType(source, R.id.setting_modity_blue_name, "field 'setting_modity_blue_name'", TextView.class);
    view = finder.findRequiredView(source, R.id.setting_lin_rename, "field 'mLin_rename' and method 'onClick'");
    target.mLin_rename = finder.castView(view, R.id.setting_lin_rename, "field 'mLin_rename'", LinearLayout.class);
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Whole rows such as this LinearLayout act as tap targets, so the row itself gets the listener
    // rather than a child view.
    view = finder.findRequiredView(source, R.id.setting_lin_repwd, "field 'mLin_repwd' and method 'onClick'");
    target.mLin_repwd = finder.castView(view, R.id.setting_lin_repwd, "field 'mLin_repwd'", LinearLayout.class);
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three radio buttons each get their own click listener. The surrounding group, bound
    // afterwards, gets none, so through this class a selection reaches the target only as a button
    // click.
    view = finder.findRequiredView(source, R.id.radio_beginner, "field 'mRadio_beginner' and method 'onClick'");
    target.mRadio_beginner = finder.castView(view, R.id.radio_beginner, "field 'mRadio_beginner'", RadioButton.class);
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_inter, "field 'mRadio_inter' and method 'onClick'");
    target.mRadio_inter = finder.castView(view, R.id.radio_inter, "field 'mRadio_inter'", RadioButton.class);
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_advanced, "field 'mRadio_advanced' and method 'onClick'");
    target.mRadio_advanced = finder.castView(view, R.id.radio_advanced, "field 'mRadio_advanced'", RadioButton.class);
    view2131231029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRadio_group = finder.findRequiredViewAsType(source, R.id.setting_radiogroup, "field 'mRadio_group'", RadioGroup.class);
    view = finder.findRequiredView(source, R.id.hoverboard_setting_mode, "field 'hoverboardSettingMode' and method 'onClick'");
    target.hoverboardSettingMode = finder.castView(view, R.id.hoverboard_setting_mode, "field 'hoverboardSettingMode'", LinearLayout.class);
    view2131231033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This image acts as a clickable control, so it gets both a field and a listener.
    view = finder.findRequiredView(source, R.id.image_speed, "field 'mImage_speed' and method 'onClick'");
    target.mImage_speed = finder.castView(view, R.id.image_speed, "field 'mImage_speed'", ImageView.class);
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seek bars are bound as fields only. This class attaches no change listener to them, so
    // any reaction to dragging has to be set up by the target.
    target.mSeekbar_sudu = finder.findRequiredViewAsType(source, R.id.setting_seekbar_sudu, "field 'mSeekbar_sudu'", SeekBar.class);
    view = finder.findRequiredView(source, R.id.hoverboard_speed_style, "field 'hoverboard_speed_style' and method 'onClick'");
    target.hoverboard_speed_style = finder.castView(view, R.id.hoverboard_speed_style, "field 'hoverboard_speed_style'", LinearLayout.class);
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scooter_setting_seekbar_sudu = finder.findRequiredViewAsType(source, R.id.scooter_setting_seekbar_sudu, "field 'scooter_setting_seekbar_sudu'", SeekBar.class);
    view = finder.findRequiredView(source, R.id.scooter_speed_style, "field 'scooter_speed_style' and method 'onClick'");
    target.scooter_speed_style = finder.castView(view, R.id.scooter_speed_style, "field 'scooter_speed_style'", LinearLayout.class);
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hoverboard_speed, "field 'hoverboardSpeed' and method 'onClick'");
    target.hoverboardSpeed = finder.castView(view, R.id.hoverboard_speed, "field 'hoverboardSpeed'", LinearLayout.class);
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound with findRequiredView and no cast, so the field receives a plain View.
    target.viewHoverboardForce = finder.findRequiredView(source, R.id.view_hoverboard_force, "field 'viewHoverboardForce'");
    view = finder.findRequiredView(source, R.id.image_forece, "field 'mImage_force' and method 'onClick'");
    target.mImage_force = finder.castView(view, R.id.image_forece, "field 'mImage_force'", ImageView.class);
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSeekbar_force = finder.findRequiredViewAsType(source, R.id.setting_seekbar_force, "field 'mSeekbar_force'", SeekBar.class);
    view = finder.findRequiredView(source, R.id.hoverboard_force, "field 'hoverboardForce' and method 'onClick'");
    target.hoverboardForce = finder.castView(view, R.id.hoverboard_force, "field 'hoverboardForce'", LinearLayout.class);
    view2131231060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewHoverboardSensistivity = finder.findRequiredView(source, R.id.view_hoverboard_sensistivity, "field 'viewHoverboardSensistivity'");
    view = finder.findRequiredView(source, R.id.image_sensitivity, "field 'mImage_sensitivity' and method 'onClick'");
    target.mImage_sensitivity = finder.castView(view, R.id.image_sensitivity, "field 'mImage_sensitivity'", ImageView.class);
    view2131231052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSeekbar_sensivity = finder.findRequiredViewAsType(source, R.id.setting_seekbar_sensivity, "field 'mSeekbar_sensivity'", SeekBar.class);
    view = finder.findRequiredView(source, R.id.hoverboard_sensistivity, "field 'hoverboardSensistivity' and method 'onClick'");
    target.hoverboardSensistivity = finder.castView(view, R.id.hoverboard_sensistivity, "field 'hoverboardSensistivity'", LinearLayout.class);
    view2131230993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field names here do not follow the id names, so a search of the target by id name will
    // not find these fields.
    view = finder.findRequiredView(source, R.id.setting_lin_shutdown_time, "field 'mLin_xiumian' and method 'onClick'");
    target.mLin_xiumian = finder.castView(view, R.id.setting_lin_shutdown_time, "field 'mLin_xiumian'", LinearLayout.class);
    view2131231045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lin_system_info, "field 'mLin_xitong_info' and method 'onClick'");
    target.mLin_xitong_info = finder.castView(view, R.id.setting_lin_system_info, "field 'mLin_xitong_info'", LinearLayout.class);
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lin_check, "field 'mLin_check_info' and method 'onClick'");
    target.mLin_check_info = finder.castView(view, R.id.setting_lin_check, "field 'mLin_check_info'", LinearLayout.class);
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast and no listener.
    target.setting_lin_shutdown_time_view = finder.findRequiredView(source, R.id.setting_lin_shutdown_time_view, "field 'setting_lin_shutdown_time_view'");
    target.change_password_text = finder.findRequiredViewAsType(source, R.id.change_password_text, "field 'change_password_text'", TextView.class);
    // Image views used as buttons follow the same pattern: the field and the listener share one
    // looked-up instance.
    view = finder.findRequiredView(source, R.id.standby_send, "field 'standbySend' and method 'onClick'");
    target.standbySend = finder.castView(view, R.id.standby_send, "field 'standbySend'", ImageView.class);
    view2131230980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.setting_lin_standby = finder.findRequiredViewAsType(source, R.id.setting_lin_standby, "field 'setting_lin_standby'", LinearLayout.class);
    target.hoverboard_setting_startup = finder.findRequiredViewAsType(source, R.id.hoverboard_setting_startup, "field 'hoverboard_setting_startup'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.startup_hint_btn, "field 'startup_hint_btn' and method 'onClick'");
    target.startup_hint_btn = finder.castView(view, R.id.startup_hint_btn, "field 'startup_hint_btn'", ImageView.class);
    view2131230981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_zero_start, "field 'radio_zero_start' and method 'onClick'");
    target.radio_zero_start = finder.castView(view, R.id.radio_zero_start, "field 'radio_zero_start'", RadioButton.class);
    view2131231058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_push_start, "field 'radio_push_start' and method 'onClick'");
    target.radio_push_start = finder.castView(view, R.id.radio_push_start, "field 'radio_push_start'", RadioButton.class);
    view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next views are display-only containers and text, bound without listeners.
    target.mode_setting_text = finder.findRequiredViewAsType(source, R.id.mode_setting_text, "field 'mode_setting_text'", TextView.class);
    target.line_per_text = finder.findRequiredViewAsType(source, R.id.line_per_text, "field 'line_per_text'", LinearLayout.class);
    target.liner_per_btn = finder.findRequiredViewAsType(source, R.id.liner_per_btn, "field 'liner_per_btn'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.setting_per_btn, "field 'setting_per_btn' and method 'onClick'");
    target.setting_per_btn = finder.castView(view, R.id.setting_per_btn, "field 'setting_per_btn'", ImageView.class);
    view2131231061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.liner_curise = finder.findRequiredViewAsType(source, R.id.liner_curise, "field 'liner_curise'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.cruise_btn, "field 'cruise_btn' and method 'onClick'");
    target.cruise_btn = finder.castView(view, R.id.cruise_btn, "field 'cruise_btn'", ImageView.class);
    view2131230989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up only for its click listener and stored nowhere on the target. The description
    // names just the method, because no field is bound.
    view = finder.findRequiredView(source, R.id.setting_map_record, "method 'onClick'");
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May be called at most once, after a constructor that completed. If the constructor threw, no
   * instance exists, so every kept view field is non-null when this runs.
   */
  @Override
  public void unbind() {
    // Read into a local so the null check and all the clears act on one reference.
    T target = this.target;
    // A second call finds this.target null and fails here with a clear message, instead of
    // throwing a NullPointerException on the first field write.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor assigned, including the display-only ones, so the target
    // no longer holds any of these views. The setting_map_record view has no target field, so it
    // does not appear in this list.
    target.mImage_back = null;
    target.mText_title = null;
    target.settingCarImage = null;
    target.setting_image = null;
    target.setting_modity_blue_name = null;
    target.mLin_rename = null;
    target.mLin_repwd = null;
    target.mRadio_beginner = null;
    target.mRadio_inter = null;
    target.mRadio_advanced = null;
    target.mRadio_group = null;
    target.hoverboardSettingMode = null;
    target.mImage_speed = null;
    target.mSeekbar_sudu = null;
    target.hoverboard_speed_style = null;
    target.scooter_setting_seekbar_sudu = null;
    target.scooter_speed_style = null;
    target.hoverboardSpeed = null;
    target.viewHoverboardForce = null;
    target.mImage_force = null;
    target.mSeekbar_force = null;
    target.hoverboardForce = null;
    target.viewHoverboardSensistivity = null;
    target.mImage_sensitivity = null;
    target.mSeekbar_sensivity = null;
    target.hoverboardSensistivity = null;
    target.mLin_xiumian = null;
    target.mLin_xitong_info = null;
    target.mLin_check_info = null;
    target.setting_lin_shutdown_time_view = null;
    target.change_password_text = null;
    target.standbySend = null;
    target.setting_lin_standby = null;
    target.hoverboard_setting_startup = null;
    target.startup_hint_btn = null;
    target.radio_zero_start = null;
    target.radio_push_start = null;
    target.mode_setting_text = null;
    target.line_per_text = null;
    target.liner_per_btn = null;
    target.setting_per_btn = null;
    target.liner_curise = null;
    target.cruise_btn = null;

    // Each kept view loses its listener before its reference is dropped. Removing the listeners
    // breaks the path from the views back to the target through the captured constructor
    // parameter.
    view2131230987.setOnClickListener(null);
    view2131230987 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131231029.setOnClickListener(null);
    view2131231029 = null;
    view2131231033.setOnClickListener(null);
    view2131231033 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    view2131231045.setOnClickListener(null);
    view2131231045 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
    view2131230981.setOnClickListener(null);
    view2131230981 = null;
    view2131231058.setOnClickListener(null);
    view2131231058 = null;
    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131231061.setOnClickListener(null);
    view2131231061 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
    // The setting_map_record view is reachable only through this field, so this is the only place
    // its listener is removed.
    view2131231086.setOnClickListener(null);
    view2131231086 = null;

    // Cleared last, so the guard at the top trips on any later call.
    this.target = null;
  }
}
