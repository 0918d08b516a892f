/*
 * Returns true only while the given ScrollState is at offset zero, scrolled fully to the top.
 */
package com.bramerel.dropin.core.ui.screen.poi

import androidx.compose.foundation.ScrollState

private class ShowIconScrollLambda(
    private val scrollState: ScrollState,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return scrollState.value == 0
    }
}
