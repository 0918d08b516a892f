/*
 * Lays out the map overlay in a ConstraintLayout scope: an optional spacer under the search bar,
 * an optional centre pin, and a right-aligned column with the floor selector and location button.
 * The class is invoked as the scope's content lambda. Each composition resets the scope and
 * rebuilds refs and constraints, then compares the helper hash to report guideline changes through
 * onHelpersChanged. Reading the State values inside invoke makes the overlay recompose when they
 * change.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import com.bramerel.dropin.core.viewmodel.core.NavigationThings

/**
 * Everything one layout pass needs comes in through the constructor; followUserMode and
 * currentLocation are nullable holders, and when absent they are passed on as null values.
 */
internal class BramerelMapConstraintLayoutLambda(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val placeSearchBarShadow: Boolean,
    private val showPin: Boolean,
    private val searchType: NavigationThings.SearchType,
    private val hasAccessLocationPermission: Boolean,
    private val followUserMode: State<Int?>?,
    private val currentLocation: State<LocationInfo?>?,
    private val mapCurrentBuilding: State<IAvailableBuildingShape?>,
    private val mapCurrentFloorInfo: State<FloorInfo?>,
    private val onFloorSelectorClick: () -> Unit,
    private val viewModel: BramerelDropInViewModel,
    private val showLocationFailureDialog: MutableState<Boolean>,
    private val mapController: MutableState<MapboxMap?>,
) {
    @Composable
    operator fun invoke() {
        // Captured before reset so that helpers created in this pass, such as the guideline, can
        // be compared afterwards.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // Refs are created on every pass; shadowRef and pinRef go unused when their views are
        // hidden, and the column then anchors to the parent top.
        val (shadowRef, columnRef, pinRef) = scope.createRefs()
        // A fraction of 0.5 from the bottom puts the guideline at half the height, so the pin's
        // bottom edge rests on the vertical centre of the layout.
        val guideline = scope.createGuidelineFromBottom(0.5f)
        if (placeSearchBarShadow) {
            Spacer(
                modifier = with(scope) {
                    Modifier.constrainAs(shadowRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                }
            )
        }
        if (showPin) {
            PinView(
                with(scope) {
                    Modifier.constrainAs(pinRef) {
                        bottom.linkTo(guideline)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                },
                searchType
            )
        }
        // The column always renders; the floor selector inside it hides with animation while the
        // search bar shadow is shown, leaving only the location button.
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(columnRef) {
                    // place the column below the search bar shadow when it is shown
                    if (placeSearchBarShadow) {
                        top.linkTo(shadowRef.bottom)
                    } else {
                        top.linkTo(parent.top)
                    }
                    end.linkTo(parent.end)
                }
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
            content = {
                AnimatedVisibility(
                    visible = !placeSearchBarShadow,
                    content = {
                        FloorSelector(
                            underground = mapCurrentBuilding.value?.isUnderground ?: false,
                            floorInfo = mapCurrentFloorInfo.value,
                            locationInfo = currentLocation?.value,
                            onFloorSelectorClick = onFloorSelectorClick
                        )
                    }
                )
                Spacer(modifier = Modifier.size(6.dp))
                MyLocationButton(
                    followUserMode = if (hasAccessLocationPermission && followUserMode != null) followUserMode.value else null,
                    currentLocation = currentLocation?.value,
                    onClick = locationButtonClick(
                        viewModel,
                        followUserMode,
                        showLocationFailureDialog,
                        mapController
                    ),
                )
            }
        )
        // A different hash means the helpers differ from the previous pass, so the callback lets
        // the caller react to the change.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
