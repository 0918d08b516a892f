/*
 * Shows the landing page as a bottom sheet of recommended venues in a horizontal pager, and drives
 * the map through an IMapController while the sheet is open. LandingPageScreen collects the
 * ViewModel's ui state and event flows and the controller's zoom, location and visible-bounds
 * flows. It passes these values to helper composables. FetchRemoteData starts ViewModel searches
 * when the region element or the location changes. DrawVenueMarker refreshes markers and their
 * visibility, and SwitchVenueOnMap moves the camera and switches venue as the pager page changes.
 * The pager's page count and SwitchVenueOnMap both read uiState.suggestVenues, so page indexes and
 * list indexes always refer to the same list.
 */
package com.bramerel.dropin.core.ui.screen.landing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.bramerel.dropin.R
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.ui.component.BottomSheetWrapper
import com.bramerel.dropin.core.ui.component.RecommendVenueCard
import com.bramerel.dropin.core.ui.component.buildVenueBoxString
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.theme.Blue_1
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.ui.theme.Grey_1
import com.bramerel.dropin.core.ui.theme.Grey_11
import com.bramerel.dropin.core.ui.theme.Tech_Blue_7
import com.bramerel.dropin.core.utils.LatLngBoundUtils
import com.bramerel.dropin.core.utils.toMarkers
import com.bramerel.dropin.core.viewmodel.LandingPageViewModel
import com.bramerel.dropin.core.viewmodel.core.LandingPageThings
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.dropin.core.beans.RegionElement
import com.bramerel.dropin.core.data.remote.model.Venue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
private fun DrawVenueMarker(
    controller: IMapController?,
    venues: List<VenueInfo>,
    zoomLevel: Double
) {
    // update venue markers when venuesOnMap changed
    LaunchedEffect(venues, controller) {
        // An empty list exits before anything is removed, so markers already drawn stay on the map
        // when the venue list becomes empty.
        val markers = venues
        if (markers.isEmpty()) return@LaunchedEffect
        // Old venue layers are cleared before the new annotations are added, so a changed list
        // replaces the markers instead of stacking on top of them.
        controller?.removeVenueMarkerLayers()
        // The spread operator turns the converted marker list into the vararg that
        // updateVenueAnnotations takes.
        controller?.updateVenueAnnotations(*markers.toMarkers().toTypedArray())
    }

    // control bound venue visibility when zoomLevel changed
    LaunchedEffect(zoomLevel) {
        // This effect is keyed only on zoomLevel, so it uses the venues captured when the zoom
        // last changed; a new venue list alone does not re-run it.
        controller?.controlBoundVenueVisible(zoomLevel, venues)
    }
}


@Composable
private fun FetchRemoteData(
    info: LocationInfo?,
    element: RegionElement?,
    model: LandingPageViewModel
) {
    // search venues in the region bounds and load recommended venue details
    LaunchedEffect(element) {
        // A null element means no region has been resolved yet, so no bounds search or
        // recommendation lookup is made.
        if (element == null) return@LaunchedEffect
        // Both calls run in order each time the element changes to a different non-null value; the
        // search uses the element's own bounds, converted to the Bramerel type.
        model.searchBoundVenues(latLngBounds = element.bounds.toBramerelLatLngBounds())
        model.getRecommendVenuesDetail(element.recommendVenues)
    }

    // compute region when currentLocation changed
    // search nearby venues when currentLocation changed
    LaunchedEffect(info) {
        // A null location skips all three calls, and every non-null location triggers the region
        // lookup and both venue searches again.
        info?.let {
            model.locateUserInWhichRegion(it)
            model.searchCurrent(info)
            model.searchNearByVenuesInBound(info,3.0)
        }
    }
}

/**
 * Marks the landing page as visited, so a later return keeps the visible bounds.
 */
private fun moveToLandingPageTarget(landingPageThings: LandingPageThings) {
    landingPageThings.updateLandingState(false)
}

/**
 * Hands the nearby venues to the shared suggestion list and pops up the list that shows them.
 */
private fun showNearbyVenues(
    landingPageThings: LandingPageThings,
    nearbyVenues: List<Venue>,
    popupSuggestVenues: () -> Unit
) {
    landingPageThings.updateSuggestVenues(nearbyVenues)
    popupSuggestVenues()
}

@Composable
private fun LandingPageMainContent(
    isLoading: Boolean = false,
    landingPageThings: LandingPageThings,
    pagerState: PagerState,
    nearbyVenues: List<Venue>,
    currentVenue: Venue?,
    suggestVenues: List<Venue>,
    onVenueSelected: (venueId: String, byGeofencing: Boolean) -> Unit,
    popupSuggestVenues: () -> Unit
) {

    // Scrolling is off, and the loading indicator follows event.isLoading from the screen's
    // ViewModel event flow.
    BottomSheetWrapper(
        modifier = Modifier.fillMaxSize(),
        enableDraggable = false,
        isLoading = isLoading,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top
            ) {

                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth().heightIn(min = 24.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Icon(
                        painter = painterResource(id = R.drawable.icon_pin),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp, 24.dp),
                        tint = Color.Unspecified
                    )

                    Spacer(modifier = Modifier.width(8.dp))
                    // weight(1f) lets the title take all width left over, which pushes the
                    // underlined link to the end of the row.
                    Text(
                        text = stringResource(id = R.string.select_venue_description),
                        modifier = Modifier.weight(1f),
                        color = Color(Grey_11),
                        style = DropInTheme.textStyles.title(16.dp.value, 700L)
                    )
                    Text(
                        text = stringResource(id = R.string.see_more),
                        modifier = Modifier.clickable {
                            // A click passes the landing page state, the current nearby venues and
                            // the popup callback along, so the nearby list reflects the latest
                            // uiState.
                            showNearbyVenues(
                                landingPageThings,
                                nearbyVenues,
                                popupSuggestVenues
                            )
                        },
                        color = Color(Tech_Blue_7),
                        style = DropInTheme.textStyles.footnote(weight = DropInTextStyles.Weight.Bold),
                        textDecoration = TextDecoration.Underline
                    )
                }

                // RecommendVenues draws nothing for an empty list, so in that case only the header
                // row is shown.
                RecommendVenues(
                    venues = suggestVenues,
                    pagerState = pagerState,
                    nearestVenue = currentVenue,
                    onVenueSelected = onVenueSelected
                )
            }
        }
    )
}


/**
 * Landing page showing the recommended and nearby venues
 * @param landingPageThings landing page target and state
 * @param onVenueSelected trigger when user selects a venue
 * @param popupSuggestVenues trigger to show the suggested venues
 * @param onBackPress trigger on back press
 */
@Composable
fun LandingPageScreen(
    landingPageThings: LandingPageThings,
    onVenueSelected: (venueId: String, byGeofencing: Boolean) -> Unit,
    popupSuggestVenues: () -> Unit,
    onBackPress: () -> Unit
) {

    // The ViewModel comes from Koin; its uiState and event flows are collected only while the
    // lifecycle is at least started.
    val model = koinViewModel<LandingPageViewModel>()
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val event by model.event.collectAsStateWithLifecycle()

    // The bottom sheet state and the map controller come from the DropIn composition local, so
    // they are shared with the rest of the DropIn UI.
    val bottomSheetState = LocalDropInContext.current.bottomSheetState
    val mapController = LocalDropInContext.current.mapController
    val currentZoom by mapController.currentZoom.collectAsStateWithLifecycle()
    val currentLocation by mapController.currentLocation.collectAsStateWithLifecycle()
    val currentVisibleBounds by mapController.currentMapVisibleRegionBounds.collectAsStateWithLifecycle()
    // The target is read once per composition as a plain value, while firstInLandingPage is a flow
    // that is observed.
    val landingPageTarget = landingPageThings.landingPageTarget
    val firstInLandingPage by landingPageThings.firstInLandingPage.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()

    // pageCount is a lambda that rereads uiState whenever the pager asks, so the count follows
    // suggestVenues.size and is 0 while the list is empty.
    val pagerState = rememberPagerState(
        pageCount = {
            uiState.suggestVenues.size
        }
    )

    // Keyed on Unit, so init runs once per entry into composition; a missing target passes an
    // empty region list and a null default element.
    LaunchedEffect(Unit) {
        // pass in regions and default element
        model.init(landingPageTarget?.allRegionElement ?: emptyList(), landingPageTarget?.defaultRegionElement)
    }

    // update region to map
    LaunchedEffect(uiState.region) {
        // Re-runs whenever the ViewModel publishes a new region, keeping the map in step with
        // uiState.region.
        mapController.updateRegion(uiState.region)
    }

    // fetch data from remote
    FetchRemoteData(currentLocation, uiState.currentRegionElement, model)


    // Keyed on bottomSheetState: on entry the sync is launched in the remembered scope, and
    // release runs when the screen leaves composition or the state instance changes.
    DisposableEffect(bottomSheetState) {
        // on enter
        coroutineScope.launch {
            bottomSheetState.syncBottomSheetState()
        }
        onDispose {
            // on exit
            bottomSheetState.releaseBottomSheetState()
        }
    }


    DisposableEffect(mapController) {

        // A target without display bounds yields null, and then the camera is not moved and
        // moveToLandingPageTarget is never launched.
        val boundForGivenRegion = landingPageThings.landingPageTarget?.defaultDisplayBounds?.toLatLngBounds()

        // move camera to the target's display bounds, or keep the visible bounds when returning
        boundForGivenRegion?.let {
            // Reads firstInLandingPage and currentVisibleBounds as they are when the effect
            // starts. On a return visit where LatLngBoundUtils.min holds for the target and
            // visible bounds, the camera stays on the visible bounds. Otherwise it moves to the
            // target bounds.
            if(!firstInLandingPage && LatLngBoundUtils.min(it, currentVisibleBounds))
                mapController.moveCameraByBounds(LatLngBoundUtils.convertToMapboxLatLngBounds(currentVisibleBounds))
            else{
                mapController.moveCameraByBounds(it)
                // Runs on Dispatchers.Default in the remembered scope, so it is cancelled when the
                // screen leaves composition.
                coroutineScope.launch(Dispatchers.Default) {
                    moveToLandingPageTarget(landingPageThings)
                }
            }
        }

        onDispose {
            // The venue markers drawn here are removed on dispose; it also runs if the controller
            // instance changes.
            mapController.removeVenueMarkerLayers()
        }
    }

    // draw venue marker
    DrawVenueMarker(mapController, uiState.venuesOnMap, currentZoom)

    // switch venue
    SwitchVenueOnMap(
        pagerState = pagerState,
        venues = uiState.suggestVenues,
        controller = mapController
    )



    // Every list comes from the same uiState snapshot, and the pager state is shared with
    // SwitchVenueOnMap, so the page shown and the venue shown on the map agree.
    LandingPageMainContent(
        isLoading = event.isLoading,
        landingPageThings = landingPageThings,
        onVenueSelected = onVenueSelected,
        nearbyVenues = uiState.nearbyVenues,
        suggestVenues = uiState.suggestVenues,
        currentVenue = uiState.currentVenue,
        pagerState = pagerState,
        popupSuggestVenues = popupSuggestVenues
    )

    BackHandler(true) {
        onBackPress()
    }
}

@Composable
private fun RecommendVenues(
    venues: List<Venue>,
    nearestVenue: Venue?,
    pagerState: PagerState,
    onVenueSelected: (venueId: String, byGeofencing: Boolean) -> Unit
) {

    // The early return skips the pager and dots entirely, so no page is composed when the list is
    // empty.
    if (venues.isEmpty()) {
        return
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {

        // The pager below uses fixed 360dp pages with 24dp side padding and 16dp spacing, so the
        // next card partly shows on wider screens.
        Spacer(modifier = Modifier.height(16.dp))

        // horizontal pager
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(24.dp, 0.dp),
            pageSize = PageSize.Fixed(360.dp),
            pageSpacing = 16.dp,
        ) { index ->
            RecommendVenueCard(
                venue = venues[index],
                nearestVenue = venues[index].id == nearestVenue?.id,
                onVenueClick = { venue, byGeofencing ->
                    onVenueSelected(venue.id, byGeofencing)
                }
            )
        }
        if (venues.isNotEmpty()) {
            Row(
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Draws one 8dp dot per page, with the current page in Blue_1; for example, with 3
                // venues and currentPage 1, only the second dot is highlighted.
                repeat(pagerState.pageCount) { iteration ->
                    val color =
                        Color(if (pagerState.currentPage == iteration) Blue_1 else 0xFFCBD5ED)
                    Box(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .clip(CircleShape)
                            .background(color)
                            .then(
                                Modifier.size(8.dp)
                            )
                    )
                }

            }

        }

    }
}


@Composable
private fun SwitchVenueOnMap(
    pagerState: PagerState,
    venues: List<Venue>,
    controller: IMapController
) {

    // use coroutinescope to call switch API
    LaunchedEffect(pagerState.targetPage) {
        if (venues.isEmpty()) return@LaunchedEffect
        // targetPage is the page the pager is settling toward, so a fling from page 0 to 2 selects
        // venues[2] before currentPage changes.
        val venue = venues[pagerState.targetPage]
        // The bounds span two opposite corners of the venue's bbox, from (maxLat, maxLon) to
        // (minLat, minLon).
        val bounds = LatLngBounds.Builder()
            .include(LatLng(venue.bbox.maxLat, venue.bbox.maxLon))
            .include(LatLng(venue.bbox.minLat, venue.bbox.minLon))
            .build()

        // Each new targetPage restarts this effect, and the restart cancels the pending 200ms
        // delay, so quick swipes only move the camera for the page the pager settles on.
        if (isActive) {
            delay(200L)
            controller.moveCameraByBounds(bounds)
            // This call passes a second argument of 0, while the initial switch below passes only
            // the venue id.
            controller.switchVenue(venue.id, 0)
        }
    }

    // collect current venue for initialization
    LaunchedEffect(venues, pagerState) {
        if (venues.isEmpty()) return@LaunchedEffect

        // current visible venue
        val venue =
            if (pagerState.pageCount == venues.size) venues[pagerState.currentPage] else venues.first()
        val bounds = LatLngBounds.Builder()
            .include(LatLng(venue.bbox.maxLat, venue.bbox.maxLon))
            .include(LatLng(venue.bbox.minLat, venue.bbox.minLon))
            .build()
        // Unlike the page-change effect, this one moves the camera and switches venue without the
        // delay.
        controller.moveCameraByBounds(bounds)
        controller.switchVenue(venue.id)
    }
}


@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun VenueBox(item: Pair<Venue, Boolean>, onVenueSelected: (venue: Venue) -> Unit) {
    // A click hands the whole Venue to the callback, and item.second is passed only to
    // buildVenueBoxString to shape the label.
    Card(
        modifier = Modifier
            .padding(vertical = 5.dp)
            .fillMaxWidth()
            .heightIn(min = 87.dp),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = Color(Grey_1), elevation = 2.dp,
        onClick = {
            onVenueSelected(item.first)
        },

        ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) makes the text fill the row, so the arrow icon always sits at the end
                // edge.
                Text(
                    text = item.first.buildVenueBoxString(item.second),
                    modifier = Modifier.weight(1f)
                )
                Icon(
                    imageVector = Icons.Default.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp, 20.dp),
                    tint = Color(Blue_1)
                )
            }
        }
    }
}
