/*
 * Rounds the state's shadow peek height to the nearest int, so 12.5 gives 13.
 */
package com.bramerel.dropin.core.ui

import kotlin.math.roundToInt

internal class ShadowPeekHeightRounder(
    private val uiState: TopLevelUIState,
) : () -> Int {
    override fun invoke(): Int = uiState.shadowPeekHeight.floatValue.roundToInt()
}
