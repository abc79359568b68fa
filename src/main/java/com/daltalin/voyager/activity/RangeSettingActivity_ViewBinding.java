/*
 * Connects a RangeSettingActivity's view fields to views found through the Finder, and sends taps
 * on the back, out and reach buttons to the activity's onViewClicked. The constructor does every
 * lookup and sets every listener at once. unbind undoes this: it clears the target's fields and
 * the listeners on the three stored views, and it can be called only once.
 */
package com.daltalin.voyager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;

public class RangeSettingActivity_ViewBinding<T extends RangeSettingActivity> implements Unbinder {
  /**
   * Set from construction until unbind; unbind checks it for null to detect a second call.
   */
  protected T target;

  private View view2131558741;

  private View view2131558761;

  private View view2131558762;

  public RangeSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not in source, so every bound id must exist in the
    // layout; the view is kept so unbind can remove its listener.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    view2131558741 = view;
    // The debouncing listener passes in the clicked view, so onViewClicked must tell the three
    // buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one call and need no stored reference.
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
    target.topActionTv = finder.findRequiredViewAsType(source, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
    target.editWeight = finder.findRequiredViewAsType(source, R.id.edit_weight, "field 'editWeight'", EditText.class);
    view = finder.findRequiredView(source, R.id.rang_out_btn, "field 'rangOutBtn' and method 'onViewClicked'");
    target.rangOutBtn = finder.castView(view, R.id.rang_out_btn, "field 'rangOutBtn'", ImageView.class);
    view2131558761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rang_reach_btn, "field 'rangReachBtn' and method 'onViewClicked'");
    target.rangReachBtn = finder.castView(view, R.id.rang_reach_btn, "field 'rangReachBtn'", ImageView.class);
    view2131558762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seekBar = finder.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of calling methods on view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.topActionJiazai = null;
    target.topActionTv = null;
    target.editWeight = null;
    target.rangOutBtn = null;
    target.rangReachBtn = null;
    target.seekBar = null;

    // Removing the listeners ends their hold on target, because each anonymous listener captures
    // it.
    view2131558741.setOnClickListener(null);
    view2131558741 = null;
    view2131558761.setOnClickListener(null);
    view2131558761 = null;
    view2131558762.setOnClickListener(null);
    view2131558762 = null;

    this.target = null;
  }
}
