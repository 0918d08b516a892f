/*
 * Stand-in for the Shoplus SDK's entry point BramerelAI (com.bramerel.shoplus.api, not on Maven
 * Central): holds the host's event callback and the environment (language, building bundle,
 * current floor) that the assistant reads.
 */
package com.bramerel.shoplus.api;

import android.os.Bundle;

public final class BramerelAI {

    private static ShoplusEventCallback callback;
    private static String language;
    private static Bundle environment;
    private static String currentFloorId;

    private BramerelAI() {
    }

    public static void setShoplusEventCallback(ShoplusEventCallback eventCallback) {
        callback = eventCallback;
    }

    /** Clears the callback only if it is still the given one. */
    public static void removeShoplusEventCallback(ShoplusEventCallback eventCallback) {
        if (callback == eventCallback) {
            callback = null;
        }
    }

    public static void setEnvironment(String lang, Bundle bundle, String floorId) {
        language = lang;
        environment = bundle;
        currentFloorId = floorId;
    }
}
