/*
 * The POI(s) asked for by id: the first one and the whole list.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi

import com.bramerel.map.mapxusmap.api.services.model.SearchResult

open class PoiDetailResult : SearchResult() {
    var poiInfo: PoiInfo? = null
    var poiList: List<PoiInfo>? = null
}
