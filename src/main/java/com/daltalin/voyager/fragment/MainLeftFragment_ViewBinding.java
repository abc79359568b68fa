/*
 * Connects MainLeftFragment's annotated fields and its onViewClicked handler to the inflated
 * views. The constructor looks up each id in the source, casts the view into the matching field,
 * and attaches a debouncing click listener that forwards to target.onViewClicked. Every view that
 * gets a listener is also kept in a private field here, so unbind can detach it later. unbind
 * clears the fragment's fields, removes every listener, and drops the target; calling it a second
 * time throws, so it must run at most once, after the constructor.
 */
package com.daltalin.voyager.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;

/**
 * The type parameter lets the same binding serve subclasses of MainLeftFragment.
 */
public class MainLeftFragment_ViewBinding<T extends MainLeftFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View mainFragmentLightClick;

  private View mainFragmentSettingClick;

  private View mainFragmentVersionClick;

  private View mainFragmentShareClick;

  /**
   * The bluetooth row has no field on the fragment, so this reference is the only way unbind can
   * reach its listener.
   */
  private View leftArrowClick,mainFragmentBluetoothClick;

  public MainLeftFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails, using the quoted description in its message, if the id is missing
    // or the view has a different type.
    target.lightIcon = finder.findRequiredViewAsType(source, R.id.light_icon, "field 'lightIcon'", ImageView.class);
    target.mainFragmentLightText = finder.findRequiredViewAsType(source, R.id.main_fragment_light_text, "field 'mainFragmentLightText'", TextView.class);
    // Looked up once and then cast, because the same view both fills a field and receives a
    // listener.
    view = finder.findRequiredView(source, R.id.main_fragment_light, "field 'mainFragmentLight' and method 'onViewClicked'");
    target.mainFragmentLight = finder.castView(view, R.id.main_fragment_light, "field 'mainFragmentLight'", RelativeLayout.class);
    mainFragmentLightClick = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.settingIcon = finder.findRequiredViewAsType(source, R.id.setting_icon, "field 'settingIcon'", ImageView.class);
    target.mainFragmentSettingText = finder.findRequiredViewAsType(source, R.id.main_fragment_setting_text, "field 'mainFragmentSettingText'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_fragment_setting, "field 'mainFragmentSetting' and method 'onViewClicked'");
    target.mainFragmentSetting = finder.castView(view, R.id.main_fragment_setting, "field 'mainFragmentSetting'", RelativeLayout.class);
    mainFragmentSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionIcon = finder.findRequiredViewAsType(source, R.id.version_icon, "field 'versionIcon'", ImageView.class);
    target.mainFragmentVersionText = finder.findRequiredViewAsType(source, R.id.main_fragment_version_text, "field 'mainFragmentVersionText'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_fragment_version, "field 'mainFragmentVersion' and method 'onViewClicked'");
    target.mainFragmentVersion = finder.castView(view, R.id.main_fragment_version, "field 'mainFragmentVersion'", RelativeLayout.class);
    mainFragmentVersionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shareIcon = finder.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIcon'", ImageView.class);
    target.mainFragmentShareText = finder.findRequiredViewAsType(source, R.id.main_fragment_share_text, "field 'mainFragmentShareText'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_fragment_share, "field 'mainFragmentShare' and method 'onViewClicked'");
    target.mainFragmentShare = finder.castView(view, R.id.main_fragment_share, "field 'mainFragmentShare'", RelativeLayout.class);
    mainFragmentShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_arrow, "field 'left_arrow' and method 'onViewClicked'");
    target.left_arrow = finder.castView(view, R.id.left_arrow, "field 'left_arrow'", ImageView.class);
    leftArrowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Only a listener is attached here, with no cast or field assignment, because the fragment
    // declares no field for this view.
    view =finder.findRequiredView(source,R.id.main_fragment_bluetooth,"method 'onViewClicked'");
    mainFragmentBluetoothClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check turns a second unbind into an IllegalStateException instead of a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.lightIcon = null;
    target.mainFragmentLightText = null;
    target.mainFragmentLight = null;
    target.settingIcon = null;
    target.mainFragmentSettingText = null;
    target.mainFragmentSetting = null;
    target.versionIcon = null;
    target.mainFragmentVersionText = null;
    target.mainFragmentVersion = null;
    target.shareIcon = null;
    target.mainFragmentShareText = null;
    target.mainFragmentShare = null;
    target.left_arrow = null;

    // Removing the listeners breaks the path from each view back to target through the anonymous
    // listener objects.
    mainFragmentLightClick.setOnClickListener(null);
    mainFragmentLightClick = null;
    mainFragmentSettingClick.setOnClickListener(null);
    mainFragmentSettingClick = null;
    mainFragmentVersionClick.setOnClickListener(null);
    mainFragmentVersionClick = null;
    mainFragmentShareClick.setOnClickListener(null);
    mainFragmentShareClick = null;
    leftArrowClick.setOnClickListener(null);
    leftArrowClick = null;
    mainFragmentBluetoothClick.setOnClickListener(null);
    mainFragmentBluetoothClick=null;

    // A null target marks this binding as spent, which the guard at the top checks.
    this.target = null;
  }
}
