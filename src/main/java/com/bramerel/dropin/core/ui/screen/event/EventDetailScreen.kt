/*
 * Shows the detail bottom sheet for a single event and keeps the map in step with it.
 * EventDetailScreen gets its view model from Koin and the map controller from the DropIn
 * composition local, then collects two state flows. It starts a fetch keyed on the event target
 * and runs side effects on the loaded event: map markers, floor and camera, and a data-collection
 * callback. The flattened state goes to EventScreenMainContent, which lays out the header,
 * buttons, media, time, POIs, description and contacts. TimeSection draws the optional date and
 * time rows.
 */
package com.bramerel.dropin.core.ui.screen.event

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.mapbox.mapboxsdk.geometry.LatLng
import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.constant.getFullEventPhotoUrl
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.event.DataCollectionBean
import com.bramerel.dropin.core.ui.component.BottomSheetWrapper
import com.bramerel.dropin.core.ui.component.Contact
import com.bramerel.dropin.core.ui.component.DirectionButton
import com.bramerel.dropin.core.ui.component.Email
import com.bramerel.dropin.core.ui.component.EventContactSection
import com.bramerel.dropin.core.ui.component.EventDescriptionSection
import com.bramerel.dropin.core.ui.component.Facebook
import com.bramerel.dropin.core.ui.component.Instagram
import com.bramerel.dropin.core.ui.component.OpenAndDistanceRow
import com.bramerel.dropin.core.ui.component.Photos
import com.bramerel.dropin.core.ui.component.ScrollableColumn
import com.bramerel.dropin.core.ui.component.ShareButton
import com.bramerel.dropin.core.ui.component.ShopHighLight
import com.bramerel.dropin.core.ui.component.Title
import com.bramerel.dropin.core.ui.component.Twitter
import com.bramerel.dropin.core.ui.component.VideoPlayer
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.palette.createEventBusinessState
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.ui.util.HandleBottomSheet
import com.bramerel.dropin.core.ui.videoFixHeight
import com.bramerel.dropin.core.utils.toMarkers
import com.bramerel.dropin.core.utils.toUTC
import com.bramerel.dropin.core.viewmodel.EventDetailUIState
import com.bramerel.dropin.core.viewmodel.EventDetailViewModel
import com.bramerel.dropin.core.viewmodel.core.EventThings

import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext

/**
 * Content comes from detailState. The onDirection wrapper adds the target's locationId, so the
 * inner layout only ever hands back an Event.
 */
@Composable
fun EventDetailScreen(
    eventThings: EventThings,
    onGetData: (DataCollectionBean.Entrance) -> Unit,
    onPoiClick: (Poi) -> Unit,
    onShareClick: (Event) -> Unit,
    onDirection: (Event, String?) -> Unit,
    onBackPress: () -> Unit,
) {
    //
    // DropIn setup
    //
    val eventDetailVM: EventDetailViewModel = koinViewModel()
    // The controller comes from the surrounding DropIn context, not from Koin, so every map side
    // effect acts on whatever controller that context provides.
    val mapController: IMapController = LocalDropInContext.current.mapController

    //
    // UI States
    //
    val detailState by eventDetailVM.state.collectAsStateWithLifecycle()
    // eventState is read only for its isLoading flag; every displayed value comes from
    // detailState.
    val eventState by eventDetailVM.event.collectAsStateWithLifecycle()

    //
    // Actions
    //
    FetchEvent(eventThings, eventDetailVM)

    //
    // UI setup
    //
    HandleBottomSheet()
    // Each of these arguments is an effect key in HandleMap, so a new event, floor or position
    // restarts the matching map update.
    HandleMap(mapController, detailState.event?.rawData, detailState.floorInfo, detailState.latlng)
    // The callback waits until rawData is non-null, so nothing is reported while the event is
    // still loading.
    HandleGetDataCallback(detailState.event?.rawData, onGetData)

    EventScreenMainContent(
        isLoading = eventState.isLoading,
        diConfig = eventThings.config,
        eventData = detailState.event,
        isOpen = detailState.isOpen,
        pois = detailState.pois,
        isPH = detailState.isPH,
        showShareButton = eventThings.config.shareButtonDisplay,
        showDate = detailState.isShowDate,
        showTime = detailState.isShowTime,
        onPoiClick = onPoiClick,
        onShareClick = onShareClick,
        onDirection = { event -> onDirection(event, eventThings.eventDetailTarget?.locationId) },
        onBackPress = onBackPress,
    )
}

/**
 * The effect is keyed on eventDetailTarget. Recomposing with an equal target does not fetch again,
 * while a new target cancels any running fetch and starts another. A null target or null eventId
 * fetches nothing, and the screen keeps whatever state the view model already holds.
 */
@Composable
private fun FetchEvent(
    eventThings: EventThings,
    eventDetailVM: EventDetailViewModel
) {
    LaunchedEffect(eventThings.eventDetailTarget) {
        eventThings.eventDetailTarget?.eventId?.let {
            eventDetailVM.getEventsByEventId(eventId = it, eventThings.eventDetailTarget?.locationId)
        }
    }
}

/**
 * Builds one Entrance bean for each distinct loaded event and passes it to onGetData.
 */
@Composable
private fun HandleGetDataCallback(
    event: Event?,
    onGetData: (entrance: DataCollectionBean.Entrance) -> Unit
) {
    // Work is launched into this remembered scope, not run directly in the LaunchedEffect. A
    // change of event therefore does not cancel a build still pending for the previous event, so
    // both can reach onGetData; only leaving composition cancels it.
    val scope = rememberCoroutineScope()
    LaunchedEffect(event) {
        event?.let {
            scope.launch {
                // If building the entrance has not finished within 1000 ms, the block yields null
                // and onGetData is skipped for this event, with no retry. A null result from
                // newInstance is skipped the same way.
                withTimeoutOrNull(1000L) {
                    DataCollectionBean.Entrance.newInstance(
                        venueId = event.venueId,
                        initId = event.id,
                    )
                }?.let {
                    onGetData(it)
                }
            }
        }
    }
}

/**
 * Markers and camera sit in two effects with separate keys, so a floor or position change does not
 * redraw annotations and a new event does not move the camera.
 */
@Composable
private fun HandleMap(
    controller: IMapController,
    event: Event?,
    floor: String?,
    latLng: Pair<Double, Double>?,
) {
    LaunchedEffect(
        controller,
        event
    ) {
        // The marker list is spread into the vararg call. When toMarkers gives null, no update is
        // made and any annotations already on the map stay.
        event?.toMarkers()?.let { controller.updateEventAnnotations(*it.toTypedArray()) }
    }

    LaunchedEffect(
        controller,
        floor,
        latLng
    ) {
        // The floor is switched before the camera moves. Each step is skipped when its value is
        // null: with floor "2" and latLng null, only the floor changes. The Pair is read as
        // (latitude, longitude) for the Mapbox LatLng constructor.
        floor?.let { controller.switchFloor(it) }
        latLng?.let { controller.moveCameraByLatLng(LatLng(it.first, it.second)) }
    }
}


/**
 * Stateless layout driven only by its parameters. While eventData is null the title is empty, most
 * sections are skipped, and the direction and share buttons do nothing when tapped.
 */
@Composable
private fun EventScreenMainContent(
    isLoading: Boolean,
    diConfig: DIConfig,
    eventData: EventDetailUIState.EventData?,
    isOpen: Boolean?,
    pois: List<Poi>,
    isPH: Boolean,
    showShareButton: Boolean,
    showDate: Boolean,
    showTime: Boolean,
    onPoiClick: (Poi) -> Unit,
    onShareClick: (Event) -> Unit,
    onDirection: (Event) -> Unit,
    onBackPress: () -> Unit,
) {
    BottomSheetWrapper(
        isLoading = isLoading,
        backInterceptor = onBackPress
    ) {
        // An empty title stands in while the event has not loaded.
        Title(
            title = eventData?.title ?: "",
            false,
            onBackPress = onBackPress
        )
        ScrollableColumn(
            rememberScrollState(),
            modifier = Modifier.padding(horizontal = mainHorizontalPadding)
        ) {
            //
            // Single Column Content
            //
            Column(Modifier.fillMaxWidth().padding(start = 40.dp, bottom = 20.dp)) {
                // The address is cut to one ellipsized line, and the 6 dp gap below it appears
                // only when there is an address.
                eventData?.address?.let {
                    Text(
                        text = it,
                        style = DropInTheme.textStyles.footnote(weight = DropInTextStyles.Weight.Regular),
                        color = DropInTheme.colors.subTitleTextColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                }
                OpenAndDistanceRow(isOpen, null, businessState = createEventBusinessState())
            }

            // Directions and share buttons side by side in a row
            Row {
                // Taps are ignored until rawData is present, so onDirection always receives a
                // loaded Event.
                DirectionButton(
                    modifier = Modifier.weight(1f),
                    onDirectionClick = {
                        eventData?.rawData?.let {
                            onDirection(it)
                        }
                    }
                )
                // The share button and its 12 dp gap appear only when the config enables sharing;
                // otherwise the direction button's weight fills the whole row.
                if (showShareButton) {
                    Spacer(modifier = Modifier.width(12.dp))
                    ShareButton(
                        onClick = {
                            eventData?.rawData?.let {
                                onShareClick(it)
                            }
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))

            // The video takes the place of the photos when there is one
            eventData?.videoUrl?.let { url ->
                VideoPlayer(
                    data = url,
                    modifier = Modifier
                        .heightIn(max = videoFixHeight)
                        .fillMaxWidth()
                        .clip(DropInTheme.shapes.imageShape),
                    isFixHeight = true,
                    useExoController = true,
                    cache = GlobalContext.get().get()
                )
            } ?: eventData?.photos?.mapNotNull { it.largePhoto.getFullEventPhotoUrl() }?.let {
                // Photos whose large-photo URL resolves to null are dropped, so a list where every
                // URL fails still reaches Photos, as an empty list.
                Photos(photos = it, 0.dp, 10.dp, 0.dp)
            }

            //
            // let's see if this event has a time section
            //
            val date = eventData?.date ?: ""
            // Missing date, time or zone become empty strings. The rows are therefore governed
            // only by showDate and showTime, and an enabled row may show blank text.
            val time = eventData?.time ?: ""
            val zoneId = eventData?.zoneId ?: ""
            TimeSection(showDate, date, showTime, time, zoneId)

            //
            // POIs
            //
            if (pois.isNotEmpty()) {
                // isPH picks the holiday opening hours of the shops. The section and its 20 dp
                // spacer are skipped together when the list is empty.
                ShopHighLight(
                    shops = pois,
                    null,
                    isPHToday = isPH,
                    true,
                    pageSpace = 0.dp,
                    onClick = onPoiClick
                )
                Spacer(modifier = Modifier.height(20.dp))
            }

            //
            // Description
            //
            eventData?.description?.let {
                // Drawn only when the event has a description; the heading text comes from the
                // config, not from the event.
                EventDescriptionSection(
                    language = diConfig.eventDescriptionTitle,
                    description = it
                )
            }

            //
            // Contacts
            // e.g. phone, email, social media
            //
            eventData?.let {
                // rawData is checked as well as hasContact because phone, email and social links
                // are read from the raw Event. The local val lets the lambda below use it as
                // non-null.
                if (it.hasContact && eventData.rawData != null) {
                    val event = eventData.rawData
                    EventContactSection(
                        language = diConfig.eventContactTitle,
                        content = {
                            Contact(phone = event.phone, 0.dp, 8.dp, false)
                            Email(email = event.email, 0.dp, 8.dp, false)
                            Facebook(facebook = event.socialInfo?.facebook, 0.dp, 8.dp)
                            Twitter(twitter = event.socialInfo?.twitter, 0.dp, 8.dp)
                            Instagram(instagram = event.socialInfo?.instagram, 0.dp, 8.dp)
                        },
                    )
                }
            }
        }
    }
}

/**
 * The row's 10 dp top and 20 dp bottom padding always applies, so the section takes 30 dp of
 * height even when both flags are false.
 */
@Composable
internal fun TimeSection(
    showDate: Boolean,
    date: String,
    showTime: Boolean,
    time: String,
    zoneId: String
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // The date row is drawn only when showDate is set, whatever the date string holds.
            if (showDate) {
                Row {
                    Image(
                        painter = painterResource(id = R.drawable.icon_calender),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        colorFilter = ColorFilter.tint(DropInTheme.colors.detailIconColor)
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    Text(
                        text = date,
                        lineHeight = 23.sp,
                        color = DropInTheme.colors.commonTextColor,
                        style = DropInTheme.textStyles.subHeadline(weight = DropInTextStyles.Weight.Regular)
                    )
                }
                // This gap follows the date row only when it is shown, so a lone time row gets no
                // extra space above it.
                Spacer(modifier = Modifier.height(10.dp))
            }
            if (showTime) {
                // With time "10:00" and an empty zoneId the text is just "10:00". Otherwise the
                // result of zoneId.toUTC() is added after a space.
                val timeText =
                    if (zoneId.isEmpty()) time else "$time ${zoneId.toUTC()}"
                Row {
                    Image(
                        painter = painterResource(id = R.drawable.icon_opening_hour),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        colorFilter = ColorFilter.tint(DropInTheme.colors.detailIconColor)
                    )

                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = timeText,
                        lineHeight = 23.sp,
                        color = DropInTheme.colors.commonTextColor,
                        style = DropInTheme.textStyles.subHeadline(weight = DropInTextStyles.Weight.Regular)
                    )
                }
            }
        }
    }
}
