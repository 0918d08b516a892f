/*
 * Handles the flash step of a still capture: it checks a capture result to decide whether flash is
 * needed and, if so, starts automatic-exposure precapture and waits for it. checkCaptureResult
 * records that precapture was started, and reset uses that record to cancel it and clear the
 * shared precapture state.
 */
package app.capture;

import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.core.n1;

import adapters.FunctionAdapter;
import app.core.CaptureHelper;
import async.FutureResult;
import executors.InlineExecutor;
import functions.IndexedLambda;
import futures.ChainedFuture;
import futures.FutureUtils;
import workaround.PrecaptureState;

public final class CapturePipelineStage implements CaptureResultCallback {
    public final CameraController cameraControl;
    public final PrecaptureState precaptureState;
    public final int aeMode;
    /**
     * Set once precapture is started; reset acts only while it is true.
     */
    public boolean flashFired;

    public CapturePipelineStage(CameraController cameraControl, int aeMode, PrecaptureState precaptureState) {
        this.flashFired = false;
        this.cameraControl = cameraControl;
        this.aeMode = aeMode;
        this.precaptureState = precaptureState;
    }

    @Override
    public final boolean isDisabled() {
        // An aeMode of 0 disables the stage.
        return aeMode == 0;
    }

    @Override
    public final FutureResult checkCaptureResult(TotalCaptureResult captureResult) {
        if (!CaptureHelper.isFlashRequired(aeMode, captureResult)) {
            // When no flash is needed the future completes at once with FALSE and precapture is
            // not started.
            return FutureUtils.immediate(Boolean.FALSE);
        }
        n1.a("Camera2CapturePipeline");
        flashFired = true;
        // TaskDispatcher kind 2 starts precapture with this stage's controller and marks
        // precaptureState active.
        ChainedFuture precapture = ChainedFuture.wrap(com.google.android.gms.internal.mlkit_vision_face_bundled.j0_2.a(new TaskDispatcher(this, 2)));

        IndexedLambda resultMapper = new IndexedLambda(8);
        InlineExecutor executor = com.google.android.gms.internal.mlkit_vision_face_bundled.j1_2.a();
        // The precapture result is mapped on an inline executor, so the mapping runs on whichever
        // thread completes the precapture future.
        return FutureUtils.transformAsync(precapture, new FunctionAdapter(resultMapper, 9), executor);
    }

    @Override
    public final void reset() {
        if (flashFired) {
            n1.a("Camera2CapturePipeline");
            CameraController control = cameraControl;
            // Cancels the precapture started by checkCaptureResult and clears the active flag that
            // TaskDispatcher kind 2 set.
            control.aeControl.cancelPrecapture(false, true);
            precaptureState.active = false;
        }
    }
}
