/*
 * Loads what the POI detail screen shows and publishes it through one state flow. getBuildingInfo
 * signals loading, fetches the rich POI and dispatches a data-collection event for it. It then
 * starts a separate event fetch and checks the building's region state and details. It ends by
 * writing POI, category, building and region flag together. Loading is cleared on either fetch
 * failure or on success.
 */
package com.bramerel.dropin.core.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.repository.BuildingRepository
import com.bramerel.dropin.core.data.remote.repository.CategoryRepository
import com.bramerel.dropin.core.data.remote.repository.EventRepository
import com.bramerel.dropin.core.data.remote.repository.PoiRepository
import com.bramerel.dropin.core.ui.screen.poi.PoiDetailRoute
import com.bramerel.dropin.core.utils.defaultCategory
import com.bramerel.dropin.core.utils.getEventDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PoiDetailViewModel(
    application: Application,
    private val buildingRepository: BuildingRepository,
    private val poiRepository: PoiRepository,
    private val eventRepository: EventRepository,
    private val categoryRepository: CategoryRepository,
) : BaseViewModel(application) {
    /**
     * Set only after the POI fetch succeeds, and read back when the final state is built.
     */
    private var poiInfo: Poi? = null
    private val _state = MutableStateFlow(PoiDetailUIState())
    val state: StateFlow<PoiDetailUIState> = _state

    /**
     * Runs in its own coroutine, so events may reach the state before or after the other fields. A
     * failed fetch leaves events unchanged, and the update happens only while the coroutine is
     * still active.
     */
    private fun getEvent(poiId: String) {
        viewModelScope.launch {
            eventRepository.getEventByPoiId(poiId).onSuccess {
                if (isActive) {
                    _state.update { oldState -> oldState.copy(events = it) }
                }
            }
        }
    }

    internal fun getBuildingInfo(target: PoiDetailRoute) {
        sendLoading()
        viewModelScope.launch {
            val poiIdResult = poiRepository.getRichPoiById(target.poiId)
            // On POI failure, loading is cleared with the error message and nothing else runs, so
            // the state keeps its earlier values.
            val err = poiIdResult.exceptionOrNull()
            if (err != null) {
                sendNotLoading(err.message)
                return@launch
            }
            val poi = poiIdResult.getOrThrow()
            getEventDispatcher().dispatchPoiDataCollection(poi, target.isFromWeb)
            poiInfo = poi
            getEvent(target.poiId)
            val dateTime = getDateTime()
            val buildingId = poiInfo!!.buildingId
            // A failed or null region check counts as false instead of stopping the load.
            val isInRegion =
                buildingRepository.checkBuildingRegionPHState(
                    buildingId,
                    dateTime,
                ).getOrNull() ?: false
            val buildingResult = buildingRepository.getBuildingDetailById(buildingId)
            val buildingError = buildingResult.exceptionOrNull()
            // A building failure clears loading with its message, and the success branch below is
            // skipped, so the state is not updated.
            if (buildingError != null) {
                sendNotLoading(buildingError.message)
            }
            if (buildingResult.isSuccess) {
                val building = buildingResult.getOrThrow()
                // Stays null when the POI has no default category.
                val displayCategory =
                    poiInfo?.defaultCategory?.let {
                        categoryRepository.getDisplayNameForPoiScreen(it)
                    }
                sendNotLoading()
                // A single update, so collectors see POI, category, building and region flag
                // change together.
                _state.update { oldState ->
                    oldState.copy(
                        poiInfo = poiInfo,
                        categoryString = displayCategory,
                        buildingInfo = building,
                        isPHToday = isInRegion,
                    )
                }
            }
        }
    }
}
