/*
 * Connects both map engines to Compose state once each finishes loading asynchronously. The Mapbox
 * map is stored, then given scale and move listeners that share one coroutine scope and one bottom
 * sheet state.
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

internal fun setUpMaps(
    mapView: MapView,
    mapViewProvider: MapboxMapViewProvider,
    mapboxMapState: MutableState<MapboxMap>,
    scope: CoroutineScope,
    latestBottomSheetState: State<MyBottomSheetState>,
    bottomSheetOffset: Float,
    bramerelMapState: MutableState<BramerelMap>,
) {
    // The callback fires only after the map is ready, so readers of mapboxMapState see the map
    // only from then on.
    mapView.getMapAsync { map ->
        mapboxMapState.value = map
        map.addOnScaleListener(
            MapScaleListener(
                scope,
                latestBottomSheetState
            )
        )
        map.addOnMoveListener(
            MapMoveListener(
                bottomSheetOffset,
                scope,
                latestBottomSheetState
            )
        )
    }
    // Runs apart from the Mapbox callback, and the shown code sets no order between the two.
    mapViewProvider.getBramerelMapAsync { bramerelMap ->
        bramerelMapState.value = bramerelMap
    }
}
