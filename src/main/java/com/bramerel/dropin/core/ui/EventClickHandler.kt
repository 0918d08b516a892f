/*
 * Stateless callback that hands each event it receives straight to the shared event dispatcher.
 */
package com.bramerel.dropin.core.ui

import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.utils.eventDispatcher

internal object EventClickHandler : (Event) -> Unit {
    override fun invoke(event: Event) {
        eventDispatcher.dispatchOnEventClick(event)
    }
}
