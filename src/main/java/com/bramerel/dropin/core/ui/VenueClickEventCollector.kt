/*
 * Forwards venue click strings from a flow to the shared event dispatcher; the venue marker
 * collector sends its values through this same dispatch call.
 */
package com.bramerel.dropin.core.ui

import com.bramerel.dropin.core.utils.eventDispatcher
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for venue click events - dispatches non-empty values to the event dispatcher.
 */
internal object VenueClickEventCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) {
            eventDispatcher.dispatchMapOnVenueClick(value)
        }
    }
}
