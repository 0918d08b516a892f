/*
 * Wraps the event list screen in a callable composable that passes the shared bottom sheet state
 * and peek height from the top-level UI state. It also passes the map controller's current value,
 * which may still be null.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.runtime.Composable

internal class BramerelUIScreenLambda7_4(
    private val viewModel: com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel,
    private val uiState: TopLevelUIState,
    private val navHostController: androidx.navigation.NavHostController,
    private val mapController: androidx.compose.runtime.MutableState<com.bramerel.dropin.api.interfaces.IMapController?>,
) {
    @Composable
    operator fun invoke() {
        // A tapped event goes to the host through the event dispatcher.
        com.bramerel.dropin.core.ui.screen.event.EventListScreen(
            venueThings = viewModel,
            bottomSheetState = uiState.bottomSheetState,
            peekHeightState = uiState.shadowPeekHeight,
            navHostController = navHostController,
            iMapController = mapController.value,
            onEventClick = EventClickHandler,
        )
    }
}
