/*
 * Told when the user opens a category search (within a venue or building id) or a keyword search.
 */
package com.bramerel.dropin.core.event.base

interface GoToSearchListener {
    fun onSearchByCategory(id: String, category: Pair<String, String>)

    fun onSearchByKeyword(venueId: String)
}
