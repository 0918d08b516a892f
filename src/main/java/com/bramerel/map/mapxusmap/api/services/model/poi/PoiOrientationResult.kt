/*
 * The POIs that lie in a direction from a point.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi

import com.bramerel.map.mapxusmap.api.services.model.SearchResult

open class PoiOrientationResult : SearchResult() {
    var poiOrientationInfos: List<PoiInfo> = emptyList()
}
