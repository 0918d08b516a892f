/*
 * Suspends until the given sheet state's expand call returns.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.ui.component.MyBottomSheetState

internal suspend fun expandBottomSheet(bottomSheetState: MyBottomSheetState) =
    bottomSheetState.expand()
