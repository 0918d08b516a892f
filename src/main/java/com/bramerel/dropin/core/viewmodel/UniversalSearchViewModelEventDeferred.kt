/*
 * Fetches events for a keyword inside a bounding box, and only once the map zoom reaches 14.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.map.mapxusmap.api.services.model.Bbox

private suspend fun UniversalSearchViewModel.eventDeferred(keyword: String, bbox: Bbox): List<Event> {
    // Below zoom 14 no request is sent, so callers get an empty list.
    return if (currentMapZoom >= 14.0) {
        fetchEventPageData(keyword, bbox)
    } else {
        emptyList()
    }
}
