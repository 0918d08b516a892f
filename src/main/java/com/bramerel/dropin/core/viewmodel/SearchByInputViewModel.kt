/*
 * Keeps the state for a keyword search inside one venue, covering events, search categories,
 * buildings and POIs, and falls back to recent keyword history when the input is empty.
 * searchByKeyword waits 500 ms after the last keystroke, then runs the four fetches on the IO
 * dispatcher. It caches each full list in a private result list and publishes at most five items
 * per group to the state, together with hasMore flags. The loadMore* calls later publish those
 * cached full lists. The pushXxxIntoDb calls record a user's pick as a KeywordSearchHistory entry.
 */
package com.bramerel.dropin.core.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.bramerel.dropin.api.constant.getFullEventPhotoUrl
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.beans.EventData
import com.bramerel.dropin.core.data.db.DBRepository
import com.bramerel.dropin.core.data.db.KeywordSearchHistory
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.data.remote.repository.BuildingRepository
import com.bramerel.dropin.core.data.remote.repository.CategoryRepository
import com.bramerel.dropin.core.data.remote.repository.EventRepository
import com.bramerel.dropin.core.data.remote.repository.PoiRepository
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import com.bramerel.dropin.core.utils.contains
import com.bramerel.dropin.core.utils.getAddressWithLocale
import com.bramerel.dropin.core.utils.getDescriptionWithLocale
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.dropin.core.utils.getString
import com.bramerel.dropin.core.utils.logD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Venue-scoped search ViewModel. The caller must make at least one searchByKeyword call with a
 * non-null venue before pushBuildingIntoDb, because saveBuildingHistory reads the lateinit venue.
 */
class SearchByInputViewModel(
    app: Application,
    internal val buildingRepository: BuildingRepository,
    internal val venueRepository: VenueRepository,
    internal val poiRepository: PoiRepository,
    internal val dbRepository: DBRepository,
    internal val categoryRepository: CategoryRepository,
    private val eventRepository: EventRepository,
) :
    BaseViewModel(app) {
    /**
     * Single source of UI state. Every change goes through update/copy, so fields not named in a
     * copy keep their previous values.
     */
    internal val _state = MutableStateFlow(SearchByInputUIState())
    val state: StateFlow<SearchByInputUIState> = _state
    /**
     * Reset to 1 at the start of every new search and passed to the POI query. Nothing here ever
     * increments it.
     */
    private var currentPage = 1
    private var keyword = ""
    /**
     * Assigned on each searchByKeyword call with a non-null venue. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var venue: Venue
    /**
     * Full, untruncated results of the latest search. They are held so loadMore* can show
     * everything the state trimmed to five.
     */
    private val eventResult = mutableListOf<EventData>()
    private val categoryResult = mutableListOf<CategoryInfo>()
    private val buildingResult = mutableListOf<Building>()
    private val poiResult = mutableListOf<Poi>()
    /**
     * Handle to the pending debounced search, cancelled whenever new input arrives so only the
     * latest keyword reaches the state.
     */
    private var searchDelayJob: Job? = null
    private var iMapController: IMapController? = null

    private suspend fun fetchVenueEventsByKeyword(
        keyword: String,
        venue: Venue
    ): List<EventData> = withContext(Dispatchers.IO) {
        // A failed repository result becomes an empty list. Titles are then matched
        // case-insensitively, and distinctBy keeps the first event for each id.
        eventRepository.getEventByVenueId(venueId = venue.id).map { eventList ->
            eventList.toEventDatas()
        }.getOrElse { emptyList() }
            .filter { it.title.contains(keyword, ignoreCase = true) }
            .distinctBy { it.id }
    }

    private suspend fun fetchCategoriesByKeyword(
        keyword: String,
        venue: Venue
    ): List<CategoryInfo> = withContext(Dispatchers.IO) {
        // Duplicate category ids collapse to the first occurrence, and each match is logged for
        // debugging.
        categoryRepository.getAllSearchCategoryInVenue(venue)
            .filter { it.title.contains(keyword) }
            .distinctBy { it.id }
            .onEach { logD(it.toString()) }
    }

    private suspend fun fetchBuildingsByKeyword(
        keyword: String,
        venue: Venue
    ): List<Building> = withContext(Dispatchers.IO) {
        fetchBuildingsByKeyword(venue, keyword)
    }

    private suspend fun fetchPoisByKeyword(
        keyword: String,
        venue: Venue,
        iMapController: IMapController,
        currentPage: Int
    ): List<Poi> = withContext(Dispatchers.IO) {
        fetchPoisByKeyword(iMapController, venue, keyword, currentPage)
    }

    /**
     * Each fill replaces the cache wholesale, so results from an earlier keyword never mix with
     * the new ones.
     */
    private fun fillEventResult(list: List<EventData>) {
        eventResult.clear()
        eventResult.addAll(list)
    }

    private fun fillCategoryResult(list: List<CategoryInfo>) {
        categoryResult.clear()
        categoryResult.addAll(list)
    }

    private fun fillBuildingResult(list: List<Building>) {
        buildingResult.clear()
        buildingResult.addAll(list)
    }

    private fun fillPoiResult(list: List<Poi>) {
        poiResult.clear()
        poiResult.addAll(list)
    }

    /**
     * Loads the region flag and the venue detail in order inside one coroutine. A failed region
     * check yields false and a failed detail lookup yields a null venue, and both are written to
     * the state in one update.
     */
    private fun getVenue(venueId: String) {
        sendLoading()
        viewModelScope.launch {
            val isVenueRegion = venueRepository.checkVenueRegionPHState(venueId, getDateTime()).getOrElse { false }
            val venue = venueRepository.getVenueDetail(venueId).getOrNull()
            _state.update {
                it.copy(
                    currentVenue = venue,
                    isPHToday = isVenueRegion
                )
            }
            sendNotLoading()
        }
    }

    /**
     * A null venue reports an error and leaves the previous venue and controller untouched.
     * Otherwise any pending search is cancelled first, so a fast typist only triggers the search
     * for the final text.
     */
    fun searchByKeyword(keyword: String, venue: Venue?, iMapController: IMapController) {
        if (venue == null) {
            sendError("venue is null!")
            return
        }
        this.venue = venue
        this.iMapController = iMapController
        searchDelayJob?.cancel()
        // Clearing the input switches to history mode immediately, with no debounce, and the
        // cancelled job never publishes.
        if (keyword.isEmpty()) {
            loadHistories(venue.id)
        } else {
            searchDelayJob = viewModelScope.launch {
                this@SearchByInputViewModel.keyword = keyword
                currentPage = 1
                // Debounce window. Cancelling the job during this delay aborts the search before
                // any loading indicator or request.
                delay(500)
                sendLoading()
                // search each result type in turn, the state shows the first 5 of each
                val eventsDeferred =
                    async { fetchVenueEventsByKeyword(keyword, venue) }.also { fillEventResult(it.await()) }
                val categoriesDeferred =
                    async { fetchCategoriesByKeyword(keyword, venue) }.also { fillCategoryResult(it.await()) }
                val buildingsDeferred =
                    async { fetchBuildingsByKeyword(keyword, venue) }.also { fillBuildingResult(it.await()) }
                val poisDeferred =
                    async { fetchPoisByKeyword(keyword, venue, iMapController, currentPage) }.also { fillPoiResult(it.await()) }

                // Each deferred was already awaited in its also block, so these calls return the
                // finished results without suspending again.
                val events = eventsDeferred.await()
                val categories = categoriesDeferred.await()
                val buildings = buildingsDeferred.await()
                val pois = poisDeferred.await()
                // Flags are true only when strictly more than five items exist. Exactly five shows
                // everything, with no "more" entry.
                val hasMoreEvent: Boolean = events.size > 5
                val hasMoreCategory: Boolean = categories.size > 5
                val hasMoreLocation: Boolean = (buildings.size + pois.size) > 5
                // take the first 5 locations: at most 2 buildings (up to 5 when there are no pois), the rest pois
                val buildingTake = if (hasMoreLocation && pois.isEmpty()) {
                    5
                } else if (hasMoreLocation) {
                    // Example: 4 buildings and 10 POIs give min(5, 4, 2) = 2 buildings and 3 POIs.
                    // With 3 buildings and 2 POIs the total is 5, so hasMoreLocation is false and
                    // both full lists are shown without using buildingTake.
                    minOf(minOf(pois.size, 5), minOf(buildings.size, 5), 2)
                } else {
                    5
                }
                // Skips publishing if the job was cancelled by newer input while the fetches ran,
                // so a stale keyword cannot overwrite newer results.
                if (isActive) {
                    sendNotLoading()
                    _state.update {
                        it.copy(
                            histories = emptyList(),
                            pois = if (hasMoreLocation) pois.take(5 - buildingTake) else pois,
                            buildings = if (hasMoreLocation) buildings.take(buildingTake) else buildings,
                            categories = if (hasMoreCategory) categories.take(5) else categories,
                            events = if (hasMoreEvent) events.take(5) else events,
                            needMoreEvent = hasMoreEvent,
                            needMoreCategory = hasMoreCategory,
                            needMoreLocation = hasMoreLocation,
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows recent keyword history for the venue and clears the POI, building and category lists
     * so history mode displays nothing else.
     */
    fun loadHistories(venueId: String) {
        viewModelScope.launch {
            try {
                sendLoading()
                val histories = dbRepository.loadRecentKeywordHistoriesInVenue(venueId)
                // Entries stored without a venue id are stamped with this venue and written back,
                // so later per-venue lookups find them. The same objects are also the ones placed
                // in the state.
                histories.filter { it.venueId.isEmpty() }.onEach { it.venueId = venueId }.run {
                    forEach {
                        dbRepository.updateKeywordHistories(it)
                    }
                }
                _state.update {
                    it.copy(
                        histories = histories,
                        pois = emptyList(),
                        buildings = emptyList(),
                        categories = emptyList()
                    )
                }
                sendNotLoading()
            } catch (e: Exception) {
                // On any failure the loading indicator is cleared with the exception message, and
                // the lists are emptied rather than left from the previous mode.
                sendNotLoading(e.message)
                _state.update {
                    it.copy(
                        histories = emptyList(),
                        pois = emptyList(),
                        buildings = emptyList(),
                        categories = emptyList()
                    )
                }
            }
        }
    }

    /**
     * Does nothing unless the last search cached more than five events. In that case it publishes
     * a copy of the cached list and clears the flag so the "more" entry disappears.
     */
    fun loadMoreEvent() {
        if (eventResult.isNotEmpty()) {
            if (eventResult.size > 5) {
                viewModelScope.launch {
                    if (isActive) {
                        _state.update {
                            it.copy(events = eventResult.toList(), needMoreEvent = false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors loadMoreEvent for categories: the full cached list is shown only when more than five
     * were found.
     */
    fun loadMoreCategory() {
        if (categoryResult.isNotEmpty()) {
            if (categoryResult.size > 5) {
                viewModelScope.launch {
                    if (isActive) {
                        _state.update {
                            it.copy(categories = categoryResult.toList(), needMoreCategory = false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Publishes both full location caches whenever at least one of them has entries, and clears
     * hasMoreLocations.
     */
    fun loadMoreLocation() {
        if (buildingResult.isNotEmpty() || poiResult.isNotEmpty() || (buildingResult + poiResult).size > 5) {
            viewModelScope.launch {
                if (isActive) {
                    _state.update {
                        it.copy(pois = poiResult.toList(), buildings = buildingResult.toList(), needMoreLocation = false)
                    }
                }
            }
        }
    }

    /**
     * The history writes run in viewModelScope, so leaving the screen before they finish cancels
     * them.
     */
    fun pushEventIntoDb(event: Event) {
        viewModelScope.launch {
            saveEventHistory(event)
        }
    }

    fun pushCategoryIntoDb(data: CategoryInfo) {
        viewModelScope.launch {
            saveCategoryHistory(_state.value.currentVenue, data.category to data.id)
        }
    }

    fun pushBuildingIntoDb(building: Building) {
        viewModelScope.launch {
            saveBuildingHistory(building)
        }
    }

    fun pushPoiIntoDb(poi: Poi) {
        viewModelScope.launch {
            // The building name becomes the history title. If the lookup fails or returns no name,
            // an empty title is stored.
            val building = buildingRepository.getBuildingDetailById(poi.buildingId).getOrNull()
            savePoiHistory(poi, building?.buildingName?.getString() ?: "")
        }
    }

    /**
     * A null id throws IllegalStateException here, before any loading indicator is shown.
     */
    fun setBoundsVenueId(boundsVenueId: String?) {
        getVenue(checkNotNull(boundsVenueId))
    }

    private suspend fun savePoiHistory(poi: Poi, buildingName: String) {
        withContext(Dispatchers.IO) {
            // Looks for an existing entry in the POI's venue whose poiId equals poi.poiId. If one is
            // found, only its search time is refreshed, so repeated picks do not add duplicate
            // rows.
            val history = dbRepository.findKeywordSearchHistoryByVenueId(poi.venueId)
                ?.firstOrNull { it.poiId == poi.poiId }
            if (history == null) {
                // One timestamp is used for both searchTime and updateTimeForSync, so a new row
                // starts with both times equal.
                val currentTimeMillis = System.currentTimeMillis()
                dbRepository.insertKeywordSearchHistory(
                    KeywordSearchHistory(
                        buildingName = buildingName,
                        poiId = poi.poiId,
                        poi = poi,
                        searchTime = currentTimeMillis,
                        searchType = 3,
                        tag = "poi",
                        venueId = poi.venueId
                    )
                )
            } else {
                history.updateSearchTime()
                dbRepository.updateKeywordHistories(history)
            }
        }
    }

    private suspend fun saveBuildingHistory(building: Building) {
        withContext(Dispatchers.IO) {
            // Uses the venue from the last searchByKeyword call rather than anything on the
            // building, and matches an existing entry by the building id stored with it.
            val history = dbRepository.findKeywordSearchHistoryByVenueId(venue.id)
                ?.firstOrNull { it.building?.buildingId == building.buildingId }
            if (history == null) {
                val currentTimeMillis = System.currentTimeMillis()
                dbRepository.insertKeywordSearchHistory(
                    KeywordSearchHistory(
                        buildingName = building.name.getString(),
                        searchTime = currentTimeMillis,
                        searchType = 5,
                        tag = "building",
                        venueId = venue.id,
                        buildingId = building.buildingId,
                        building = building
                    )
                )
            } else {
                history.updateSearchTime()
                dbRepository.updateKeywordHistories(history)
            }
        }
    }

    /**
     * Maps raw events to display rows and keeps the source Event in data, so a pick can be saved
     * to history later.
     */
    private fun List<Event>.toEventDatas(): List<EventData> {
        return map { event ->
            val id = event.id
            // The first banner's medium photo, or an empty string when there are no banners, is
            // passed through getFullEventPhotoUrl. Video URLs are handled the same way with the
            // first video.
            val image = event.banners?.firstOrNull()?.mediumPhoto.orEmpty().getFullEventPhotoUrl()
            val video = event.videos?.firstOrNull()?.url.orEmpty().getFullEventPhotoUrl()
            val title = event.getNameWithLocale()
            // The address uses the first location's level. It is dropped to null when that
            // location's type is "OUTDOOR", and it is also null when the event has no locations.
            val location = event.locations.firstOrNull()?.let {
                event.getAddressWithLocale(it.level)
            }.takeIf {
                event.locations.firstOrNull()?.type != "OUTDOOR"
            }
            val description = event.getDescriptionWithLocale()
            EventData(
                id = id,
                image = image,
                video = video,
                title = title,
                address = location,
                description = description,
                rawData = event
            )
        }
    }
}
