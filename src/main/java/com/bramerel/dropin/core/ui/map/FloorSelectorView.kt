/*
 * The map's floor selector button for the current building and floor. The user's floor is taken
 * from the location, so the button can mark the floor the user is on.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.runtime.Composable
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo

@Composable
internal fun FloorSelectorView(
    building: IndoorBuilding?,
    floor: FloorInfo?,
    location: LocationInfo?,
    onClick: () -> Unit,
) {
    FloorSelectorButton(building, floor, location?.floorInfo?.id, onClick)
}
