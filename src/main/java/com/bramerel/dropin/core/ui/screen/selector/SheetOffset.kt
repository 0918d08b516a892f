/*
 * Turns the floor selector sheet's offset into a vertical pixel offset, rounding to the nearest
 * whole number, with x always 0 and density unused; an offset of 12.6 gives y 13.
 */
package com.bramerel.dropin.core.ui.screen.selector

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

import kotlin.math.roundToInt

private class SheetOffset(
    private val floorSelectorSheetState: FloorSelectorSheetState
) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(
            x = 0,
            y = floorSelectorSheetState.offset.value.roundToInt()
        )
    }
}
