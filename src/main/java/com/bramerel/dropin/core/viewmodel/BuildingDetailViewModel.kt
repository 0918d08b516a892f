/*
 * Loads one building's detail for the building screen: the building with the public-holiday flag
 * of its region first, then, each on its own coroutine, the categories to show and the shops to
 * recommend. Each loader writes only its own fields into the shared state.
 */
package com.bramerel.dropin.core.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.repository.BuildingRepository
import com.bramerel.dropin.core.data.remote.repository.CategoryRepository
import com.bramerel.dropin.core.data.remote.repository.PoiRepository
import com.bramerel.dropin.core.data.remote.repository.getRichPoiInBuilding
import com.bramerel.dropin.core.utils.randomShops
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BuildingDetailViewModel(
    application: Application,
    private val buildingRepository: BuildingRepository,
    private val poiRepository: PoiRepository,
    private val categoryRepository: CategoryRepository
) : BaseViewModel(application) {

    private val _state = MutableStateFlow(BuildingDetailUIState())
    val state: StateFlow<BuildingDetailUIState> = _state

    private var currentBuildingId: String? = null

    /**
     * A new id clears what was loaded for the previous building.
     */
    fun setCurrentBuildingId(buildingId: String) {
        if (buildingId != currentBuildingId) {
            currentBuildingId = buildingId
            _state.value = BuildingDetailUIState()
        }
    }

    /**
     * Does nothing before setCurrentBuildingId. A failed PH check counts as false; a failed detail
     * request only clears the loading flag, with the error message.
     */
    fun getBuildingDetail() {
        val buildingId = currentBuildingId ?: return
        viewModelScope.launch {
            sendLoading()
            val isPH = buildingRepository.checkBuildingRegionPHState(buildingId, getDateTime()).getOrDefault(false)
            buildingRepository.getBuildingDetailById(buildingId)
                .onSuccess { building ->
                    if (buildingId != currentBuildingId) {
                        sendNotLoading()
                        return@onSuccess
                    }
                    _state.update { it.copy(buildingInfo = building, isPHToday = isPH) }
                    sendNotLoading()
                    getCategories(building)
                    getShops(building)
                }
                .onFailure { sendNotLoading(it.message) }
        }
    }

    private fun getCategories(building: Building) {
        viewModelScope.launch {
            val categories = categoryRepository.getNeedToShowCategoryInBuilding(building.buildingId)
            if (building.buildingId != currentBuildingId) return@launch
            _state.update { it.copy(categories = categories) }
        }
    }

    /**
     * With recommended POI ids, the rich POIs of this building among them; without, a random pick
     * from the recommended categories' POIs in this building.
     */
    private fun getShops(building: Building) {
        viewModelScope.launch {
            val poiIds = poiRepository.getRecommendPoiIds()
            val shops: List<Poi> = if (!poiIds.isNullOrEmpty()) {
                poiRepository.getRichPoiByIds(*poiIds.toTypedArray())
                    .getOrDefault(emptyList())
                    .filter { it.buildingId == building.buildingId }
            } else {
                val pois = categoryRepository.getRecommendCategories().map { category ->
                    async {
                        try {
                            poiRepository.getRichPoiInBuilding(category, buildingId = building.buildingId, offset = 13, page = 1)
                        } catch (e: Exception) {
                            emptyList()
                        }
                    }
                }.flatMap { it.await() }
                randomShops(pois)
            }
            if (building.buildingId != currentBuildingId) return@launch
            _state.update { it.copy(shops = shops) }
        }
    }
}
