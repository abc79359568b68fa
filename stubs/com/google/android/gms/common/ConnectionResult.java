/*
 * Stand-in for Play services' ConnectionResult, written for this project: the type
 * OnConnectionFailedListener takes; the stand-in GoogleApiClient never fails, so none is made.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
