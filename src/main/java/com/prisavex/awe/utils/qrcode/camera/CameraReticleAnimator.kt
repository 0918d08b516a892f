/*
 * Animates the scanner reticle's ripple while no barcode is found: it fades in, grows and thins,
 * then fades out, every 1.3 seconds. The per-frame updates go through ReticleAnimatorUpdateListener
 * (mode 0 fade-in, 1 fade-out, 2 size, 3 stroke), which calls the static handlers below and
 * redraws the overlay.
 */
package com.prisavex.awe.utils.qrcode.camera

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class CameraReticleAnimator(graphicOverlay: GraphicOverlay) {

    /** The alpha of the ripple, from 0 to 1. */
    var rippleAlphaScale = 0f
        private set

    /** How far the ripple has grown, from 0 to 1. */
    var rippleSizeScale = 0f
        private set

    /** The ripple's stroke width, from 1 (full) to 0.5. */
    var rippleStrokeWidthScale = 1f
        private set

    private val animatorSet: AnimatorSet

    init {
        val rippleFadeInAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION_RIPPLE_FADE_IN_MS)
        rippleFadeInAnimator.addUpdateListener(ReticleAnimatorUpdateListener(this, graphicOverlay, 0))

        val rippleFadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(DURATION_RIPPLE_FADE_OUT_MS)
        rippleFadeOutAnimator.startDelay = START_DELAY_RIPPLE_FADE_OUT_MS
        rippleFadeOutAnimator.addUpdateListener(ReticleAnimatorUpdateListener(this, graphicOverlay, 1))

        val rippleExpandAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION_RIPPLE_EXPAND_MS)
        rippleExpandAnimator.startDelay = START_DELAY_RIPPLE_EXPAND_MS
        rippleExpandAnimator.interpolator = FastOutSlowInInterpolator()
        rippleExpandAnimator.addUpdateListener(ReticleAnimatorUpdateListener(this, graphicOverlay, 2))

        val rippleStrokeWidthShrinkAnimator = ValueAnimator.ofFloat(1f, 0.5f).setDuration(DURATION_RIPPLE_STROKE_WIDTH_SHRINK_MS)
        rippleStrokeWidthShrinkAnimator.startDelay = START_DELAY_RIPPLE_STROKE_WIDTH_SHRINK_MS
        rippleStrokeWidthShrinkAnimator.interpolator = FastOutSlowInInterpolator()
        rippleStrokeWidthShrinkAnimator.addUpdateListener(ReticleAnimatorUpdateListener(this, graphicOverlay, 3))

        val fakeAnimatorForRestartDelay = ValueAnimator.ofInt(0, 0).setDuration(DURATION_RESTART_DORMANCY_MS)
        fakeAnimatorForRestartDelay.startDelay = START_DELAY_RESTART_DORMANCY_MS
        animatorSet = AnimatorSet()
        animatorSet.playTogether(
            rippleFadeInAnimator,
            rippleFadeOutAnimator,
            rippleExpandAnimator,
            rippleStrokeWidthShrinkAnimator,
            fakeAnimatorForRestartDelay
        )
    }

    fun start() {
        if (!animatorSet.isRunning) animatorSet.start()
    }

    fun cancel() {
        animatorSet.cancel()
        rippleAlphaScale = 0f
        rippleSizeScale = 0f
        rippleStrokeWidthScale = 1f
    }

    companion object {
        private const val DURATION_RIPPLE_FADE_IN_MS: Long = 333
        private const val DURATION_RIPPLE_FADE_OUT_MS: Long = 500
        private const val DURATION_RIPPLE_EXPAND_MS: Long = 833
        private const val DURATION_RIPPLE_STROKE_WIDTH_SHRINK_MS: Long = 833
        private const val DURATION_RESTART_DORMANCY_MS: Long = 1333
        private const val START_DELAY_RIPPLE_FADE_OUT_MS: Long = 667
        private const val START_DELAY_RIPPLE_EXPAND_MS: Long = 333
        private const val START_DELAY_RIPPLE_STROKE_WIDTH_SHRINK_MS: Long = 333
        private const val START_DELAY_RESTART_DORMANCY_MS: Long = 1167

        @JvmStatic
        fun onRippleFadeInUpdate(animator: CameraReticleAnimator, overlay: GraphicOverlay, valueAnimator: ValueAnimator) {
            animator.rippleAlphaScale = valueAnimator.animatedValue as Float
            overlay.postInvalidate()
        }

        @JvmStatic
        fun onRippleFadeOutUpdate(animator: CameraReticleAnimator, overlay: GraphicOverlay, valueAnimator: ValueAnimator) {
            animator.rippleAlphaScale = valueAnimator.animatedValue as Float
            overlay.postInvalidate()
        }

        @JvmStatic
        fun onRippleSizeUpdate(animator: CameraReticleAnimator, overlay: GraphicOverlay, valueAnimator: ValueAnimator) {
            animator.rippleSizeScale = valueAnimator.animatedValue as Float
            overlay.postInvalidate()
        }

        @JvmStatic
        fun onRippleStrokeUpdate(animator: CameraReticleAnimator, overlay: GraphicOverlay, valueAnimator: ValueAnimator) {
            animator.rippleStrokeWidthScale = valueAnimator.animatedValue as Float
            overlay.postInvalidate()
        }
    }
}
