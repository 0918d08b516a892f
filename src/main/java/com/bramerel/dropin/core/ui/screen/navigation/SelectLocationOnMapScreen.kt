/*
 * Implements a screen where the user pins a point on the map and confirms it from a bottom sheet.
 * On entry, the screen reads the sheet state, the shared drop-in view model and the map controller
 * from LocalDropInContext, calls half() on the sheet, and turns pin mode on for as long as the
 * screen stays composed. A timed effect shows a hint popup and later hides it, positioned from the
 * sheet's offset. Pressing confirm hands the map controller and the onGetLocation callback to the
 * view model's confirmLocation.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bramerel.dropin.R
import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.component.BottomSheetWrapper
import com.bramerel.dropin.core.ui.component.CommonTextButton
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.ui.component.TitleBox
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.viewmodel.SelectLocationOnMapViewModel
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

/**
 * Screen for selecting a location on the map.
 * This screen allows users to pin a location on the map and confirm their selection.
 *
 * @param onGetLocation Callback with the selected location as a DirectPoint.
 * @param onBackPress Callback to handle back navigation.
 */
@Composable
fun SelectLocationOnMapScreen(
    onGetLocation: (DirectPoint) -> Unit,
    onBackPress: () -> Unit
) {
    // Get shared ViewModels and controllers
    val model: SelectLocationOnMapViewModel = viewModel()
    val myBottomSheetState = LocalDropInContext.current.bottomSheetState
    val bramerelDropInViewModel = LocalDropInContext.current.bramerelDropInViewModel
    val mapController = LocalDropInContext.current.mapController
    
    // Set initial UI state
    HandleUI(myBottomSheetState)
    // Owned here so that HandleShowTips can change it and the main content can read it; it starts
    // false, so no hint is shown before the first delay ends.
    var showTips by remember { mutableStateOf(false) }
    HandleShowTips {
        showTips = it
    }
    
    // Configure pin state for map interaction
    HandlePinState(bramerelDropInViewModel)
    
    // Render the main content
    SelectLocationOnMapMainContent(
        showTips,
        onClickButton = { model.confirmLocation(mapController, onGetLocation) },
        onBackPress = onBackPress
    )
}

/**
 * Effect to set the map to pin mode when this screen is active.
 */
@Composable
private fun HandlePinState(model: BramerelDropInViewModel) {
    DisposableEffect(model) {
        // Pin mode is on only while this effect is active, and it is keyed on the model, so a new
        // model instance resets the old one and sets the new one.
        model.pinState.value = true
        onDispose {
            // Clearing the flag on dispose keeps the map from staying in pin mode after the user
            // leaves the screen.
            model.pinState.value = false
        }
    }
}

/**
 * Effect to control the visibility of tooltips with a delayed hide.
 */
@Composable
private fun HandleShowTips(callback: (Boolean) -> Unit) {
    // The effect below starts once, keyed on Unit, so this wrapper lets it call the latest
    // callback passed in without restarting the timers.
    val currentCallback by rememberUpdatedState(callback)
    LaunchedEffect(Unit) {
        // The hint appears about 0.5 s after the screen first composes and hides about 5.5 s after
        // it. If the screen leaves earlier, the coroutine is cancelled and any call still pending
        // is skipped.
        delay(500)
        currentCallback(true)
        delay(5000)
        currentCallback(false)
    }
}

/**
 * Effect to set the initial UI state of the bottom sheet.
 */
@Composable
private fun HandleUI(myBottomSheetState: MyBottomSheetState) {
    // Runs once for each sheet state instance, and runs again only if a different instance is
    // supplied.
    LaunchedEffect(myBottomSheetState) {
        myBottomSheetState.half()
    }
}

/**
 * Renders the main content for the SelectLocationOnMapScreen.
 * Includes a confirm button and a bottom sheet with a title.
 *
 * @param showTips Boolean indicating whether tooltips should be shown.
 * @param onClickButton Callback when the confirm button is clicked.
 * @param onBackPress Callback to handle back navigation.
 */
@Composable
private fun SelectLocationOnMapMainContent(
    showTips: Boolean,
    onClickButton: () -> Unit,
    onBackPress: () -> Unit
) {
    // Show tooltips if enabled
    if (showTips) {
        // Tips is composed only while showTips is true, so hiding the hint removes the popup
        // entirely.
        Tips()
    }
    
    // Bottom sheet with title and confirm button
    BottomSheetWrapper(backInterceptor = onBackPress) {
        // The back action on the title and the sheet's dismiss both lead to onBackPress.
        TitleBox(
            title = stringResource(id = R.string.pin_on_map),
            subTitle = stringResource(id = R.string.pin_on_map_sub),
            topMargin = 10.dp,
            onLeftArrowPress = onBackPress
        )
        
        // Confirm button, disabled after the first click
        var buttonEnable by remember {
            // Once set to false, nothing in this screen sets it back, so later taps cannot call
            // confirmLocation a second time.
            mutableStateOf(true)
        }
        CommonTextButton(
            modifier = Modifier.padding(horizontal = mainHorizontalPadding, vertical = 0.dp),
            text = stringResource(id = R.string.confirm),
            isEnable = buttonEnable,
            click = {
                buttonEnable = false
                onClickButton()
            }
        )
    }
}

/**
 * Renders tooltips near the top edge of the bottom sheet.
 * Positions the tooltip based on the bottom sheet's current offset.
 */
@Composable
private fun Tips() {
    // Get bottom sheet offset for positioning
    val bottomSheetOffset = LocalDropInContext.current.bottomSheetState.offset
    
    // Render tooltip at a position relative to the bottom sheet
    Popup(
        popupPositionProvider = object : PopupPositionProvider {
            // The anchor and window sizes are ignored, and x is always 0. For example, with a
            // sheet offset of 1200 and a popup height of 80, y = 1200 − 80 + 50 = 1170. The offset
            // is read when the position is calculated, not when Tips composes.
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize
            ): IntOffset {
                // Place the tooltip's bottom edge at the sheet's top edge, shifted down by 50px
                return IntOffset(0, (bottomSheetOffset.value - popupContentSize.height + 50f).roundToInt())
            }
        },
        content = {
            BasicText(text = stringResource(id = R.string.pin_on_map_sub))
        }
    )
}
