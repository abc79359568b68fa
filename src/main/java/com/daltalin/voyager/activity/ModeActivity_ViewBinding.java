/*
 * Binds ModeActivity's seven views. The constructor looks each one up and stores it in the
 * activity. For the back and gear buttons it keeps its own reference and attaches a debouncing
 * listener that calls onViewClicked. unbind nulls the seven fields, removes both listeners and
 * clears the target; a second call throws.
 */
package com.daltalin.voyager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;

public class ModeActivity_ViewBinding<T extends ModeActivity> implements Unbinder {
  protected T target;

  private View view2131558741;
  private View view2131558756;

  public ModeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    view2131558741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
    // topActionTv gets no listener here, so unlike the back button, taps on it never reach
    // onViewClicked.
    target.topActionTv = finder.findRequiredViewAsType(source, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
    target.gearImage = finder.findRequiredViewAsType(source, R.id.gear_image, "field 'gearImage'", ImageView.class);
    target.gearText = finder.findRequiredViewAsType(source, R.id.gear_text, "field 'gearText'", TextView.class);
    // If gear_image_btn is missing or is not an ImageView, the constructor throws before the
    // listener is set.
    view = finder.findRequiredView(source, R.id.gear_image_btn, "field 'gearImageBtn' and method 'onViewClicked'");
    target.gearImageBtn = finder.castView(view, R.id.gear_image_btn, "field 'gearImageBtn'", ImageView.class);
    view2131558756 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.topActionJiazai = null;
    target.topActionTv = null;
    target.gearImage = null;
    target.gearText = null;
    target.gearImageBtn = null;

    // The kept references let the listeners be removed after the activity's fields are nulled,
    // dropping each view's hold on the captured activity.
    view2131558741.setOnClickListener(null);
    view2131558741 = null;
    view2131558756.setOnClickListener(null);
    view2131558756 = null;

    this.target = null;
  }
}
