/*
 * Reveals the recommend card background once its image loads: on a successful load state, the
 * shared alpha is set to fully opaque.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.runtime.MutableFloatState
import coil.compose.AsyncImagePainter

/** Sets recommend card background alpha to 1 when the image has successfully loaded. */
class RecommendVenueCardAlphaListener(private val bgAlpha: MutableFloatState) :
    Function1<AsyncImagePainter.State.Success, Unit> {
    override operator fun invoke(it: AsyncImagePainter.State.Success) {
        bgAlpha.floatValue = 1f
    }
}
