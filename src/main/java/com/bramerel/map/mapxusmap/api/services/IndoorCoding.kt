/*
 * Delegates indoor coding lookups for a coordinate and floor ordinal to the implementation held by
 * the shared map service provider, and destroy releases that implementation.
 */
package com.bramerel.map.mapxusmap.api.services

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.services.interfaces.IIndoorCoding
import com.bramerel.map.mapxusmap.api.services.model.indoorcoding.IndoorCodingResult

class IndoorCoding(private val iIndoorCodingImpl: IIndoorCoding) {

    fun destroy() = iIndoorCodingImpl.destroy()

    /**
     * Suspends until the implementation returns, so it must be called from a coroutine or another
     * suspend function.
     */
    suspend fun indoorCoding(lat: Double, lon: Double, ordinal: Int): IndoorCodingResult? {
        return iIndoorCodingImpl.indoorCoding(lat, lon, ordinal)
    }

    companion object {
        @JvmStatic
        fun newInstance(): IndoorCoding {
            return IndoorCoding(BramerelMapContext.getMapServiceProvider().indoorCoding)
        }
    }
}
