/*
 * Shows the detail bottom sheet for one building and keeps the map in step with it. The public
 * composable gets its view model from Koin, reads the state and event flows, and hands them to
 * private effect helpers and to the content layout. The route's building id drives the fetch. Once
 * the state holds a building, effects keyed on that building report it through the data callback
 * and move the map to it. The layout only renders what it is given and sends every user action
 * back through the caller's lambdas, along with the loaded building or null.
 */
package com.bramerel.dropin.core.ui.screen.building

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.event.DataCollectionBean
import com.bramerel.dropin.core.ui.component.BottomSheetWrapper
import com.bramerel.dropin.core.ui.component.DirectionButton
import com.bramerel.dropin.core.ui.component.ScrollableColumn
import com.bramerel.dropin.core.ui.component.SearchButton
import com.bramerel.dropin.core.ui.component.ShareButton
import com.bramerel.dropin.core.ui.component.TitleBox
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.util.HandleBottomSheet
import com.bramerel.dropin.core.ui.util.ShowErrorToast
import com.bramerel.dropin.core.ui.util.displayString
import com.bramerel.dropin.core.utils.getAddressWithLocale
import com.bramerel.dropin.core.utils.getBuildingNameWithLocale
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.dropin.core.viewmodel.BuildingDetailViewModel
import com.bramerel.dropin.core.viewmodel.core.BuildingThings
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

private const val TAG = "BuildingDetailScreen"

/**
 * Every callback that takes a Building receives the currently loaded one, which is null before
 * loading finishes or after a failed fetch; onShare defaults to doing nothing.
 */
@Composable
fun BuildingDetailScreen(
    buildingThings: BuildingThings,
    onGetData: (DataCollectionBean.Entrance) -> Unit,
    onSearchBarClick: (category: String) -> Unit,
    onBackPress: (buildingInfo: Building?) -> Unit,
    onCategoryButtonClick: (category: String, categoryCoding: Pair<String, String>) -> Unit,
    onDirection: (buildings: Building) -> Unit,
    onPoiClick: (Poi) -> Unit,
    onShare: (buildingInfo: Building) -> Unit = {},
    onAddressClick: (buildingInfo: Building?) -> Unit
) {
    val viewModel =
        koinViewModel<BuildingDetailViewModel>()
    // Both flows are collected with the lifecycle, so collection pauses while the owner is below
    // started; state carries the data and event supplies only the loading flag.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val event by viewModel.event.collectAsStateWithLifecycle()
    val mapController = LocalDropInContext.current.mapController
    HandleBottomSheet()
    // Each effect helper reruns on its own key rather than on call order. The fetch reruns when
    // the route changes, and the callback and map effects rerun when the loaded building changes.
    FetchBuildingData(buildingThings.buildingDetailTarget, viewModel)
    ShowErrorToast(viewModel)
    HandleGetDataCallback(state.buildingInfo, onGetData)
    SwitchBuilding(state.buildingInfo, mapController, buildingThings.buildingDetailTarget?.fitBounds)
    BuildingDetailMainContent(
        event.isLoading,
        state.buildingInfo,
        state.categories,
        state.shops,
        state.isPHToday,
        buildingThings.config,
        onSearchBarClick,
        onBackPress,
        onCategoryButtonClick,
        onDirection,
        onPoiClick,
        onShare,
        onAddressClick
    )
}

@Composable
private fun FetchBuildingData(route: BuildingDetailRoute?, viewModel: BuildingDetailViewModel) {
    // Keyed on the route object, so a new route with the same building id still refetches. The id
    // must be set before getBuildingDetail because that call takes no argument.
    LaunchedEffect(route) {
        if (route == null) return@LaunchedEffect
        viewModel.setCurrentBuildingId(route.buildingId)
        viewModel.getBuildingDetail()
    }
}

@Composable
private fun HandleBuildingMarker(indoorBuildingInfo: Building?, mapController: IMapController) {
    // DisposableEffect pairs each add with a dispose: when the building changes, onDispose for the
    // previous one runs before the new marker is added, and leaving the composition also disposes.
    // The marker sits at the building's label center, passed as a lat/lon pair.
    DisposableEffect(indoorBuildingInfo) {
        if (indoorBuildingInfo != null) {
            mapController.addCurrentBuildingMarker(indoorBuildingInfo.labelCenter.let { it.lat to it.lon })
        }
        onDispose { mapController.removeBuildingMarker() }
    }
}

@Composable
private fun HandleGetDataCallback(
    indoorBuildingInfo: Building?,
    onGetData: (DataCollectionBean.Entrance) -> Unit
) {
    val scope = rememberCoroutineScope()
    // The callback is launched in the remembered composition scope rather than run in the effect
    // body, so a key change does not cancel work already started; it is cancelled only when the
    // screen leaves the composition.
    LaunchedEffect(indoorBuildingInfo) {
        if (indoorBuildingInfo != null) scope.launch { requestEntrance(onGetData, indoorBuildingInfo) }
    }
}

@Composable
private fun SwitchBuilding(
    indoorBuildingInfo: Building?,
    mapController: IMapController,
    fitBounds: Boolean?
) {
    LaunchedEffect(indoorBuildingInfo) {
        if (indoorBuildingInfo == null) return@LaunchedEffect
        // fitBounds comes from the route and is read only once a building has loaded. The bounds
        // come from the bbox's two corners: a bbox of lat 22.30 to 22.31 and lon 114.17 to 114.18
        // gives corners (22.31, 114.18) and (22.30, 114.17), and the camera fits that rectangle.
        if (fitBounds!!) {
            val bounds = LatLngBounds.Builder()
                .include(LatLng(indoorBuildingInfo.bbox.maxLat, indoorBuildingInfo.bbox.maxLon))
                .include(LatLng(indoorBuildingInfo.bbox.minLat, indoorBuildingInfo.bbox.minLon))
                .build()
            mapController.moveCameraByBounds(bounds)
        }
        // Annotations are refreshed and the building is switched whether or not the camera moved.
        mapController.updatePointAnnotations()
        mapController.switchBuilding(indoorBuildingInfo.buildingId)
    }
}

@Composable
private fun BuildingDetailMainContent(
    isLoading: Boolean,
    indoorBuildingInfo: Building?,
    categories: List<CategoryInfo>,
    shops: List<Poi>,
    isPHToday: Boolean,
    config: DIConfig,
    onSearchBarClick: (category: String) -> Unit,
    onBackPress: (buildingInfo: Building?) -> Unit,
    onCategoryButtonClick: (category: String, categoryCoding: Pair<String, String>) -> Unit,
    onDirection: (buildings: Building) -> Unit,
    onPoiClick: (Poi) -> Unit,
    onShare: (buildingInfo: Building) -> Unit,
    onAddressClick: (buildingInfo: Building?) -> Unit
) {
    // Closing the sheet reports the same building as the title box's close button, so both exits
    // behave alike.
    BottomSheetWrapper(
        backInterceptor = { onBackPress(indoorBuildingInfo) },
        isLoading = isLoading
    ) {
       // The failure text shows whenever the building is null, including before the first load
       // completes; the loading flag goes to the wrapper separately.
       if (indoorBuildingInfo == null) {
           Text(
               text = stringResource(R.string.load_failed),
               modifier = Modifier.align(Alignment.CenterHorizontally)
           )
       } else {
           // The building name is preferred, and the generic localized name is used when
           // getBuildingNameWithLocale yields null. The two nulls leave the title box's third and
           // fourth slots empty.
           TitleBox(indoorBuildingInfo.getBuildingNameWithLocale()
               ?: indoorBuildingInfo.getNameWithLocale(),
               indoorBuildingInfo.getAddressWithLocale().displayString,
               null,
               null,
               onClosePress = { onBackPress(indoorBuildingInfo) }
           )
           Row(
               modifier = Modifier.padding(mainHorizontalPadding, 0.dp),
               horizontalArrangement = Arrangement.Start
           ) {
               DirectionButton(
                   modifier = Modifier.weight(1f),
                   onDirectionClick = { onDirection(indoorBuildingInfo) }
               )
               Spacer(Modifier.width(12.dp))
               // The search callback receives the building id as its category argument.
               SearchButton(
                   onClick = { onSearchBarClick(indoorBuildingInfo.buildingId) }
               )
               // The share button and its leading spacer appear only when the config enables
               // sharing, so hiding the button leaves no trailing gap.
               if (config.shareButtonDisplay) {
                   Spacer(Modifier.width(12.dp))
                   ShareButton(
                       onClick = { onShare(indoorBuildingInfo) }
                   )
               }
           }
           // A 20 dp gap separates the action row from the scrolling list.
           Spacer(
               modifier = Modifier
                   .height(12.dp + 8.dp)
           )
           ScrollableColumn(
               scrollState = rememberScrollState(),
               modifier = Modifier.fillMaxHeight()
           ) {
               // The scroll content gets the remaining callbacks, and POI, category and address
               // taps are routed from there.
               BuildingDetailMainContentSections(
                   categories,
                   indoorBuildingInfo,
                   shops,
                   config,
                   isPHToday,
                   onPoiClick,
                   onCategoryButtonClick,
                   onAddressClick
               )()
           }
       }
    }
}
