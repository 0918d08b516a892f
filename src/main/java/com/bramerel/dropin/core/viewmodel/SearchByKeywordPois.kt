/*
 * Binds a keyword, venue and map controller to the view model's paged POI search.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue

internal class SearchByKeywordPois(
    private val model: SearchByInputViewModel,
    private val keyword: String,
    private val venue: Venue,
    private val mapController: IMapController
) {
    suspend fun load(): List<Poi> {
        // Read on each call rather than at construction, so repeated loads use whatever page the
        // model holds at that moment.
        val page = model.currentPage
        return model.fetchPoisByKeyword(keyword, venue, mapController, page)
    }
}
