/*
 * Holds POIs and a total; unlike its siblings, pois defaults to null, not empty.
 */
package com.bramerel.map.mapxusmap.services.model

import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo

data class PoiInfoDataResult(
    var pois: List<PoiInfo>? = null,
    val total: Int = 0
)
