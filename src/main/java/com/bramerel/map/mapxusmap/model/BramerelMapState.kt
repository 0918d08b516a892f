/*
 * Holds a map's current venue, building and floor, and remembers the last floor ordinal chosen for
 * each venue and each building so that floor can be found again later. The writers are extension
 * functions scoped to IndoorBuildingUpdater, IBramerelMap and BramerelFloorController. Only code
 * running with one of those receivers can replace the building and venue maps, change the switch
 * mode or set the current selection. The floor switch mode decides which ordinal table the getters
 * read: 102 reads by building and 101 reads by venue.
 */
package com.bramerel.map.mapxusmap.model

import com.bramerel.map.mapxusmap.IndoorBuildingUpdater
import com.bramerel.map.mapxusmap.BramerelFloorController
import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMap
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.map.model.BramerelMapOptions
import com.bramerel.map.mapxusmap.api.map.model.Venue
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo

class BramerelMapState(mapOptions: BramerelMapOptions) {
    internal var mapTag: String = ""
    internal var currentVenueId: String? = null
    internal var currentBuilding: IndoorBuilding? = null

    internal val currentBuildingId: String?
        get() = currentBuilding?.buildingId

    internal var currentFloor: FloorInfo? = null

    /**
     * A non-null current building counts only while it is still among the values of the latest
     * building map. Replacing buildingMap without that building makes this return false, even
     * though currentBuilding itself is not cleared.
     */
    internal fun hasCurrentBuilding(): Boolean {
        return currentBuilding != null && buildingMap.values.contains(currentBuilding)
    }

    /**
     * Replaced as a whole by updateIndoorBuildings and never changed in place, so readers always
     * see one complete snapshot.
     */
    internal var buildingMap: Map<String, IndoorBuilding> = mapOf()
    internal var venueMap: Map<String, Venue> = mapOf()

    /**
     * Keep the latest floor ordinal per venue.
     * In venue mode, venueId is the key for this map
     */
    internal val venueFloorOrdinals: MutableMap<String, String> = mutableMapOf()

    /**
     * Keep the latest floor ordinal per building.
     * In building mode, buildingId is the key for this map
     */
    internal val buildingFloorOrdinals: MutableMap<String, String> = mutableMapOf()

    /**
     * Keep the list of floor IDs for each building.
     * Key: buildingId, Value: list of floorIds
     */
    internal val floorIdsByBuilding: MutableMap<String, List<String>> = mutableMapOf()

    internal fun setBuildingMap(updater: IndoorBuildingUpdater, buildingMap: Map<String, IndoorBuilding>) {
        this@BramerelMapState.buildingMap = buildingMap
    }

    internal fun setVenueMap(updater: IndoorBuildingUpdater, venueMap: Map<String, Venue>) {
        this@BramerelMapState.venueMap = venueMap
    }

    // 101 (switch by venue) when the options leave the mode unset
    internal var floorSwitchMode: Int = mapOptions.floorSwitchMode ?: 101

    internal fun setFloorSwitchMode(map: IBramerelMap, floorSwitchMode: Int) {
        this@BramerelMapState.floorSwitchMode = floorSwitchMode
    }

    /**
     * Get floor ordinal for a building, depending on floor switch mode.
     * - building mode (102): use buildingFloorOrdinals keyed by buildingId
     * - venue mode (101): use venueFloorOrdinals keyed by venueId
     */
    internal fun getFloorOrdinal(building: IndoorBuilding): String? {
        // Any mode other than 101 or 102 returns null, meaning no remembered floor, even when both
        // tables hold entries.
        return when (floorSwitchMode) {
            102 -> buildingFloorOrdinals[building.buildingId]
            101 -> venueFloorOrdinals[building.venueId]
            else -> null
        }
    }

    /**
     * Get floor ordinal for an IndoorBuildingInfo, depending on floor switch mode.
     */
    internal fun getFloorOrdinalForInfo(building: IndoorBuildingInfo): String? {
        return when (floorSwitchMode) {
            102 -> buildingFloorOrdinals[building.buildingId]
            101 -> venueFloorOrdinals[building.venueId]
            else -> null
        }
    }

    /**
     * Get floor ordinal for a venue, for venue-level switch.
     */
    internal fun getFloorOrdinalForVenue(venueId: String): String? {
        // Reads the venue table whatever floorSwitchMode is set to.
        return venueFloorOrdinals[venueId]
    }

    /**
     * Update current venue/building/floor.
     * when floor changes, remember ordinals for both
     * venue mode (by venueId) and building mode (by buildingId).
     */
    internal fun updateCurrent(
        controller: BramerelFloorController,
        venueId: String?,
        indoorBuilding: IndoorBuilding?,
        floorInfo: FloorInfo?
    ) {
        currentVenueId = venueId
        currentBuilding = indoorBuilding
        currentFloor = floorInfo
        // Both tables are written whatever the mode is, so a later mode switch still finds an
        // ordinal. For example, venue V1, building B1 and a floor of ordinal 2 store "2" under V1
        // and again under B1. A null floor clears the current floor but leaves the remembered
        // ordinals untouched.
        if (floorInfo != null) {
            venueId?.let { venueFloorOrdinals[it] = floorInfo.ordinal.toString() }
            indoorBuilding?.let {
                buildingFloorOrdinals[it.buildingId] = floorInfo.ordinal.toString()
            }
        }
    }
}
