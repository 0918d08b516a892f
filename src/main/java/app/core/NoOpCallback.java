/*
 * Capture callback whose completion, failure and cancellation handlers all ignore their arguments,
 * for callers that need no notification.
 */
package app.core;

import app.errors.FailureInfo;

public final class NoOpCallback extends CaptureCallback {
    @Override
    public void onCompleted(int cameraId, CaptureOutcome callbackMetadata) { }

    @Override
    public void onFailed(int cameraId, FailureInfo metadata) { }

    @Override
    public void onCancelled(int cameraId) { }
}
