/*
 * Hands a finished i_2 task, together with the h1_2 image captured at construction, to
 * VisionProcessorBase. Mode 0 calls onDetectionComplete and any other mode calls
 * onProcessingComplete.
 */
package com.prisavex.awe.utils.mlkit;

import androidx.camera.core.h1_2;

import u9.d_2;
import u9.i_2;

public final class VisionCompleteListener implements d_2 {
    public final h1_2 image;
    public final int mode;

    public VisionCompleteListener(h1_2 image, int mode) {
        this.mode = mode;
        this.image = image;
    }

    @Override // u9.d_2
    public final void onComplete(i_2 task) {
        switch (this.mode) {
            case 0:
                VisionProcessorBase.onDetectionComplete(this.image, task);
                return;
            default:
                VisionProcessorBase.onProcessingComplete(this.image, task);
                return;
        }
    }
}
