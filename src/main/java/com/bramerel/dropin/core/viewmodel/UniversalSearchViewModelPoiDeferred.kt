/*
 * Fetches POIs for a keyword within the current map bounds when zoom is at least 14.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo

private suspend fun UniversalSearchViewModel.poiDeferred(keyword: String): List<PoiInfo> {
    return if (currentMapZoom >= 14.0) {
        // latLngBounds must already be set at this zoom, or !! throws.
        val bounds = latLngBounds!!
        fetchPoiPageData(keyword, bounds, 1, 10)
    } else {
        emptyList()
    }
}
