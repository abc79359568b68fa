/*
 * Stand-in for the Facebook SDK's FacebookException, written for this project: the type
 * FacebookCallback.onError takes; the stand-in never raises one.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    /**
     * No public constructor here, unlike the SDK's exception.
     */
    private FacebookException() {
    }
}
