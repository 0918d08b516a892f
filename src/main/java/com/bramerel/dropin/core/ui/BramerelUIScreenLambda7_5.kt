/*
 * Renders the map composable with inputs taken from the view model and the top-level UI state, and
 * wires the map's callbacks back into shared state. When the map is ready,
 * onFinishProvidingMapController writes its controller into the shared mapController holder that
 * other screens read. Tapping the layer icon sets showFloorSelector on the UI state.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.runtime.Composable

internal class BramerelUIScreenLambda7_5(
    private val viewModel: com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel,
    private val uiState: TopLevelUIState,
    private val diConfig: com.bramerel.dropin.api.DIConfig,
    private val mapController: androidx.compose.runtime.MutableState<com.bramerel.dropin.api.interfaces.IMapController?>,
    private val onDropInLifecycleReady: Function1<com.bramerel.dropin.api.DropInLifecycle, Unit>,
    private val showTopBar: androidx.compose.runtime.MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Reading showTopBar.value and pinState.value inside this composable subscribes it to
        // those states, so any change to them recomposes the map with the new values.
        com.bramerel.dropin.core.ui.map.BramerelMap(
            diConfig = diConfig,
            viewModel = viewModel,
            placeSearchBarShadow = showTopBar.value,
            showPin = viewModel.pinState.value,
            searchType = viewModel.searchType,
            bottomSheetState = uiState.bottomSheetState,
            isMovingCameraForFollowMode = viewModel.isMovingCameraForFollowMode,
            navigationCardHeight = viewModel.navigationCardCurrentHeight,
            onInitDone = { mapController.value = it },
            onDropInLifecycleInit = onDropInLifecycleReady,
            onFloorSelectorClick = { uiState.showFloorSelector = true },
        )
    }
}
