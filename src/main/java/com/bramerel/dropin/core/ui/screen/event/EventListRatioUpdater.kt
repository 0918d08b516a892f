/*
 * Turns a successfully loaded Coil image into an aspect ratio and writes it into shared Compose
 * state.
 */
package com.bramerel.dropin.core.ui.screen.event

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter
import kotlin.math.max

internal class EventListRatioUpdater(
    private val ratio: MutableState<Float>
) : (AsyncImagePainter.State.Success) -> Unit {
    override operator fun invoke(state: AsyncImagePainter.State.Success) {
        val drawable = state.result.drawable
        val newRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
        // A 400x300 image gives 1.33 and is kept, while a 300x400 one gives 0.75 and is raised to
        // 1.
        ratio.value = max(newRatio, 1f)
    }
}
