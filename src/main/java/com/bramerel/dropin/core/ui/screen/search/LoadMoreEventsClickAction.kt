/*
 * Turns an Event callback into an event-item click. The Event passed in is ignored, and the
 * keyword and event item fixed at construction go to onEventClick.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

private class LoadMoreEventsClickAction(
    private val onEventClick: (String, UniversalSearchMultiData.EventItem) -> Unit,
    private val keyword: String,
    private val item: UniversalSearchMultiData.EventItem,
) : (Event) -> Unit {
    override fun invoke(e: Event) {
        onEventClick.invoke(keyword, item)
    }
}
