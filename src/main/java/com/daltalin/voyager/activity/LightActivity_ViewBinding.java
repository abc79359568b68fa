/*
 * Binds the views of a LightActivity layout into the activity's fields and routes their clicks
 * back to it. The constructor looks up each required view in source through the Finder and casts
 * it to the field's widget type. For ten of these views it attaches a debouncing listener that
 * forwards to target.onViewClicked, and it keeps those ten views in its own fields so unbind can
 * detach the listeners later. unbind must run at most once after construction: it clears every
 * target field, then the listeners and held views, then target itself.
 */
package com.daltalin.voyager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;

/**
 * T extends LightActivity, so any subclass that has the same fields and onViewClicked can be bound
 * by this class.
 */
public class LightActivity_ViewBinding<T extends LightActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled only at the end of unbind, so null here means the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Holds the back view only so unbind can remove its click listener, because the target's own
   * field is nulled first; it is null again after unbind.
   */
  private View view2131558741;

  /**
   * This field and the eight that follow hold the other clickable views for the same reason; each
   * one is assigned once in the constructor and cleared once in unbind.
   */
  private View view2131558722;

  private View view2131558723;

  private View view2131558724;

  private View view2131558696;

  private View view2131558730;

  private View view2131558732;

  private View view2131558734;

  private View view2131558736;

  private View view2131558725;

  /**
   * target is final because every anonymous listener below captures it. Lookups run in the order
   * written. If source lacks one of the ids or a view has the wrong type, the Finder throws and
   * construction stops there, leaving the fields assigned so far set and their listeners attached,
   * with no instance left to unbind them.
   */
  public LightActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view to carry the found view from findRequiredView to castView,
    // the holding field and setOnClickListener.
    View view;
    // The description string only feeds the Finder's error message when the id is missing, naming
    // both the field and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    // castView checks the view against ImageView and fails with the field description if the
    // layout declares another type.
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    view2131558741 = view;
    // DebouncingOnClickListener calls doClick instead of onClick, so a burst of rapid taps does
    // not reach the activity as repeated handler calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the ten clickable views calls the same onViewClicked and passes itself, so the
        // activity has to tell them apart from that argument.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one step by findRequiredViewAsType; no reference is
    // kept here because they have no listener to detach.
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
    target.topActionTv = finder.findRequiredViewAsType(source, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
    target.lightColorBg = finder.findRequiredViewAsType(source, R.id.light_color_bg, "field 'lightColorBg'", ImageView.class);
    target.lightColorZhizhen = finder.findRequiredViewAsType(source, R.id.light_color_zhizhen, "field 'lightColorZhizhen'", ImageView.class);
    target.lightFramlayout = finder.findRequiredViewAsType(source, R.id.light_framlayout, "field 'lightFramlayout'", FrameLayout.class);
    // Light_solid, light_random and light_stealth follow the same pattern as the back view: find,
    // cast to TextView, keep, and attach the shared click handler.
    view = finder.findRequiredView(source, R.id.light_solid, "field 'lightSolid' and method 'onViewClicked'");
    target.lightSolid = finder.castView(view, R.id.light_solid, "field 'lightSolid'", TextView.class);
    view2131558722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.light_random, "field 'lightRandom' and method 'onViewClicked'");
    target.lightRandom = finder.castView(view, R.id.light_random, "field 'lightRandom'", TextView.class);
    view2131558723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.light_stealth, "field 'lightStealth' and method 'onViewClicked'");
    target.lightStealth = finder.castView(view, R.id.light_stealth, "field 'lightStealth'", TextView.class);
    view2131558724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four buttons are bound as Button rather than TextView; each one is followed by the
    // textname view with the same index.
    view = finder.findRequiredView(source, R.id.light_button1, "field 'lightButton1' and method 'onViewClicked'");
    target.lightButton1 = finder.castView(view, R.id.light_button1, "field 'lightButton1'", Button.class);
    view2131558730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound between the buttons, so a missing textname1 stops construction before lightButton2
    // gets its listener.
    target.textname1 = finder.findRequiredViewAsType(source, R.id.textname1, "field 'textname1'", TextView.class);
    view = finder.findRequiredView(source, R.id.light_button2, "field 'lightButton2' and method 'onViewClicked'");
    target.lightButton2 = finder.castView(view, R.id.light_button2, "field 'lightButton2'", Button.class);
    view2131558732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textname2 = finder.findRequiredViewAsType(source, R.id.textname2, "field 'textname2'", TextView.class);
    view = finder.findRequiredView(source, R.id.light_button3, "field 'lightButton3' and method 'onViewClicked'");
    target.lightButton3 = finder.castView(view, R.id.light_button3, "field 'lightButton3'", Button.class);
    view2131558734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textname3 = finder.findRequiredViewAsType(source, R.id.textname3, "field 'textname3'", TextView.class);
    view = finder.findRequiredView(source, R.id.light_button4, "field 'lightButton4' and method 'onViewClicked'");
    target.lightButton4 = finder.castView(view, R.id.light_button4, "field 'lightButton4'", Button.class);
    view2131558736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textname4 = finder.findRequiredViewAsType(source, R.id.textname4, "field 'textname4'", TextView.class);
    // Twenty ImageViews, music1 to music20, are bound by id with no listener, so their count must
    // match the layout exactly or lookup fails.
    target.music1 = finder.findRequiredViewAsType(source, R.id.music1, "field 'music1'", ImageView.class);
    target.music2 = finder.findRequiredViewAsType(source, R.id.music2, "field 'music2'", ImageView.class);
    target.music3 = finder.findRequiredViewAsType(source, R.id.music3, "field 'music3'", ImageView.class);
    target.music4 = finder.findRequiredViewAsType(source, R.id.music4, "field 'music4'", ImageView.class);
    target.music5 = finder.findRequiredViewAsType(source, R.id.music5, "field 'music5'", ImageView.class);
    target.music6 = finder.findRequiredViewAsType(source, R.id.music6, "field 'music6'", ImageView.class);
    target.music7 = finder.findRequiredViewAsType(source, R.id.music7, "field 'music7'", ImageView.class);
    target.music8 = finder.findRequiredViewAsType(source, R.id.music8, "field 'music8'", ImageView.class);
    target.music9 = finder.findRequiredViewAsType(source, R.id.music9, "field 'music9'", ImageView.class);
    target.music10 = finder.findRequiredViewAsType(source, R.id.music10, "field 'music10'", ImageView.class);
    target.music11 = finder.findRequiredViewAsType(source, R.id.music11, "field 'music11'", ImageView.class);
    target.music12 = finder.findRequiredViewAsType(source, R.id.music12, "field 'music12'", ImageView.class);
    target.music13 = finder.findRequiredViewAsType(source, R.id.music13, "field 'music13'", ImageView.class);
    target.music14 = finder.findRequiredViewAsType(source, R.id.music14, "field 'music14'", ImageView.class);
    target.music15 = finder.findRequiredViewAsType(source, R.id.music15, "field 'music15'", ImageView.class);
    target.music16 = finder.findRequiredViewAsType(source, R.id.music16, "field 'music16'", ImageView.class);
    target.music17 = finder.findRequiredViewAsType(source, R.id.music17, "field 'music17'", ImageView.class);
    target.music18 = finder.findRequiredViewAsType(source, R.id.music18, "field 'music18'", ImageView.class);
    target.music19 = finder.findRequiredViewAsType(source, R.id.music19, "field 'music19'", ImageView.class);
    target.music20 = finder.findRequiredViewAsType(source, R.id.music20, "field 'music20'", ImageView.class);
    target.rl_music = finder.findRequiredViewAsType(source, R.id.rl_music, "field 'rl_music'", RelativeLayout.class);
    target.rl_yuan_ban = finder.findRequiredViewAsType(source, R.id.rl_yuan_ban, "field 'rl_yuan_ban'", RelativeLayout.class);
    target.fragmentColorSelectYuan = finder.findRequiredViewAsType(source, R.id.fragment_color_select_yuan, "field 'fragmentColorSelectYuan'", LinearLayout.class);
    // Only the reference is bound here; this class attaches no seek bar listener, so any change
    // handling has to be set up by the activity.
    target.colorSeekbar = finder.findRequiredViewAsType(source, R.id.color_seekbar, "field 'colorSeekbar'", SeekBar.class);
    // The open/close view and the music view are the last two clickable views, and both use the
    // same onViewClicked as the rest.
    view = finder.findRequiredView(source, R.id.light_open_close, "field 'lightOpenClose' and method 'onViewClicked'");
    target.lightOpenClose = finder.castView(view, R.id.light_open_close, "field 'lightOpenClose'", ImageView.class);
    view2131558696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field keeps its snake_case name light_music, and the error description repeats it as
    // written.
    view = finder.findRequiredView(source, R.id.light_music, "field 'light_music' and method 'onViewClicked'");
    target.light_music = finder.castView(view, R.id.light_music, "field 'light_music'", TextView.class);
    view2131558725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor and may only be called once; it leaves the activity with null view
   * fields and this object with no references.
   */
  @Override
  public void unbind() {
    // Copies target into a local first so the null check and the field clearing all work on one
    // reference.
    T target = this.target;
    // A second call finds target already null and fails here rather than touching views that have
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the activity from reaching views that belong to a layout it no
    // longer uses; code in the activity that runs afterwards sees null.
    target.topActionBack = null;
    target.topActionTitle = null;
    target.topActionJiazai = null;
    target.topActionTv = null;
    target.lightColorBg = null;
    target.lightColorZhizhen = null;
    target.lightFramlayout = null;
    target.lightSolid = null;
    target.lightRandom = null;
    target.lightStealth = null;
    target.lightButton1 = null;
    target.textname1 = null;
    target.lightButton2 = null;
    target.textname2 = null;
    target.lightButton3 = null;
    target.textname3 = null;
    target.lightButton4 = null;
    target.textname4 = null;
    target.music1 = null;
    target.music2 = null;
    target.music3 = null;
    target.music4 = null;
    target.music5 = null;
    target.music6 = null;
    target.music7 = null;
    target.music8 = null;
    target.music9 = null;
    target.music10 = null;
    target.music11 = null;
    target.music12 = null;
    target.music13 = null;
    target.music14 = null;
    target.music15 = null;
    target.music16 = null;
    target.music17 = null;
    target.music18 = null;
    target.music19 = null;
    target.music20 = null;
    target.rl_music = null;
    target.rl_yuan_ban = null;
    target.fragmentColorSelectYuan = null;
    target.colorSeekbar = null;
    target.lightOpenClose = null;
    target.light_music = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listener holds target and a view that kept it would keep the activity reachable.
    view2131558741.setOnClickListener(null);
    view2131558741 = null;
    view2131558722.setOnClickListener(null);
    view2131558722 = null;
    view2131558723.setOnClickListener(null);
    view2131558723 = null;
    view2131558724.setOnClickListener(null);
    view2131558724 = null;
    view2131558730.setOnClickListener(null);
    view2131558730 = null;
    view2131558732.setOnClickListener(null);
    view2131558732 = null;
    view2131558734.setOnClickListener(null);
    view2131558734 = null;
    view2131558736.setOnClickListener(null);
    view2131558736 = null;
    view2131558696.setOnClickListener(null);
    view2131558696 = null;
    view2131558725.setOnClickListener(null);
    view2131558725 = null;

    // Cleared last, so the guard at the top of unbind rejects any later call.
    this.target = null;
  }
}
