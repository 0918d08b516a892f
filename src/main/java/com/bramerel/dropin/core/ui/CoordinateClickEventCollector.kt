/*
 * Forwards every map coordinate emitted by a flow to the shared event dispatcher, with no value
 * filtered out.
 */
package com.bramerel.dropin.core.ui

import com.bramerel.dropin.core.beans.Coordinate
import com.bramerel.dropin.core.utils.eventDispatcher
import kotlinx.coroutines.flow.FlowCollector

internal object CoordinateClickEventCollector : FlowCollector<Coordinate> {

    override suspend fun emit(value: Coordinate) {
        eventDispatcher.dispatchMapOnClick(value)
    }
}
