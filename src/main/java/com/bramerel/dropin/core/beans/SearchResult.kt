/*
 * Models the closed set of results a search can yield: a venue, a location named by building or
 * POI id, a category pair scoped to an optional venue and building, or an event with an optional
 * location.
 */
package com.bramerel.dropin.core.beans

sealed class SearchResult {
    data class VenueResult(val venueId: String) : SearchResult()
    data class LocationResult(val buildingId: String? = null, val poiId: String? = null) :
        SearchResult() {
        init {
            // At least one of the two ids must be given
            if (buildingId == null && poiId == null) {
                // A call such as LocationResult() with no ids fails here, so no instance ever
                // lacks both ids.
                throw IllegalStateException("Required value was null.")
            }
            if (poiId == null) {
                checkNotNull(buildingId)
            }

        }
    }

    data class CategoryResult(
        val venueId: String?,
        val buildingId: String?,
        val category: Pair<String, String>
    ) : SearchResult()

    data class EventResult(val eventId: String, val locationId: String?) : SearchResult()
}
