/*
 * Fills NewMainActivity's view fields from its layout and wires the three bottom radio buttons to
 * onViewClicked. Every lookup is required, so a layout that lacks one of these ids fails during
 * binding instead of leaving a null field. Each radio button is fetched first as a plain View, so
 * that one object can be cast into its field, kept for unbind and given a debouncing click
 * listener. unbind reverses all of this and may run only once.
 */
package com.daltalin.voyager.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;

public class NewMainActivity_ViewBinding<T extends NewMainActivity> implements Unbinder {
  protected T target;

  private View view2131558616;

  private View view2131558617;

  private View view2131558618;

  public NewMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.fragmentContainer = finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    // Dashboard button: cast into its field, stored in the first view field and routed to
    // onViewClicked, as the next two buttons are.
    view = finder.findRequiredView(source, R.id.dashboard_bottom_btn, "field 'dashboard_bottom_btn' and method 'onViewClicked'");
    target.dashboard_bottom_btn = finder.castView(view, R.id.dashboard_bottom_btn, "field 'dashboard_bottom_btn'", RadioButton.class);
    view2131558616 = view;
    // All three listeners call the same onViewClicked, which dispatches on the view id after
    // ButterKnife's debouncing has filtered the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_bottom_btn, "field 'navigation_bottom_btn' and method 'onViewClicked'");
    target.navigation_bottom_btn = finder.castView(view, R.id.navigation_bottom_btn, "field 'navigation_bottom_btn'", RadioButton.class);
    view2131558617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_bottom_btn, "field 'camera_bottom_btn' and method 'onViewClicked'");
    target.camera_bottom_btn = finder.castView(view, R.id.camera_bottom_btn, "field 'camera_bottom_btn'", RadioButton.class);
    view2131558618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group and the drawer have no click binding, so each is found and cast in one step.
    target.mainBottomRg = finder.findRequiredViewAsType(source, R.id.main_bottom_rg, "field 'mainBottomRg'", RadioGroup.class);
    target.drawerlayout = finder.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentContainer = null;
    target.dashboard_bottom_btn = null;
    target.navigation_bottom_btn = null;
    target.camera_bottom_btn = null;
    target.mainBottomRg = null;
    target.drawerlayout = null;

    // Removing the listeners releases the target they captured before the binding drops target
    // itself.
    view2131558616.setOnClickListener(null);
    view2131558616 = null;
    view2131558617.setOnClickListener(null);
    view2131558617 = null;
    view2131558618.setOnClickListener(null);
    view2131558618 = null;

    this.target = null;
  }
}
