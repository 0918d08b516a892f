/*
 * Sends non-empty venue marker strings from a flow to the same dispatcher call used for plain
 * venue clicks.
 */
package com.bramerel.dropin.core.ui

import com.bramerel.dropin.core.utils.eventDispatcher
import kotlinx.coroutines.flow.FlowCollector

internal object VenueMarkerClickCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isEmpty()) {
            return
        }
        eventDispatcher.dispatchMapOnVenueClick(value)
    }
}
