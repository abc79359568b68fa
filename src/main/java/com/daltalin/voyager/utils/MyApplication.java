package com.daltalin.voyager.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.daltalin.voyager.bluetooth.LFBluetootService;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the shared preferences, keeps the open activities so exit() can close
 * them all, and starts the Bluetooth service.
 */
public class MyApplication extends Application {

    public static SharedPreferences preferences;

    private static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so preferences is set before screens read
        // it.
        preferences = MyPrefence.getMyPref(this);
        startService(new Intent(this, LFBluetootService.class));
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every activity added so far and forgets them.
     */
    public static void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after the loop, not during it, which would break the iteration.
        activities.clear();
    }
}
