/*
 * Fetches a system service from the application context. A null context or any Throwable gives
 * null, so callers must check the result.
 */
package com.bramerel.positioning.positioning;

import android.content.Context;

public class ServiceLookup {

    // Wrap Context.getSystemService(); returns null instead of throwing
    public static Object getSystemServiceSafely(Context context, String service) {
        if (context == null) {
            return null;
        }
        try {
            return context.getApplicationContext().getSystemService(service);
        } catch (Throwable e) {
            return null;
        }
    }
}
