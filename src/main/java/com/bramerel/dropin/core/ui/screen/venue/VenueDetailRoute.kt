/*
 * Route to a venue's detail screen by venue id.
 */
package com.bramerel.dropin.core.ui.screen.venue

import com.bramerel.dropin.core.ui.route.Routes

class VenueDetailRoute(internal val venueId: String) : Routes {
    init {
        // A blank id throws IllegalStateException when the route is built.
        check(venueId.isNotBlank())
    }
}
