/*
 * Feeds the floor selector: one row per floor of the current building, each with the icons of the
 * floor-selector categories found on that floor, and the venue's buildings for the building row.
 */
package com.bramerel.dropin.core.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.bramerel.dropin.api.constant.getIconUrls
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.data.remote.repository.CategoryRepository
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import com.bramerel.dropin.core.ui.screen.selector.FloorItemInfo
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FloorSelectorViewModel(
    application: Application,
    private val venueRepository: VenueRepository,
    private val categoryRepository: CategoryRepository
) : BaseViewModel(application) {

    private val _state = MutableStateFlow(FloorSelectorUIState())
    val state: StateFlow<FloorSelectorUIState> = _state

    private var floorItemsJob: Job? = null
    private var buildingDataJob: Job? = null

    /**
     * Rows follow the building's floor order. Each row maps an icon URL to the categories shown
     * with it; a floor without such categories gets no icons. A null building empties the list.
     */
    fun refreshFloorItemInfos(building: IndoorBuilding?, materialPath: String) {
        floorItemsJob?.cancel()
        if (building == null) {
            _state.update { it.copy(floorItemInfos = emptyList()) }
            return
        }
        // Rows without icons first, so the floors show before the category search returns.
        _state.update { state -> state.copy(floorItemInfos = building.floors.map { FloorItemInfo(it, emptyMap()) }) }
        floorItemsJob = viewModelScope.launch {
            val shown = categoryRepository.getFloorSelectorCategories()
            val byFloor = categoryRepository.getPoiCategoriesInBuildingByFloor(building.buildingId, building.floors)
                .getOrDefault(emptyList())
                .associate { (floor, categories) -> floor.id to categories }
            val infos = building.floors.map { floor ->
                val urls = mutableMapOf<String, MutableList<String>>()
                byFloor[floor.id].orEmpty().filter { it in shown }.forEach { category ->
                    urls.getOrPut(getIconUrls(category, materialPath).url) { mutableListOf() }.add(category)
                }
                FloorItemInfo(floor, urls)
            }
            _state.update { it.copy(floorItemInfos = infos) }
        }
    }

    /**
     * Loads the venue's buildings to pick the current one; the building row shows only when the
     * venue has more than one building.
     */
    fun fetchBuildingData(building: IndoorBuilding?) {
        buildingDataJob?.cancel()
        building ?: return
        buildingDataJob = viewModelScope.launch {
            venueRepository.getVenueDetail(building.venueId).onSuccess { venue ->
                _state.update {
                    it.copy(
                        needToShowBuildingSection = venue.buildings.size > 1,
                        selectedBuilding = venue.buildings.firstOrNull { b -> b.id == building.buildingId }
                    )
                }
            }
        }
    }

    fun updateSelectedBuilding(building: Venue.Building) {
        _state.update { it.copy(selectedBuilding = building) }
    }
}
