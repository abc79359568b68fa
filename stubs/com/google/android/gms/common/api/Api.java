/*
 * Stand-in for Play services' Api, written for this project: the handle of a service a
 * GoogleApiClient is built with (LocationServices.API); there is no service behind it.
 */
package com.google.android.gms.common.api;

public final class Api {
}
