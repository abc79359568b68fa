/*
 * Assigns the start button and view flipper of a WelcomeIntroductionOneActivity from the source
 * and routes button clicks to onViewClicked; unbind nulls the fields and detaches the listener.
 * Both views are required, so a layout lacking either makes the constructor fail.
 */
package com.daltalin.voyager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;

public class WelcomeIntroductionOneActivity_ViewBinding<T extends com.daltalin.voyager.activity.WelcomeIntroductionOneActivity> implements Unbinder {
    protected T target;

    private View introductionStartView;

    public WelcomeIntroductionOneActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The button view is also kept in its own field because unbind must remove its listener
        // after the target's fields are cleared.
        view = finder.findRequiredView(source, R.id.introduction_start, "field 'introductionStart' and method 'onViewClicked'");
        target.introductionStart = finder.castView(view, R.id.introduction_start, "field 'introductionStart'", Button.class);
        introductionStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.viewFlipper = finder.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.introductionStart = null;
        target.viewFlipper = null;

        introductionStartView.setOnClickListener(null);
        introductionStartView = null;

        this.target = null;
    }
}
