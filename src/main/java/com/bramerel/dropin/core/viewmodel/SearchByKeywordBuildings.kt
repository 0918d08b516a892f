/*
 * Binds a keyword and venue to the view model's building search so the query can be run later by
 * calling load.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Venue

internal class SearchByKeywordBuildings(
    private val model: SearchByInputViewModel,
    private val keyword: String,
    private val venue: Venue
) {
    suspend fun load(): List<Building> {
        return model.fetchBuildingsByKeyword(keyword, venue)
    }
}
