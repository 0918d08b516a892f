/*
 * Composes the drop-in screen body once a map controller exists: the navigation host and the sheet
 * handle stacked in a top-start box, followed by the click dispatchers that link map events to the
 * shared event dispatcher. The navigation controller is passed in through a plain reference and
 * comes back through a callback, which also marks navigation as initialized so later compositions
 * pass that flag along.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.api.interfaces.INaviController
import com.bramerel.dropin.core.ui.route.BramerelDropInNavi
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import kotlin.jvm.internal.Ref

internal class BramerelUIScreenContent(
    private val mapController: MutableState<IMapController?>,
    private val uiState: TopLevelUIState,
    private val viewModel: BramerelDropInViewModel,
    private val navHostController: NavHostController,
    // Plain holder for the navigation controller; writing it does not trigger recomposition
    private val iNaviController: Ref.ObjectRef<INaviController>,
    private val diConfig: DIConfig,
    private val initializeNavigation: MutableState<Boolean>,
    private val onNaviControllerReady: (INaviController) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Until the map controller state is set nothing is composed; because it is a Compose
        // state, setting it later triggers recomposition and the whole body appears.
        if (mapController.value != null) {
            Box(
                modifier =
                    Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                BramerelDropInNavi(
                    initializeNavigation.value,
                    uiState.bottomSheetState,
                    mapController.value!!,
                    viewModel,
                    navHostController,
                    iNaviController.element,
                ) {
                    // Setting the flag and storing the controller here means the next
                    // recomposition passes true and the stored controller back into
                    // BramerelDropInNavi.
                    initializeNavigation.value = true
                    iNaviController.element = it
                    onNaviControllerReady(it)
                }
                // The lambda is remembered per uiState, so the same instance is reused across
                // recompositions, and the shadow height is read only when the lambda is called,
                // not during this composition.
                HandleSheetBarContent(
                    copyRightConfig = diConfig.copyRightConfig,
                    bottomSheetState = uiState.bottomSheetState,
                    remember(uiState) {
                        { uiState.shadowPeekHeight.floatValue }
                    },
                )
            }
            DispatchVenueClickEvent(mapController.value!!)
            DispatchPoiClickEvent(mapController.value!!)
            DispatchCoordinateClickEvent(mapController.value!!)
            DispatchBuildingClickEvent(mapController.value!!)
            DispatchVenueMarkerClick(mapController.value!!)
            DispatchPoiMarkerClick(mapController.value!!)
            DispatchEventMarkerClick(mapController.value!!)
        }
    }
}
