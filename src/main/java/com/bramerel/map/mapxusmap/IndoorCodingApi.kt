/*
 * Declares the suspend call that sends a latitude, longitude and ordinal floor, named lat, lon and
 * ordinalFloor, to the indoor-coding endpoint and returns the wrapped server result.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.api.services.model.indoorcoding.IndoorCodingResult
import com.bramerel.map.mapxusmap.services.model.MapServerResult

interface IndoorCodingApi {
    @retrofit2.http.GET("api/v3/locate/indoor-coding")
    suspend fun indoorCoding(
        @retrofit2.http.Query("lat") lat: Double,
        @retrofit2.http.Query("lon") lon: Double,
        @retrofit2.http.Query("ordinalFloor") ordinalFloor: Int,
    ): MapServerResult<IndoorCodingResult>
}
