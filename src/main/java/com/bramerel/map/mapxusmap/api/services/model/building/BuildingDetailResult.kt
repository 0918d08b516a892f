/*
 * The building(s) asked for by id.
 */
package com.bramerel.map.mapxusmap.api.services.model.building

import com.bramerel.map.mapxusmap.api.services.model.SearchResult

open class BuildingDetailResult : SearchResult() {
    var indoorBuildingInfo: IndoorBuildingInfo? = null
    var indoorBuildingList: List<IndoorBuildingInfo>? = null
}
