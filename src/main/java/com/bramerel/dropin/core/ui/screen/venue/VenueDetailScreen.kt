/*
 * Drives the venue detail bottom sheet from the view model's `state` and `event` flows and the map
 * controller's building, floor and zoom flows. `VenueDetailScreen` collects these and passes them
 * to small effect composables. They fetch the venue, report entrance data, zoom the camera to the
 * venue or its default building, and add permanent POIs. After acting, each zoom or POI effect
 * calls back into `VenueDetailViewModel`. The `Bundle` builders tag building, floor and venue data
 * with a numeric `type.identity` for `eventDispatcher`. A remembered counter limits how often the
 * location failure dialog can appear.
 */
package com.bramerel.dropin.core.ui.screen.venue

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.gson.Gson
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.constant.getFullPoiPhotoUrl
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.event.DataCollectionBean
import com.bramerel.dropin.core.ui.component.BottomSheetWrapper
import com.bramerel.dropin.core.ui.component.DirectionButton
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.ui.component.ScrollableColumn
import com.bramerel.dropin.core.ui.component.SearchBar
import com.bramerel.dropin.core.ui.component.ShareButton
import com.bramerel.dropin.core.ui.component.ShoplusButton
import com.bramerel.dropin.core.ui.component.TitleBox
import com.bramerel.dropin.core.ui.component.TriSectionBottomSheetState
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.screen.dialog.LocationFailureDialogScreen
import com.bramerel.dropin.core.ui.util.HandleBottomSheet
import com.bramerel.dropin.core.ui.util.ShowErrorToast
import com.bramerel.dropin.core.ui.util.displayString
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.dropin.core.utils.getAddressWithLocale
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.dropin.core.utils.getOpenStatus
import com.bramerel.dropin.core.utils.toPermanentPointAnnotation
import com.bramerel.dropin.core.viewmodel.VenueDetailViewModel
import com.bramerel.dropin.core.viewmodel.core.VenueThings
import com.bramerel.map.auth.CognitoContext
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext

private const val TAG = "VenueDetailScreen"

/**
 * Get venue data based on the given target
 *
 * @param target VenueDetailRoute containing venueId
 * @param viewModel VenueDetailViewModel to fetch venue details
 * @param permanentlyDisplayedCategory List of category IDs that are permanently displayed
 */
@Composable
private fun FetchVenueData(
    target: VenueDetailRoute?,
    viewModel: VenueDetailViewModel,
    permanentlyDisplayedCategory: List<String>?
) {
    // Keyed on `target`, so recompositions with the same route do not refetch, and a null target
    // launches nothing.
    LaunchedEffect(target) {
        target?.let { venueDetailTarget ->
            viewModel.getVenueDetail(
                venueDetailTarget.venueId,
                permanentlyDisplayedCategory

            )
        }
    }
}

/**
 * Handle getting data callback when venue data is available
 *
 * @param venueInfo The venue information
 * @param onGetData Callback to be invoked when data is available
 */
@Composable
private fun HandleGetDataCallback(
    venueInfo: Venue?,
    onGetData: (DataCollectionBean.Entrance) -> Unit
) {
    // This scope belongs to the composition, not to the effect below, so the launched coroutine is
    // cancelled only when this composable leaves composition, not when `venueInfo` changes and the
    // effect restarts.
    val scope = rememberCoroutineScope()
    LaunchedEffect(venueInfo) {
        venueInfo?.let {
            scope.launch {
                handleGetDataCallbackFetch(onGetData, it)
            }
        }
    }
}

/**
 * Handle detect bottom sheet state & control icon display
 *
 * @param iconVisibility The state variable controlling icon visibility
 * @param bottomSheetState The bottom sheet state
 */
@Composable
private fun HandleIconVisibility(
    iconVisibility: MutableState<Boolean>,
    bottomSheetState: MyBottomSheetState
) {
    // Keyed on `targetValue`, so the icon follows where the sheet is heading rather than its
    // current drag position; it is visible only when that target is `EXPAND`.
    LaunchedEffect(bottomSheetState.targetValue) {
        iconVisibility.value = bottomSheetState.targetValue == TriSectionBottomSheetState.EXPAND
    }
}

/**
 * Handle zoom to current venue
 *
 * @param needToZoomVenue Flag indicating if zooming to venue is needed
 * @param venueInfo The venue information to zoom to
 * @param mapController Controller for map operations
 * @param viewModel ViewModel to update zoom state
 */
@Composable
private fun ZoomToVenue(
    needToZoomVenue: Boolean,
    venueInfo: Venue?,
    mapController: IMapController,
    viewModel: VenueDetailViewModel
) {
    LaunchedEffect(needToZoomVenue, venueInfo) {
        if (needToZoomVenue && venueInfo != null) {
            // The bounds come from two opposite corners of the venue bbox, (maxLat, maxLon) and
            // (minLat, minLon), which is enough for the builder to span the whole box.
            val latLngBounds: LatLngBounds = LatLngBounds.Builder()
                .include(LatLng(venueInfo.bbox.maxLat, venueInfo.bbox.maxLon))
                .include(LatLng(venueInfo.bbox.minLat, venueInfo.bbox.minLon))
                .build()
            // The camera moves first, then the venue is switched, and only then is the view model
            // told the zoom happened.
            mapController.moveCameraByBounds(latLngBounds)
            mapController.switchVenue(venueInfo.id)
            viewModel.zoomedVenue()
        }
    }
}

/**
 * Handle zoom to default building
 *
 * @param needToZoomBuilding Flag indicating if zooming to building is needed
 * @param defaultBuilding The default building to zoom to
 * @param mapController Controller for map operations
 * @param viewModel ViewModel to update zoom state
 */
@Composable
private fun ZoomToDefaultBuilding(
    needToZoomBuilding: Boolean,
    defaultBuilding: Building?,
    mapController: IMapController,
    viewModel: VenueDetailViewModel
) {
    // Same pattern as `ZoomToVenue` for the default building: nothing happens until the flag is
    // set and a building is present, and the effect reruns whenever either key changes.
    LaunchedEffect(needToZoomBuilding, defaultBuilding) {
        if (needToZoomBuilding && defaultBuilding != null) {
            val latLngBounds: LatLngBounds = LatLngBounds.Builder()
                .include(LatLng(defaultBuilding.bbox.maxLat, defaultBuilding.bbox.maxLon))
                .include(LatLng(defaultBuilding.bbox.minLat, defaultBuilding.bbox.minLon))
                .build()
            mapController.moveCameraByBounds(latLngBounds)
            mapController.switchBuilding(defaultBuilding.buildingId)
            viewModel.zoomedDefaultBuilding()
        }
    }
}

/**
 * Show permanent POIs on the map
 *
 * @param needToAddPermanentPois Flag indicating if permanent POIs need to be added
 * @param poisToDisplay List of POIs to display on the map
 * @param mapController Controller for map operations
 * @param viewModel ViewModel to update state
 * @param materialPath Material path used for the point annotations
 */
@Composable
private fun ShowPermanentPois(
    needToAddPermanentPois: Boolean,
    poisToDisplay: List<Poi>,
    mapController: IMapController,
    viewModel: VenueDetailViewModel,
    materialPath: String
) {
    // An empty POI list skips the whole block, so `addPermanentPoisDone` is not called until a
    // non-empty list arrives while the flag is still set.
    LaunchedEffect(needToAddPermanentPois, poisToDisplay) {
        if (needToAddPermanentPois && poisToDisplay.isNotEmpty()) {
            // Convert POIs to point annotations
            val pointAnnotations = poisToDisplay.map { poi ->
                poi.toPermanentPointAnnotation(materialPath)
            }

            // Add annotations to map
            mapController.addPermanentPointAnnotations(pointAnnotations)
            // Reported only after the annotations have been handed to the map controller.
            viewModel.addPermanentPoisDone()
        }
    }
}

/**
 * Entry point of the venue detail screen. Navigation and sharing leave through the callbacks, and
 * map and sheet state come from `LocalDropInContext`.
 */
@Composable
fun VenueDetailScreen(
    venueThings: VenueThings,
    onBackPress: (Venue?) -> Unit,
    onBuildingItemClick: (buildingId: String) -> Unit,
    onGetData: (DataCollectionBean.Entrance) -> Unit,
    onSearchBarClick: (venueId: String?) -> Unit,
    onCategoryButtonClick: (String, Pair<String, String>) -> Unit,
    onDirection: (Venue) -> Unit,
    onClose: () -> Unit,
    onPoiClick: (Poi) -> Unit,
    onShare: (Venue) -> Unit = {}
) {
    // view model
    val viewmodel: VenueDetailViewModel = koinViewModel()

    // map controller
    val mapController = LocalDropInContext.current.mapController
    // These lifecycle-aware collections pause updates while the lifecycle is below STARTED and
    // recompose the screen whenever building, floor or zoom changes.
    val currentBuilding = mapController.currentBuilding.collectAsStateWithLifecycle()
    val currentFloor = mapController.currentFloor.collectAsStateWithLifecycle()
    val currentZoom = mapController.currentZoom.collectAsStateWithLifecycle()

    // state
    val uiState = viewmodel.state.collectAsStateWithLifecycle()
    // `event` supplies the loading flag, while `state` supplies the venue data and the zoom and
    // POI flags.
    val uiEvent = viewmodel.event.collectAsStateWithLifecycle()
    val bottomSheetState = LocalDropInContext.current.bottomSheetState
    // Written only by `HandleIconVisibility`; it decides whether `TitleBox` gets an icon URL.
    val isShowIcon = remember { mutableStateOf(false) }

    // location permission dialog
    val isShowLocationFailureDialog = remember {
        // Set by the `SideEffect` at the end of this screen and cleared by the dialog's dismiss
        // callback.
        mutableStateOf(false)
    }
    // Remaining number of times the location failure dialog may be shown
    val availableShowLocationFailureDialog = remember { mutableIntStateOf(1) }

    // send needed event info to shoplus
    LaunchedEffect(currentBuilding.value, uiState.value.venue, currentFloor.value) {
        currentBuilding.value?.let {
            eventDispatcher.dispatchBuildingEnvironmentOnShoplus(createBuildingContext(it, uiState.value.venue))
        }
        currentFloor.value?.let {
            eventDispatcher.dispatchBuildingEnvironmentOnShoplus(createFloorContext(it))
        }
    }

    // `SideEffect` runs after every successful recomposition, so the view model receives the
    // latest zoom each time, not just once.
    SideEffect {
        // 16.0 is the zoom level from which the building is visible
        viewmodel.moveCameraToDefaultBuilding(currentZoom.value, 16.0)
    }

    // The effect composables are called on every composition, but each does work only when its
    // `LaunchedEffect` keys change.
    HandleBottomSheet()
    ShowErrorToast(viewmodel)
    // `permanentlyDisplayedCategory` is passed with the venue id so the same fetch can also fill
    // `permanentlyShowPois`.
    FetchVenueData(venueThings.venueDetailTarget, viewmodel, venueThings.config.permanentlyDisplayedCategory)
    HandleIconVisibility(isShowIcon, bottomSheetState)
    HandleGetDataCallback(uiState.value.venue, onGetData)
    ZoomToVenue(uiState.value.needToZoomVenue, uiState.value.venue, mapController, viewmodel)
    ZoomToDefaultBuilding(
        uiState.value.needToSwitchDefaultBuilding,
        uiState.value.defaultBuilding,
        mapController,
        viewmodel
    )
    ShowPermanentPois(
        uiState.value.needToAddPermanentPois,
        uiState.value.permanentlyShowPois,
        mapController,
        viewmodel,
        venueThings.config.materialPath
    )

    // Closing resets the view model before calling the caller's `onClose`. Shoplus start builds
    // its `Bundle` from the building, venue and floor values current at the moment of the click.
    VenueDetailMainContent(
        isLoading = uiEvent.value.isLoading,
        isShowIcon = isShowIcon.value,
        venueInfo = uiState.value.venue,
        categories = uiState.value.categories,
        poisToDisplay = uiState.value.shops,
        isPHToday = uiState.value.isPHToday,
        config = venueThings.config,
        canBack = onBackPress,
        toBuilding = onBuildingItemClick,
        toSearch = onSearchBarClick,
        toCategory = onCategoryButtonClick,
        toDirection = onDirection,
        toPoi = onPoiClick,
        onClose = {
            viewmodel.reset()
            onClose()
        },
        shareVenue = onShare,
        startShoplus = {
            eventDispatcher.dispatchShoplusStartAction(
                createShoplusContext(
                    currentBuilding.value,
                    uiState.value.venue,
                    currentFloor.value
                )
            )
        }
    )

    // Dismissing hides the dialog and decrements the counter. Starting from 1, one dismissal
    // leaves 0, so the check below fails for as long as this screen stays in composition.
    LocationFailureDialogScreen(
        isShowLocationFailureDialog.value
    ) {
        // hide dialog and the future dialog would be never be shown again
        isShowLocationFailureDialog.value = false
        availableShowLocationFailureDialog.intValue--
    }

    // Checked after every recomposition. It shows the dialog only while the counter is at least 1,
    // location permission has been requested, and Wi-Fi is disabled or the permission is not
    // granted.
    SideEffect {
        // show dialog if need to show since any requirement is missing
        if (availableShowLocationFailureDialog.intValue >= 1 && venueThings.requestedLocationPermissionState) {
            if (!viewmodel.isWifiEnable() || !viewmodel.grantedLocationPermission()) {
                isShowLocationFailureDialog.value = true
            }
        }
    }
}

/**
 * Builds the identity 0 bundle that starts Shoplus, combining venue, building, current floor and
 * the Cognito ID token. The `Gson` instance is resolved from Koin's global context, which throws
 * if no definition is registered.
 */
internal fun createShoplusContext(
    currentBuilding: IndoorBuilding?,
    venue: Venue?,
    currentFloor: FloorInfo?
): Bundle {
    val gson: Gson = GlobalContext.get().get()
    val bundle = Bundle().apply {
        putInt("type.identity", 0)
        putString("venue.id", venue?.id)
        // `toJson` on a null name yields the text "null", not a null extra.
        putString("venue.name", gson.toJson(venue?.name))
        // Only `building.id` and `building.defaultFloor` fall back to an empty string; the other
        // nullable values are stored as null extras.
        putString("building.id", currentBuilding?.buildingId ?: "")
        putString("building.name", currentBuilding?.let { gson.toJson(it.buildingNameMap) })
        putString("building.floors", currentBuilding?.let { gson.toJson(it.floors) })
        putString("building.defaultFloor", currentBuilding?.defaultDisplayFloorId ?: "")
        putString("building.region", venue?.region)
        putString("building.country", venue?.country)
        putString("building.currentFloor", currentFloor?.id)
        putString("context.token", CognitoContext.getIdToken())
    }
    return bundle
}

/**
 * The identity 1 bundle carries only a token. The default argument is evaluated on each call, so
 * it reads the current ID token.
 */
private fun createNetworkContext(token: String = CognitoContext.getIdToken()): Bundle {
    val bundle = Bundle().apply {
        putInt("type.identity", 1)
        putString("context.token", token)
    }
    return bundle
}

/**
 * Identity 3 bundle: building fields from the indoor building, plus region and country from the
 * venue. A null building gives empty id and default floor and null name and floors.
 */
private fun createBuildingContext(
    currentBuilding: IndoorBuilding?,
    venue: Venue?
): Bundle {
    val gson: Gson = GlobalContext.get().get()
    val bundle = Bundle().apply {
        putInt(
            "type.identity",
            3
        )
        putString("building.id", currentBuilding?.buildingId ?: "")
        putString("building.name", currentBuilding?.let { gson.toJson(it.buildingNameMap) })
        putString("building.floors", currentBuilding?.let { gson.toJson(it.floors) })
        putString(
            "building.defaultFloor",
            currentBuilding?.defaultDisplayFloorId ?: ""
        )
        putString("building.region", venue?.region)
        putString("building.country", venue?.country)
    }
    return bundle
}

/**
 * Identity 4 bundle with only the current floor id, which is null when no floor is given.
 */
private fun createFloorContext(
    currentFloor: FloorInfo?
): Bundle {
    val bundle = Bundle().apply {
        putInt("type.identity", 4)
        putString("building.currentFloor", currentFloor?.id)
    }
    return bundle
}

/**
 * Stateless layout for the sheet. It takes every value and action as parameters and holds no state
 * other than the scroll position.
 */
@Composable
private fun VenueDetailMainContent(
    isLoading: Boolean,
    isShowIcon: Boolean,
    venueInfo: Venue?,
    categories: List<CategoryInfo>,
    poisToDisplay: List<Poi>,
    isPHToday: Boolean,
    config: DIConfig,
    canBack: (Venue?) -> Unit,
    toBuilding: (buildingId: String) -> Unit,
    toSearch: (venueId: String?) -> Unit,
    toCategory: (String, Pair<String, String>) -> Unit,
    toDirection: (Venue) -> Unit,
    toPoi: (Poi) -> Unit,
    onClose: () -> Unit,
    shareVenue: (Venue) -> Unit,
    startShoplus: () -> Unit
) {
    // The back action captures `venueInfo` from this composition, so back always reports the venue
    // currently shown, even when it is null.
    BottomSheetWrapper(
        backInterceptor = { canBack(venueInfo) },
        isLoading = isLoading
    ) {
        // A null venue shows only the load-failed text, whether the fetch failed or has not
        // completed yet.
        if (venueInfo == null) {
            Text(text = stringResource(R.string.load_failed), modifier = Modifier.align(Alignment.CenterHorizontally))
        } else {
            // Computed once and used both as the title subtitle and inside the scroll content.
            val address = venueInfo.getAddressWithLocale()
            TitleBox(
                title = venueInfo.getNameWithLocale(),
                subTitle = address.displayString,
                icon = if (isShowIcon) venueInfo.icon?.let {
                    getFullPoiPhotoUrl(it)
                } else null, isOpen = venueInfo.getOpenStatus(isPHToday),
                distance = null,
                onClosePress = if (config.showVenueBackIcon) onClose else null
            )

            Row(
                modifier = Modifier.padding(
                    horizontal = com.bramerel.dropin.core.ui.mainHorizontalPadding,
                    vertical = 0.dp
                ),
                horizontalArrangement = Arrangement.Start
            ) {
                // Weight 1f lets the search bar take whatever width the optional Shoplus and share
                // buttons leave.
                SearchBar(
                    modifier = Modifier.weight(1f),
                    onSearchBarClick = { toSearch(venueInfo.id) }
                )
                // Each optional button brings its own 12 dp spacer, so the gaps stay even
                // whichever buttons are enabled.
                if (config.showShoplusButton) {
                    Spacer(Modifier.width(12.dp))
                    ShoplusButton(onClick = startShoplus)
                }
                if (config.shareButtonDisplay) {
                    Spacer(Modifier.width(12.dp))
                    ShareButton(onClick = { shareVenue(venueInfo) })
                }
            }
            Spacer(Modifier.height(12.dp))
            DirectionButton(
                modifier = Modifier.padding(horizontal = com.bramerel.dropin.core.ui.mainHorizontalPadding),
                onDirectionClick = { toDirection(venueInfo) }
            )
            Spacer(Modifier.height(16.dp))
            // The scroll state is remembered inside the non-null branch, so it resets to the top
            // whenever the venue goes null and comes back.
            ScrollableColumn(
                scrollState = rememberScrollState()
            ) {
                VenueDetailMainSection(
                    categories = categories,
                    venue = venueInfo,
                    shops = poisToDisplay,
                    diConfig = config,
                    isPHToday = isPHToday,
                    onPoiClick = toPoi,
                    onBuildingItemClick = toBuilding,
                    onCategoryButtonClick = toCategory,
                    address = address
                )
            }
        }
    }
}
