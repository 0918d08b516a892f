/*
 * Collects the filters for a paged point-of-interest search in a fluent builder that extends
 * PagingSearchOption. Every property starts as null and can be read publicly but written only
 * through its setter. Each setter returns this, so options chain in one expression, and passing
 * null clears a value set earlier.
 */
package com.bramerel.map.mapxusmap.api.services.model

class PoiSearchOption : PagingSearchOption() {

    var bbox: String? = null
        private set

    var category: String? = null
        private set

    var floorId: String? = null
        private set

    var venueId: String? = null
        private set

    var buildingId: String? = null
        private set

    var keywords: String? = null
        private set

    /**
     * orderBy and sort are stored independently, and nothing here checks that the two values fit
     * together.
     */
    var orderBy: String? = null
        private set

    var sort: String? = null
        private set

    var center: String? = null
        private set

    var excludeCategories: String? = null
        private set

    /**
     * Unlike the distance on the building and venue options, this one is a whole number rather
     * than a Double.
     */
    var distance: Int? = null
        private set

    fun setBbox(bbox: String?): PoiSearchOption {
        this.bbox = bbox
        return this
    }

    fun setCategory(category: String?): PoiSearchOption {
        this.category = category
        return this
    }

    fun setFloorId(floorId: String?): PoiSearchOption {
        this.floorId = floorId
        return this
    }

    fun setVenueId(venueId: String?): PoiSearchOption {
        this.venueId = venueId
        return this
    }

    fun setBuildingId(buildingId: String?): PoiSearchOption {
        this.buildingId = buildingId
        return this
    }

    fun setKeywords(keywords: String?): PoiSearchOption {
        this.keywords = keywords
        return this
    }

    fun setSort(sort: String?): PoiSearchOption {
        this.sort = sort
        return this
    }

    fun setOrderBy(orderBy: String?): PoiSearchOption {
        this.orderBy = orderBy
        return this
    }

    fun setCenter(center: String?): PoiSearchOption {
        this.center = center
        return this
    }

    fun setExcludeCategories(excludeCategories: String?): PoiSearchOption {
        this.excludeCategories = excludeCategories
        return this
    }


    /**
     * Returns the same instance, so a chained call such as setCenter(c).setDistance(100) leaves
     * both values on one option.
     */
    fun setDistance(distance: Int?): PoiSearchOption {
        this.distance = distance
        return this
    }
}
