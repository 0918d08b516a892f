/*
 * Shows the detail sheet for a single point of interest and lists its events in a horizontal
 * pager. PoiDetailScreen gets a view model from Koin and collects its state and event flows. Small
 * effect helpers then run side work: loading the building for the route, opening the bottom sheet
 * halfway, reporting a data-collection entrance and placing the poi on the map.
 * PoiDetailMainContent renders the title and scrollable body from that state. Requests for
 * directions are gated on Wi-Fi and location permission, and a failure dialog is shown when either
 * is missing.
 */
package com.bramerel.dropin.core.ui.screen.poi

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.constant.getFullEventPhotoUrl
import com.bramerel.dropin.api.constant.getFullPoiPhotoUrl
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.event.DataCollectionBean
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.screen.dialog.LocationFailureDialogScreen
import com.bramerel.dropin.core.ui.theme.DropInTextStyles.Weight
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.ui.util.ShowErrorToast
import com.bramerel.dropin.core.utils.getAddressWithLocale
import com.bramerel.dropin.core.utils.getDescriptionWithLocale
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.dropin.core.utils.getString
import com.bramerel.dropin.core.utils.applyHtmlTag
import com.bramerel.dropin.core.utils.nameWithLocale
import com.bramerel.dropin.core.utils.toMarkers
import com.bramerel.dropin.core.viewmodel.PoiDetailViewModel
import com.bramerel.dropin.core.viewmodel.core.PoiThings
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.videoFixHeight
import com.bramerel.dropin.core.ui.component.BottomSheetWrapper
import com.bramerel.dropin.core.ui.component.ScrollableColumn
import com.bramerel.dropin.core.ui.component.Title
import com.bramerel.dropin.core.ui.component.VideoPlayer
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext

/**
 * Builds one clickable event card: media on top (a video if one resolves, otherwise the first
 * banner image), then name, indoor address, a three-line summary and a "learn more" row.
 */
@Composable
internal fun EventItem(modifier: Modifier = Modifier, event: Event, onEventClick: (Event) -> Unit) {
    Card(
        modifier = modifier.clickable { onEventClick(event) },
        shape = DropInTheme.shapes.imageShape,
        backgroundColor = DropInTheme.colors.backgroundColor
    ) {
        // Only the first video and the first banner are used. When the helper yields null for
        // both, the card shows just the text block.
        val videoUrl = (event.videos?.firstOrNull()?.url ?: "").getFullEventPhotoUrl()
        val imageUrl = (event.banners?.firstOrNull()?.mediumPhoto ?: "").getFullEventPhotoUrl()

        Column {
            if (videoUrl != null) {
                VideoPlayer(
                    videoUrl,
                    Modifier
                        .fillMaxWidth()
                        .heightIn(max = videoFixHeight),
                    true,
                    false,
                    GlobalContext.get().get()
                )
            } else if (imageUrl != null) {
                // Starts very wide and takes the image's own ratio once it has loaded
                var ratio by remember { mutableStateOf(1000f) }
                // onSuccess replaces the placeholder ratio with width divided by height. For
                // example, a 1200×600 image gives 2.0, so the image is drawn half as tall as it is
                // wide.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = "",
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(ratio)
                            .wrapContentHeight(),
                    onSuccess = {
                        val size = it.painter.intrinsicSize
                        ratio = size.width / size.height
                    },
                    contentScale = ContentScale.FillWidth
                )
            }
            Column(
                modifier =
                    Modifier
                        .padding(10.dp)
            ) {
                val title = event.getNameWithLocale()
                Text(
                    text = title,
                    color = DropInTheme.colors.titleTextColor,
                    style = DropInTheme.textStyles.subHeadline(Weight.Bold)
                )

                Spacer(Modifier.height(2.dp))

                // Only the first location is considered. With no locations, or with an "OUTDOOR"
                // one, the address stays null and the icon row is skipped.
                val location = event.locations.firstOrNull()
                val address =
                    if (location != null && location.type != "OUTDOOR") {
                        event.getAddressWithLocale(location.level)
                    } else {
                        null
                    }
                if (address != null) {
                    Row {
                        Icon(
                            painter = painterResource(id = R.drawable.icon_user_step_icon),
                            contentDescription = "",
                            tint = DropInTheme.colors.primaryColor
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = address,
                            color = DropInTheme.colors.primaryColor,
                            style = DropInTheme.textStyles.footnote(Weight.Bold)
                        )
                    }
                }

                Spacer(Modifier.height(10.dp))

                // Only the text of the first element returned by applyHtmlTag is kept, and
                // newlines are dropped. This means the three-line limit below counts wrapped lines
                // rather than source line breaks.
                val summany =
                    event
                        .getDescriptionWithLocale()
                        .applyHtmlTag()
                        .first.text
                        .replace("\n", "")

                Text(
                    text = summany,
                    color = DropInTheme.colors.commonTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = DropInTheme.textStyles.footnote(Weight.Regular)
                )

                Spacer(Modifier.height(2.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.event_learn_more),
                        color = DropInTheme.colors.primaryColor,
                        style = DropInTheme.textStyles.footnote(Weight.Bold)
                    )

                    Spacer(Modifier.width(4.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.icon_right_arrow_circle),
                        contentDescription = "",
                        tint = DropInTheme.colors.primaryColor
                    )
                }
            }
        }
    }
}

/**
 * Puts the events under a section title on a tinted band, one card per page. An empty list gives a
 * pager with no pages, but the title and band still show.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun EventPager(
    customTitle: String?,
    events: List<Event>,
    onEventClick: (Event) -> Unit
) {
    // The pageCount lambda reads events.size each time it is asked, so the page count follows the
    // list that was passed in on the latest composition.
    val pagerState =
        androidx.compose.foundation.pager
            .rememberPagerState(
                pageCount = { events.size }
            )

    BoxWithConstraints(
        Modifier
            .fillMaxWidth()
            .background(DropInTheme.colors.primaryColor.copy(alpha = 0.2f))
            .padding(vertical = 20.dp)
    ) {
        // The card width comes from the box's measured maxWidth, so every page item is given the
        // width of the whole band.
        val pageWidth = maxWidth
        Column {
            // Falls back to the built-in event title only when no custom title is supplied.
            val thisEventTitle = customTitle ?: stringResource(id = R.string.event_titile)
            Text(
                text = thisEventTitle,
                modifier =
                    Modifier.padding(
                        horizontal = mainHorizontalPadding
                    ),
                color = Color(0xFF2B5195),
                style = DropInTheme.textStyles.title3(Weight.Bold)
            )

            Spacer(Modifier.height(12.dp))

            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(horizontal = mainHorizontalPadding),
                pageSpacing = 10.dp
            ) { page ->
                EventItem(
                    modifier = Modifier.width(pageWidth),
                    event = events[page],
                    onEventClick = onEventClick
                )
            }
        }
    }
}

@Composable
private fun FetchPoiData(route: PoiDetailRoute?, model: PoiDetailViewModel) {
    // Keyed on the route, so a new route cancels any running load and starts getBuildingInfo
    // again. A null route does nothing.
    LaunchedEffect(route) {
        if (route != null) {
            model.getBuildingInfo(route)
        }
    }
}

@Composable
private fun HandleBottomSheet(state: MyBottomSheetState) {
    // The Unit key runs this once when the screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        state.half()
    }
}

@Composable
private fun HandleGetDataCallback(
    poi: Poi?,
    onGetData: (DataCollectionBean.Entrance) -> Unit
) {
    // Reports an entrance each time a different poi value arrives, built from its venueId and
    // poiId. A null poi, such as before loading finishes, reports nothing.
    LaunchedEffect(poi) {
        if (poi != null) {
            onGetData(DataCollectionBean.Entrance.newInstance(poi.venueId, poi.poiId))
        }
    }
}

@Composable
private fun HandlePoiOnMap(controller: IMapController, poi: Poi?, materialPath: String) {
    // For each new poi the camera moves first, then its markers replace the map's point
    // annotations.
    LaunchedEffect(poi) {
        if (poi != null) {
            controller.moveToPoi(poi)
            controller.updatePointAnnotations(poi.toMarkers(materialPath))
        }
    }
    // When the screen leaves composition, the point annotations it placed are removed, so markers
    // from this screen do not stay on the map.
    DisposableEffect(Unit) {
        onDispose {
            controller.updatePointAnnotations()
        }
    }
}

/**
 * Lays out the sheet: a title bar that shows the poi icon only after scrolling, and a scrollable
 * body delegated to PoiDetailMainContentSlot. Back presses from both the sheet and the title pass the current
 * poi, which may be null.
 */
@Composable
private fun PoiDetailMainContent(
    isLoading: Boolean,
    building: Building?,
    poi: Poi?,
    categoryString: String?,
    events: List<Event>,
    isPHToday: Boolean,
    config: DIConfig,
    onBackPress: (Poi?) -> Unit,
    onDirectionClick: (Poi) -> Unit,
    onShareClick: (Poi) -> Unit,
    onAddressClick: (Poi) -> Unit,
    onEventClick: (Event) -> Unit
) {
    // Joins the poi floor and the building name. For example, floor "L2" and building "Tower A"
    // give "L2, Tower A". Without building info there is no address line.
    val buildingAddress =
        if (building != null) {
            "${poi?.floor}, ${building.buildingName?.getString() ?: building.getNameWithLocale()}"
        } else {
            null
        }

    BottomSheetWrapper(
        backInterceptor = { onBackPress(poi) },
        isLoading = isLoading
    ) {
        val scrollState = rememberScrollState()
        // The title shows the poi icon once the content has been scrolled
        val showIcon by remember {
            // derivedStateOf makes readers recompose only when the boolean flips at the top of the
            // list, not on every pixel of scrolling.
            derivedStateOf { scrollState.value > 0 }
        }

        // A null iconUrl leaves the title without an icon, both while unscrolled and when the poi
        // has not loaded.
        val iconUrl = if (showIcon) poi?.icon.getFullPoiPhotoUrl() else null

        Title(
            title = poi?.nameWithLocale ?: "",
            icon = iconUrl
        ) {
            onBackPress(poi)
        }
        ScrollableColumn(scrollState = scrollState) {
            PoiDetailMainContentSlot(
                diConfig = config,
                poiInfo = poi,
                events = events,
                address = buildingAddress,
                onEventClick = onEventClick,
                categoryString = categoryString,
                isPHToday = isPHToday,
                onDirectionClick = onDirectionClick,
                onShareClick = onShareClick,
                onAddressClick = onAddressClick
            )()
        }
    }
}

/**
 * Entry point of the poi detail route. It wires the view model state, map controller and bottom
 * sheet from LocalDropInContext into the helpers above and the main content.
 */
@Composable
fun PoiDetailScreen(
    poiThings: PoiThings,
    onGetData: (DataCollectionBean.Entrance) -> Unit,
    onBackPress: (Poi?) -> Unit,
    onDirectionClick: (Poi) -> Unit,
    onShareClick: (Poi) -> Unit,
    onAddressClick: (Poi) -> Unit,
    onEventClick: (Event) -> Unit
) {
    val model = koinViewModel<PoiDetailViewModel>()
    // Both flows are collected with lifecycle awareness: state carries the loaded data, and event
    // carries the loading flag.
    val state by model.state.collectAsStateWithLifecycle()
    val event by model.event.collectAsStateWithLifecycle()
    val mapController = LocalDropInContext.current.mapController
    val bottomSheetState = LocalDropInContext.current.bottomSheetState
    // Remembered across recompositions; it is set when a direction request is blocked and cleared
    // by the dialog's dismiss callback.
    var showDialog by remember { mutableStateOf(false) }

    ShowErrorToast(model)

    HandleBottomSheet(bottomSheetState)

    // Data loading is driven by poiThings.poiDetailTarget. The helpers below react once
    // state.poiInfo is filled in.
    FetchPoiData(poiThings.poiDetailTarget, model)

    HandleGetDataCallback(state.poiInfo, onGetData)

    // The materialPath from the config is passed to toMarkers when the poi's map annotations are
    // built.
    HandlePoiOnMap(mapController, state.poiInfo, poiThings.config.materialPath)

    PoiDetailMainContent(
        isLoading = event.isLoading,
        building = state.buildingInfo,
        poi = state.poiInfo,
        categoryString = state.categoryString,
        events = state.events,
        isPHToday = state.isPHToday,
        config = poiThings.config,
        onBackPress = onBackPress,
        onDirectionClick = {
            if (model.isWifiEnable() && model.grantedLocationPermission()) {
                // Reached only when Wi-Fi is enabled and location permission is granted. Because
                // && short-circuits, the permission check is skipped when Wi-Fi is off.
                onDirectionClick(it)
            } else {
                // Any failed check shows the location failure dialog instead of starting
                // directions.
                showDialog = true
            }
        },
        onShareClick = onShareClick,
        onAddressClick = onAddressClick,
        onEventClick = onEventClick
    )

    // The dialog is shown while showDialog is true, and dismissing it resets the flag so the next
    // blocked request can show it again.
    LocationFailureDialogScreen(showDialog) {
        showDialog = false
    }
}
