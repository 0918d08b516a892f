/*
 * Renders one event row of a search-history list. It takes the item at the index and hands it to
 * EventItem, together with a click action that pairs the event with the current keyword.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.bramerel.dropin.core.ui.component.EventItem
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

@Suppress("FunctionNaming")
class SearchHistoryEventItemContent(
    private val items: List<UniversalSearchMultiData.EventItem>,
    private val onEventClick: (String, UniversalSearchMultiData.EventItem) -> Unit,
    private val keyword: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val eventItem = items[index]
        EventItem(
            eventItem = eventItem,
            onClick = SearchHistoryEventClickAction(onEventClick, keyword, eventItem)
        )
    }
}
