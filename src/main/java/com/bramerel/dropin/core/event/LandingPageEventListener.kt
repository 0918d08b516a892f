/*
 * Host callbacks of the landing page: closing, a search result, a venue.
 */
package com.bramerel.dropin.core.event

import com.bramerel.dropin.core.event.base.CloseListener
import com.bramerel.dropin.core.event.base.SearchResultListener

interface LandingPageEventListener : CloseListener<Void?>, SearchResultListener {
    fun onVenueClick(venueId: String)
}
