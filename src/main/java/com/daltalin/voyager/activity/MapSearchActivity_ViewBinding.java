/*
 * Binds MapSearchActivity's views. The constructor looks up eight required views and stores each
 * in the activity. It gives the five clickable ones a debouncing listener that forwards to
 * onViewClicked, keeping its own reference to each of them. unbind nulls the eight fields,
 * detaches those five listeners and clears the target, throwing if called a second time.
 */
package com.daltalin.voyager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.daltalin.voyager.R;

public class MapSearchActivity_ViewBinding<T extends MapSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity's fields so unbind can still reach each clickable view after
   * those fields are nulled.
   */
  private View view2131558684;
  private View view2131558685;
  private View view2131558686;
  private View view2131558688;
  private View view2131558689;

  public MapSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.open_left_btn, "field 'openLeftBtn' and method 'onViewClicked'");
    target.openLeftBtn = finder.castView(view, R.id.open_left_btn, "field 'openLeftBtn'", ImageView.class);
    view2131558684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    // The search field is an EditText but is bound for clicks like the buttons, so taps on it also
    // reach onViewClicked. A layout that uses another class under this id makes castView throw.
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'", EditText.class);
    view2131558685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.speak_search_btn, "field 'speakSearchBtn' and method 'onViewClicked'");
    target.speakSearchBtn = finder.castView(view, R.id.speak_search_btn, "field 'speakSearchBtn'", ImageView.class);
    view2131558686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listviewResult = finder.findRequiredViewAsType(source, R.id.listview_result, "field 'listviewResult'", ListView.class);
    view = finder.findRequiredView(source, R.id.favorities_btn, "field 'favorities_btn' and method 'onViewClicked'");
    // Both radio buttons go to the same onViewClicked, each passing itself as the argument. The
    // RadioButton cast fails here if the layout changes their class.
    target.favorities_btn = finder.castView(view, R.id.favorities_btn, "field 'favorities_btn'", RadioButton.class);
    view2131558688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_btn, "field 'history_btn' and method 'onViewClicked'");
    target.history_btn = finder.castView(view, R.id.history_btn, "field 'history_btn'", RadioButton.class);
    view2131558689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two swipe lists come from the swipemenulistview library and get no listener here, so
    // unbind only nulls them.
    target.listview_favorite = finder.findRequiredViewAsType(source, R.id.listview_favorite, "field 'listview_favorite'", SwipeMenuListView.class);
    target.listview_history = finder.findRequiredViewAsType(source, R.id.listview_history, "field 'listview_history'", SwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran; throwing stops the listener removal below from
    // running against nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.openLeftBtn = null;
    target.searchBtn = null;
    target.speakSearchBtn = null;
    target.listviewResult = null;
    target.favorities_btn = null;
    target.history_btn = null;
    target.listview_favorite = null;
    target.listview_history = null;

    // Detaching clears the path from each view to the listener that captured the activity.
    view2131558684.setOnClickListener(null);
    view2131558684 = null;
    view2131558685.setOnClickListener(null);
    view2131558685 = null;
    view2131558686.setOnClickListener(null);
    view2131558686 = null;
    view2131558688.setOnClickListener(null);
    view2131558688 = null;
    view2131558689.setOnClickListener(null);
    view2131558689 = null;

    this.target = null;
  }
}
