/*
 * Loads one venue's detail and gathers its categories, always-shown POIs and recommended shops
 * into a single observable UI state. getVenueDetail fetches the venue first, then starts three
 * independent loaders, each of which writes only its own fields into the shared state when it
 * finishes. The camera helper waits briefly and can switch the state to the venue's default
 * building at most once until reset is called. The remaining methods flip individual UI flags or
 * clear everything for the next venue.
 */
package com.bramerel.dropin.core.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.data.remote.repository.BuildingRepository
import com.bramerel.dropin.core.data.remote.repository.CategoryRepository
import com.bramerel.dropin.core.data.remote.repository.PoiRepository
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import com.bramerel.dropin.core.data.remote.repository.getPoisInVenue
import com.bramerel.dropin.core.utils.randomShops
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This ViewModel is responsible for handling business logic related to venues.
 * It communicates with repositories to retrieve data and update the UI state.
 *
 * @param application The application context.
 * @param venueRepository The repository for venue data.
 * @param buildingRepository The repository for building data.
 * @param poiRepository The repository for POI data.
 * @param categoryRepository The repository for category data.
 */
class VenueDetailViewModel(
    application: Application,
    private val venueRepository: VenueRepository,
    private val buildingRepository: BuildingRepository,
    private val poiRepository: PoiRepository,
    private val categoryRepository: CategoryRepository
) : BaseViewModel(application) {

    /**
     * Every coroutine writes through update with copy, so loaders that finish in any order each
     * replace only their own fields.
     */
    private val _state = MutableStateFlow(VenueDetailUIState())
    /**
     * Limits the automatic default-building switch to one success; only a successful switch
     * increments it and only reset sets it back to zero.
     */
    private var switchBuildingCounter = 0
    /**
     * Kept so that each new camera request cancels the one still waiting.
     */
    private var cameraDefaultBuildingJob: Job? = null

    val state: StateFlow<VenueDetailUIState> = _state

    /**
     * Runs on its own coroutine and stores whatever category list the repository returns for this
     * venue.
     */
    private fun getCategories(venue: Venue) {
        viewModelScope.launch {
            val categories = categoryRepository.getNeedToShowCategoryInVenue(venue)
            _state.update { currentState ->
                currentState.copy(categories = categories)
            }
        }
    }

    /**
     * Starts one parallel request per category and joins the results in category order; a category
     * whose request throws adds an empty list, so with categories a and b where b fails, only a's
     * POIs are stored.
     */
    private fun getPermanentlyShowPoi(theVenue: Venue, permanentlyDisplayedCategory: List<String>) {
        viewModelScope.launch {
            val allPois = permanentlyDisplayedCategory
                .map { category ->
                    async {
                        try {
                            poiRepository.getPoisInVenue(category, venueId = theVenue.id, offset = 100, page = 1)
                        } catch (e: Exception) {
                            emptyList()
                        }
                    }
                }
                .flatMap { it.await() }
            // Only POIs whose venueId matches this venue are kept, whatever the repository
            // returned.
            val pois = allPois.filter { it.venueId == theVenue.id }
            _state.update { currentState ->
                currentState.copy(permanentlyShowPois = pois)
            }
        }
    }

    /**
     * Chooses shops in one of two ways, depending on whether recommended POI ids are available.
     */
    private fun getShops(venue: Venue) {
        viewModelScope.launch {
            val categories = categoryRepository.getRecommendCategories()
            val poiIds = poiRepository.getRecommendPoiIds()
            var allMerchant: List<Poi> = if (poiIds != null) {
                // With ids, fetches the rich POIs in one call, a failed result becomes an empty
                // list, and POIs from other venues are dropped.
                poiRepository.getRichPoiByIds(*poiIds.toTypedArray())
                    .getOrDefault(emptyList())
                    .filter { it.venueId == venue.id }
            } else {
                // Without ids, queries each recommended category in parallel for this venue and
                // lets randomShops pick from the combined list.
                val pois = categories.map { category ->
                    async {
                        try {
                            poiRepository.getPoisInVenue(category, venueId = venue.id, offset = 13, page = 1)
                        } catch (e: Exception) {
                            emptyList()
                        }
                    }
                }.flatMap { it.await() }
                randomShops(pois)
            }
            _state.update { currentState ->
                currentState.copy(shops = allMerchant)
            }
        }
    }

    /**
     * The only place in this class that sets needToAddPermanentPois to false.
     */
    fun addPermanentPoisDone() {
        _state.update { currentState ->
            currentState.copy(needToAddPermanentPois = false)
        }
    }

    /**
     * The PH check runs before the detail request, and any failure of that check counts as false.
     */
    internal fun getVenueDetail(venueId: String, permanentlyShowPois: List<String>?) {
        viewModelScope.launch {
            sendLoading()
            val isPH = venueRepository.checkVenueRegionPHState(
                venueId, getDateTime()
            ).getOrDefault(false)
            val venueDetailResult = venueRepository.getVenueDetail(venueId)

            if (venueDetailResult.isSuccess) {
                val venue = venueDetailResult.getOrThrow()
                // Venue and PH flag are stored in one update so the state never holds one without
                // the other.
                _state.update { currentState ->
                    currentState.copy(venue = venue, isPHToday = isPH)
                }
                sendNotLoading()
                // These three loaders run concurrently and none waits for another; the permanent
                // POI loader starts only when a list is given.
                getCategories(venue)
                permanentlyShowPois?.let { poiIds ->
                    getPermanentlyShowPoi(venue, poiIds)
                }
                getShops(venue)
            }
            if (venueDetailResult.isFailure) {
                val exception = venueDetailResult.exceptionOrNull()
                // On failure only the loading indicator is cleared, with the error message; no
                // loader is started.
                sendNotLoading(exception?.message)
            }
        }
    }

    fun moveCameraToDefaultBuilding(currentZoomLevel: Double, visibleZoomLevel: Double) {
        cameraDefaultBuildingJob?.cancel()
        // Debounced: calls at 0 and 200 ms cancel the first, so only the second checks conditions,
        // at about 700 ms.
        cameraDefaultBuildingJob = viewModelScope.launch(Dispatchers.IO) {
            delay(500)
            // Acts only when the given zoom is below the visible level and no switch has happened
            // yet.
            if (currentZoomLevel < visibleZoomLevel && switchBuildingCounter < 1) {
                // Nothing to do when there is no venue or it has no default building
                val currentVenue = _state.value.venue
                currentVenue ?: return@launch
                currentVenue.toString()
                val defaultBuildingId = currentVenue.defaultBuilding
                // Returning here leaves the counter unchanged, so a later call can try again.
                if (defaultBuildingId.isNullOrEmpty()) return@launch
                val result = buildingRepository.getBuildingDetailById(defaultBuildingId)
                // A failed lookup still marks the building as zoomed, with a null building, and
                // still uses up the single switch.
                val newBuilding = result.getOrNull()
                newBuilding.toString()
                withContext(Dispatchers.Main) {
                    _state.update { currentState ->
                        currentState.copy(needToSwitchDefaultBuilding = true, defaultBuilding = newBuilding)
                    }
                }
                switchBuildingCounter++
            }
        }
    }

    fun reset() {
        cameraDefaultBuildingJob?.cancel()
        _state.update { currentState ->
            currentState.copy(
                venue = null,
                categories = emptyList(),
                permanentlyShowPois = emptyList(),
                shops = emptyList(),
                needToZoomVenue = true,
                needToAddPermanentPois = true,
                isPHToday = false,
                needToSwitchDefaultBuilding = false,
                defaultBuilding = null
            )
        }
        // Lets the next venue trigger its own default-building switch.
        switchBuildingCounter = 0
    }

    /**
     * Clears only needToSwitchDefaultBuilding and leaves the stored building and the counter unchanged.
     */
    fun zoomedDefaultBuilding() {
        _state.update { currentState ->
            currentState.copy(needToSwitchDefaultBuilding = false)
        }
    }

    /**
     * Clears only needToZoomVenue; every other field stays as it is.
     */
    fun zoomedVenue() {
        _state.update { currentState ->
            currentState.copy(needToZoomVenue = false)
        }
    }
}
