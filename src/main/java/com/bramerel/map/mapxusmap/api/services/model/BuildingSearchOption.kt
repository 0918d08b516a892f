/*
 * Holds paged building search criteria in a fluent builder. Each setter stores one value and
 * returns the same instance so calls can be chained, while reads are public and writes go only
 * through these setters.
 */
package com.bramerel.map.mapxusmap.api.services.model

class BuildingSearchOption : PagingSearchOption() {

    var bbox: String? = null
        private set

    var center: String? = null
        private set

    var keywords: String? = null
        private set

    var distance: Double? = null
        private set

    fun setBbox(bbox: String?): BuildingSearchOption {
        this.bbox = bbox
        return this
    }

    fun setCenter(center: String?): BuildingSearchOption {
        this.center = center
        return this
    }

    fun setKeywords(keywords: String?): BuildingSearchOption {
        this.keywords = keywords
        return this
    }

    fun setDistance(distance: Double?): BuildingSearchOption {
        this.distance = distance
        return this
    }
}
