/*
 * Venues from the map server: detail by id, by name, in bounds, nearby, the buildings of a venue,
 * the whole region's venues, and the public-holiday state of a region.
 */
package com.bramerel.dropin.core.data.remote.repository

import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueResult

interface VenueRepository {

    suspend fun checkRegionPHState(region: String, dateTime: String): Result<Boolean>

    suspend fun checkVenueRegionPHState(venueId: String, timestamp: String): Result<Boolean>

    suspend fun findVenueInWholeRegion(region: String, venueId: String): VenueInfo?

    suspend fun getVenueDetail(id: String): Result<Venue>

    suspend fun getVenueDetails(ids: List<String>): Result<List<Venue>>

    suspend fun saveWholeRegionVenues(venues: List<VenueInfo>)

    suspend fun searchBuildingNameById(venueId: String, buildingId: String): Venue.Building?

    suspend fun searchVenueByBounds(query: String, bounds: LatLngBounds?, pageNum: Int, pageSize: Int): VenueResult?

    suspend fun searchVenueByName(name: String): Result<List<Venue>>

    suspend fun searchVenueListByBounds(keyword: String, latLngBounds: LatLngBounds?, page: Int, pageCapacity: Int): List<VenueInfo>

    suspend fun searchVenueNearby(lat: Double, lng: Double, radius: Double): Result<List<Venue>>
}
