/*
 * Finds the map location under the screen centre by adding one-shot click listeners and then
 * replaying a synthetic tap at the centre of the map view. Whichever listener fires turns its
 * result into a DirectPoint, sends it into the producer scope and closes the scope. Closing the
 * scope ends awaitClose, which removes both listeners. The caller must run
 * collectScreenCenterDirectPoint inside a ProducerScope, such as one from callbackFlow, and
 * collect that flow.
 */
package com.bramerel.dropin.impl

import android.os.SystemClock
import android.view.MotionEvent
import com.bramerel.dropin.core.beans.Coordinate
import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.dropin.core.utils.logD
import com.bramerel.dropin.core.utils.logI
import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.map.model.Poi
import com.bramerel.map.mapxusmap.api.map.model.Venue
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * 屏幕中心直达点探测：监听地图点击与室内 POI 点击的一次性事件，
 * 并在地图中心伪造一次点击触发，从而获取屏幕中心逻辑点。
 */
internal object ScreenCenterDirectPoint {

    /**
     * The alias is the POI's locale name and the locationId is the POI id. trySend never suspends,
     * so it is usable from a plain listener callback.
     */
    fun sendPoiDirectPoint(scope: ProducerScope<DirectPoint>, poi: Poi) {
        "getScreenCenterDirectPoint from poi".logI("MapControllerImp")
        scope.trySend(
            DirectPoint(
                name = poi.getNameWithLocale(),
                location = Coordinate(poi.latitude, poi.longitude),
                buildingId = poi.buildingId,
                floorId = poi.floor,
                type = DirectPoint.Type.POI,
                id = poi.id
            )
        )
        // Closing right after the first send makes the result one-shot. If the other listener also
        // fires for the same tap, its trySend fails on the closed channel and its value is
        // dropped.
        scope.close()
    }

    /**
     * A map-tap result has an empty alias and type SelectedLocation. Its buildingId, floorId and
     * venueId are null when the tap lands outside a floor, building or venue.
     */
    fun sendMapClickDirectPoint(
        scope: ProducerScope<DirectPoint>,
        lng: LatLng,
        info: FloorInfo?,
        building: IndoorBuilding?,
        venue: Venue?
    ) {
        "getScreenCenterDirectPoint from map".logI("MapControllerImp")
        scope.trySend(
            DirectPoint(
                name = "",
                location = Coordinate(lng.latitude, lng.longitude),
                buildingId = building?.buildingId,
                floorId = info?.id,
                type = DirectPoint.Type.SelectedLocation,
                venueId = venue?.id
            )
        )
        scope.close()
    }

    /** 安装地图点击/室内 POI 一次性监听、触发中心伪点击，并在取消时清理监听。 */
    suspend fun ProducerScope<DirectPoint>.collectScreenCenterDirectPoint(controller: MapControllerImp) {
        val mapClickListener = BramerelMap.OnMapClickedListener { latLng, floorInfo, building, venue ->
            sendMapClickDirectPoint(this, latLng, floorInfo, building, venue)
        }
        val indoorPoiClickListener = BramerelMap.OnIndoorPoiClickListener { poi ->
            sendPoiDirectPoint(this, poi)
        }
        "getScreenCenterDirectPoint add one-shot click listeners".logD("MapControllerImp")
        // Both listeners are added before the synthetic tap is dispatched, so the tap's callbacks
        // cannot be missed.
        controller.bramerelMap.addOnMapClickedListener(mapClickListener)
        controller.bramerelMap.addOnIndoorPoiClickListener(indoorPoiClickListener)
        // The centre is in view pixels; for example, a 1080x1920 view gives (540, 960).
        val centerX = controller.mapView.width / 2f
        val centerY = controller.mapView.height / 2f
        "getScreenCenterDirectPoint fake click event".logD("MapControllerImp")
        // 在地图中心伪造一次点击，触发上面的监听获取屏幕中心逻辑点
        val downTime = SystemClock.uptimeMillis()
        // DOWN and UP land on the same point 10 ms apart with metaState 0, so the view's gesture
        // handling reads them as a single tap.
        val downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, centerX, centerY, 0)
        val upEvent = MotionEvent.obtain(downTime + 10, downTime + 10, MotionEvent.ACTION_UP, centerX, centerY, 0)
        controller.mapView.onTouchEvent(downEvent)
        controller.mapView.onTouchEvent(upEvent)
        // The events go back to the MotionEvent pool once dispatched and must not be used after
        // this.
        downEvent.recycle()
        upEvent.recycle()
        // This suspends until the scope is closed by a send or the collector cancels. Both paths
        // run this block, so no listener is left attached.
        awaitClose {
            controller.bramerelMap.removeOnIndoorPoiClickListener(indoorPoiClickListener)
            controller.bramerelMap.removeOnMapClickedListener(mapClickListener)
        }
    }
}
