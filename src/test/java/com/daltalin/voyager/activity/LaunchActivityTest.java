/*
 * Checks which screen the launcher routes to for three preference states: first launch, a chosen
 * h6 vehicle and a chosen voyager vehicle. Each launch() builds a new LaunchActivity, so each call
 * reads the preferences as they stand at that moment.
 */
package com.daltalin.voyager.activity;

import android.content.Intent;

import com.daltalin.voyager.utils.Constants;
import com.daltalin.voyager.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private String launch() {
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The launcher must close itself once it has handed over to the next screen.
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchChoosesVehicleThenOpensItsMainScreen() {
        assertEquals(SelectVehicleActivity.class.getName(), launch());

        // commit() writes synchronously, so the next launch() sees the cleared first-launch flag
        // and the chosen vehicle.
        MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_FIRST_LAUNCHING, false)
                .putString("vehicle", "h6").commit();
        assertEquals(NewMainActivity.class.getName(), launch());

        MyApplication.preferences.edit().putString("vehicle", "voyager").commit();
        assertEquals(MainActivity.class.getName(), launch());
    }
}
