/*
 * Connects a MapView to Compose state. setUp asks for the Mapbox map and the Bramerel map
 * asynchronously and stores each one in its MutableState when it is ready. When the Mapbox map
 * arrives, it also registers scale and move listeners, so that pinching or dragging the map
 * collapses the bottom sheet. The two callbacks are independent, so either state may be filled
 * first. The companion functions hold the ready logic and take every dependency as a parameter, so
 * they can run without an instance.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.impl.MapboxMapViewProvider
import kotlinx.coroutines.CoroutineScope

internal class MapViewSetup(
    private val mapView: MapView,
    private val mapViewProvider: MapboxMapViewProvider,
    private val mapboxMapState: MutableState<MapboxMap?>,
    private val scope: CoroutineScope,
    private val latestBottomSheetState: State<MyBottomSheetState>,
    private val bottomSheetOffset: Float,
    private val bramerelMapState: MutableState<BramerelMap?>
) {
    fun setUp() {
        mapView.getMapAsync { map ->
            onMapboxMapReady(
                mapboxMapState,
                scope,
                latestBottomSheetState,
                bottomSheetOffset,
                map
            )
        }
        mapViewProvider.getBramerelMapAsync { map -> onBramerelMapReady(bramerelMapState, map) }
    }

    internal companion object {
        internal fun onBramerelMapReady(
            bramerelMapState: MutableState<BramerelMap?>,
            map: BramerelMap
        ) {
            bramerelMapState.value = map
        }

        internal fun onMapboxMapReady (
            mapboxMapState: MutableState<MapboxMap?>,
            scope: CoroutineScope,
            latestBottomSheetState: State<MyBottomSheetState>,
            bottomSheetOffset: Float,
            map: MapboxMap
        ) {
            // The map is stored before the listeners are attached, so observers of mapboxMapState
            // can see it at once.
            mapboxMapState.value = map
            // Both listeners share the scope and the sheet State rather than a snapshot of the
            // sheet, so they act on whichever sheet state is current when an event fires.
            map.addOnScaleListener(BottomSheetScaleListener(scope, latestBottomSheetState))
            map.addOnMoveListener(BottomSheetMoveListener(bottomSheetOffset, scope, latestBottomSheetState))
        }
    }
}
