/*
 * Drives a screen that lists POIs of one category inside a venue or a single building, with tabs
 * for its subcategories. start resolves the venue or building, then the category and its parent,
 * builds the tab list from the POI categories found there, and launches a POI search.
 * setCurrentTab launches a new search for the chosen tab. Each search cancels the one before it,
 * so only the latest result reaches the state. The DIConfig include and exclude rules filter both
 * the tabs and the returned POIs, matched against the current category.
 */
package com.bramerel.dropin.core.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.data.db.DBRepository
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.CategoryTreeResult
import com.bramerel.dropin.core.data.remote.model.Floor
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.data.remote.repository.BuildingRepository
import com.bramerel.dropin.core.data.remote.repository.CategoryRepository
import com.bramerel.dropin.core.data.remote.repository.PoiRepository
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import com.bramerel.dropin.core.data.remote.repository.searchPoiByCategoryInBuilding
import com.bramerel.dropin.core.data.remote.repository.searchPoiByCategoryInVenue
import com.bramerel.dropin.core.utils.defaultCategory
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class SearchByCategoryViewModel(
    private val app: Application,
    private val buildingRepository: BuildingRepository,
    private val venueRepository: VenueRepository,
    internal val poiRepository: PoiRepository,
    private val categoryRepository: CategoryRepository,
    private val dbRepository: DBRepository,
    private val diConfig: DIConfig
) :
    BaseViewModel(app) {

    private val _state: MutableStateFlow<SearchByCategoryUIState> =
        MutableStateFlow(SearchByCategoryUIState())
    private val state: StateFlow<SearchByCategoryUIState> = _state

    /**
     * Holds pairs of localized name and category id, with the "all" tab first and an empty id. It
     * stays null until the first tab load and is never rebuilt after that.
     */
    private var tabs: List<Pair<String, String>>? = null

    /**
     * Starts as the "all" tab. It is compared by value, so any pair equal to the localized "all"
     * name with an empty id counts as the "all" tab.
     */
    private var currentTab: Pair<String, String> = app.getString(R.string.all) to ""

    private var currentTabIndex = 0

    private var buildingInfo: Building? = null

    private var venue: Venue? = null

    private var categoryInfo: CategoryInfo? = null

    private var isDataCollected: Boolean = false

    /**
     * A job for sorting POIs by subcategory. This job is used to cancel the previous job when a new job is started.
     */
    private var sortPoiBySubcategoryJob: Job? = null

    fun getState(): StateFlow<SearchByCategoryUIState> = state

    fun setCurrentTab(index: Int, tab: Pair<String, String>) {
        // Choosing the tab that is already selected changes nothing and does not start a new
        // search.
        if (tab == currentTab) {
            return
        }

        this.currentTab = tab
        currentTabIndex = index

        _state.update {
            it.copy(currentTabIndex = currentTabIndex)
        }

        // If start has not yet resolved a category, this returns without searching. The index is
        // still stored and published.
        sortPoiBySubcategory()
    }

    /**
     *  Resolves the venue or building and the parent category, then loads the tabs and the POIs.
     */
    fun start(
        buildingId: String?,
        venueId: String?,
        category: Pair<String, String>
    ) {
        // A venue id takes priority, so only one of venue and buildingInfo is set. If both ids are
        // null, no category resolves and nothing loads.
        viewModelScope.launch {
            if (venueId != null) {
                venue = venueRepository.getVenueDetail(venueId).getOrNull()
            } else if (buildingId != null) {
                buildingInfo = buildingRepository.getBuildingDetailById(buildingId).getOrNull()
            }
            categoryInfo = venue?.let { categoryRepository.findCategoryInVenue(it.id, category.first)?.apply { parent = findParentCategoryByVenue(it.id, category) } }
                ?: buildingInfo?.let { categoryRepository.findCategoryInBuilding(it.buildingId, category.first)?.apply { parent = findParentCategoryByBuilding(it.buildingId, category) } }
            // With no resolved category, the tabs stay null and no POIs are ever requested.
            val info = categoryInfo ?: return@launch
            val allCategories = venue?.let { searchPoiCategoriesInVenue(it) }
                ?: buildingInfo?.let { searchPoiCategoriesInBuilding(it.buildingId) }
                ?: emptyList()
            // The parent is passed so that a subcategory's tabs list its siblings under the
            // top-level category.
            fetchCategoryTabs(info, info.parent, allCategories)
            _state.update {
                it.copy(titleName = (info.parent ?: info).title.getNameWithLocale(), tabs = tabs.orEmpty(), currentTabIndex = currentTabIndex)
            }
            isDataCollected = true
            sortPoiBySubcategory()
        }
    }

    /**
     * A config entry applies only if its category equals the current category's key, or the empty
     * string when none is set. With include only, a key is kept if it contains any include entry.
     * With exclude only, a key is dropped if it contains any exclude entry. With both, neither or
     * no entry, every key is kept. For example, include ["food"] keeps "food.cafe" and drops
     * "shop.books".
     */
    private suspend fun categoryFilter(categories: List<Pair<String, String>>): List<Pair<String, String>> {
        return categories.filter { category ->
            diConfig.categoryListConfig.find { it.category == categoryInfo?.category ?: "" }
                ?.let { config ->
                    val include = config.include
                    val exclude = config.exclude
                    if (include != null || exclude != null) {
                        return@filter if (include == null && exclude != null) {
                            !exclude.any { category.first.contains(it) }
                        } else if (include != null && exclude == null) {
                            include.any { category.first.contains(it) }
                        } else {
                            true
                        }
                    }

                    true
                } ?: true
        }
    }

    private fun categorySorter(categories: List<CategoryTreeResult>): List<CategoryTreeResult> {
        // Tabs are ordered by localized name, not by category key.
        return categories.sortedBy { it.getNameWithLocale() }
    }

    /**
     *  Loads the tabs once and selects the tab of a subcategory.
     */
    suspend fun fetchCategoryTabs(
        category: CategoryInfo,
        parent: CategoryInfo?,
        allCategories: Collection<Pair<String, String>>,
    ) {
        // Tab keys are prefix-matched against the top-level category's key, so a subcategory and
        // its siblings share the same tabs.
        val categoryInfo = parent?.category ?: category.category
        // The tabs are built only on the first call, and later calls reuse them.
        tabs = tabs ?: getBoundCategories(categoryInfo, allCategories)
        if (!isParentCategory(category)) {
            currentTab = Pair(category.title.getNameWithLocale(), category.id)
            // indexOf gives -1 when the subcategory is not among the tabs, for example after the
            // config filter drops it.
            currentTabIndex = tabs!!.indexOf(currentTab)
        }
    }

    private suspend fun getBoundCategories(
        category: String,
        allCategories: Collection<Pair<String, String>>,
    ): List<Pair<String, String>> {
        return handleCategories(category, allCategories)
    }

    /**
     *  A category without a parent is a top-level category.
     */
    private fun isParentCategory(category: CategoryInfo): Boolean {
        return category.parent == null
    }

    /**
     *  Handle the categories and cache them into the [tabs].
     *  @see CategoryRepository.getCategoryInfo
     *  @see getNameWithLocale
     */
    private suspend fun handleCategories(
        categoryKey: String,
        allCategories: Collection<Pair<String, String>>,
    ): List<Pair<String, String>> {
        // Prefix match on the category key: "shopping" keeps "shopping.clothes" and also the bare
        // "shopping" entry.
        val filterFirst = allCategories.mapNotNull {
            if (it.first.startsWith(categoryKey)) {
                it
            } else {
                null
            }
        }

        // A category with no info from the repository is silently left out of the tabs.
        val categoryInfos = categoryFilter(filterFirst).mapNotNull {
            categoryRepository.getCategoryInfo(it.first)
        }

        val sorter = categorySorter(categoryInfos)

        return sorter.map { categoryInfo ->
            categoryInfo.getNameWithLocale() to categoryInfo.id
        }.toMutableList().apply {
            // the "all" tab comes first
            add(0, Pair(app.getString(R.string.all), ""))
        }.also {
            // Caches the result in tabs as well as returning it, so building the tabs sets the
            // field whichever way it is called.
            tabs = it
        }
    }

    /**
     *  Converts a building into a venue building with an empty point.
     */
    fun toVenueBuilding(building: Building): Venue.Building {
        // The returned building has a point with an empty coordinate list and an empty string, and
        // every other field is copied from the building.
        return with(building) {
            Venue.Building(
                buildingOutlineId,
                buildingName,
                floors,
                buildingId,
                labelCenter,
                name,
                Venue.Point(listOf(), ""),
                signalMap,
                visualMap,
                venueId,
                address
            )
        }
    }

    /**
     *  Extension function to find the current building by the current location.
     *  @see RoutePlanningPoint.floorId
     */
    private fun Venue.findCurrentBuilding(currentLocation: RoutePlanningPoint): Venue.Building {
        // An empty building list throws here, because first() needs at least one element.
        var building: Venue.Building = buildings.first()

        // Returns the first building that owns the current floor. If none does, the variable ends
        // as the last building visited, so the last building is returned.
        this.buildings.forEach { searchBuilding ->
            building = searchBuilding
            if (searchBuilding.floors.any { floor ->
                    floor.id == currentLocation.floorId
                }) {
                return building
            }
        }

        return building
    }

    private suspend fun findParentCategoryByBuilding(buildingId: String, category: Pair<String, String>): CategoryInfo? {
        // The category lookup runs on the IO dispatcher, and the result comes back to the caller's
        // context.
        return withContext(Dispatchers.IO) {
            categoryRepository.findParentCategoryInBuilding(buildingId, category.first)
        }
    }

    private suspend fun findParentCategoryByVenue(venueId: String, category: Pair<String, String>): CategoryInfo? {
        return withContext(Dispatchers.IO) {
            categoryRepository.findParentCategoryInInVenue(venueId, category.first)
        }
    }


    /**
     *  Extension function to filter the POIs by the venue and the configured category rules.
     */
    private suspend fun List<Poi>.poiFilter(): List<Poi> {
        // Elvis binds tighter than &&, so a POI must belong to the current venue (any venue when
        // none is set) and must also pass the include/exclude rule from categoryFilter. Here the
        // rule is applied to the POI's defaultCategory instead of a tab key.
        return filter { poi ->
            venue?.let { venue ->
                venue.id == poi.venueId
            } ?: true && diConfig.categoryListConfig.find {
                it.category == categoryInfo?.category ?: ""
            }?.let { config ->
                val include = config.include
                val exclude = config.exclude
                if (include != null || exclude != null) {
                    return@filter if (include == null && exclude != null) {
                        !exclude.any { poi.defaultCategory.contains(it) }
                    } else if (include != null && exclude == null) {
                        include.any { poi.defaultCategory.contains(it) }
                    } else {
                        true
                    }
                }

                true
            } ?: true
        }
    }

    private suspend fun searchPoiCategoriesInBuilding(buildingId: String): Collection<Pair<String, String>> {
        // A failed Result yields no categories. The tabs then hold only "all".
        return categoryRepository.getPoiCategoriesInBuilding(buildingId).getOrDefault(listOf())
    }

    private suspend fun searchPoiCategoriesInVenue(venue: Venue?): Collection<Pair<String, String>> {
        return venue?.let { categoryRepository.getPoiCategoriesInVenue(venue).getOrDefault(listOf()) } ?: listOf()
    }

    internal fun sortByDistanceWithinBuilding(
        flatten: Map<String, List<Poi>>,
        floorId: String,
        floors: List<Floor>
    ): List<Poi> {
        // Works on a copy, so removing the current floor leaves the caller's map untouched.
        val mutableFlatten = flatten.toMutableMap()
        val currentFloorList = mutableFlatten.remove(floorId) ?: emptyList()
        val mergedFloorList = mutableListOf<Poi>()
        // POIs under floor ids that are missing from floors are dropped. For example, with floor A
        // at ordinal 1, floor B at ordinal 2 and current floor B, the result is B's POIs followed
        // by A's.
        val floorSorter = floors.sortedBy { it.ordinal }

        floorSorter.forEach { floor ->
            mergedFloorList.addAll(mutableFlatten[floor.id] ?: emptyList())
        }

        // POIs on the current floor always come first, ahead of every other floor.
        return currentFloorList + mergedFloorList
    }

    private fun sortPoiBySubcategory() {
        // Cancelling first stops a slower earlier search from overwriting the POIs of a newly
        // chosen tab.
        sortPoiBySubcategoryJob?.cancel()
        categoryInfo ?: return
        // When no venue is set, the search runs in the building path, which needs buildingInfo.
        if (venue == null) {
            sortPoiBySubcategoryWithinBuilding(categoryInfo!!, categoryInfo!!.parent)
        } else {
            sortPoiBySubcategoryWithinVenue(categoryInfo!!, categoryInfo!!.parent)
        }
    }

    private fun sortPoiBySubcategoryWithinBuilding(category: CategoryInfo, parent: CategoryInfo?) {
        sendLoading()
        // Whether this is the "all" tab is decided when the call is made. The tab id inside the
        // coroutine is read when that coroutine runs.
        val isAll = currentTab == (app.getString(R.string.all) to "")
        val poiOrder = diConfig.poiOrder
        sortPoiBySubcategoryJob = viewModelScope.launch {
            val building = buildingInfo ?: return@launch
            // the "all" tab lists the whole parent category, any other tab only its subcategory
            val categoryId = if (isAll) (parent ?: category).id else currentTab.second
            val pois = poiRepository.searchPoiByCategoryInBuilding(building.buildingId, categoryId, poiOrder)
                .poiFilter()
            sendNotLoading()
            _state.update {
                it.copy(poiList = pois)
            }
        }
    }

    private fun sortPoiBySubcategoryWithinVenue(category: CategoryInfo, parent: CategoryInfo?) {
        sendLoading()
        val isAll = currentTab == (app.getString(R.string.all) to "")
        val poiOrder = diConfig.poiOrder
        sortPoiBySubcategoryJob = viewModelScope.launch {
            // The search is skipped when the venue is gone, and no POIs are published in that
            // case.
            val currentVenue = venue ?: return@launch
            // the "all" tab lists the whole parent category, any other tab only its subcategory
            val categoryId = if (isAll) (parent ?: category).id else currentTab.second
            val pois = poiRepository.searchPoiByCategoryInVenue(currentVenue.id, categoryId, poiOrder)
                .poiFilter()
            sendNotLoading()
            _state.update {
                it.copy(poiList = pois)
            }
        }
    }
}
