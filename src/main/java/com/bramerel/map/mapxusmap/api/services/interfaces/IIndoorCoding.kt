/*
 * Indoor coding behind IndoorCoding: which venue, building and floor a point with a floor
 * ordinal lies in; null when the server knows none.
 */
package com.bramerel.map.mapxusmap.api.services.interfaces

import com.bramerel.map.mapxusmap.api.services.model.indoorcoding.IndoorCodingResult

interface IIndoorCoding {
    fun destroy()
    suspend fun indoorCoding(lat: Double, lon: Double, ordinalFloor: Int): IndoorCodingResult?
}
