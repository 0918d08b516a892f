/*
 * Lays out the event panel as a column, with the title bar above the event list, inside a box that
 * knows its constraints. It is an extension on BoxWithConstraintsScope so it can hand maxHeight to
 * EventList. All state and callbacks come from the caller and are passed straight through.
 */
package com.bramerel.dropin.core.ui.screen.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.utils.nameWithLocale
import com.bramerel.dropin.core.viewmodel.EventListUIState

/**
 * 事件列表主要内容
 */
@Composable
internal fun BoxWithConstraintsScope.EventListMainContent(
    isExpandMode: Boolean,
    firstEventData: EventListUIState.EventData?,
    diConfig: DIConfig,
    onExpand: () -> Unit,
    onSwitchExpandedMode: () -> Unit,
    bottomSheetOffset: Float,
    remainingEventDatas: List<EventListUIState.EventData>,
    onEventClick: (Event) -> Unit
) {
    // Vertical padding doubles in expanded mode, 20 dp against 10 dp at top and bottom, while
    // horizontal padding stays the shared mainHorizontalPadding.
    Column(
        modifier = Modifier
            .padding(
                vertical = if (isExpandMode) 20.dp else 10.dp,
                horizontal = mainHorizontalPadding
            ),
        verticalArrangement = Arrangement.Top
    ) {
        // The event title is null when there is no first event, and the configured title is read
        // in its localized form; both expand callbacks pass through unchanged.
        TitleBar(
            isExpandedMode = isExpandMode,
            eventTitle = firstEventData?.title,
            evenTitle = diConfig.evenTitle?.nameWithLocale,
            onExpand = onExpand,
            onSwitchExpandedMode = onSwitchExpandedMode
        )

        // The first event goes in separately from the rest, together with the bottom-sheet offset
        // and the box's maxHeight.
        EventList(
            bottomSheetOffset = bottomSheetOffset,
            firstEventData = firstEventData,
            remainingEventDatas = remainingEventDatas,
            maxHeight = maxHeight,
            onEventClick = onEventClick
        )
    }
}
