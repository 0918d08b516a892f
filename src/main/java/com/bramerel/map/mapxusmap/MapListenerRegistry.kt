/*
 * Holds three independent listener lists for building, floor and central-building-collection
 * changes and forwards each notify call to every listener in its list. Copy-on-write lists let
 * listeners be added or removed from any thread, or from inside a callback, while a notification
 * is running.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.map.model.Venue
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo

import java.util.concurrent.CopyOnWriteArrayList

class MapListenerRegistry {
  /**
   * Iteration works on a snapshot, so a listener removed during a notify still receives that
   * notify. Adding the same listener twice makes it fire twice, and remove drops only one copy.
   */
  private val buildingChangeListeners: CopyOnWriteArrayList<BramerelMap.OnBuildingChangeListener> =
    CopyOnWriteArrayList()

  private val floorChangedListeners: CopyOnWriteArrayList<BramerelMap.OnFloorChangedListener> =
    CopyOnWriteArrayList()

  private val centralBuildingListeners: CopyOnWriteArrayList<BramerelMap.OnCentralBuildingCollectionChangeListener> =
    CopyOnWriteArrayList()

  fun addOnBuildingChangeListener(listener: BramerelMap.OnBuildingChangeListener) {
    buildingChangeListeners.add(listener)
  }

  fun removeOnBuildingChangeListener(listener: BramerelMap.OnBuildingChangeListener) {
    buildingChangeListeners.remove(listener)
  }

  fun notifyBuildingChange(building: IndoorBuilding?) {
    // Listeners are called in order of registration on the caller's thread; the null check skips
    // any null entry.
    buildingChangeListeners.forEach { it?.onBuildingChange(building) }
  }

  fun removeOnFloorChangedListener(listener: BramerelMap.OnFloorChangedListener) {
    floorChangedListeners.remove(listener)
  }

  fun removeOnCentralBuildingCollectionChangeListener(listener: BramerelMap.OnCentralBuildingCollectionChangeListener) {
    centralBuildingListeners.remove(listener)
  }

  fun addOnFloorChangedListener(listener: BramerelMap.OnFloorChangedListener) {
    floorChangedListeners.add(listener)
  }

  fun notifyFloorChange(venue: Venue?, building: IndoorBuilding?, floor: FloorInfo?) {
    floorChangedListeners.forEach { it?.onFloorChange(venue, building, floor) }
  }

  fun addOnCentralBuildingCollectionChangeListener(listener: BramerelMap.OnCentralBuildingCollectionChangeListener) {
    centralBuildingListeners.add(listener)
  }

  fun notifyCentralBuildingCollectionChange(buildings: List<IndoorBuilding?>?) {
    centralBuildingListeners.forEach { it?.onCentralBuildingCollectionChange(buildings) }
  }
}
