/*
 * The top composable of the drop-in UI. It owns the shared state (bottom sheet, top bar flag, map
 * controller holder, navigation controllers, search bar keyword and listener) and the shared
 * BramerelDropInViewModel, and lays out the map under the three-position bottom sheet whose content
 * is the navigation host. Above them sit the event list card riding on the sheet, the universal
 * search panel with its top bar, the share popup and the floor selector.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.DropInLifecycle
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.api.interfaces.INaviController
import com.bramerel.dropin.core.ui.component.ISearchBarEventListener
import com.bramerel.dropin.core.ui.component.SharePopup
import com.bramerel.dropin.core.ui.component.TriSectionBottomSheet
import com.bramerel.dropin.core.ui.component.rememberTriSectionBottomSheetState
import com.bramerel.dropin.core.ui.route.getNaviController
import com.bramerel.dropin.core.ui.screen.selector.FloorSelectorScreen
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import kotlin.jvm.internal.Ref

/**
 * @param diConfig configuration of the drop-in UI
 * @param onDropInLifecycleReady receives the map's lifecycle receiver once the map exists
 * @param onNaviControllerReady receives the navigation controller once the graph exists
 */
@Composable
internal fun BramerelUIScreen(
    diConfig: DIConfig,
    onDropInLifecycleReady: (DropInLifecycle) -> Unit,
    onNaviControllerReady: (INaviController) -> Unit,
) {
    val viewModel: BramerelDropInViewModel = viewModel()
    val bottomSheetState = rememberTriSectionBottomSheetState()
    val uiState = remember(bottomSheetState) { TopLevelUIState(bottomSheetState) }
    val showTopBar = remember { createShowTopBarState() }
    val mapController = remember { mutableStateOf<IMapController?>(null) }
    val navHostController = rememberNavController()
    // One controller for the whole screen; the navigation host hands it back once it is ready.
    val iNaviController = remember(navHostController) {
        Ref.ObjectRef<INaviController>().apply { element = getNaviController(navHostController, viewModel) }
    }
    val initializeNavigation = remember { mutableStateOf(false) }

    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val searchKeyword = remember { mutableStateOf("") }
    val iSearchBarEventListener = remember { mutableStateOf<ISearchBarEventListener?>(null) }
    val region = remember { mutableStateOf("") }
    val regionBounds = viewModel.regionBounds.collectAsState()
    val floatingWindowTriggerSource = viewModel.triggerSource.collectAsState()
    val suggestVenues = viewModel.suggestVenues.collectAsState()
    val floatingWindowState = viewModel.floatingWindowState.collectAsState()
    uiState.showFloatContent = floatingWindowState.value

    // The top bar follows the current destination, and the map controller hears of every route.
    LaunchedEffect(navHostController) {
        navHostController.currentBackStackEntryFlow.collect(NavRouteCollector(showTopBar, mapController))
    }
    // The region shown to the search panel is the one the map is in.
    LaunchedEffect(mapController.value) {
        mapController.value?.currentRegion?.collect { region.value = it }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        TriSectionBottomSheet(
            bottomSheetState = uiState.bottomSheetState,
            peekHeight = BottomSheetPeekHeightProvider,
            sheetShadowOffset = remember(uiState) { ShadowPeekHeightRounder(uiState) },
            sheetContent = {
                remember(uiState, viewModel, navHostController, diConfig) {
                    BramerelUIScreenContent(
                        mapController,
                        uiState,
                        viewModel,
                        navHostController,
                        iNaviController,
                        diConfig,
                        initializeNavigation,
                        onNaviControllerReady,
                    )
                }()
            },
            sheetShadowContent = {
                BramerelUIScreenLambda7_4(viewModel, uiState, navHostController, mapController)()
            },
            content = {
                BramerelUIScreenLambda7_5(
                    viewModel,
                    uiState,
                    diConfig,
                    mapController,
                    onDropInLifecycleReady,
                    showTopBar,
                )()
            },
            floatContent = {
                FloatContentVisibility(
                    uiState,
                    diConfig,
                    iSearchBarEventListener,
                    region,
                    regionBounds,
                    floatingWindowTriggerSource,
                    suggestVenues,
                    mapController,
                    viewModel,
                    focusManager,
                    searchKeyword,
                )()
            },
            topBar = {
                BramerelUIScreenTopBar(
                    showTopBar,
                    uiState,
                    focusRequester,
                    searchKeyword,
                    iSearchBarEventListener,
                    viewModel,
                    mapController,
                    region,
                    focusManager,
                )
            },
        )

        SharePopup(
            showShare = viewModel.shareState.value.first,
            state = viewModel.shareState.value.second,
            onClose = { onShareCancel(viewModel) },
            onShareCurrentLocation = { shareCurrentLocation(viewModel, mapController.value) },
            onShare = { shareSelectedInfo(viewModel) },
        )

        if (uiState.showFloorSelector) {
            FloorSelectorScreen(
                controller = mapController.value,
                bramerelDropInViewModel = viewModel,
                onBuildingSelected = { navigateToBuildingDetail(iNaviController.element, it) },
                onClose = { hideFloorSelector(uiState) },
            )
        }
    }
}
