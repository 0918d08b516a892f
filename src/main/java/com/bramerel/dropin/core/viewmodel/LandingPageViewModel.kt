/*
 * Holds the landing page state in a StateFlow and fills it from VenueRepository, so callers only
 * observe uiState. init stores the region list and, when a default region is given, starts a paged
 * venue search over its bounds and a detail lookup of its recommended venues. Location updates
 * then choose the region holding the user, put nearby venues ahead of recommended ones in the
 * suggestions, and refresh a separate nearby list. Each public method launches in viewModelScope
 * and writes back through _uiState.update. getRecommendVenuesDetail reads currentVenue, which
 * searchCurrent sets, and searchCurrent reads suggestVenues, which getRecommendVenuesDetail sets,
 * so call order shapes the result.
 */
package com.bramerel.dropin.core.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.dropin.core.beans.RegionElement
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import com.bramerel.dropin.core.utils.CoroutineJobManager
import com.bramerel.dropin.core.utils.inside
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LandingPageViewModel(
    application: Application,
    private val venueRepository: VenueRepository
) : BaseViewModel(application) {

    private val _uiState = MutableStateFlow(LandingPageUIState())
    val uiState: StateFlow<LandingPageUIState> = _uiState.asStateFlow()
    private val JOB_GET_RECOMMENDED_VENUES = "job.recommended_venues"
    private val JOB_GET_NEARBY_VENUES = "job.nearby_venues"
    private val coroutineJobManager = CoroutineJobManager()
    private var allRegionElement: List<RegionElement> = mutableListOf()
    private var defaultRegionElement: RegionElement? = null
    /**
     * Keeps the latest bounds search so a new call can cancel it, leaving only the newest bounds
     * to write regionVenues.
     */
    private var fetchVenuesJob: Job? = null

    /**
     * Nearby venues come first in their own order, followed by the recommended ones whose id was
     * not already used; for each nearby venue, one recommended entry with the same id is removed.
     * Example: nearby [A,B] and recommended [B,C] give [A,B,C].
     */
    private fun combineVenuesStrategy(nearbyVenues: List<Venue>?, recommendVenues: List<Venue>): List<Venue> {
        if (nearbyVenues.isNullOrEmpty()) {
            return recommendVenues
        }
        val resultVenues = mutableListOf<Venue>()
        val copyRecommendVenues = recommendVenues.toMutableList()
        nearbyVenues.forEach {
            resultVenues.add(it)
            val recommendVenue = copyRecommendVenues.find { recommendVenue -> recommendVenue.id == it.id }
            if (recommendVenue != null) {
                copyRecommendVenues.remove(recommendVenue)
            }
        }
        resultVenues.addAll(copyRecommendVenues.toList())

        return resultVenues
    }

    private suspend fun queryVenueDetailsByIds(ids: List<String>): Result<List<Venue>> =
        withContext(Dispatchers.IO) {
            venueRepository.getVenueDetails(ids)
        }

    /**
     * The result follows the order of ids, skipping ids with no returned detail, with currentVenue
     * placed at the front. Example: ids [x,y], details only for y, and currentVenue v give [v,y].
     */
    fun getRecommendVenuesDetail(ids: List<String>?) {
        if (ids.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch {
            // The loading state is shown only while there are no suggestions yet.
            if (_uiState.value.suggestVenues.isEmpty()) {
                sendLoading()
            }
            val details = queryVenueDetailsByIds(ids).getOrNull()
            if (details.isNullOrEmpty()) {
                sendNotLoading()
                return@launch
            }
            val recommendResult = ArrayList<Venue>()
            _uiState.value.currentVenue?.let {
                recommendResult.add(0, it)
            }
            ids.forEach { id ->
                details.find { it.id == id }?.let {
                    recommendResult.add(
                        it
                    )
                }
            }
            if (isActive) {
                sendNotLoading()
                // Both lists get the same value, so a later searchCurrent merges against this set.
                _uiState.update { it.copy(defaultVenues = recommendResult, suggestVenues = recommendResult) }
            }
        }
    }

    fun init(allElements: List<RegionElement>, defaultElement: RegionElement?) {
        // Copies the list, so later changes to the caller's list do not affect region lookup.
        allRegionElement = allElements.toMutableList()
        defaultRegionElement = defaultElement
        // With no default region, nothing is fetched until another method is called.
        if (defaultElement != null) {
            searchBoundVenues(latLngBounds = defaultElement.bounds.toBramerelLatLngBounds())
            getRecommendVenuesDetail(defaultElement.recommendVenues)
        }

    }

    fun locateUserInWhichRegion(location: LocationInfo) {
        // the last region containing the location wins
        val target = allRegionElement.fold<RegionElement, RegionElement?>(null) { curr, ele ->
            if (location.inside(ele.bounds)) ele else curr
        }
        // Falls back to the default region when no bounds contain the location. It returns early
        // when the region id is unchanged, so the state is not emitted again.
        val targetRegion = target ?: defaultRegionElement
        val currentRegion = _uiState.value.currentRegionElement
        if (currentRegion != null && targetRegion != null && currentRegion.id == targetRegion.id) {
            return
        }
        viewModelScope.launch {
            if (isActive) {
                _uiState.update { it.copy(currentRegionElement = targetRegion) }
            }
        }

    }

    override fun onCleared() {
        super.onCleared()
        // Clears the jobs tracked by the job manager; viewModelScope coroutines are cancelled by
        // the ViewModel itself.
        coroutineJobManager.clean()
    }

    fun searchBoundVenues(
        keyword: String = "",
        latLngBounds: LatLngBounds
    ) {
        fetchVenuesJob?.cancel()
        fetchVenuesJob = viewModelScope.launch {
            val venues = mutableListOf<VenueInfo>()
            var page = 1
            var totalPage = 1
            // totalPage starts at 1, so at least one page is requested. A null result leaves the
            // last known total in place. Example: a first reply with totalPageNum 3 gives requests
            // for pages 1, 2 and 3.
            do {
                val venueResult = venueRepository.searchVenueByBounds(
                    query = keyword,
                    bounds = latLngBounds,
                    pageNum = page,
                    pageSize = 100,
                )
                venueResult?.let {
                    venues.addAll(it.venueInfoList.orEmpty())
                    totalPage = it.totalPageNum
                }
                page++
            } while (page <= totalPage)
            if (venues.isEmpty()) {
                return@launch
            }
            venueRepository.saveWholeRegionVenues(venues)
            // Takes the region from the first venue that has one, otherwise from the device
            // locale's country.
            val region = venues.firstOrNull { !it.region.isNullOrEmpty() }?.region
                ?: Locale.getDefault().country
            // check the PH state of this region
            venueRepository.checkRegionPHState(region, getDateTime())
            _uiState.update {
                it.copy(venuesOnMap = venues, region = region)
            }
        }
    }

    fun searchCurrent(currentLocation: LocationInfo) {
        viewModelScope.launch {
            val nearbyVenues = venueRepository.searchVenueNearby(
                lat = currentLocation.latitude,
                lng = currentLocation.longitude,
                radius = 0.05,
            ).getOrNull()
            val recommendedVenues = _uiState.value.suggestVenues
            // currentVenue is the first nearby hit, or null when the nearby search fails or finds
            // nothing.
            val combineVenues = combineVenuesStrategy(nearbyVenues, recommendedVenues)
            if (isActive) {
                _uiState.update {
                    it.copy(
                        currentVenue = nearbyVenues?.firstOrNull(),
                        suggestVenues = combineVenues.ifEmpty { recommendedVenues }
                    )
                }
            }
        }
    }

    fun searchNearByVenuesInBound(currentLocation: LocationInfo, distance: Double) {
        coroutineJobManager.get(JOB_GET_NEARBY_VENUES)?.cancel()
        coroutineJobManager.put(JOB_GET_NEARBY_VENUES, viewModelScope.launch {
            val nearbyVenues = venueRepository.searchVenueNearby(
                lat = currentLocation.latitude,
                lng = currentLocation.longitude,
                radius = distance,
            ).getOrElse { emptyList() }
            if (isActive) {
                _uiState.update {
                    it.copy(nearbyVenues = nearbyVenues)
                }
            }
        })
    }
}
