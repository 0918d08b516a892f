/*
 * Navigation route to keyword search; its only data is a venue id.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.ui.route.Routes

class SearchByKeywordRoute(internal val venueId: String) : Routes {
}
