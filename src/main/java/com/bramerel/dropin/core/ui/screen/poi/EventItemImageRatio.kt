/*
 * Works as a Coil success callback that reads the loaded drawable's width-to-height ratio and
 * writes it into shared Compose state.
 */
package com.bramerel.dropin.core.ui.screen.poi

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter
import kotlin.math.max

class EventItemImageRatio(
    private val ratio: MutableState<Float>
) : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(success: AsyncImagePainter.State.Success) {
        val drawable = success.result.drawable
        val imageRatio = drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat()
        // Portrait images are clamped to 1; for example, 400x800 gives 0.5, which is stored as 1.
        ratio.value = max(imageRatio, 1f)
    }
}
