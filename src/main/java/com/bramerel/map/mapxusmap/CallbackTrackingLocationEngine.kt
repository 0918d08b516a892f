/*
 * Adapts a LocationEngineAdapter to the LocationEngine interface by keeping a map from each
 * caller's callback to the adapter-specific object T created for it. requestLocationUpdates reuses
 * or creates that T, and removeLocationUpdates looks it up and removes it so the adapter can
 * unregister the same object. PendingIntent requests and getLastLocation pass straight through
 * without tracking.
 */
package com.bramerel.map.mapxusmap

import android.app.PendingIntent
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.mapbox.mapboxsdk.location.engine.LocationEngine
import com.mapbox.mapboxsdk.location.engine.LocationEngineCallback
import com.mapbox.mapboxsdk.location.engine.LocationEngineRequest
import com.mapbox.mapboxsdk.location.engine.LocationEngineResult
import java.util.concurrent.ConcurrentHashMap

class CallbackTrackingLocationEngine<T>(private val engineImpl: LocationEngineAdapter<T>) :
    LocationEngine {
    /**
     * Stays null until the first callback-based request, so the count is zero and removals do
     * nothing before then.
     */
    private var callbackMap: MutableMap<LocationEngineCallback<LocationEngineResult>, T>? = null

    @VisibleForTesting
    fun getCallbackCount(): Int {
        return callbackMap?.size ?: 0
    }

    @VisibleForTesting
    fun removeCallback(callback: LocationEngineCallback<LocationEngineResult>): T? {
        return callbackMap?.remove(callback)
    }

    @Throws(SecurityException::class)
    override fun getLastLocation(callback: LocationEngineCallback<LocationEngineResult>) {
        engineImpl.getLastLocation(callback)
    }

    override fun removeLocationUpdates(callback: LocationEngineCallback<LocationEngineResult>) {
        // A callback that was never registered or was already removed returns early, so the
        // adapter is never asked to remove anything for it.
        val adaptee: T = removeCallback(callback) ?: return
        engineImpl.removeCallback(adaptee)
    }

    @Throws(SecurityException::class)
    override fun requestLocationUpdates(
        request: LocationEngineRequest,
        callback: LocationEngineCallback<LocationEngineResult>,
        looper: Looper?
    ) {
        // Passing the same callback again reuses its existing T instead of creating a second one.
        // A null looper falls back to the main looper.
        engineImpl.requestLocationUpdatesForCallback(
            request,
            getOrCreateCallback(callback),
            looper ?: Looper.getMainLooper()
        )
    }

    override fun removeLocationUpdates(pendingIntent: PendingIntent?) {
        engineImpl.removeLocationUpdates(pendingIntent)
    }

    @Throws(SecurityException::class)
    override fun requestLocationUpdates(
        request: LocationEngineRequest,
        pendingIntent: PendingIntent?
    ) {
        engineImpl.requestLocationUpdates(request, pendingIntent)
    }

    @VisibleForTesting
    fun getOrCreateCallback(callback: LocationEngineCallback<LocationEngineResult>): T {
        if (callbackMap == null) {
            callbackMap = ConcurrentHashMap()
        }
        // engineImpl.requestLocation runs only when the callback has no entry yet, creating the
        // object that later removal will hand back to the adapter.
        val adaptee = callbackMap!![callback] ?: engineImpl.requestLocation(callback)
        callbackMap!![callback] = adaptee
        return adaptee
    }
}
