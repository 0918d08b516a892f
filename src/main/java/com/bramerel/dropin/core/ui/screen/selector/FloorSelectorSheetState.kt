/*
 * Swipeable state for the floor selector sheet, starting collapsed and animating with the shared
 * bottom-sheet spec; its saver keeps only the current value across recreation.
 */
package com.bramerel.dropin.core.ui.screen.selector

import androidx.compose.material.SwipeableState
import androidx.compose.runtime.saveable.Saver

import com.bramerel.dropin.core.ui.component.bottomSheetAnimationSpec

internal class FloorSelectorSheetState constructor(
    initialValue: SheetState = SheetState.COLLAPSE,
) : SwipeableState<SheetState>(initialValue, bottomSheetAnimationSpec) {
    /**
     * Restoring passes the saved value as the initial value, so a mid-swipe position is not kept.
     */
    companion object{
        /**
         * The default [Saver] implementation for [FloorSelectorSheetState].
         */
        fun Saver(): Saver<FloorSelectorSheetState, *> = Saver(save = { it.currentValue }, restore = { FloorSelectorSheetState(it) })
    }
}
