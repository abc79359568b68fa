/*
 * Stand-in for the Facebook SDK's ShareDialog, written for this project; it shares nowhere, opens
 * no screen and uses no network. show() keeps the last content it was given; registerCallback
 * files the callback with the CallbackManager under the dialog's request code.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;

public final class ShareDialog {
    /** The request code a share result comes back with (in the SDK's range, from 0xface up). */
    public static final int REQUEST_CODE = 0xface + 1;

    private static SharePhotoContent lastContent;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback);
    }

    /** Photo content is the only kind this stand-in takes, once the SDK is initialized. */
    public static boolean canShow(Class<?> contentType) {
        return FacebookSdk.isInitialized() && contentType == SharePhotoContent.class;
    }

    /**
     * Opens no share screen, unlike the SDK, so no result ever reaches the callback.
     */
    public static void show(Activity activity, SharePhotoContent content) {
        lastContent = content;
    }

    /** The content last given to show (stand-in bookkeeping). */
    public static SharePhotoContent getLastContent() {
        return lastContent;
    }
}
