/*
 * What the landing page reads from the shared view model: its route, the suggested venues, whether it is shown for the first time, and the region's bounds.
 */
package com.bramerel.dropin.core.viewmodel.core

import com.bramerel.dropin.core.beans.Bounds
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute
import kotlinx.coroutines.flow.StateFlow

interface LandingPageThings {
    val landingPageTarget: LandingPageRoute?
    val suggestVenues: StateFlow<List<Venue>>
    val firstInLandingPage: StateFlow<Boolean>
    val regionBounds: StateFlow<Bounds?>

    fun changeTarget(newTarget: LandingPageRoute)
    fun updateLandingState(state: Boolean)
    fun updateSuggestVenues(venues: List<Venue>)
}
