/*
 * Searches the venue's bounding box for buildings matching a keyword.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds

internal suspend fun SearchByInputViewModel.fetchBuildingsByKeyword(
  venue: Venue,
  keyword: String
): List<Building> {
  // The min corner of the venue bbox becomes the southwest point and the max corner the northeast
  // point.
  val bbox = LatLngBounds(
    LatLng(venue.bbox.minLat, venue.bbox.minLon),
    LatLng(venue.bbox.maxLat, venue.bbox.maxLon)
  )
  // A failed Result gives an empty list, so a failure looks the same as no matches.
  return buildingRepository.getAllBuildingsInBounds(keyword, bbox).getOrElse { emptyList() }
}
