package com.daltalin.voyager.activity;

/**
 * The light screen for every vehicle but the voyager05: the same screen, ids and fields as
 * LightVehicleFiveActivity, so ButterKnife binds it through the superclass binder.
 */
public class LightActivity extends LightVehicleFiveActivity {
}
