/*
 * Pushes the current building's context into the BramerelAI environment. It does nothing unless both
 * the map's current building and the loaded building info are present. Each value is read once per
 * call, so a later change takes effect only when this runs again. The language comes from the
 * default locale.
 */
package com.bramerel.dropin.core.ui.screen.building

import android.os.Bundle
import androidx.compose.runtime.State
import com.google.gson.Gson
import com.bramerel.dropin.core.viewmodel.BuildingDetailUIState
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.shoplus.api.BramerelAI
import java.util.Locale
import org.koin.core.context.GlobalContext

internal suspend fun syncBramerelAiEnvironment(
    mapCurrentBuilding: State<IndoorBuilding?>,
    state: State<BuildingDetailUIState>,
    mapCurrentFloorInfo: State<FloorInfo?>,
) {
    if (mapCurrentBuilding.value != null && state.value.buildingInfo != null) {
        // Gson is fetched from Koin's global container, so Koin must be started before this runs,
        // or the lookup throws.
        val gson = GlobalContext.get().get<Gson>()
        val language = Locale.getDefault().language
        val bundle = Bundle().apply {
            // Only the id is stored as a raw string. Every other value is Gson-encoded JSON; for
            // example, the name map becomes a JSON object string that the receiver must parse.
            putString("building.id", mapCurrentBuilding.value!!.buildingId)
            putString(
                "building.name",
                gson.toJson(mapCurrentBuilding.value!!.buildingNameMap),
            )
            putString(
                "building.floors",
                gson.toJson(mapCurrentBuilding.value!!.floors),
            )
            putString(
                "building.defaultFloor",
                gson.toJson(mapCurrentBuilding.value!!.defaultDisplayFloorId),
            )
            putString(
                "building.region",
                gson.toJson(state.value.buildingInfo!!.region),
            )
            putString(
                "building.country",
                gson.toJson(state.value.buildingInfo!!.country),
            )
        }
        // The current floor id is passed as null when the map has no floor info.
        BramerelAI.setEnvironment(
            language,
            bundle,
            mapCurrentFloorInfo.value?.id,
        )
    }
}
