/*
 * Shows a venue's events in a translucent bottom-sheet card, either as a compact peek with the
 * first event or as a two-column grid of every event. EventListScreen reads EventListViewModel
 * state and derives one flag, show, which gates the card, the map markers and the sheet's peek
 * height. Effect-only composables do the side work: they fetch events when the venue target
 * changes, follow the navigation route to set visibility, keep the sheet's peek height and shadow
 * in step with expand mode, and push event markers to the map controller. isExpandMode is shared
 * between the title bar, which sets or toggles it, and the sheet effects, which clear it when the
 * sheet targets any state other than COLLAPSE.
 */
package com.bramerel.dropin.core.ui.screen.event

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.marker.EventMarker
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.ui.component.SheetShadowState
import com.bramerel.dropin.core.ui.component.TriSectionBottomSheetState
import com.bramerel.dropin.core.ui.component.VideoPlayer
import com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.ui.videoFixHeight
import com.bramerel.dropin.core.utils.applyHtmlTag
import com.bramerel.dropin.core.utils.nameWithLocale
import com.bramerel.dropin.core.utils.toMarkers
import com.bramerel.dropin.core.viewmodel.EventListUIState.EventData
import com.bramerel.dropin.core.viewmodel.EventListViewModel
import com.bramerel.dropin.core.viewmodel.core.VenueThings
import kotlin.math.max
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext

/**
 * Entry composable that wires view-model state, navigation visibility and sheet state into the
 * effect handlers and the visible content, and passes event clicks straight to onEventClick with
 * the event's raw data.
 */
@Composable
fun EventListScreen(
    venueThings: VenueThings,
    bottomSheetState: MyBottomSheetState,
    peekHeightState: MutableState<Float>,
    navHostController: NavHostController,
    iMapController: IMapController?,
    onEventClick: (Event) -> Unit,
) {
    // The view model comes from Koin, so its event list outlives recompositions and is refreshed
    // only through FetchEventDatas.
    val model = koinViewModel<EventListViewModel>()
    val uiState by model.state.collectAsStateWithLifecycle()
    val eventState by model.event.collectAsStateWithLifecycle()

    // Starts false, so the first composition always shows the compact first-event card rather than
    // the grid.
    val isExpandMode = remember {
        mutableStateOf(false)
    }

    // Stays false until HandleVisibility collects the first back stack entry, so nothing is drawn
    // before the route is known.
    val visible = remember { mutableStateOf(false) }

    // All three conditions must hold. For example, on a visible route with loading finished but
    // zero events, show is false, so the card is not composed, the peek height goes to -10000f and
    // an empty marker array is sent.
    val show = visible.value && !eventState.isLoading && uiState.eventDatas.isNotEmpty()
    HandleVisibility(navHostController, visible)
    FetchEventDatas(venueThings.venueDetailTarget, model)
    HandleBottomSheetState(bottomSheetState, peekHeightState, isExpandMode, show)
    HandlerMarkers(iMapController, uiState.eventDatas, show)

    // The icon callback toggles the mode, while the title-row callback only switches it on.
    // Tapping the title in expanded mode therefore leaves it expanded.
    EventListMainContent(
        show = show,
        isExpandMode = isExpandMode.value,
        firstEventData = uiState.firstEventData,
        remainingEventDatas = uiState.remainingEventDatas,
        diConfig = venueThings.config,
        bottomSheetOffset = bottomSheetState.offset.value,
        onSwitchExpandedMode = {
            isExpandMode.value = !isExpandMode.value
        },
        onExpand = {
            if (!isExpandMode.value) {
                isExpandMode.value = true
            }
        },
        onEventClick = onEventClick
    )
}

/**
 * Restarts whenever the controller, the event list or show changes, and sends the flattened
 * markers of every event in one call.
 */
@Composable
private fun HandlerMarkers(
    controller: IMapController?,
    eventDatas: List<EventData>,
    show: Boolean
) {
    LaunchedEffect(controller, eventDatas, show) {
        // While hidden, an empty array is sent, so the controller receives no event markers.
        val trackPoseMarkers = if (show) {
            // Flattens each event's markers into one list. For example, events yielding 2 and 1
            // markers give an array of 3, in event order.
            eventDatas.fold(ArrayList<EventMarker>()) { markers, eventData ->
                markers.addAll(eventData.rawData.toMarkers())
                markers
            }.toTypedArray()
        } else emptyArray()
        // With a null controller, the markers are built but never sent.
        controller?.updateEventAnnotations(*trackPoseMarkers)
    }
}

/**
 * Keyed on the controller, so a single collector runs for the life of the screen and sets visible
 * on every destination change.
 */
@Composable
private fun HandleVisibility(
    controller: NavHostController,
    visible: MutableState<Boolean>
) {
    LaunchedEffect(controller) {
        // The list shows on the venue and building detail routes only.
        controller.currentBackStackEntryFlow.collect(EventListVisibilityCollector(visible))
    }
}

/**
 * Four independent effects keep expand mode, the sheet target, the peek height and the shadow
 * state consistent. Expand mode drives the sheet to COLLAPSE, and any other sheet target clears
 * expand mode.
 */
@Composable
private fun HandleBottomSheetState(
    bottomSheetState: MyBottomSheetState,
    peekHeightState: MutableState<Float>,
    isExpandMode: MutableState<Boolean>,
    show: Boolean
) {
    // The collapsed peek height is converted to whole pixels with the current density. At density
    // 2.0, 62dp becomes 124 px.
    val collapsePeekHeight = 62.dp
    val density = LocalDensity.current
    val collapsePeekHeightDpOffset =
        with(density) { collapsePeekHeight.roundToPx() }

    // Entering expand mode animates the sheet to COLLAPSE. Leaving it does not move the sheet.
    LaunchedEffect(isExpandMode.value) {
        if (isExpandMode.value) {
            bottomSheetState.animateTo(TriSectionBottomSheetState.COLLAPSE)
        }
    }

    // If the sheet heads anywhere but COLLAPSE, for example after a drag, expand mode is dropped
    // and the compact card returns.
    LaunchedEffect(bottomSheetState.targetValue) {
        if (bottomSheetState.targetValue != TriSectionBottomSheetState.COLLAPSE) {
            isExpandMode.value = false
        }
    }

    LaunchedEffect(bottomSheetState.targetValue, show) {
        // A large negative offset keeps the list out of view while it is hidden
        peekHeightState.value =
            when {
                !show -> -10000f
                // Peek height is 0 while the sheet targets EXPAND. For any other target it is the
                // collapse height in pixels, such as 124f at density 2.0.
                bottomSheetState.targetValue == TriSectionBottomSheetState.EXPAND -> 0f
                else -> collapsePeekHeightDpOffset.toFloat()
            }
    }

    // The shadow shows the EXPAND style only in expand mode and PEEKING otherwise, whatever the
    // sheet's own target is.
    LaunchedEffect(bottomSheetState, isExpandMode.value) {
        bottomSheetState.shadowState.state.value =
            if (isExpandMode.value) SheetShadowState.State.EXPAND
            else SheetShadowState.State.PEEKING
    }
}

/**
 * Requests the venue's events whenever the venue-detail target changes. A null target makes no
 * request.
 */
@Composable
private fun FetchEventDatas(
    route: VenueDetailRoute?,
    model: EventListViewModel
) {
    LaunchedEffect(route) {
        if (route != null) {
            model.getEventsByVenueId(route.venueId)
        }
    }
}

/**
 * Composes nothing when show is false. Otherwise it draws the title bar and then either the single
 * first event or the full grid, depending on the mode.
 */
@Composable
private fun EventListMainContent(
    show: Boolean,
    isExpandMode: Boolean,
    firstEventData: EventData?,
    remainingEventDatas: List<EventData>,
    diConfig: DIConfig,
    bottomSheetOffset: Float,
    onSwitchExpandedMode: () -> Unit,
    onExpand: () -> Unit,
    onEventClick: (Event) -> Unit,
) {
    if (show) {
        Card(
            modifier = Modifier
                .fillMaxSize(),
            shape = DropInTheme.shapes.bottomSheetShape,
            backgroundColor = Color(0xFF002B80).copy(
                alpha = 0.8f
            )
        ) {
            // BoxWithConstraints supplies the maxHeight that EventList uses to size its bottom
            // padding.
            BoxWithConstraints() {
                Column {
                    TitleBar(
                        isExpandMode = isExpandMode,
                        firstEventTitle = firstEventData?.title,
                        customTitle = diConfig.evenTitle?.nameWithLocale,
                        onClick = {
                            onExpand()
                        },
                        onIconClick = onSwitchExpandedMode
                    )

                    // The compact mode shows only the first event, while expand mode repeats it as
                    // a full-width header above the remaining events.
                    if (!isExpandMode) {
                        FirstEvent(firstEventData, onEventClick)
                    } else {
                        EventList(
                            bottomSheetOffset = bottomSheetOffset,
                            firstData = firstEventData,
                            datas = remainingEventDatas,
                            maxHeight = this@BoxWithConstraints.maxHeight,
                            onEventClick = onEventClick
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws nothing for a null event. Video takes precedence over the image, and a tap anywhere on the
 * card passes the event's raw data to onEventClick.
 */
@Composable
internal fun FirstEvent(
    firstEventData: EventData?,
    onEventClick: (Event) -> Unit,
) {
    if (firstEventData != null) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onEventClick(firstEventData.rawData) },
            shape = DropInTheme.shapes.imageShape,
            backgroundColor = DropInTheme.colors.backgroundColor
        ) {
            Column {
                if (firstEventData.video != null) {
                    // The video height is capped at videoFixHeight. The last argument is resolved
                    // from Koin's global context, with its type inferred from VideoPlayer's
                    // parameter.
                    VideoPlayer(
                        firstEventData.video,
                        Modifier
                            .fillMaxWidth()
                            .heightIn(max = videoFixHeight),
                        true,
                        false,
                        GlobalContext.get().get()
                    )
                } else if (firstEventData.image != null) {
                    // Starts at a very wide ratio, so the image box is nearly flat until loading
                    // succeeds. Then onSuccess replaces it with width / height, for example 1200 x
                    // 800 giving 1.5.
                    var aspectRatio by remember { mutableStateOf(1000f) }
                    AsyncImage(
                        model = firstEventData.image,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(aspectRatio)
                            .wrapContentHeight(),
                        onSuccess = { state ->
                            // Size the image box after the loaded picture
                            val size = state.painter.intrinsicSize
                            aspectRatio = size.width / size.height
                        },
                        contentScale = ContentScale.FillWidth
                    )
                }

                // Text block under the media: the title, an optional address row, a short
                // description and a "learn more" row.
                Column(modifier = Modifier.padding(10.dp)) {
                    Text(
                        text = firstEventData.title,
                        style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold),
                        color = DropInTheme.colors.titleTextColor
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    if (firstEventData.address != null) {
                        Row {
                            Icon(
                                painter = painterResource(R.drawable.icon_user_step_icon),
                                contentDescription = "",
                                tint = DropInTheme.colors.primaryColor
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                            Text(
                                text = firstEventData.address,
                                style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Bold),
                                color = DropInTheme.colors.primaryColor
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = firstEventData.description.applyHtmlTag().first.text.replace("\n", ""),
                        style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular),
                        color = DropInTheme.colors.commonTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(R.string.event_learn_more),
                            style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Bold),
                            color = DropInTheme.colors.primaryColor
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(
                            painter = painterResource(R.drawable.icon_right_arrow_circle),
                            contentDescription = "",
                            tint = DropInTheme.colors.primaryColor
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out the expanded view as a scrolling two-column staggered grid, padded at the bottom by the
 * part of the card that the sheet offset pushes below the visible area.
 */
@Composable
private fun EventList(
    bottomSheetOffset: Float,
    firstData: EventData?,
    datas: List<EventData>,
    maxHeight: Dp,
    onEventClick: (Event) -> Unit,
) {
    // Keeps the last items reachable above the part of the sheet that is off screen
    val bottomPadding = max(
        (maxHeight - with(LocalDensity.current) { bottomSheetOffset.toDp() }).value,
        0f
    ).dp
    // Example of the padding above: with maxHeight 700dp and an offset of 1000 px at density 2.0,
    // 700 - 500 gives 200dp of padding. An offset beyond maxHeight would go negative, so it is
    // clamped to 0.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = Modifier.padding(top = 10.dp),
        contentPadding = PaddingValues(bottom = bottomPadding),
        verticalItemSpacing = 10.dp,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // A FullLine span puts the first event across both columns at the top of the grid.
        item(span = StaggeredGridItemSpan.FullLine) {
            FirstEvent(firstData, onEventClick)
        }
        // Each remaining event becomes a half-width tile whose click forwards that event's raw
        // data.
        itemsIndexed(datas) { _, eventData ->
            EventItem(
                imageUrl = eventData.image,
                videoUrl = eventData.video,
                title = eventData.title,
                address = eventData.address,
                onClick = { onEventClick(eventData.rawData) }
            )
        }
    }
}

/**
 * A grid tile with the same media precedence as FirstEvent, video first and then the image. It
 * shows only the title and address, with no description.
 */
@Composable
internal fun EventItem(
    imageUrl: String?,
    videoUrl: String?,
    title: String,
    address: String?,
    onClick: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = DropInTheme.shapes.imageShape,
        backgroundColor = DropInTheme.colors.backgroundColor
    ) {
        Column {
            if (videoUrl != null) {
                // Unlike FirstEvent, the video has no height cap here, and the third argument is
                // false instead of true.
                VideoPlayer(
                    videoUrl,
                    Modifier.fillMaxWidth(),
                    false,
                    false,
                    GlobalContext.get().get()
                )
            } else if (imageUrl != null) {
                // The image keeps its natural height through FillWidth and wrapContentHeight, with
                // no tracked aspect ratio.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentScale = ContentScale.FillWidth
                )
            }

            Column(modifier = Modifier.padding(10.dp)) {
                Text(
                    text = title,
                    style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold),
                    color = DropInTheme.colors.titleTextColor
                )
                if (address != null) {
                    Row {
                        Icon(
                            painter = painterResource(R.drawable.icon_user_step_icon),
                            contentDescription = "",
                            tint = DropInTheme.colors.primaryColor
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = address,
                            style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Bold),
                            color = DropInTheme.colors.primaryColor
                        )
                    }
                }
            }
        }
    }
}

/**
 * Header row that shows an event icon and two lines in compact mode, or one large title in expand
 * mode, and ends with an arrow that rotates to show the mode.
 */
@Composable
internal fun TitleBar(
    isExpandMode: Boolean,
    firstEventTitle: String?,
    customTitle: String?,
    onClick: () -> Unit,
    onIconClick: () -> Unit,
) {
    val interactionSource = MutableInteractionSource()
    // Tapping anywhere on the row calls onClick with no ripple, because indication is null.
    Row(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() }
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // In expand mode the event icon and its end padding animate down to 0dp, so the title
        // slides to the left edge.
        val iconSize by animateDpAsState(if (isExpandMode) 0.dp else 42.dp)
        val iconEndPadding by animateDpAsState(if (isExpandMode) 0.dp else 10.dp)
        AsyncImage(
            model = R.drawable.icon_event,
            contentDescription = "",
            modifier = Modifier
                .padding(end = iconEndPadding)
                .size(iconSize),
        )

        // The compact mode stacks the section title over the first event's title in a 42dp column.
        // Expand mode shows only the section title in the larger title3 style.
        if (!isExpandMode) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = customTitle ?: stringResource(R.string.event_titile),
                    style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular),
                    color = DropInTheme.colors.primaryContentColor
                )
                Text(
                    text = firstEventTitle ?: "",
                    style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Bold),
                    color = DropInTheme.colors.primaryContentColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        } else {
            Text(
                text = customTitle ?: stringResource(id = R.string.event_titile),
                modifier = Modifier
                    .weight(1f),
                style = DropInTheme.textStyles.title3(DropInTextStyles.Weight.Bold),
                color = DropInTheme.colors.primaryContentColor
            )
        }

        // The arrow animates from 0 to 180 degrees on entering expand mode, turning it from up to
        // down.
        val rotate by animateIntAsState(targetValue = if (isExpandMode) 180 else 0)
        // The arrow has its own click handler, which calls onIconClick. That callback toggles the
        // mode, unlike the row's callback, which only switches it on.
        Icon(
            imageVector = Icons.Default.KeyboardArrowUp,
            contentDescription = "",
            modifier = Modifier
                .size(30.dp)
                .clickable { onIconClick() }
                .rotate(rotate.toFloat()),
            tint = DropInTheme.colors.primaryContentColor
        )
    }
}
