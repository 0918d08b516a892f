/*
 * Describes a category search scoped to a venue, a building or both, with the category pair
 * required.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.ui.route.Routes

class SearchByCategoryRoute(
    internal val venueId: String? = null,
    internal val buildingId: String? = null,
    internal val category: Pair<String, String>
) : Routes {

    // At least one of venueId or buildingId must be given.
    init {
        // Either check throws IllegalStateException, and only when venueId and buildingId are both
        // null.
        checkNotNull(venueId ?: buildingId)
        checkNotNull(buildingId ?: venueId)
    }

}
