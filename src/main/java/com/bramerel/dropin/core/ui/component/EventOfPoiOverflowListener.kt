/*
 * Copies each new text layout's height-overflow result into a shared show-more flag, so the flag
 * also returns to false when the text fits.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/**
 * Observes text layout; sets the show-more state to whether the text overflows its height.
 */
class EventOfPoiOverflowListener(
    private val isShowMoreButton: MutableState<Boolean>
) : Function1<TextLayoutResult, Unit> {
    override fun invoke(it: TextLayoutResult) {
        isShowMoreButton.value = it.didOverflowHeight
    }
}
