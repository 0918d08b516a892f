/*
 * Holds indoor buildings and a total; by default the list is empty and the total is zero.
 */
package com.bramerel.map.mapxusmap.services.model

import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo

data class IndoorBuildingDataResult(
    var buildings: List<IndoorBuildingInfo> = emptyList(),
    val total: Int = 0
)
