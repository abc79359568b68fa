/*
 * Binds WelcomeIntroductionActivity's pager and its next button to its fields, and sends each
 * click of the button to the activity's onViewClicked. unbind undoes the binding. The constructor
 * throws if either view is missing from source, and unbind throws on a second call.
 */
package com.daltalin.voyager.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;

public class WelcomeIntroductionActivity_ViewBinding<T extends WelcomeIntroductionActivity> implements Unbinder {
    protected T target;

    private View welcomeNextBtnView;

    /**
     * Both views are required; the next button steps the pager through onViewClicked.
     */
    public WelcomeIntroductionActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = finder.findRequiredView(source, R.id.welcome_next_btn, "field 'welcome_next_btn' and method 'onViewClicked'");
        target.welcome_next_btn = finder.castView(view, R.id.welcome_next_btn, "field 'welcome_next_btn'", TextView.class);
        welcomeNextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, because the target's onViewClicked takes no
                // argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.welcome_next_btn = null;

        // Only the button carries a listener to detach; the pager was only looked up into a field.
        welcomeNextBtnView.setOnClickListener(null);
        welcomeNextBtnView = null;

        this.target = null;
    }
}
