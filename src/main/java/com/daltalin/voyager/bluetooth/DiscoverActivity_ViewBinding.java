/*
 * Binds DiscoverActivity's device list, search image, retry button and status text to its fields.
 * Clicks on the image and the button both go to the activity's onClick(View), which tells them
 * apart by view id. The constructor fails through the Finder if any of the four ids is absent from
 * source. unbind can run only once: it clears the fields, removes both listeners and drops the
 * target.
 */
package com.daltalin.voyager.bluetooth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;

public class DiscoverActivity_ViewBinding<T extends DiscoverActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept here, apart from the target's fields, so unbind can still
     * reach them to remove their listeners.
     */
    private View searchResultImageView;

    private View searchingAgainBtnView;

    /**
     * Every view is required; the search image and the retry button both click through onClick.
     */
    public DiscoverActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up and casts in one step, which suits a view with no
        // listener. The clickable views go through findRequiredView and then castView, because the
        // View itself must be kept for the listener.
        target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        view = finder.findRequiredView(source, R.id.search_result_image, "field 'search_result_image' and method 'onClick'");
        target.search_result_image = finder.castView(view, R.id.search_result_image, "field 'search_result_image'", ImageView.class);
        searchResultImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.searching_again_btn, "field 'searching_again_btn' and method 'onClick'");
        target.searching_again_btn = finder.castView(view, R.id.searching_again_btn, "field 'searching_again_btn'", Button.class);
        searchingAgainBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.searching_text = finder.findRequiredViewAsType(source, R.id.searching_text, "field 'searching_text'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.search_result_image = null;
        target.searching_again_btn = null;
        target.searching_text = null;

        searchResultImageView.setOnClickListener(null);
        searchResultImageView = null;
        searchingAgainBtnView.setOnClickListener(null);
        searchingAgainBtnView = null;

        this.target = null;
    }
}
