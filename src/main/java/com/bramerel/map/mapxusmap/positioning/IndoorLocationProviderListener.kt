/*
 * Receives what an IndoorLocationProvider reports: new indoor locations, errors, start and stop,
 * and compass headings with their sensor accuracy.
 */
package com.bramerel.map.mapxusmap.positioning

interface IndoorLocationProviderListener {
    fun onIndoorLocationChange(location: IndoorLocation?)
    fun onProviderError(errorInfo: ErrorInfo)
    fun onProviderStarted()
    fun onProviderStopped()
    fun onCompassChanged(direction: Float, tripDirection: Int)
}
