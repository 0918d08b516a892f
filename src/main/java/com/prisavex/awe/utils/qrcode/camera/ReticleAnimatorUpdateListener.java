/*
 * Per-frame update callback for the ValueAnimators of the camera reticle. Each frame calls one of
 * four static CameraReticleAnimator methods with the stored animator, the overlay and the updating
 * ValueAnimator. The mode chooses which: 0 is ripple fade-in, 1 is ripple fade-out, 2 is ripple
 * size, and any other value is ripple stroke.
 */
package com.prisavex.awe.utils.qrcode.camera;

import android.animation.ValueAnimator;

public final class ReticleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CameraReticleAnimator animator;
    public final GraphicOverlay overlay;
    /**
     * Final, so an instance always drives the same handler; each animated property needs its own
     * instance.
     */
    public final int mode;

    public ReticleAnimatorUpdateListener(CameraReticleAnimator cameraReticleAnimator, GraphicOverlay graphicOverlay, int mode) {
        this.mode = mode;
        this.animator = cameraReticleAnimator;
        this.overlay = graphicOverlay;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                CameraReticleAnimator.onRippleFadeInUpdate(this.animator, this.overlay, valueAnimator);
                return;
            case 1:
                CameraReticleAnimator.onRippleFadeOutUpdate(this.animator, this.overlay, valueAnimator);
                return;
            case 2:
                CameraReticleAnimator.onRippleSizeUpdate(this.animator, this.overlay, valueAnimator);
                return;
            default:
                CameraReticleAnimator.onRippleStrokeUpdate(this.animator, this.overlay, valueAnimator);
                return;
        }
    }
}
