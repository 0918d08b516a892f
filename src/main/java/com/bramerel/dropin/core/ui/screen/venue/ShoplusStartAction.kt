/*
 * Starts Shoplus by reading the current building, venue and floor from State at call time and
 * passing them to createShoplusContext, then dispatching the result.
 */
package com.bramerel.dropin.core.ui.screen.venue

import androidx.compose.runtime.State
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.dropin.core.viewmodel.VenueDetailUIState
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo

// Dispatches the Shoplus start action with a context built from the current state
internal class ShoplusStartAction(
    private val mapCurrentBuilding: State<IndoorBuilding?>,
    private val uiState: State<VenueDetailUIState>,
    private val mapCurrentFloorInfo: State<FloorInfo?>,
) : () -> Unit {
    override fun invoke() {
        // Nothing is null-checked here, so nullable building, venue and floor values reach
        // createShoplusContext as they are.
        eventDispatcher.dispatchShoplusStartAction(
            createShoplusContext(
                mapCurrentBuilding.value,
                uiState.value.venue,
                mapCurrentFloorInfo.value,
            ),
        )
    }
}
