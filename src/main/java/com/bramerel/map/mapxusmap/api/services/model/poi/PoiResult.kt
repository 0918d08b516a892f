/*
 * A page of POIs found by a POI search. allPoi reads the same list as poiInfo.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi

import com.bramerel.map.mapxusmap.api.services.model.SearchResult

open class PoiResult : SearchResult() {
    var totalNum: Int = 0
    var totalPageNum: Int = 0
    var currentPageNum: Int = 0
    var currentPageCapacity: Int = 0
    var poiInfo: List<PoiInfo>? = null

    val allPoi: List<PoiInfo>
        get() = poiInfo ?: emptyList()
}
