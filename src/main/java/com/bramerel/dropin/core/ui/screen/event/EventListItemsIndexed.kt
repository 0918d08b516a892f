/*
 * Renders one event from the remaining list as a staggered-grid item, picked by its position; the
 * grid supplies the scope and index on each call.
 */
package com.bramerel.dropin.core.ui.screen.event

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable

import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.viewmodel.EventListUIState

/**
 * 列表中要显示的其他项
 */
internal class EventListItemsIndexed(
    private val items: List<EventListUIState.EventData>,
    private val onEventClick: (Event) -> Unit,
    private val datas: List<EventListUIState.EventData>
) {
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope, index: Int) {
        // The index must be within items, or the lookup throws IndexOutOfBoundsException.
        val data = items[index]
        EventItem(
            imageUrl = data.image,
            videoUrl = data.video,
            title = data.title,
            address = data.address,
            onClick = EventListItemClick(
                onEventClick = onEventClick,
                datas = datas,
                index = index
            )
        )
    }
}
