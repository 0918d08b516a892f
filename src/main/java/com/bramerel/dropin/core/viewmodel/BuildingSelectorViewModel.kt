/*
 * Loads the buildings of a venue for the building selector.
 */
package com.bramerel.dropin.core.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Loading flags go through BaseViewModel's sendLoading and sendNotLoading, while the building list
 * goes through state.
 */
class BuildingSelectorViewModel(
    application: Application,
    private val venueRepository: VenueRepository
) : BaseViewModel(application) {

    /**
     * The empty default means the selector shows no rows until getBuildings has returned.
     */
    data class BuildingSelectorUIState(
        val buildings: List<Venue.Building> = emptyList()
    )

    private val _state = MutableStateFlow(BuildingSelectorUIState())
    /**
     * Callers get a read-only view of _state, so only getBuildings can change the list.
     */
    val state: StateFlow<BuildingSelectorUIState> = _state

    /**
     * A failed request leaves the list empty, with the error message.
     */
    fun getBuildings(venueId: String) {
        viewModelScope.launch {
            // Loading is raised before the request, and each result branch below clears it.
            sendLoading()
            venueRepository.getVenueDetail(venueId)
                .onSuccess { venue ->
                    _state.value = BuildingSelectorUIState(venue.buildings)
                    sendNotLoading()
                }
                .onFailure {
                    // Resetting to the default state drops buildings left from an earlier
                    // successful call, so another venue's buildings do not stay on screen.
                    _state.value = BuildingSelectorUIState()
                    sendNotLoading(it.message)
                }
        }
    }
}
