/*
 * Sends the info stored in the view model's pending share to the event dispatcher method that
 * matches its type, then cancels the share in every case.
 */
package com.bramerel.dropin.core.ui

import com.bramerel.dropin.core.beans.BuildingInfo
import com.bramerel.dropin.core.beans.EventInfo
import com.bramerel.dropin.core.beans.PoiInfo
import com.bramerel.dropin.core.beans.VenueInfo
import com.bramerel.dropin.core.ui.component.ShareType
import com.bramerel.dropin.core.utils.getEventDispatcher
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel

/**
 * Shares the info of the pending share according to its type and then ends the share.
 *
 * @param viewModel view model of the drop-in
 */
internal fun shareSelectedInfo(viewModel: BramerelDropInViewModel) {
    val info = viewModel.shareState.value.second.info
    // Share types other than these four send nothing.
    when (viewModel.shareState.value.second.type) {
        // Each branch casts info to the bean class for its type. An info whose class does not
        // match the type throws ClassCastException, so cancelShare is not reached.
        ShareType.Building -> getEventDispatcher().dispatchBuildingOnShare(info as BuildingInfo)
        ShareType.Venue -> getEventDispatcher().dispatchVenueOnShare(info as VenueInfo)
        ShareType.POI -> getEventDispatcher().dispatchPoiOnShare(info as PoiInfo)
        ShareType.Event -> getEventDispatcher().dispatchEventOnShare(info as EventInfo)
        else -> {}
    }
    viewModel.cancelShare()
}
