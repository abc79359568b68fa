/*
 * Wires a WelcomeFragment's views into its fields and routes taps on the start button to its
 * onClick, then undoes it all on unbind. The constructor looks up each required view in the given
 * source through the Finder, which fails if a view is missing or has the wrong type. It also keeps
 * the start button in a field of its own so the listener can be detached later. unbind nulls every
 * view field on the target, removes the click listener and drops the target, so a second call
 * throws.
 */
package com.daltalin.voyager.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;

/**
 * Generic over T so a subclass of WelcomeFragment can be bound with the same field assignments.
 */
public class WelcomeFragment_ViewBinding<T extends WelcomeFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the start button so unbind can clear its listener after the target's own field has
   * already been nulled.
   */
  private View view2131559022;

  public WelcomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.welcomeTitle1 = finder.findRequiredViewAsType(source, R.id.welcome_title1, "field 'welcomeTitle1'", TextView.class);
    target.welcomeContent1 = finder.findRequiredViewAsType(source, R.id.welcome_content1, "field 'welcomeContent1'", TextView.class);
    target.welcomeLayout1 = finder.findRequiredViewAsType(source, R.id.welcome_layout1, "field 'welcomeLayout1'", LinearLayout.class);
    target.welcomeTitle2 = finder.findRequiredViewAsType(source, R.id.welcome_title2, "field 'welcomeTitle2'", TextView.class);
    target.welcomeContent2 = finder.findRequiredViewAsType(source, R.id.welcome_content2, "field 'welcomeContent2'", TextView.class);
    target.welcomeLayout2 = finder.findRequiredViewAsType(source, R.id.welcome_layout2, "field 'welcomeLayout2'", LinearLayout.class);
    target.welcomeTitle3 = finder.findRequiredViewAsType(source, R.id.welcome_title3, "field 'welcomeTitle3'", TextView.class);
    target.welcomeContent3 = finder.findRequiredViewAsType(source, R.id.welcome_content3, "field 'welcomeContent3'", TextView.class);
    target.welcomeLayout3 = finder.findRequiredViewAsType(source, R.id.welcome_layout3, "field 'welcomeLayout3'", LinearLayout.class);
    target.welcomeTitle4 = finder.findRequiredViewAsType(source, R.id.welcome_title4, "field 'welcomeTitle4'", TextView.class);
    target.welcomeContent4 = finder.findRequiredViewAsType(source, R.id.welcome_content4, "field 'welcomeContent4'", TextView.class);
    target.welcomeImage = finder.findRequiredViewAsType(source, R.id.welcome_image, "field 'welcomeImage'", ImageView.class);
    // The start button is found once as a plain View and then cast, because the same instance both
    // fills welcomeStart and receives the click listener.
    view = finder.findRequiredView(source, R.id.welcome_start, "field 'welcomeStart' and method 'onClick'");
    target.welcomeStart = finder.castView(view, R.id.welcome_start, "field 'welcomeStart'", Button.class);
    view2131559022 = view;
    // The debouncing listener filters rapid repeat clicks before calling onClick, which takes no
    // view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.welcomeLayout4 = finder.findRequiredViewAsType(source, R.id.welcome_layout4, "field 'welcomeLayout4'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and the button field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.welcomeTitle1 = null;
    target.welcomeContent1 = null;
    target.welcomeLayout1 = null;
    target.welcomeTitle2 = null;
    target.welcomeContent2 = null;
    target.welcomeLayout2 = null;
    target.welcomeTitle3 = null;
    target.welcomeContent3 = null;
    target.welcomeLayout3 = null;
    target.welcomeTitle4 = null;
    target.welcomeContent4 = null;
    target.welcomeImage = null;
    target.welcomeStart = null;
    target.welcomeLayout4 = null;

    // Removing the listener drops its captured reference to the target, so the button no longer
    // holds the fragment.
    view2131559022.setOnClickListener(null);
    view2131559022 = null;

    this.target = null;
  }
}
