/*
 * A page of venues found by a venue search.
 */
package com.bramerel.map.mapxusmap.api.services.model.venue

import com.bramerel.map.mapxusmap.api.services.model.SearchResult

open class VenueResult : SearchResult() {
    var totalNum: Int = 0
    var totalPageNum: Int = 0
    var currentPageNum: Int = 0
    var currentPageCapacity: Int = 0
    var venueInfoList: List<VenueInfo>? = null
}
