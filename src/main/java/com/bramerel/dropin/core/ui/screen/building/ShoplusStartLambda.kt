/*
 * Launches Shoplus through the event dispatcher with a Bundle built from three Compose states. The
 * states are read each time the lambda is invoked, so every launch sees the latest building,
 * detail info and floor.
 */
package com.bramerel.dropin.core.ui.screen.building

import android.os.Bundle
import androidx.compose.runtime.State
import com.google.gson.Gson
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.dropin.core.viewmodel.BuildingDetailUIState
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import org.koin.core.context.GlobalContext

// Opens Shoplus for the building shown on the map, passing its data as JSON strings.
internal class ShoplusStartLambda(
    private val mapCurrentBuilding: State<IndoorBuilding?>,
    private val uiState: State<BuildingDetailUIState>,
    private val mapCurrentFloorInfo: State<FloorInfo?>
) : Function0<Unit> {
    override fun invoke() {
        // Both the map building and the loaded building info must be non-null; if either is
        // missing, the call does nothing and Shoplus is not started.
        mapCurrentBuilding.value?.let { building ->
            uiState.value.buildingInfo?.let { info ->
                val gson: Gson = GlobalContext.get().get<Gson>()
                eventDispatcher.dispatchShoplusStartAction(Bundle().apply {
                    putString("building.id", building.buildingId)
                    putString("building.name", gson.toJson(building.buildingNameMap))
                    putString("building.floors", gson.toJson(building.floors))
                    putString("building.defaultFloor", gson.toJson(building.defaultDisplayFloorId))
                    putString("building.region", gson.toJson(info.region))
                    putString("building.country", gson.toJson(info.country))
                    // Without current floor info the key is still added, but with a null value.
                    putString("floor.current.floorID", mapCurrentFloorInfo.value?.let { gson.toJson(it.id) })
                })
            }
        }
    }
}
