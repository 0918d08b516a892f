/*
 * Asks createEntrance for the building's entrance record and passes the result to the caller's
 * callback.
 */
package com.bramerel.dropin.core.ui.screen.building

import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.event.DataCollectionBean
import kotlinx.coroutines.withTimeoutOrNull

// Waits at most one second for the entrance data and reports it only if it arrived in time.
internal suspend fun requestEntrance(
    onGetData: (entranceData: DataCollectionBean.Entrance) -> Unit,
    buildingInfo: Building
) {
    // On timeout this yields null instead of throwing, so the caller gets no callback and no
    // error.
    withTimeoutOrNull(1_000) {
        createEntrance(buildingInfo)
    }?.let { onGetData(it) }
}
