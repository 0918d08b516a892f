package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue

/**
 * UI state for the venue detail screen.
 *
 * This class represents the UI state for the venue detail screen,
 * including venue information, categories, POIs, building data and
 * UI behavior flags.
 */
data class VenueDetailUIState(
    /** The venue information */
    val venue: Venue? = null,

    /** List of available categories */
    val categories: List<CategoryInfo> = emptyList(),

    /** List of permanently visible POIs */
    val permanentlyShowPois: List<Poi> = emptyList(),

    /** List of shops in the venue */
    val shops: List<Poi> = emptyList(),

    /** Flag indicating whether the venue needs to be zoomed */
    val needToZoomVenue: Boolean = true,

    /** Flag indicating whether permanent POIs need to be added */
    val needToAddPermanentPois: Boolean = true,

    /** Flag indicating whether today is a public holiday */
    val isPHToday: Boolean = false,

    /** Flag indicating whether the default building needs to be switched */
    val needToSwitchDefaultBuilding: Boolean = false,

    /** The default building of the venue */
    val defaultBuilding: Building? = null
)
