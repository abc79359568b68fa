/*
 * Stand-in for the Facebook SDK's Sharer, written for this project: holds the Result type a share
 * callback receives; nothing is posted, so a result carries no post.
 */
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
