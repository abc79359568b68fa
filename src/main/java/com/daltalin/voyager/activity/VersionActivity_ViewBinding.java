/*
 * Wires a VersionActivity's annotated fields to views found in the source and hooks the back
 * arrow's click to onViewClicked; unbind reverses all of it. The constructor binds at once, so
 * construction fails if any required view is absent, and the instance keeps the target and the
 * clickable view so that unbind can clear them.
 */
package com.daltalin.voyager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;

public class VersionActivity_ViewBinding<T extends com.daltalin.voyager.activity.VersionActivity> implements Unbinder {
    protected T target;

    private View topActionBackView;

    public VersionActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
        target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
        topActionBackView = view;
        // DebouncingOnClickListener passes the click on to doClick, and onViewClicked then
        // finishes the activity; a quick burst of taps is collapsed into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
        target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
        target.topActionTv = finder.findRequiredViewAsType(source, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
        target.versionInfo = finder.findRequiredViewAsType(source, R.id.version_info, "field 'versionInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topActionBack = null;
        target.topActionTitle = null;
        target.topActionJiazai = null;
        target.topActionTv = null;
        target.versionInfo = null;

        // Removing the listener lets go of the anonymous class, which holds a reference to the
        // target.
        topActionBackView.setOnClickListener(null);
        topActionBackView = null;

        this.target = null;
    }
}
