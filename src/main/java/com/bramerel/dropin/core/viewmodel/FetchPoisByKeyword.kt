/*
 * Fetches one page of up to 100 POIs matching a keyword in a venue. When the map's route origin is
 * near the venue, it uses the distance-aware query; otherwise it uses the plain query and sorts by
 * floor ordinal. Every failure path returns an empty list.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.data.remote.repository.getPoisInVenue
import com.bramerel.dropin.core.utils.distanceTo
import com.bramerel.dropin.core.utils.sortByFloorOrdinalInVenue
import com.bramerel.dropin.core.utils.toLatLon

import java.util.concurrent.CancellationException

internal suspend fun SearchByInputViewModel.fetchPoisByKeyword(
  mapController: IMapController,
  venue: Venue,
  keyword: String,
  page: Int
): List<Poi> {
  val routeOrigin = mapController.routeOrigin
  // Search with distance only when the route origin is within 1000 of the venue
  val nearOrigin = routeOrigin != null && routeOrigin.distanceTo(venue.bbox) <= 1000
  return try {
    if (nearOrigin) {
      poiRepository.getPoisInVenueWithDistance(
        category = "",
        keyword = keyword,
        venueId = venue.id,
        center = routeOrigin!!.toLatLon(),
        offset = 100,
        page = page
      )
    } else {
      poiRepository.getPoisInVenue(
        keyword = keyword,
        venueId = venue.id,
        offset = 100,
        page = page
      ).sortByFloorOrdinalInVenue(venue)
    }
  } catch (e: CancellationException) {
    // Cancellation returns an empty list without calling sendNotLoading.
    emptyList()
  } catch (e: Exception) {
    // Any other error passes its message to sendNotLoading, then returns an empty list.
    sendNotLoading(e.message)
    return emptyList()
  }
}
