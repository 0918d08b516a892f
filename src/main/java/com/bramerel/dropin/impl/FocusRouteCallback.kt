/*
 * Camera-animation callback that selects the focus floor on the Bramerel map once the animation
 * ends, whether it finishes or is cancelled.
 */
package com.bramerel.dropin.impl

import androidx.core.graphics.Insets
import com.mapbox.mapboxsdk.maps.MapboxMap

internal class FocusRouteCallback(
    private val focusFloor: String,
    private val controller: MapControllerImp,
    private val floorId: String?
) : MapboxMap.CancelableCallback {

    private fun switchFloor() {
        // An "outdoor" focus returns early and leaves the current floor selected; any other value
        // is passed to selectFloorById with Insets.NONE, so no padding is added.
        if (focusFloor == "outdoor") return
        val map = controller.bramerelMap
        map.selectFloorById(
            if (floorId != null && focusFloor == floorId) {
                floorId
            } else {
                focusFloor
            },
            0,
            Insets.NONE
        )
    }

    /**
     * Cancellation also switches the floor, so an interrupted camera move still ends on the
     * focused floor.
     */
    override fun onCancel() {
        switchFloor()
    }

    override fun onFinish() {
        switchFloor()
    }
}
