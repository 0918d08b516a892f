/*
 * Runnable whose kind code picks one deferred action: forwarding a floor update, a media event,
 * two delayed screen actions, applying capture options through two controls, releasing a preview
 * surface, or relaying capture progress, completion and failure to a wrapped camera callback. The
 * four untyped slots are cast to whatever the chosen kind expects, so callers must fill them in
 * the order run reads them.
 */
package app.listeners;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import androidx.camera.core.d0_2;
import androidx.camera.core.i2_2;
import androidx.camera.core.n1;
import androidx.concurrent.futures.i_2;
import androidx.concurrent.futures.l_2;

import app.core.ReleaseCallback;

import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo;
import com.bramerel.map.mapxusmap.n0_2;
import com.prisavex.awe.activity.base.AWEBaseActivity;

import controls.CaptureOptionsControl;

import extensions.ExtensionOptionsControl;

import interop.CaptureCallbackWrapper;

import java.util.Collections;
import java.util.Map;

import mediasource.EventDispatcher;
import mediasource.MediaLoadData;
import mediasource.MediaPeriodId;
import mediasource.SourceEventListener;

import preview.TextureViewImpl;

public final class CameraCallbackRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object subject;
    public final Object detail;
    public final Object extra;

    /**
     * Fixes kind 4 and stores an empty map in detail; the completer receives the outcome of
     * applying the config.
     */
    public CameraCallbackRunnable(CaptureOptionsControl control, d0_2 config, i_2 completer) {
        this.kind = 4;
        Map<String, byte[]> map = Collections.EMPTY_MAP;
        this.owner = control;
        this.subject = config;
        this.detail = map;
        this.extra = completer;
    }

    /**
     * Same layout as the capture constructor but with kind 5 and an extension options control.
     */
    public CameraCallbackRunnable(ExtensionOptionsControl control, d0_2 config, i_2 completer) {
        this.kind = 5;
        Map<String, byte[]> map = Collections.EMPTY_MAP;
        this.owner = control;
        this.subject = config;
        this.detail = map;
        this.extra = completer;
    }

    /**
     * General form; kind must match the types placed in the four slots, as read by run.
     */
    public CameraCallbackRunnable(Object owner, Object subject, Object detail, Object extra, int i) {
        this.kind = i;
        this.owner = owner;
        this.subject = subject;
        this.detail = detail;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                n0_2.a((n0_2) this.owner, (String) this.subject, (String) this.detail, (FloorInfo) this.extra);
                return;
            case 1:
                // The dispatcher supplies the window index, while subject is the listener that
                // receives the event.
                EventDispatcher dispatcher = (EventDispatcher) this.owner;
                MediaPeriodId periodId = (MediaPeriodId) this.detail;
                MediaLoadData loadData = (MediaLoadData) this.extra;
                ((SourceEventListener) this.subject).onMediaEvent(dispatcher.windowIndex, periodId, loadData);
                return;
            case 2:
                // Kind 2 passes three strings and kind 3 two strings plus a map to static activity
                // methods.
                AWEBaseActivity.loginDelayed((AWEBaseActivity) this.owner, (String) this.subject, (String) this.detail, (String) this.extra);
                return;
            case 3:
                AWEBaseActivity.showNotificationDialogLater((AWEBaseActivity) this.owner, (String) this.subject, (String) this.detail, (Map) this.extra);
                return;
            case 4:
                CaptureOptionsControl captureControl = (CaptureOptionsControl) this.owner;
                d0_2 captureConfig = (d0_2) this.subject;
                Map<String, byte[]> map = Collections.EMPTY_MAP;
                i_2 captureCompleter = (i_2) this.extra;
                // Any RuntimeException from applying the options goes to the completer as failure
                // instead of escaping run; success completes with null.
                try {
                    captureControl.delegate.applyOptions(captureConfig);
                    captureCompleter.a(null);
                    return;
                } catch (RuntimeException e) {
                    captureCompleter.b(e);
                    return;
                }
            case 5:
                ExtensionOptionsControl extensionControl = (ExtensionOptionsControl) this.owner;
                d0_2 extensionConfig = (d0_2) this.subject;
                Map<String, byte[]> map2 = Collections.EMPTY_MAP;
                i_2 extensionCompleter = (i_2) this.extra;
                // Mirrors kind 4, so both controls report through their completer the same way.
                try {
                    extensionControl.delegate.applyOptions(extensionConfig);
                    extensionCompleter.a(null);
                    return;
                } catch (RuntimeException e2) {
                    extensionCompleter.b(e2);
                    return;
                }
            case 6:
                TextureViewImpl textureView = (TextureViewImpl) this.owner;
                Surface surface = (Surface) this.subject;
                l_2 releaseFuture = (l_2) this.detail;
                i2_2 surfaceRequest = (i2_2) this.extra;
                n1.a("TextureViewImpl");
                // The release callback is notified at most once, since the field is cleared right
                // after.
                ReleaseCallback releaseCallback = textureView.releaseCallback;
                if (releaseCallback != null) {
                    releaseCallback.notifyReleased();
                    textureView.releaseCallback = null;
                }
                // The surface is released before the view's bookkeeping fields are reset.
                surface.release();
                // Clears each field only if it still holds the very instance captured here, so a
                // newer future or request stored after scheduling is left in place.
                if (textureView.releaseFuture == releaseFuture) {
                    textureView.releaseFuture = null;
                }
                if (textureView.surfaceRequest == surfaceRequest) {
                    textureView.surfaceRequest = null;
                    return;
                }
                return;
            // Kinds 7 to 9 unwrap the callback held by the wrapper and pass session, request and
            // result straight through.
            case 7:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackWrapper) this.owner).callback).onCaptureCompleted((CameraCaptureSession) this.subject, (CaptureRequest) this.detail, (TotalCaptureResult) this.extra);
                return;
            case 8:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackWrapper) this.owner).callback).onCaptureProgressed((CameraCaptureSession) this.subject, (CaptureRequest) this.detail, (CaptureResult) this.extra);
                return;
            // Kind 9 and any other unlisted value report a capture failure.
            default:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackWrapper) this.owner).callback).onCaptureFailed((CameraCaptureSession) this.subject, (CaptureRequest) this.detail, (CaptureFailure) this.extra);
                return;
        }
    }
}
