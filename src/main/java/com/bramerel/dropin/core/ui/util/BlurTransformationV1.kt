/*
 * Coil transformation that checks its radius when built and passes the input bitmap through
 * unchanged, while Coil caches results under a key of class name and radius.
 */
package com.bramerel.dropin.core.ui.util

import android.content.Context
import android.graphics.Bitmap

import coil.size.Size
import coil.transform.Transformation

class BlurTransformationV1 @JvmOverloads constructor(
    private val context: Context,
    private val radius: Float = DEFAULT_RADIUS
) : Transformation {
    init {
        // A radius outside 0 to 25 inclusive throws IllegalArgumentException, so 25f passes and
        // 25.5f fails.
        require(radius in 0f..25f) { "radius must be in [0, 25]." }
    }

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        return input
    }

    override val cacheKey: String
        get() = BlurTransformationV1::class.java.name + "-" + radius

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlurTransformationV1) return false
        return context == other.context &&
                radius == other.radius
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        // Standard 31-multiplier combine over the same two fields that equals compares.
        result = 31 * result + radius.hashCode()
        return result
    }

    override fun toString(): String {
        return "BlurTransformation(context=$context, radius=$radius)"
    }

    private companion object {
        @Deprecated("") private const val DEFAULT_RADIUS = 25f
    }
}
