/*
 * Connects SelectVehicleActivity's three vehicle-choice views to its fields and sends their clicks
 * to its onViewClicked. For each view, the constructor looks it up by id in source through the
 * Finder and casts it to the field's type. It keeps the view in a private field and attaches a
 * debouncing click listener. unbind undoes all of this: it clears the activity's fields, detaches
 * the listeners and drops the target. unbind can run once; a second call throws.
 */
package com.daltalin.voyager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;

public class SelectVehicleActivity_ViewBinding<T extends SelectVehicleActivity> implements Unbinder {
    protected T target;

    /**
     * These views are held apart from the activity's fields, so unbind can still reach them to
     * remove their listeners after those fields are nulled.
     */
    private View dashChargeBtnView;

    private View airWheelProBtnView;

    private View confirmBtnView;

    /**
     * All three views are required and each sends its click to onViewClicked.
     */
    public SelectVehicleActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.dash_charge_btn, "field 'dashChargeBtn' and method 'onViewClicked'");
        target.dashChargeBtn = finder.castView(view, R.id.dash_charge_btn, "field 'dashChargeBtn'", ImageView.class);
        dashChargeBtnView = view;
        // DebouncingOnClickListener drops a rapid second tap, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.air_wheel_pro_btn, "field 'airWheelProBtn' and method 'onViewClicked'");
        target.airWheelProBtn = finder.castView(view, R.id.air_wheel_pro_btn, "field 'airWheelProBtn'", ImageView.class);
        airWheelProBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run; a repeat call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dashChargeBtn = null;
        target.airWheelProBtn = null;
        target.confirmBtn = null;

        dashChargeBtnView.setOnClickListener(null);
        dashChargeBtnView = null;
        airWheelProBtnView.setOnClickListener(null);
        airWheelProBtnView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;

        this.target = null;
    }
}
