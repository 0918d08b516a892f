/*
 * Packs one deferred call into a Runnable. An integer action code picks which of its operations
 * run() performs, and the two stored objects are cast to whatever that branch expects. Callers
 * build one instance per call and hand it to an executor, handler or thread, so the work happens
 * on whichever thread runs it. Branches share no state beyond the objects passed in. Most forward
 * straight to a static or instance method, while a few do their own locking, flag checks or latch
 * release.
 */
package app.core;

import android.app.job.JobParameters;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ImageView;

import androidx.lifecycle.DispatchQueue;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import app.media.extractor.SeekIndex;
import app.media.extractor.UnseekableIndex;
import app.media.source.DurationOverrideIndex;
import app.media.source.StreamPeriod;
import app.tasks.ResultSource;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.material.bottomnavigation.BottomNavigationViewV19x;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegion$delete$1;
import com.mapbox.mapboxsdk.offline.OfflineRegion$invalidate$1;
import com.mapbox.mapboxsdk.offline.OfflineRegion$setObserver$1;
import com.mapbox.mapboxsdk.offline.OfflineRegion$updateMetadata$1;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.snapshotter.MapSnapshot;
import com.mapbox.mapboxsdk.snapshotter.MapSnapshotter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(). Any value outside 0 to 28 runs the default branch rather than
     * failing.
     */
    public final int action;
    /**
     * Receiver of the chosen branch's call. Its runtime class must match the cast in that case, or
     * run() throws ClassCastException.
     */
    public final Object target;
    /**
     * Second operand of the call. Some branches accept it being null, case 7 for example.
     */
    public final Object argument;

    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object argument = this.argument;
        Object target = this.target;
        switch (action) {
            case 0:
                DataHolder holder = (DataHolder) target;
                TrackedEntry entry = (TrackedEntry) argument;
                // Removal and the emptiness test both happen under the lock on holder.source, so
                // they are atomic with respect to other code holding that lock.
                synchronized (holder.source) {
                    ((HashSet) holder.values).remove(entry);
                    // Cleanup runs only once the last tracked entry is gone: a(null) goes to the
                    // owner, then owner and lookup are cleared. The getClass call throws
                    // NullPointerException if owner is null.
                    if (((HashSet) holder.values).isEmpty()) {
                        ((androidx.concurrent.futures.i_2) holder.owner).getClass();
                        ((androidx.concurrent.futures.i_2) holder.owner).a(null);
                        holder.owner = null;
                        holder.lookup = null;
                    }
                }
                return;
            case 1:
                m4_2 observerHost = (m4_2) target;
                ((androidx.lifecycle.l_2) observerHost.b).removeObserver((ActiveObserver) argument);
                return;
            case 2:
                ActiveObserver activeObserver = (ActiveObserver) target;
                ObservedValue observedValue = (ObservedValue) argument;
                // The active flag is read when the task runs, not when it was posted, so a value
                // queued before the observer went inactive is dropped instead of delivered.
                if (activeObserver.active.get()) {
                    observedValue.getClass();
                    activeObserver.delegate.deliver(observedValue.value);
                    return;
                }
                return;
            case 3:
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) argument, false);
                return;
            case 4:
                androidx.biometric.o_2 biometricCallback = (androidx.biometric.o_2) target;
                androidx.biometric.s_2 authResult = (androidx.biometric.s_2) argument;
                androidx.biometric.a0_2 biometricModel = biometricCallback.a;
                // The callback object is created lazily on the first success and reused by later
                // ones.
                if (biometricModel.b == null) {
                    biometricModel.b = new androidx.biometric.w_2();
                }
                biometricModel.b.onAuthenticationSucceeded(authResult);
                return;
            case 5:
                ((com.bumptech.glide.manager.s_2) target).getClass();
                ((SurfaceOutputListener) argument).onAvailable((com.bumptech.glide.manager.s_2) target);
                return;
            case 6:
                androidx.camera.core.x_2 cameraExecutor = (androidx.camera.core.x_2) target;
                androidx.concurrent.futures.i_2 completer = (androidx.concurrent.futures.i_2) argument;
                // When f is set, the wrapped executor's inner executor is shut down under its own
                // lock, skipped if already shut down, before f.quit(). Any other kind of executor
                // is left running.
                if (cameraExecutor.f != null) {
                    Executor executor = cameraExecutor.d;
                    if (executor instanceof androidx.camera.core.o_2) {
                        androidx.camera.core.o_2 wrappedExecutor = (androidx.camera.core.o_2) executor;
                        synchronized (wrappedExecutor.a) {
                            if (!wrappedExecutor.b.isShutdown()) {
                                wrappedExecutor.b.shutdown();
                            }
                        }
                    }
                    cameraExecutor.f.quit();
                }
                // Reached whether or not f existed, so the completer is called on both paths.
                completer.a(null);
                return;
            case 7:
                androidx.camera.core.x1_2 first = (androidx.camera.core.x1_2) target;
                androidx.camera.core.x1_2 second = (androidx.camera.core.x1_2) argument;
                // first is required. second may be null, and then only first.b() runs.
                first.b();
                if (second != null) {
                    second.b();
                    return;
                }
                return;
            case 8:
                ((androidx.camera.core.p1_2) target).getClass();
                ((SurfaceOutputListener) argument).onAvailable((androidx.camera.core.p1_2) target);
                return;
            case 9:
                ((androidx.camera.core.t1_2) target).d((androidx.camera.core.i2_2) argument);
                return;
            case 10:
                ((androidx.camera.core.h2_2) target).c((androidx.camera.core.j_2) argument);
                return;
            case 11:
                ((androidx.camera.core.h2_2) target).c((androidx.camera.core.g2_2) argument);
                return;
            case 12:
                ((androidx.core.content.res.p_2) target).onFontRetrieved((Typeface) argument);
                return;
            case 13:
                DispatchQueue.a((DispatchQueue) target, (Runnable) argument);
                return;
            case 14:
                MultiInstanceInvalidationClient$callback$1.a((MultiInstanceInvalidationClient) target, (String[]) argument);
                return;
            case 15:
                TransactionExecutor.a((Runnable) target, (TransactionExecutor) argument);
                return;
            case 16:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) target, (ArrayList) argument);
                return;
            case 17:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target, (WindowLayoutInfo) argument);
                return;
            case 18:
                DeferredAction deferredAction = (DeferredAction) target;
                CountDownLatch countDownLatch = (CountDownLatch) argument;
                // countDown sits in finally so a thread awaiting the latch is released even when
                // the action throws. The exception still propagates out of run().
                try {
                    deferredAction.run();
                    return;
                } finally {
                    countDownLatch.countDown();
                }
            case 19:
                StreamPeriod period = (StreamPeriod) target;
                SeekIndex seekIndex = (SeekIndex) argument;
                // When metadata is present, the incoming index is set aside and an UnseekableIndex
                // is used instead.
                period.seekIndex = period.metadata == null ? seekIndex : new UnseekableIndex(-9223372036854775807L);
                // This test reads the incoming index, not the replacement. If it reports the
                // marker duration -9223372036854775807L while the period holds a different
                // duration, the chosen index is wrapped in DurationOverrideIndex with the period.
                // Example: metadata is null, the incoming duration equals the marker, and
                // period.durationUs is 5000000. The wrapper becomes the index, and durationUs is
                // read back from it.
                if (seekIndex.getDurationUs() == -9223372036854775807L && period.durationUs != -9223372036854775807L) {
                    period.seekIndex = new DurationOverrideIndex(period, period.seekIndex);
                }
                period.durationUs = period.seekIndex.getDurationUs();
                // live needs both an unknown stream length and the marker duration on the incoming
                // index. dataType follows it: 7 when live, 1 otherwise.
                period.live = !period.lengthKnown && seekIndex.getDurationUs() == -9223372036854775807L;
                period.dataType = period.live ? 7 : 1;
                // Seekability reported here comes from the incoming index, even when an
                // UnseekableIndex was substituted above.
                period.listener.onSourceInfoChanged(period.durationUs, seekIndex.isSeekable(), period.live);
                // finishPrepare runs only on the first delivery. Later deliveries only update the
                // duration, live state and listener.
                if (!period.prepared) {
                    period.finishPrepare();
                    return;
                }
                return;
            case 20:
                BottomNavigationViewV19x.a((BottomNavigationViewV19x) target, (ImageView) argument);
                return;
            case 21:
                ((com.google.firebase.messaging.k_2) target).a((Intent) argument);
                return;
            case 22:
                com.google.firebase.messaging.q_2 messageTask = (com.google.firebase.messaging.q_2) target;
                ResultSource resultSource = (ResultSource) argument;
                // Any Exception from b() is routed to setError instead of escaping run(). Errors
                // still propagate.
                try {
                    resultSource.setResult(messageTask.b());
                    return;
                } catch (Exception e) {
                    resultSource.setError(e);
                    return;
                }
            case 23:
                OfflineManager.c((OfflineManager.MergeOfflineRegionsCallback) target, (String) argument);
                return;
            case 24:
                OfflineRegion$delete$1.a((OfflineRegion) target, (OfflineRegion.OfflineRegionDeleteCallback) argument);
                return;
            case 25:
                OfflineRegion$invalidate$1.a((OfflineRegion) target, (OfflineRegion.OfflineRegionInvalidateCallback) argument);
                return;
            case 26:
                OfflineRegion$setObserver$1.c((OfflineRegion.OfflineRegionObserver) target, (OfflineRegionError) argument);
                return;
            case 27:
                OfflineRegion$setObserver$1.a((OfflineRegion.OfflineRegionObserver) target, (OfflineRegionStatus) argument);
                return;
            case 28:
                OfflineRegion$updateMetadata$1.a((OfflineRegion.OfflineRegionUpdateMetadataCallback) target, (String) argument);
                return;
            // Reached by code 29 and by every other unmatched code, including negative ones.
            default:
                MapSnapshotter.a((MapSnapshotter) target, (MapSnapshot) argument);
                return;
        }
    }
}
