/*
 * Wraps the first event so it can be drawn as one staggered-grid item: calling it inside an item
 * scope shows FirstEvent with the stored data and click callback.
 */
package com.bramerel.dropin.core.ui.screen.event

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.viewmodel.EventListUIState

/**
 * 事件列表中的第一个项目
 */
internal class EventListFirstEventItem(
    private val firstData: EventListUIState.EventData,
    private val onEventClick: (Event) -> Unit
) {
    @Composable
    fun LazyStaggeredGridItemScope.invoke() {
        FirstEvent(
            firstData,
            onEventClick
        )
        // Keeps a 10 dp gap below the first event inside the same grid item, so the gap moves with
        // it.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
