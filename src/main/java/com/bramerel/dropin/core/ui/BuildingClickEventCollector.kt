/*
 * Forwards building click strings from a flow to the shared event dispatcher; being a stateless
 * object, one instance can serve every collection.
 */
package com.bramerel.dropin.core.ui

import com.bramerel.dropin.core.utils.eventDispatcher
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for building click events - dispatches non-empty values to the event dispatcher.
 */
internal object BuildingClickEventCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) {
            eventDispatcher.dispatchMapOnBuildingClick(value)
        }
    }
}
