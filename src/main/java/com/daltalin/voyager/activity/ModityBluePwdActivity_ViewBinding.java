/*
 * Connects the password screen's fields to views in its layout and routes clicks on the back icon
 * and on the save text to the activity's onClick. The constructor looks each view up as required
 * and casts it to the field's type. The two clickable views are also kept in fields so that unbind
 * can detach their listeners. unbind clears every field it set and may run only once.
 */
package com.daltalin.voyager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;

public class ModityBluePwdActivity_ViewBinding<T extends ModityBluePwdActivity> implements Unbinder {
  protected T target;

  private View view2131558741;

  private View view2131559008;

  public ModityBluePwdActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The back icon needs both a field and a click listener, so it is found once as a plain View
    // and then cast, stored and given the listener.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onClick'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    view2131558741 = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onClick, which
    // switches on the view id to tell the two buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
    view = finder.findRequiredView(source, R.id.top_action_tv, "field 'topActionTv' and method 'onClick'");
    target.topActionTv = finder.castView(view, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
    view2131559008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editOldPassword = finder.findRequiredViewAsType(source, R.id.edit_old_password, "field 'editOldPassword'", EditText.class);
    target.editNewPassword = finder.findRequiredViewAsType(source, R.id.edit_new_password, "field 'editNewPassword'", EditText.class);
    target.editReNewPassword = finder.findRequiredViewAsType(source, R.id.edit_re_new_password, "field 'editReNewPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.topActionJiazai = null;
    target.topActionTv = null;
    target.editOldPassword = null;
    target.editNewPassword = null;
    target.editReNewPassword = null;

    // Detaching the listeners drops the references they captured to target, so the views no longer
    // hold the activity.
    view2131558741.setOnClickListener(null);
    view2131558741 = null;
    view2131559008.setOnClickListener(null);
    view2131559008 = null;

    this.target = null;
  }
}
