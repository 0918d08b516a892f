/*
 * The POI categories present in a venue, building or floor.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi

import com.bramerel.map.mapxusmap.api.services.model.SearchResult

open class PoiCategoryResult : SearchResult() {
    var poiCategoryInfos: List<PoiCategoryInfo> = emptyList()
    var total: Int = 0
}
