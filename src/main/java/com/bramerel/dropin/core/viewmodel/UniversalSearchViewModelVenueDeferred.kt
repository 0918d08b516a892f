/*
 * Fetches venues for a keyword at every zoom level, passing null bounds and 1 and 10.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo

private suspend fun UniversalSearchViewModel.venueDeferred(keyword: String): List<VenueInfo> =
    fetchVenuePageData(keyword, null, 1, 10)
