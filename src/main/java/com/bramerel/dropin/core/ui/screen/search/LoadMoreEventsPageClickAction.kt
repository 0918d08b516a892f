/*
 * Accepts an Event but discards it. On each call it forwards the keyword and event item captured
 * at construction to onEventClick, so every event gives the same pair.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

private class LoadMoreEventsPageClickAction(
    private val onEventClick: (String, UniversalSearchMultiData.EventItem) -> Unit,
    private val keyword: String,
    private val item: UniversalSearchMultiData.EventItem,
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        onEventClick.invoke(keyword, item)
    }
}
