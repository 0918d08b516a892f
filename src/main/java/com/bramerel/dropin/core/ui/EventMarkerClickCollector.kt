/*
 * Forwards each event-and-string pair emitted by a flow to the dispatcher, passing the pair's
 * first and second parts as two arguments in order.
 */
package com.bramerel.dropin.core.ui

import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.utils.eventDispatcher
import kotlinx.coroutines.flow.FlowCollector

internal object EventMarkerClickCollector :
    FlowCollector<Pair<Event, String>> {
    override suspend fun emit(value: Pair<Event, String>) {
        eventDispatcher.dispatchOnEventFromMapClick(value.first, value.second)
    }
}
