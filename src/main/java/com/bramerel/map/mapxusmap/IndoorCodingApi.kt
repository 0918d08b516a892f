/*
 * Declares the suspend call that sends a latitude, longitude and ordinal floor, named lat, lon and
 * ordinalFloor, to the indoor-coding endpoint and returns the wrapped server result.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.api.services.model.indoorcoding.IndoorCodingResult
import com.bramerel.map.mapxusmap.services.model.MapServerResult

interface IndoorCodingApi {
    @mh.f("api/v3/locate/indoor-coding")
    suspend fun indoorCoding(
        @mh.t_2("lat") lat: Double,
        @mh.t_2("lon") lon: Double,
        @mh.t_2("ordinalFloor") ordinalFloor: Int,
    ): MapServerResult<IndoorCodingResult>
}
