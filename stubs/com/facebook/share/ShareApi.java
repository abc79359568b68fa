/*
 * Stand-in for the Facebook SDK's ShareApi, written for this project; it shares nowhere and uses no
 * network. share() keeps the last content it was given.
 */
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.share.model.SharePhotoContent;

public final class ShareApi {
    private static SharePhotoContent lastContent;

    private ShareApi() {
    }

    /** Nothing is posted, so no outcome is reported to the callback. */
    public static void share(SharePhotoContent content, FacebookCallback<Sharer.Result> callback) {
        lastContent = content;
    }

    /** The content last given to share (stand-in bookkeeping). */
    public static SharePhotoContent getLastContent() {
        return lastContent;
    }
}
