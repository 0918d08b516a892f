/*
 * Builds an entrance data-collection bean from the venue id, passed as both arguments, and gives
 * it to onGetData only when the timed block yields a non-null result.
 */
package com.bramerel.dropin.core.ui.screen.venue

import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.event.DataCollectionBean
import kotlinx.coroutines.withTimeoutOrNull

suspend fun handleGetDataCallbackFetch(
    onGetData: (DataCollectionBean.Entrance) -> Unit,
    venue: Venue
) {
    // Gives up after one second; no callback is made in that case.
    withTimeoutOrNull(1000) {
        DataCollectionBean.Entrance.newInstance(
            venue.id,
            venue.id
        )
    }?.run {
        onGetData(this)
    }
}
