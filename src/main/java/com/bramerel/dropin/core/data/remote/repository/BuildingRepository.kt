/*
 * Buildings from the map server: detail by id, those in bounds, and the public-holiday state of
 * a building's region.
 */
package com.bramerel.dropin.core.data.remote.repository

import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds

interface BuildingRepository {

    suspend fun checkBuildingRegionPHState(buildingId: String, dateTime: String): Result<Boolean>

    suspend fun getAllBuildingsInBounds(keyword: String, latLngBounds: LatLngBounds): Result<List<Building>>

    suspend fun getBuildingDetailById(buildingId: String): Result<Building>
}
