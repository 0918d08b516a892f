/*
 * Starts the map runtime for an application context (renderer singleton, shared HTTP client).
 */
package com.bramerel.map.mapxusmap.api.map.interfaces;

import android.content.Context;

public interface IBramerelMapContext {
    void init(Context context);
}
