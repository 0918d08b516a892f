/*
 * Base of every indoor location source that the map's location layer can follow. A subclass
 * starts and stops its own positioning and reports through the dispatch methods; the base keeps
 * the last location, compass heading and accuracy and fans them out to the listeners.
 */
package com.bramerel.map.mapxusmap.positioning

import com.mapbox.mapboxsdk.location.CompassListener
import java.util.concurrent.CopyOnWriteArrayList

abstract class IndoorLocationProvider {

    private val listeners = CopyOnWriteArrayList<IndoorLocationProviderListener>()
    private val compassListeners = CopyOnWriteArrayList<CompassListener>()

    var lastLocation: IndoorLocation? = null
        private set

    var lastCompass: Float = 0f
        private set

    var lastAccuracySensorStatus: Int = 0
        private set

    abstract fun start()

    abstract fun stop()

    abstract fun isStarted(): Boolean

    abstract fun supportsFloor(): Boolean

    fun addListener(listener: IndoorLocationProviderListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: IndoorLocationProviderListener) {
        listeners.remove(listener)
    }

    fun addCompassListener(listener: CompassListener) {
        if (!compassListeners.contains(listener)) compassListeners.add(listener)
    }

    fun removeCompassListener(listener: CompassListener) {
        compassListeners.remove(listener)
    }

    fun dispatchIndoorLocationChange(location: IndoorLocation?) {
        lastLocation = location
        // The floor of each fix is the ordinal that indoor coding and route planning ask with.
        IndoorCodingCache.setLastIndoorOrdinal(location?.floorInfo?.ordinal)
        listeners.forEach { it.onIndoorLocationChange(location) }
    }

    /** Reports a heading only when it or its accuracy changed. */
    fun dispatchCompassChange(direction: Float, accuracy: Int) {
        if (direction == lastCompass && accuracy == lastAccuracySensorStatus) return
        forceDispatchCompassChange(direction, accuracy)
    }

    fun forceDispatchCompassChange(direction: Float, accuracy: Int) {
        lastCompass = direction
        lastAccuracySensorStatus = accuracy
        compassListeners.forEach {
            it.onCompassChanged(direction)
            it.onCompassAccuracyChange(accuracy)
        }
        listeners.forEach { it.onCompassChanged(direction, accuracy) }
    }

    fun dispatchOnProviderError(errorInfo: ErrorInfo) {
        listeners.forEach { it.onProviderError(errorInfo) }
    }

    fun dispatchOnProviderStarted() {
        listeners.forEach { it.onProviderStarted() }
    }

    fun dispatchOnProviderStopped() {
        listeners.forEach { it.onProviderStopped() }
    }
}
