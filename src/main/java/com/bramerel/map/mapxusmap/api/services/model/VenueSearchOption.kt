/*
 * Mirrors the building search option for venues as a paged, chainable builder. Its bbox, center,
 * keywords and distance are readable publicly but set only through setters that return the same
 * instance.
 */
package com.bramerel.map.mapxusmap.api.services.model

class VenueSearchOption : PagingSearchOption() {

    var bbox: String? = null
        private set

    var center: String? = null
        private set

    var keywords: String? = null
        private set

    var distance: Double? = null
        private set

    fun setBbox(bbox: String?): VenueSearchOption {
        this.bbox = bbox
        return this
    }

    fun setCenter(center: String?): VenueSearchOption {
        this.center = center
        return this
    }

    fun setKeywords(keywords: String?): VenueSearchOption {
        this.keywords = keywords
        return this
    }

    /**
     * A null distance clears any value set earlier.
     */
    fun setDistance(distance: Double?): VenueSearchOption {
        this.distance = distance
        return this
    }
}
