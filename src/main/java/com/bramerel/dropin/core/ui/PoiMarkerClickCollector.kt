/*
 * Sends non-empty POI marker strings from a flow to the same dispatcher call used for plain POI
 * clicks.
 */
package com.bramerel.dropin.core.ui

import com.bramerel.dropin.core.utils.eventDispatcher
import kotlinx.coroutines.flow.FlowCollector

internal object PoiMarkerClickCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isEmpty()) {
            return
        }
        eventDispatcher.dispatchMapOnPoiClick(value)
    }
}
