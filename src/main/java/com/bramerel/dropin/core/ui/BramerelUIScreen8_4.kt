/*
 * Builds a ShareLocationInfo from the map's current location. It dispatches that info through the
 * event dispatcher, picking the method from the type held in the view model's share state. The
 * share is cancelled at the end whether or not anything was sent.
 */
package com.bramerel.dropin.core.ui

import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.beans.ShareLocationInfo
import com.bramerel.dropin.core.ui.component.ShareType
import com.bramerel.dropin.core.utils.getEventDispatcher
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel

/**
 * Shares the user's current location as the type of the pending share, if a location is known,
 * and then ends the share.
 *
 * @param viewModel view model of the drop-in
 * @param mapController controller of the map
 */
internal fun shareCurrentLocation(viewModel: BramerelDropInViewModel, mapController: IMapController?) {
    // This is null when there is no controller or no known location; then nothing is dispatched.
    val currentLocation = mapController?.currentLocation?.value
    if (currentLocation != null) {
        // The floor id is null when the location carries no floor info.
        val info = ShareLocationInfo(
            currentLocation.latitude,
            currentLocation.longitude,
            currentLocation.building,
            null,
            currentLocation.floorInfo?.id
        )
        // Share types other than these four dispatch nothing.
        when (viewModel.shareState.value.second.type) {
            ShareType.Building -> getEventDispatcher().dispatchBuildingOnShare(info)
            ShareType.Venue -> getEventDispatcher().dispatchVenueOnShare(info)
            ShareType.POI -> getEventDispatcher().dispatchPoiOnShare(info)
            ShareType.Event -> getEventDispatcher().dispatchEventOnShare(info)
            else -> {}
        }
    }
    viewModel.cancelShare()
}
