/*
 * Wraps an event-click handler as an Event callback; the Event passed in is ignored, and the
 * keyword and item captured at construction are forwarded instead.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

private class SearchHistoryResultEventClick(
    private val onEventClick: (String?, UniversalSearchMultiData.EventItem) -> Unit,
    private val keyword: String?,
    private val item: UniversalSearchMultiData.EventItem,
) : (Event) -> Unit {
    override fun invoke(it: Event) {
        onEventClick.invoke(keyword, item)
    }
}
