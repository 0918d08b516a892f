/*
 * What the venue detail screen reads from the shared view model: the config, the venue shown and whether location permission was asked for.
 */
package com.bramerel.dropin.core.viewmodel.core

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute

interface VenueThings {
    val config: DIConfig
    val venueDetailTarget: VenueDetailRoute?
    val requestedLocationPermissionState: Boolean

    fun changeTarget(newTarget: VenueDetailRoute)
}
