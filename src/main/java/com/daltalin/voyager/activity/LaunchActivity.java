package com.daltalin.voyager.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.daltalin.voyager.utils.Constants;
import com.daltalin.voyager.utils.MyPrefence;

/**
 * The launcher: the vehicle choice and welcome screens on the first start, afterwards the main
 * screen of the stored vehicle ("h6" NewMainActivity, anything else MainActivity).
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = MyPrefence.getMyPref(this);
        Class<?> next;
        // A missing flag reads as true, so a fresh install always starts at vehicle selection.
        if (preferences.getBoolean(Constants.PREFERENCES_FIRST_LAUNCHING, true)) {
            next = SelectVehicleActivity.class;
        } else if ("h6".equals(preferences.getString("vehicle", ""))) {
            next = NewMainActivity.class;
        } else {
            next = MainActivity.class;
        }
        startActivity(new Intent(this, next));
        // Finished at once, so Back from the next screen leaves the app instead of landing here.
        finish();
    }
}
