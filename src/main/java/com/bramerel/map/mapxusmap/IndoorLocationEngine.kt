/*
 * Adapts an IndoorLocationProvider to the map SDK's location and compass engine interfaces, and
 * passes listener and compass calls on to the provider when one exists. startProvider and
 * stopProvider share the started flag, so each one acts only when the state actually changes.
 * requestLocation wraps an SDK callback in a CallbackProviderListener, which can then be
 * registered through requestLocationUpdatesForCallback so that provider updates reach the callback.
 */
package com.bramerel.map.mapxusmap

import android.app.PendingIntent
import android.os.Looper

import com.mapbox.mapboxsdk.location.CompassEngine
import com.mapbox.mapboxsdk.location.CompassListener
import com.mapbox.mapboxsdk.location.engine.LocationEngineCallback
import com.mapbox.mapboxsdk.location.engine.LocationEngineRequest
import com.mapbox.mapboxsdk.location.engine.LocationEngineResult
import com.bramerel.map.mapxusmap.positioning.ErrorInfo
import com.bramerel.map.mapxusmap.positioning.IndoorLocation
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProvider
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProviderListener

class IndoorLocationEngine(
    val provider: IndoorLocationProvider?
) :
    LocationEngineAdapter<IndoorLocationProviderListener>, CompassEngine {

    /**
     * True between a startProvider call and the next stopProvider call, so repeated calls never
     * start or stop the provider twice.
     */
    var started = false

    override fun addCompassListener(compassListener: CompassListener) {
        provider?.addCompassListener(compassListener)
    }

    fun stopProvider() {
        if (provider != null && started) {
            provider.stop()
            started = false
        }
    }

    val lastIndoorLocation: IndoorLocation?
        get() = provider?.lastLocation

    override fun getLastAccuracySensorStatus(): Int {
        return provider?.lastAccuracySensorStatus ?: 0
    }

    override fun getLastHeading(): Float {
        return provider?.lastCompass ?: 0f
    }

    override fun getLastLocation(callback: LocationEngineCallback<LocationEngineResult>?) {
        // A missing provider is treated as having no recorded location.
        val location = provider?.lastLocation
        // Nothing is reported when no location has been recorded yet or no callback was given.
        if (location != null && callback != null) {
            // Exceptions thrown by the callback are printed here and never rethrown to the caller.
            try {
                callback.onSuccess(LocationEngineResult.create(location))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun removeCompassListener(compassListener: CompassListener) {
        provider?.removeCompassListener(compassListener)
    }

    override fun removeLocationUpdates(intent: PendingIntent?) {
    }

    fun startProvider() {
        if (provider != null && !started) {
            provider.start()
            started = true
        }
    }

    override fun requestLocationUpdatesForCallback(
        request: LocationEngineRequest?,
        listener: IndoorLocationProviderListener?,
        looper: Looper?
    ) {
        // Because of ?., the listener!! is only evaluated when a provider exists, so a null
        // listener throws only in that case.
        provider?.addListener(listener!!)
    }

    override fun removeCallback(listener: IndoorLocationProviderListener?) {
        if (listener != null) {
            provider?.removeListener(listener)
        }
    }

    override fun requestLocation(callback: LocationEngineCallback<LocationEngineResult>?): IndoorLocationProviderListener {
        return CallbackProviderListener(callback)
    }

    override fun requestLocationUpdates(request: LocationEngineRequest?, intent: PendingIntent?) {
    }

    /**
     * Turns location changes into callback successes and provider errors into failures, and
     * ignores start, stop and compass events.
     */
    class CallbackProviderListener(val callback: LocationEngineCallback<LocationEngineResult>?) :
        IndoorLocationProviderListener {
        override fun onIndoorLocationChange(location: IndoorLocation?) {
            try {
                callback?.onSuccess(LocationEngineResult.create(location))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onProviderError(errorInfo: ErrorInfo) {
            // The ErrorInfo is not passed on, so every provider error reaches the callback as the
            // same fixed message.
            callback?.onFailure(Exception("Current provider disabled"))
        }

        override fun onProviderStarted() {
        }

        override fun onProviderStopped() {
        }

        override fun onCompassChanged(direction: Float, tripDirection: Int) {
        }
    }
}
