/*
 * Runs a universal search screen. It keeps one UI state flow and fills it from remote event,
 * category, venue and POI repositories, from a local history database, and from paged flows.
 * Callers store map bounds through initBound and a region through setupData. Search and the event
 * and POI paging loaders return early while no visible bounds are stored. Each long task keeps its
 * Job in a field and cancels the previous one before it starts, so a newer request replaces an
 * older one. Chosen results are written back as history rows: existing ones are updated, new ones
 * inserted.
 */
package com.bramerel.dropin.core.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bramerel.dropin.core.ui.component.ISearchBarEventListener
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.dropin.core.data.db.DBRepository
import com.bramerel.dropin.core.data.db.UniversalSearchHistory
import com.bramerel.dropin.core.data.db.toCategoryItem as historyToCategoryItem
import com.bramerel.dropin.core.data.db.toEventItem as historyToEventItem
import com.bramerel.dropin.core.data.db.toPoiItem as historyToPoiItem
import com.bramerel.dropin.core.data.db.toVenueItem as historyToVenueItem
import com.bramerel.dropin.core.data.paging.PagingRepository
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.data.remote.repository.CategoryRepository
import com.bramerel.dropin.core.data.remote.repository.EventRepository
import com.bramerel.dropin.core.data.remote.repository.PoiRepository
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import com.bramerel.dropin.core.utils.CoroutineJobManager
import com.bramerel.dropin.core.utils.getMultiLanguageName
import com.bramerel.dropin.core.utils.getOpenStatus
import com.bramerel.dropin.core.utils.getString
import com.bramerel.dropin.core.utils.toBBox
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Every state change goes through _uiState.update with copy, so collectors of uiState always get a
 * whole replacement snapshot, never a half-written one.
 */
class UniversalSearchViewModel(
    application: Application,
    private val eventRepository: EventRepository,
    private val categoryRepository: CategoryRepository,
    private val venueRepository: VenueRepository,
    private val poiRepository: PoiRepository,
    private val dbRepository: DBRepository,
    private val pagingRepository: PagingRepository,
) : BaseViewModel(application), UniversalSearchVMI {
    private val _uiState = MutableStateFlow(UniversalSearchUIState())
    /**
     * Returns the same flow instance as _uiState, only typed as read-only so callers cannot push
     * state.
     */
    override val uiState: StateFlow<UniversalSearchUIState>
        get() = _uiState

    /**
     * Passed to the toUniversalSearchHistory conversions when a chosen result is saved as a
     * history row.
     */
    private val gson: Gson by lazy { GsonBuilder().create() }
    private val coroutineJobManager: CoroutineJobManager by lazy {
        CoroutineJobManager()
    }

    private var globalBounds: LatLngBounds? = null
    /**
     * Set only by initBound. While it is null, search, loadMoreEventPagingData and
     * loadMorePoiPagingData return without launching anything.
     */
    private var latLngBounds: LatLngBounds? = null
    private var currentLocation: LocationInfo? = null
    private var currentMapZoom: Double = 0.0

    /**
     * Shared by all three paging flows and by search. Search asks for page 1 with pageSize items,
     * so 10 POIs and 10 venues at most. A prefetchDistance of 5 loads the next page once the list
     * is within 5 items of its end. Placeholders are off, so lists hold only loaded items.
     */
    private val pageConfig =
        PagingConfig(
            pageSize = 10,
            prefetchDistance = 5,
            enablePlaceholders = false,
        )

    /**
     * One job per kind of work. Each entry point cancels its own job before relaunching, so an
     * older keyword search cannot overwrite the results of a newer one.
     */
    private var keywordSearchJob: Job? = null
    private var loadHistoryJob: Job? = null
    private var searchVenueJob: Job? = null
    private var searchPoiJob: Job? = null
    private var searchEventJob: Job? = null

    /**
     * A failed Result becomes false, so history loading still goes on when the public holiday
     * lookup fails.
     */
    private suspend fun checkTodayIsPublicHoliday(region: String) =
        withContext(Dispatchers.IO) {
            venueRepository.checkRegionPHState(region, getDateTime()).getOrElse { false }
        }

    private suspend fun fetchCategoryPageData(
        keyword: String,
        bbox: Bbox,
    ) = withContext(Dispatchers.IO) {
        categoryRepository.getCategoriesByBound(keyword = keyword, bbox = bbox)
    }

    /**
     * Passes the bbox as four separate coordinates with pageCapacity 0. A failure becomes null,
     * which search turns into an empty event list.
     */
    private suspend fun fetchEventPageData(
        keyword: String,
        bbox: Bbox,
    ) = withContext(Dispatchers.IO) {
        eventRepository.getEventByBound(
            keyword,
            bbox.minLon,
            bbox.minLat,
            bbox.maxLon,
            bbox.maxLat,
            pageCapacity = 0,
        ).getOrNull()
    }

    private suspend fun fetchPoiPageData(
        keyword: String,
        latLngBounds: LatLngBounds,
        page: Int,
        pageCapacity: Int,
    ) = withContext(Dispatchers.IO) {
        poiRepository.getPoisByBound(
            keyword = keyword,
            latLngBounds = latLngBounds,
            page = page,
            pageCapacity = pageCapacity,
        )
    }

    private suspend fun fetchUniversalSearchHistories(region: String) =
        withContext(Dispatchers.IO) {
            dbRepository.loadAllUniversalSearchHistoriesInRegion(region)
        }

    private suspend fun fetchVenuePageData(
        keyword: String,
        latLngBounds: LatLngBounds,
        page: Int,
        pageCapacity: Int,
    ) = withContext(Dispatchers.IO) {
        venueRepository.searchVenueListByBounds(
            keyword = keyword,
            latLngBounds = latLngBounds,
            page = page,
            pageCapacity = pageCapacity,
        )
    }

    private suspend fun insertUniversalSearchHistory(universalSearchHistory: UniversalSearchHistory) =
        withContext(Dispatchers.IO) {
            dbRepository.insertUniversalSearchHistory(universalSearchHistory)
        }

    /**
     * Stamps a new search time on the passed object itself before the database update.
     */
    private suspend fun updateUniversalSearchHistory(universalSearchHistory: UniversalSearchHistory) =
        withContext(Dispatchers.IO) {
            universalSearchHistory.updateSearchTime()
            dbRepository.updateUniversalSearchHistory(universalSearchHistory)
        }

    /**
     * Empties every result list and swaps each paging flow for a new flow that holds empty
     * PagingData. Keyword, region and histories are kept.
     */
    fun clearSearchCache() {
        viewModelScope.launch {
            if (isActive) {
                _uiState.update {
                    it.copy(
                        pois = emptyList(),
                        poiFlow = MutableStateFlow(PagingData.empty()),
                        events = emptyList(),
                        eventFlow = MutableStateFlow(PagingData.empty()),
                        categories = emptyList(),
                        venues = emptyList(),
                        venueFlow = MutableStateFlow(PagingData.empty()),
                    )
                }
            }
        }
    }

    /**
     * Only stores the values and launches nothing. It must run before search or event and POI
     * paging, or those calls do nothing.
     */
    override fun initBound(
        globalBounds: LatLngBounds?,
        latLngBounds: LatLngBounds?,
        location: LocationInfo?,
        mapZoom: Double,
    ) {
        this.globalBounds = globalBounds
        // the caller's fixed bounds (the landing page's region) take the place of the visible map's
        this.latLngBounds = globalBounds ?: latLngBounds
        this.currentLocation = location
        this.currentMapZoom = mapZoom
    }

    override fun loadHistories() {
        loadHistoryJob?.cancel()

        // Falls back to the device locale's country code while setupData has not stored a region.
        // For example, an empty state region on a device with country "US" loads the histories for
        // "US".
        val region = uiState.value.region.ifEmpty { Locale.getDefault().country }

        loadHistoryJob =
            viewModelScope.launch {
                // Runs before the histories are mapped, because POI items need today's holiday
                // flag to work out their open status.
                val isPh = checkTodayIsPublicHoliday(region)

                // search from db
                val histories = fetchUniversalSearchHistories(region)
                val result =
                    histories.map {
                        // The stored searchType picks the item kind: 1 event, 2 category, 3 POI, 4
                        // venue. Any other value throws inside this coroutine.
                        when (it.searchType) {
                            1 -> it.historyToEventItem()
                            2 -> it.historyToCategoryItem()
                            3 ->
                                it.historyToPoiItem().apply {
                                    // Only POIs get their open status worked out again at load
                                    // time, from today's holiday flag.
                                    this.openStatus = this.data?.getOpenStatus(isPh)
                                }
                            4 -> it.historyToVenueItem()
                            else -> throw IllegalArgumentException("unknown search type")
                        }
                    }

                // Groups the histories into four lists whose positions are fixed by these add
                // calls: events, categories, venues, POIs. persistentUniversalSearchHistory
                // flattens this list to look for existing ids.
                val multiResult = mutableListOf<List<UniversalSearchMultiData>>()
                multiResult.add(
                    0,
                    result.filterIsInstance<UniversalSearchMultiData.EventItem>(),
                )
                multiResult.add(
                    1,
                    result.filterIsInstance<UniversalSearchMultiData.CategoryItem>(),
                )
                multiResult.add(
                    2,
                    result.filterIsInstance<UniversalSearchMultiData.VenueItem>(),
                )
                multiResult.add(
                    3,
                    result.filterIsInstance<UniversalSearchMultiData.PoiItem>(),
                )

                // A load cancelled by a newer call does not publish. The update also stores
                // isPHToday, which search and POI paging read later.
                if (isActive) {
                    _uiState.update {
                        it.copy(histories = multiResult, isPHToday = isPh)
                    }
                }
            }
    }

    /**
     * cachedIn(this) starts the cache inside this job's scope, so the job stays active while the
     * cache runs. Cancelling it on the next call or in onDisposeJobs ends that cached flow.
     */
    override fun loadMoreEventPagingData() {
        searchEventJob?.cancel()
        if (latLngBounds == null) {
            return
        }

        searchEventJob =
            viewModelScope.launch {
                val flow =
                    pagingRepository.searchEventByPagingFlow(
                        keyword = uiState.value.keyword,
                        bbox = latLngBounds!!.toBBox(),
                        pagingConfig = pageConfig,
                    ).cachedIn(this)
                if (isActive) {
                    _uiState.update { it.copy(eventFlow = flow) }
                }
            }
    }

    /**
     * Reads keyword, region and isPHToday from the state. isPHToday keeps its default until
     * loadHistories publishes it.
     */
    override fun loadMorePoiPagingData() {
        searchPoiJob?.cancel()
        if (latLngBounds == null) {
            return
        }

        searchPoiJob =
            viewModelScope.launch {
                val flow =
                    pagingRepository.searchPoiByPagingFlow(
                        keyword = uiState.value.keyword,
                        region = uiState.value.region,
                        isPHToday = uiState.value.isPHToday,
                        latLngBounds = latLngBounds!!,
                        pagingConfig = pageConfig,
                    ).cachedIn(this)
                if (isActive) {
                    _uiState.update { it.copy(poiFlow = flow) }
                }
            }
    }

    /**
     * Unlike the event and POI loaders, this one needs no stored bounds: it passes null for
     * latLngBounds.
     */
    override fun loadMoreVenuePagingData() {
        searchVenueJob?.cancel()

        searchVenueJob =
            viewModelScope.launch {
                val flow =
                    pagingRepository.searchVenueByPagingFlow(
                        keyword = uiState.value.keyword,
                        latLngBounds = null,
                        pagingConfig = pageConfig,
                    ).cachedIn(this)

                if (isActive) {
                    _uiState.update { it.copy(venueFlow = flow) }
                }
            }
    }

    override fun onCleared() {
        super.onCleared()

        onDisposeJobs()
    }

    /**
     * Cancels only the tracked jobs. Coroutines from setupData, updateKeyword, clearSearchCache
     * and history saving keep no handle.
     */
    fun onDisposeJobs() {
        loadHistoryJob?.cancel()
        keywordSearchJob?.cancel()
        searchVenueJob?.cancel()
        searchPoiJob?.cancel()
        searchEventJob?.cancel()
    }

    /**
     * Hands the search bar a listener that does nothing, so its events no longer reach this view
     * model once the panel is gone.
     */
    fun unbindSearchBarEvent(bind: (ISearchBarEventListener) -> Unit) {
        bind(object : ISearchBarEventListener {
            override fun onSearch(keyword: String) {}

            override fun onClear() {}
        })
    }

    /**
     * Whether a row exists is judged by its id against the histories loaded in the state. It is
     * updated if found and inserted otherwise, so the result depends on loadHistories having run
     * for this region. Category items first look up their venue, because the history row stores
     * the venue's multi-language name.
     */
    fun persistentUniversalSearchHistory(data: UniversalSearchMultiData) {
        viewModelScope.launch {
            val region = uiState.value.region
            val isExist = uiState.value.histories.flatten().find { data.id == it.id }
            val searchHistory =
                when (data) {
                    is UniversalSearchMultiData.EventItem -> data.toUniversalSearchHistory(region, gson)
                    is UniversalSearchMultiData.CategoryItem -> {
                        val venue = venueRepository.findVenueInWholeRegion(region, data.venueId)
                        val multiLanguageName = venue?.getMultiLanguageName()
                        data.toUniversalSearchHistory(region, multiLanguageName, gson)
                    }
                    is UniversalSearchMultiData.PoiItem -> data.toUniversalSearchHistory(region, gson)
                    is UniversalSearchMultiData.VenueItem -> data.toUniversalSearchHistory(region, gson)
                }

            if (isExist != null) {
                updateUniversalSearchHistory(searchHistory)
            } else {
                insertUniversalSearchHistory(searchHistory)
            }
        }
    }

    /**
     * The four requests start together with async inside the job. They are awaited in order
     * (venue, POI, event, category) but run in parallel, so the total wait is about as long as the
     * slowest one. Cancelling the job also cancels all four.
     */
    override fun search(keyword: String) {
        keywordSearchJob?.cancel()
        if (latLngBounds == null) {
            return
        }

        keywordSearchJob = viewModelScope.launch {
            sendLoading()
            val region = uiState.value.region
            // The bbox is computed once for events and categories. POIs and venues read
            // latLngBounds again when their async blocks run.
            val bBox = latLngBounds!!.toBBox()

            val deferredEvent = async { fetchEventPageData(keyword, bBox) }
            val deferredPoi = async { fetchPoiPageData(keyword, latLngBounds!!, 1, pageConfig.pageSize) }
            val deferredCategory = async { fetchCategoryPageData(keyword, bBox) }
            val deferredVenue = async { fetchVenuePageData(keyword, latLngBounds!!, 1, pageConfig.pageSize) }

            // await venue
            val venueResult = deferredVenue.await()
            val suggestVenueList =
                venueResult.map {
                    it.toVenueItem()
                }

            // await poi
            val poiResult = deferredPoi.await()
            val suggestPoiList =
                poiResult.filterNotNull().map {
                    // Each POI needs a venue lookup, done one after another inside map, to attach
                    // the venue name. A null open status becomes false.
                    val venueInfo = venueRepository.findVenueInWholeRegion(region, it.venueId.orEmpty())
                    it.toPoiItem(
                        venueInfo?.getMultiLanguageName(),
                        it.getOpenStatus(uiState.value.isPHToday) ?: false,
                    )
                }

            val eventList = deferredEvent.await()
            val suggestEventList =
                eventList?.map {
                    it.toEventItem()
                }

            // await category
            val categoryResult = deferredCategory.await()
            val suggestCategoryList =
                categoryResult.map {
                    val venueInfo = venueRepository.findVenueInWholeRegion(region, it.venueId)
                    it.toCategoryItem(venueInfo?.getMultiLanguageName()?.getString())
                }

            // All four lists are published in one update, so the UI never shows a mix of old and
            // new results. The loading flag clears only when this job was not cancelled.
            if (isActive) {
                sendNotLoading()
                _uiState.update {
                    it.copy(
                        pois = suggestPoiList,
                        events = suggestEventList ?: emptyList(),
                        categories = suggestCategoryList,
                        venues = suggestVenueList,
                    )
                }
            }
        }
    }

    /**
     * The region is read by history loading, POI paging, search's venue lookups and history
     * saving.
     */
    override fun setupData(region: String) {
        viewModelScope.launch {
            if (isActive) {
                _uiState.update {
                    it.copy(region = region)
                }
            }
        }
    }

    /**
     * Replaces only the venue list with items built from venues the caller supplies. POIs, events
     * and categories stay as they are.
     */
    fun transformSuggestVenues(venues: List<Venue>) {
        viewModelScope.launch {
            val suggestVenueList = venues.map { it.toVenueItem() }
            if (isActive) {
                _uiState.update { it.copy(venues = suggestVenueList) }
            }
        }
    }

    /**
     * The paging loaders read the keyword from here, while search takes its own parameter. So
     * paging uses the keyword last passed to this method.
     */
    override fun updateKeyword(keyword: String) {
        viewModelScope.launch {
            if (isActive) {
                _uiState.update { it.copy(keyword = keyword) }
            }
        }
    }
}
