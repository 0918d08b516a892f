/*
 * A page of buildings found by a building search.
 */
package com.bramerel.map.mapxusmap.api.services.model.building

import com.bramerel.map.mapxusmap.api.services.model.SearchResult

open class BuildingResult : SearchResult() {
    var totalNum: Int = 0
    var totalPageNum: Int = 0
    var currentPageNum: Int = 0
    var currentPageCapacity: Int = 0
    var indoorBuildingList: List<IndoorBuildingInfo>? = null
}
