/*
 * What the keyword and category searches read from the shared view model: the config, the venue or building searched within, and the category chosen.
 */
package com.bramerel.dropin.core.viewmodel.core

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.ui.screen.search.SearchByCategoryRoute
import com.bramerel.dropin.core.ui.screen.search.SearchByKeywordRoute

interface SearchThings {
    val config: DIConfig
    val boundsBuildingId: String?
    val boundsVenueId: String?

    /**
     * The category chosen, as (display name, id).
     */
    val category: Pair<String, String>

    fun setKeywordSearchInfo(route: SearchByKeywordRoute)
    fun setCategorySearchInfo(route: SearchByCategoryRoute)
}
