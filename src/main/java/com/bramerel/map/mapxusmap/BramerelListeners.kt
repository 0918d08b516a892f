/*
 * Keeps three separate listener lists for map clicks, long clicks and indoor POI clicks, and sends
 * each event to every registered listener in the order they were added. Copy-on-write lists let
 * listeners be added or removed from any thread, even while an event is being sent: each loop runs
 * over a snapshot, so a change applies from the next event on.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.map.model.Poi
import com.bramerel.map.mapxusmap.api.map.model.Venue
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo

import java.util.concurrent.CopyOnWriteArrayList

class BramerelListeners {
    private val mapClickedListeners: CopyOnWriteArrayList<BramerelMap.OnMapClickedListener> =
        CopyOnWriteArrayList()
    private val mapLongClickedListeners: CopyOnWriteArrayList<BramerelMap.OnMapLongClickedListener> =
        CopyOnWriteArrayList()

    private val indoorPoiClickListeners: CopyOnWriteArrayList<BramerelMap.OnIndoorPoiClickListener> =
        CopyOnWriteArrayList()

    fun addMapClickedListener(onMapClickedListener: BramerelMap.OnMapClickedListener) {
        // A listener added twice is stored twice and called twice per event; each remove drops
        // only one copy.
        mapClickedListeners.add(onMapClickedListener)
    }

    fun addMapLongClickedListener(onMapLongClickedListener: BramerelMap.OnMapLongClickedListener) {
        mapLongClickedListeners.add(onMapLongClickedListener)
    }

    fun removeMapClickedListener(onMapClickedListener: BramerelMap.OnMapClickedListener) {
        mapClickedListeners.remove(onMapClickedListener)
    }

    fun removeMapLongClickedListener(onMapLongClickedListener: BramerelMap.OnMapLongClickedListener) {
        mapLongClickedListeners.remove(onMapLongClickedListener)
    }

    fun addIndoorPoiClickListener(onIndoorPoiClickListener: BramerelMap.OnIndoorPoiClickListener) {
        indoorPoiClickListeners.add(onIndoorPoiClickListener)
    }

    fun removeIndoorPoiClickListener(onIndoorPoiClickListener: BramerelMap.OnIndoorPoiClickListener) {
        indoorPoiClickListeners.remove(onIndoorPoiClickListener)
    }

    fun dispatchMapClick(lng: LatLng?, info: FloorInfo?, building: IndoorBuilding?, venue: Venue?) {
        for (listener in mapClickedListeners) {
            if (listener == null)
                continue

            // lng is forced non-null, so a null position throws NullPointerException once any
            // listener is registered; info, building and venue are passed on unchanged.
            listener.onMapClick(lng!!, info, building, venue)
        }
    }

    fun dispatchMapLongClick(
        lng: LatLng?,
        info: FloorInfo?,
        building: IndoorBuilding?,
        venue: Venue?
    ) {
        for (listener in mapLongClickedListeners) {
            if (listener == null)
                continue

            listener.onMapLongClick(lng!!, info, building, venue)
        }
    }

    fun dispatchIndoorPoiClick(poi: Poi?) {
        for (listener in indoorPoiClickListeners) {
            // The poi is passed on even when it is null.
            listener?.onIndoorPoiClick(poi)
        }
    }
}
