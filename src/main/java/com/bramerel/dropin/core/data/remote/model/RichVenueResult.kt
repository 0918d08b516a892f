/*
 * Pairs a total count with a private venue list that callers can reach only through getVenues,
 * which fills in each building's venue details first.
 */
package com.bramerel.dropin.core.data.remote.model

data class RichVenueResult(

    val total: Int,
    private val venues: List<Venue>
) {
    // Copies each venue's id and address onto its buildings before handing the list out
    fun getVenues(): List<Venue> {
        for (venue in venues) {
            for (building in venue.buildings) {
                // This writes into the building objects themselves, so every call rewrites the
                // same values on the same instances.
                building.venueId = venue.id
                building.address = venue.address
            }
        }
        return venues
    }

}
