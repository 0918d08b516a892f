/*
 * Draws one horizontal pager page by taking the event at the page index and showing it as an
 * EventItem whose width is the available width minus padding on both sides.
 */
package com.bramerel.dropin.core.ui.screen.poi

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.ui.mainHorizontalPadding

class PoiDetailEventPage(
    private val events: List<Event>,
    private val maxW: Dp,
    private val onEventClick: (Event) -> Unit
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, index: Int) {
        // The pager's index must stay within events, or the list lookup throws.
        val event = events[index]
        // For example, a maxW of 360 with a padding of 16 gives 360 - 32 = 328dp.
        EventItem(
            modifier = Modifier.width(maxW - mainHorizontalPadding * 2),
            event = event,
            onEventClick = onEventClick
        )
    }
}
