/*
 * Stand-in for Google Play services' com.google.android.gms.location.LocationServices: fused
 * location needs Play services on a phone, so the client here reads the platform LocationManager
 * (GPS provider). Only the member the positioning SDK calls is present.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
