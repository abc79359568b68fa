/*
 * Stand-in for the Facebook SDK's FacebookSdk, written for this project; it signs in nowhere and
 * uses no network. sdkInitialize keeps the application context.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
