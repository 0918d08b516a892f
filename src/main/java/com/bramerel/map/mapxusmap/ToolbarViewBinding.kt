/*
 * Keeps a floor selector widget, the shared map state, the camera and an optional listener in step
 * as the visible indoor buildings change or the user picks a level or building. Camera requests
 * resolve a target floor, sometimes through an asynchronous detail search that is cached by
 * building and by floor, then move to a bbox and leave the floor as pending. When a new buildings
 * collection arrives, onBuildingsChanged first honours that pending floor and otherwise picks a
 * default. Every selection runs through applyFloorSelection, which updates state, then the
 * selector, then the listener, and clearFloorSelection repeats that order with nulls.
 */
package com.bramerel.map.mapxusmap

import android.util.LruCache
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo
import com.bramerel.map.mapxusmap.model.BramerelMapState
import java.util.concurrent.atomic.AtomicReference

class BramerelFloorController(
    private val floorSelector: FloorSelectorView,
    private val mapState: BramerelMapState,
    private val camera: MapCamera
) {

    /**
     * Floor requested by moveTo whose building may not be loaded yet; it is cleared at once if the
     * building is already known, or consumed by the next non-empty buildings update.
     */
    private val pendingFloorId = AtomicReference<String?>(null)

    private val searchServiceLazy: Lazy<BuildingSearchService> = lazy { BuildingSearchService() }

    /**
     * Buildings that have received a selection, so pickDefaultFloor can prefer one of them when it
     * reappears.
     */
    private val recentBuildings = BoundedList<IndoorBuilding>(100)

    /**
     * Maps a floor id to its building's info; both fetch methods fill it, so a floor lookup after
     * a building lookup needs no search.
     */
    private val floorInfoCache = LruCache<String, IndoorBuildingInfo>(100)

    private val buildingInfoCache = LruCache<String, IndoorBuildingInfo>(100)

    var listener: OnFloorSelectedListener? = null

    var autoSelectEnabled: Boolean = true

    /**
     * Showing makes the widget visible only when a current building exists; hiding uses INVISIBLE,
     * and both branches skip the call if the visibility already matches.
     */
    var floorSelectorShown: Boolean = true
        set(value) {
            field = value
            if (field) {
                if (mapState.currentBuilding != null && floorSelector.getFloorSelectorVisibility() != View.VISIBLE) {
                    floorSelector.setFloorSelectorVisibility(View.VISIBLE)
                }
            } else {
                if (floorSelector.getFloorSelectorVisibility() != View.INVISIBLE)
                    floorSelector.setFloorSelectorVisibility(View.INVISIBLE)
            }
        }

    var buildings: Collection<IndoorBuilding> = emptyList()
        set(value) {
            // Reassigning an equal collection does not rerun selection.
            if (field == value) return
            field = value
            onBuildingsChanged(value)
        }

    val selectorCallback = object : IndoorBuildingListener {
        override fun onLevelChanged(level: Int) {
            val building = mapState.currentBuilding
            val floorList = building?.floors
            // Out-of-range levels are ignored, e.g. with three floors lastIndex is 2, so level 3
            // returns.
            if (floorList.isNullOrEmpty() || level < 0 || level > floorList.lastIndex) return
            // Zoom level 0 lets focusFloorById use an already loaded bbox and skip a floor that is
            // already current.
            focusFloorById(floorList[level].id, 0, Insets.NONE)
        }

        override fun onBuildingChanged(building: IndoorBuilding) {
            focusFloorInBuilding(building.buildingId, null, 0, Insets.NONE)
        }
    }

    init {
        floorSelector.setBramerelFloorSelectorListener(selectorCallback)
    }

    /**
     * Reloads the widget from every building in the map state, then reruns selection on the last
     * assigned collection.
     */
    fun refreshFloors() {
        floorSelector.setIndoorBuildings(mapState.buildingMap.values.toList())
        onBuildingsChanged(buildings)
    }

    fun clearFloorSelection() {
        notifyFloorChanged(null, null)
        updateFloorSelector(null, null)
        notifyListener(null, null)
    }

    fun getSearchService(): BuildingSearchService {
        return searchServiceLazy.value
    }

    fun onBuildingsChanged(buildings: Collection<IndoorBuilding>) {
        buildings.joinToString { it.buildingNameMap?.default ?: "" }
        val pendingId = pendingFloorId.get()
        if (buildings.isNotEmpty()) pendingFloorId.set(null)
        // The pending id is read before it is cleared, so a non-empty update consumes it even when
        // none of its buildings holds that floor; the pending floor is tried even with auto-select
        // off.
        if ((pendingId != null && selectBuildingContainingFloor(pendingId, buildings))
            || !autoSelectEnabled || mapState.hasCurrentBuilding()
        ) {
            return
        }
        // With no default floor available, the selection is cleared rather than left stale.
        val (building, floorId) = pickDefaultFloor(buildings) ?: run {
            clearFloorSelection()
            return
        }
        applyFloorSelection(building, floorId)
    }

    fun selectFloor(venueId: String?, zoomLevel: Int = 1, animation: Insets? = Insets.NONE) {
        if (venueId == null) return clearFloorSelection()
        // Same venue is a no-op, so the camera does not zoom again; otherwise a floor is chosen
        // later through buildings updates.
        if (mapState.currentVenueId == venueId) return
        clearFloorSelection()
        camera.zoomToVenue(venueId, zoomLevel, animation)
    }

    fun focusFloorInBuilding(buildingId: String?, floorId: String?, zoomLevel: Int = 1, animation: Insets? = Insets.NONE) {
        if (buildingId == null) return clearFloorSelection()
        val currentFloorId = mapState.currentFloor?.id
        // A null floorId always proceeds, letting resolveFloorId choose one.
        if (currentFloorId != null && currentFloorId == floorId) return
        // On a cache hit the callback runs at once, otherwise after the search; a null info or
        // unresolvable floor ends silently.
        fetchBuildingInfo(buildingId) { info ->
            val resolvedFloorId = info?.let { resolveFloorId(it, floorId) } ?: return@fetchBuildingInfo
            info.bbox.moveTo(resolvedFloorId, zoomLevel, animation)
        }
    }

    fun focusFloorById(floorId: String, zoomLevel: Int = 1, animation: Insets? = Insets.NONE) {
        // Only zoom level 0 checks loaded buildings and the current floor; other levels always go
        // through fetchBuildingInfoByFloorId.
        val bbox = if (zoomLevel == 0) {
            if (mapState.currentFloor?.id == floorId) return
            mapState.buildingMap.values.firstOrNull {
                it.floors?.any { f -> f.id == floorId } == true
            }?.bbox
        } else null
        if (bbox != null) {
            bbox.moveTo(floorId, zoomLevel, animation)
            return
        }
        fetchBuildingInfoByFloorId(floorId) { info ->
            val targetBbox = info?.bbox ?: return@fetchBuildingInfoByFloorId
            targetBbox.moveTo(floorId, zoomLevel, animation)
        }
    }

    fun applyFloorSelection(building: IndoorBuilding?, floorId: String?) {
        building?.let { recentBuildings.insert(it) }
        // If no floor matches, floor is null and updateFloorSelector falls back to position 0.
        val floor = building!!.floors?.find { it.id == floorId }
        notifyFloorChanged(building, floor)
        updateFloorSelector(building, floorId)
        notifyListener(building, floor)
    }

    fun notifyFloorChanged(building: IndoorBuilding?, floor: FloorInfo?) {
        mapState.updateCurrent(this, building?.venueId, building, floor)
    }

    fun updateFloorSelector(building: IndoorBuilding?, floorId: String?) {
        // While the flag is off the widget is not updated at all, so turning it back on only
        // changes visibility.
        if (!floorSelectorShown) return
        if (building == null) floorSelector.setFloorSelectorVisibility(View.INVISIBLE)
        else {
            floorSelector.setFloorSelectorVisibility(View.VISIBLE)
            floorSelector.setFloorNames(building.floorNames)
            // For floors [A, B, C] and floorId C the position is 2; an unknown id gives -1, which
            // becomes 0.
            val position = building.floors?.indexOfFirst { it.id == floorId }?.takeIf { it >= 0 } ?: 0
            floorSelector.setCurrentItem(position)
            floorSelector.setBuilding(building)
        }
    }

    fun notifyListener(building: IndoorBuilding?, floor: FloorInfo?): OnFloorSelectedListener? {
        // apply calls the listener and returns it, or returns null when none is set.
        return listener?.apply {
            onBuildingFloorSelected(building, floor)
        }
    }

    fun selectBuildingContainingFloor(floorId: String, buildings: Collection<IndoorBuilding>): Boolean {
        // Takes the first building, in iteration order, whose floors include the id.
        val building = buildings.find { it.floors?.map { f -> f.id }?.contains(floorId) ?: false } ?: return false
        applyFloorSelection(building, floorId)
        return true
    }

    /**
     * Tries, in order: a recently selected building in the set, buildings of the current venue,
     * buildings of other venues, then the first building with floors; each earlier step yields a
     * floor or null, and null moves on.
     */
    fun pickDefaultFloor(buildings: Collection<IndoorBuilding>): Pair<IndoorBuilding, String>? {
        recentBuildings.lastMatching(*buildings.toTypedArray())?.let { building ->
            val ordinal = mapState.getFloorOrdinal(building)
            FloorOrdinals.floorWithOrdinal(building, ordinal)?.let { return building to it.id }
        }
        val currentVenue = mapState.currentVenueId
        val groups = buildings.groupBy { it.venueId }
        val current = groups[currentVenue]
        if (currentVenue != null && !current.isNullOrEmpty()) {
            val ordinal = mapState.getFloorOrdinalForVenue(currentVenue)
            current.firstNotNullOfOrNull { b -> FloorOrdinals.floorWithOrdinal(b, ordinal)?.let { b to it } }?.let { (b, f) ->
                return b to f.id
            }
        }
        // The current venue's list is removed from the groups here, since it was already tried
        // above.
        groups.values.minus(groups[currentVenue]).firstNotNullOfOrNull { list ->
            list?.firstNotNullOfOrNull { b ->
                val ordinal = mapState.getFloorOrdinalForVenue(b.venueId)
                FloorOrdinals.floorWithOrdinal(b, ordinal)?.let { f -> b to f.id }
            }
        }?.let { (b, floorId) -> return b to floorId }
        return buildings.firstOrNull { !it.floors.isNullOrEmpty() }?.let { b ->
            b.buildingNameMap?.default
            // The filter above guarantees floors is non-null and non-empty; with no default
            // display floor the first floor is used.
            b to (b.defaultDisplayFloorId ?: b.floors!!.first().id)
        }
    }

    fun fetchBuildingInfo(buildingId: String, onResult: (IndoorBuildingInfo?) -> Unit) {
        buildingInfoCache[buildingId]?.let { onResult(it); return }
        getSearchService().searchBuildingDetail(DetailSearchOption().id(buildingId)) { result ->
            val info = result.indoorBuildingList?.firstOrNull()
            // Empty results are not cached, so the next call searches again.
            if (info != null) {
                buildingInfoCache.put(buildingId, info)
                // Each floor of the building maps back to the same building info
                info.floors?.forEach { floorInfoCache.put(it.id, info) }
            }
            onResult(info)
        }
    }

    fun fetchBuildingInfoByFloorId(floorId: String, onResult: (IndoorBuildingInfo?) -> Unit) {
        floorInfoCache[floorId]?.let { onResult(it); return }
        getSearchService().searchByFloorId(floorId) { result ->
            val info = result.indoorBuildingList?.firstOrNull()
            if (info != null) {
                // Only the queried floor id is cached here, while fetchBuildingInfo caches every
                // floor of the building.
                floorInfoCache.put(floorId, info)
            }
            onResult(info)
        }
    }

    fun resolveFloorId(info: IndoorBuildingInfo, floorId: String?): String? {
        // Precedence: explicit id, then the floor whose ordinal equals the state's ordinal for
        // this building (e.g. ordinal 2 among 0, 1, 2 picks the third floor), then the default
        // display floor, then the floor at FloorOrdinals.closestOrdinal.
        return floorId
            ?: (mapState.getFloorOrdinalForInfo(info)?.toInt()
                ?.let { ordinal -> info.floors.find { it.ordinal == ordinal }?.id })
            ?: info.defaultDisplayFloorId
            ?: FloorOrdinals.closestOrdinal(info.floors).let { ordinal -> info.floors.find { it.ordinal == ordinal }?.id }
    }

    fun Bbox.moveTo(floorId: String, zoomLevel: Int, animation: Insets?) {
        // Clears only when the target differs, so moving to the current floor keeps the widget and
        // listener unchanged.
        if (mapState.currentFloor?.id != floorId) {
            clearFloorSelection()
        }
        // Set before the camera call, so a buildings update that arrives afterwards can select
        // this floor.
        pendingFloorId.set(floorId)
        camera.moveCameraToBbox(this, zoomLevel, animation)
        // If the building is already loaded the floor is selected now and nothing stays pending.
        if (selectBuildingContainingFloor(floorId, mapState.buildingMap.values)) {
            pendingFloorId.set(null)
        }
    }

    /* Sets the color of the selectbox */
    fun setSelectBoxColor(color: Int) {
        floorSelector.setSelectBoxColor(color)
    }

    /* Sets the color of the selectbox font */
    fun setSelectFontColor(color: Int) {
        floorSelector.setSelectFontColor(color)
    }

    /* Set the default floor selection box to collapse or expand */
    fun setSelectorCollapsed(isCollapse: Boolean) {
        floorSelector.setSelectorCollapse(isCollapse)
    }

    /* Sets the floor selector position from layout params */
    fun setLayoutPosition(marginParams: FrameLayout.LayoutParams) {
        floorSelector.setPosition(marginParams)
    }

    /* Sets the floor selector position */
    fun setSelectorPosition(gravity: Int) {
        floorSelector.setPosition(gravity)
    }

    /* Sets for floor selector item font color  */
    fun setFontColor(color: Int) {
        floorSelector.setFontColor(color)
    }

    /* Sets the number of visible items in the floor selector */
    fun setVisibleItem(number: Int) {
        floorSelector.setSelectorVisibleItem(number)
    }

    /* Enables or disables the building selector */
    fun setBuildingSelectorEnabled(isShow: Boolean) {
        // Passed straight to the widget; no state in this class depends on it.
        floorSelector.setBuildingSelectorEnable(isShow)
    }
}
