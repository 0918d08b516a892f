/*
 * Reads the building, venue state and floor from Compose State holders at call time, so each call
 * uses the latest values.
 */
package com.bramerel.dropin.core.ui.screen.venue

import android.os.Bundle
import androidx.compose.runtime.State
import com.google.gson.Gson
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.dropin.core.viewmodel.VenueDetailUIState
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import org.koin.core.context.GlobalContext

// Starts Shoplus with the current building, venue and floor packed into a bundle
internal class StartShoplusAction(
    private val mapCurrentBuilding: State<IndoorBuilding?>,
    private val uiState: State<VenueDetailUIState>,
    private val mapCurrentFloorInfo: State<FloorInfo?>,
) : () -> Unit {
    override fun invoke() {
        val building = mapCurrentBuilding.value
        val venue = uiState.value.venue
        // Both building and venue must be non-null; if either is null, nothing is dispatched and
        // Shoplus is not started.
        if (building != null && venue != null) {
            // Gson is fetched from the Koin global context on every call, so Koin must already be
            // started.
            val gson: Gson = GlobalContext.get().get()
            val bundle = Bundle()
            bundle.putString("building.id", building.buildingId)
            // Except for the id, values are stored as JSON strings, and the receiver must parse
            // them back.
            bundle.putString(
                "building.name",
                gson.toJson(building.buildingNameMap),
            )
            bundle.putString("building.floors", gson.toJson(building.floors))
            bundle.putString(
                "building.defaultFloor",
                gson.toJson(building.defaultDisplayFloorId),
            )
            bundle.putString("building.region", gson.toJson(venue.region))
            bundle.putString("building.country", gson.toJson(venue.country))
            // With no current floor, floorId is null, and the key is still put with a null value.
            val floorId =
                mapCurrentFloorInfo.value?.let {
                    gson.toJson(it.id)
                }
            bundle.putString("floor.current.floorID", floorId)
            eventDispatcher.dispatchShoplusStartAction(bundle)
        }
    }
}
