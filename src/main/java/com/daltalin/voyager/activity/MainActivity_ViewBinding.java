/*
 * Wires MainActivity's widgets and click handling. The constructor looks up each required view in
 * the source and stores it in the matching field of the activity. For the ten clickable views it
 * also keeps its own reference and attaches a debouncing listener that forwards to the activity's
 * onViewClicked. unbind reverses this: it nulls the activity's fields, detaches the ten listeners
 * through the kept references and drops the target, so a second call throws.
 */
package com.daltalin.voyager.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.RoundProgressBar;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /**
     * Activity whose fields this object fills; it is held so unbind can clear those same fields,
     * and setting it to null there marks the bindings as gone.
     */
    protected T target;

    /**
     * Each of these holds one clickable view found in the constructor. They are kept apart from
     * the activity's fields so unbind can still remove the click listeners after those fields have
     * been nulled.
     */
    private View view2131558741;
    private View view2131559008;
    private View view2131558925;
    private View view2131558931;
    private View view2131558932;
    private View view2131558933;
    private View view2131558934;
    private View view2131558779;
    private View view2131558937;
    private View view2131558936;

    /**
     * Every lookup runs here, eagerly. findRequiredView and findRequiredViewAsType throw, with the
     * quoted description in the message, when an id is absent. castView and the AsType variant
     * throw when the view has another class. So a layout that drops or retypes one of these ids
     * fails at bind time rather than at first use.
     */
    public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Reused for each clickable view: it is found, cast into the activity field, stored in its
        // own field and given a listener before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
        target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
        view2131558741 = view;
        // The debouncing listener ignores further clicks until the main thread has processed the
        // current one, so a double tap reaches onViewClicked once. The anonymous class captures
        // target, which is why unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler take the shorter path: one call both finds and type-checks
        // them, and no reference is kept because there is nothing to detach.
        target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
        target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
        view = finder.findRequiredView(source, R.id.top_action_tv, "field 'topActionTv' and method 'onViewClicked'");
        target.topActionTv = finder.castView(view, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
        view2131559008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The class check applies to the app's own RoundProgressBar just as to platform widgets,
        // so the layout must declare that class under this id.
        target.roundProgressBar = finder.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
        target.mainSpeed = finder.findRequiredViewAsType(source, R.id.main_speed, "field 'mainSpeed'", TextView.class);
        view = finder.findRequiredView(source, R.id.main_speed_map_btn, "field 'mainSpeedMapBtn' and method 'onViewClicked'");
        target.mainSpeedMapBtn = finder.castView(view, R.id.main_speed_map_btn, "field 'mainSpeedMapBtn'", ImageView.class);
        view2131558925 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mainMap = finder.findRequiredViewAsType(source, R.id.main_map, "field 'mainMap'", TextView.class);
        target.batterySeekbar = finder.findRequiredViewAsType(source, R.id.battery_seekbar, "field 'batterySeekbar'", SeekBar.class);
        target.music_rotate = finder.findRequiredViewAsType(source, R.id.music_rotate, "field 'music_rotate'", ImageView.class);
        view = finder.findRequiredView(source, R.id.main_music_next, "field 'mainMusicNext' and method 'onViewClicked'");
        target.mainMusicNext = finder.castView(view, R.id.main_music_next, "field 'mainMusicNext'", ImageView.class);
        view2131558931 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.main_music_pause, "field 'mainMusicPause' and method 'onViewClicked'");
        target.mainMusicPause = finder.castView(view, R.id.main_music_pause, "field 'mainMusicPause'", ImageView.class);
        view2131558932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.main_music_left, "field 'mainMusicLeft' and method 'onViewClicked'");
        target.mainMusicLeft = finder.castView(view, R.id.main_music_left, "field 'mainMusicLeft'", ImageView.class);
        view2131558933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.main_music_right, "field 'mainMusicRight' and method 'onViewClicked'");
        target.mainMusicRight = finder.castView(view, R.id.main_music_right, "field 'mainMusicRight'", ImageView.class);
        view2131558934 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.musicName = finder.findRequiredViewAsType(source, R.id.music_name, "field 'musicName'", TextView.class);
        target.mainMusic = finder.findRequiredViewAsType(source, R.id.main_music, "field 'mainMusic'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.standby_send, "field 'standbySend' and method 'onViewClicked'");
        target.standbySend = finder.castView(view, R.id.standby_send, "field 'standbySend'", TextView.class);
        view2131558779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.main_track, "field 'mainTrack' and method 'onViewClicked'");
        target.mainTrack = finder.castView(view, R.id.main_track, "field 'mainTrack'", TextView.class);
        view2131558937 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.drawerlayout = finder.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
        target.main_round_map = finder.findRequiredViewAsType(source, R.id.main_round_map, "field 'main_round_map'", RelativeLayout.class);
        target.main_biao_ban = finder.findRequiredViewAsType(source, R.id.main_biao_ban, "field 'main_biao_ban'", RelativeLayout.class);
        target.main_map_speed_num = finder.findRequiredViewAsType(source, R.id.main_map_speed_num, "field 'main_map_speed_num'", TextView.class);
        target.mainBiaoBanNum = finder.findRequiredViewAsType(source, R.id.main_biao_ban_num, "field 'mainBiaoBanNum'", TextView.class);
        target.battery_num = finder.findRequiredViewAsType(source, R.id.battery_num, "field 'battery_num'", TextView.class);
        view = finder.findRequiredView(source, R.id.mode_btn, "field 'mode_btn' and method 'onViewClicked'");
        target.mode_btn = finder.castView(view, R.id.mode_btn, "field 'mode_btn'", TextView.class);
        view2131558936 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // If any earlier required view were missing, the constructor would already have thrown,
        // leaving the activity with only the fields assigned before the failure.
        target.vehicle_biao_ban = finder.findRequiredViewAsType(source, R.id.vehicle_biao_ban, "field 'vehicle_biao_ban'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // this.target is cleared at the end of unbind, so a repeated call lands here and throws
        // instead of running against nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's references means views of a torn-down layout are not kept alive
        // through them; the activity must not use these fields after unbind.
        target.topActionBack = null;
        target.topActionTitle = null;
        target.topActionJiazai = null;
        target.topActionTv = null;
        target.roundProgressBar = null;
        target.mainSpeed = null;
        target.mainSpeedMapBtn = null;
        target.mainMap = null;
        target.batterySeekbar = null;
        target.music_rotate = null;
        target.mainMusicNext = null;
        target.mainMusicPause = null;
        target.mainMusicLeft = null;
        target.mainMusicRight = null;
        target.musicName = null;
        target.mainMusic = null;
        target.standbySend = null;
        target.mainTrack = null;
        target.drawerlayout = null;
        target.main_round_map = null;
        target.main_biao_ban = null;
        target.main_map_speed_num = null;
        target.mainBiaoBanNum = null;
        target.battery_num = null;
        target.mode_btn = null;
        target.vehicle_biao_ban = null;

        // Removing each listener breaks the link from the view to the anonymous listener and,
        // through it, to the captured activity. The kept references are used because the
        // activity's fields were already cleared above.
        view2131558741.setOnClickListener(null);
        view2131558741 = null;
        view2131559008.setOnClickListener(null);
        view2131559008 = null;
        view2131558925.setOnClickListener(null);
        view2131558925 = null;
        view2131558931.setOnClickListener(null);
        view2131558931 = null;
        view2131558932.setOnClickListener(null);
        view2131558932 = null;
        view2131558933.setOnClickListener(null);
        view2131558933 = null;
        view2131558934.setOnClickListener(null);
        view2131558934 = null;
        view2131558779.setOnClickListener(null);
        view2131558779 = null;
        view2131558937.setOnClickListener(null);
        view2131558937 = null;
        view2131558936.setOnClickListener(null);
        view2131558936 = null;

        // Marks the binding as spent; from here a second unbind throws.
        this.target = null;
    }
}
