/*
 * Looks up POIs and venues outside the drop-in screens. Each search is offered as a suspend
 * function and as a callback form that returns a Cancelable.
 */
package com.bramerel.dropin.api.interfaces

import com.bramerel.dropin.core.beans.Bounds
import com.bramerel.dropin.core.beans.PoiInfo
import com.bramerel.dropin.core.beans.VenueInfo

interface IDataSearcher {

    suspend fun searchPoiByBounds(bounds: Bounds, name: String): PoiInfo?

    suspend fun searchPoiById(id: String): PoiInfo?

    suspend fun searchVenueByIds(vararg ids: String): List<VenueInfo>

    suspend fun searchVenueByName(name: String): List<VenueInfo>

    suspend fun searchVenueNearBy(lat: Double, lon: Double, distance: Double): List<VenueInfo>

    fun searchVenueNearBy(lat: Double, lon: Double, distance: Double, onResult: (result: List<VenueInfo>) -> Unit): Cancelable

    fun searchPoiById(id: String, onResult: (result: PoiInfo?) -> Unit): Cancelable

    fun searchPoiByBounds(bounds: Bounds, name: String, onResult: (result: PoiInfo?) -> Unit): Cancelable

    fun searchVenueByName(name: String, onResult: (result: List<VenueInfo>) -> Unit): Cancelable

    fun searchVenueByIds(ids: Array<String>, onResult: (result: List<VenueInfo>) -> Unit): Cancelable
}
