/*
 * Fetches category groups for a keyword inside a bounding box, but only when the map is zoomed in
 * far enough.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.remote.model.CategoryGroup
import com.bramerel.map.mapxusmap.api.services.model.Bbox

private suspend fun UniversalSearchViewModel.categoryDeferred(keyword: String, bbox: Bbox): List<CategoryGroup> {
    // At zoom 13.9 no request is made and the result is an empty list; at 14.0 it fetches.
    return if (currentMapZoom >= 14.0) {
        fetchCategoryPageData(keyword, bbox)
    } else {
        emptyList()
    }
}
