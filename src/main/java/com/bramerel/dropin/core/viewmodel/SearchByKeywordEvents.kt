/*
 * Binds a keyword and venue to the view model's venue event search, which runs on demand through
 * the suspending load.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.beans.EventData
import com.bramerel.dropin.core.data.remote.model.Venue

internal class SearchByKeywordEvents(
    private val model: SearchByInputViewModel,
    private val keyword: String,
    private val venue: Venue
) {
    suspend fun load(): List<EventData> {
        return model.fetchVenueEventsByKeyword(keyword, venue)
    }
}
