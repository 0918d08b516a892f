/*
 * Converts navigationPlanningUIHeight to pixels with the given density, stores it as
 * DISdk.bottomSheetPeekHeight, then suspends while the sheet state collapses.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.ui.unit.Density

import com.bramerel.dropin.api.DISdk
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.ui.navigationPlanningUIHeight

suspend fun collapseBottomSheet(
    density: Density,
    bottomSheetState: MyBottomSheetState
) {
    val peekHeight = with(density) { navigationPlanningUIHeight.roundToPx() }
    DISdk.bottomSheetPeekHeight = peekHeight
    bottomSheetState.collapse()
}
