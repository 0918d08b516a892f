/*
 * Routes calls from several callback interfaces to one of many small behaviours, chosen by the
 * integer kind fixed at construction and applied to the single target object. The camera completer
 * hooks, the async transforms and the image-acquired handlers switch on kind, and the player
 * listener events do the same. Each case casts target to the type it expects, so a dispatcher only
 * works when kind and target were paired correctly by whoever built it. The session matcher, the
 * content commit and the HTTP send ignore kind and always treat target as one fixed type. The send
 * path posts a gzip-compressed JSON batch and turns the HTTP outcome into a SendResponse.
 */
package app.capture;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.camera.core.d1_2;
import androidx.camera.core.h1_2;
import androidx.camera.core.n1;
import androidx.core.view.d_2;
import androidx.core.view.e1_2;
import androidx.core.view.e_2;

import com.google.android.gms.internal.mlkit_vision_face_bundled.z0_2;

import analytics.EventTime;
import analytics.PlaybackStatsTracker;
import app.annotation.LogSink;
import app.core.CaptureHelper;
import app.core.DataHolder;
import app.core.ImageAcquiredListener;
import app.core.SendResponse;
import app.core.SurfaceClosedException;
import app.core.SurfaceHandle;
import app.core.SurfaceOutput;
import app.media.codec.MediaCodecHolder;
import app.telemetry.playback.TimeoutTask;
import async.FutureResult;
import backend.TransportBackend;
import callbacks.CompleterTask;
import codec.SessionContext;
import codec.SessionMatcher;
import codec.TypeResolver;
import content.PlatformContentBuilder;
import encoders.EncodingException;
import encoding.DataEncoderHolder;
import events.ListenerEvent;
import executors.CameraExecutor;
import functions.IndexedLambda;
import futures.AsyncTransform;
import futures.FutureUtils;
import futures.ResolvedFuture;
import input.ContentInfoWrapper;
import inputcontent.InputContentImpl;
import json.EncoderSettings;
import json.JsonStreamEncoder;
import media.MediaMetadata;
import media.MediaRequest;
import media.Metadata;
import media.PlaybackState;
import media.PlayerListener;
import media.TrackSelectionParameters;
import playback.DecoderStats;
import playback.PlayerHolder;
import source.LoadData;
import source.LoadEvent;
import still.CaptureRequest;
import still.CaptureRequestImpl;
import still.RequestTracker;
import still.StillRequest;
import text.CueGroup;
import transport.BatchedRequest;
import transport.LogResponse;
import widget.ReceivingEditText;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Consolidated task dispatcher class. Each instance holds a lambda target
 * field and an integer key method/task index.
 */
public final class TaskDispatcher
        implements androidx.concurrent.futures.j_2,
                AsyncTransform,
                ImageAcquiredListener,
                ListenerEvent,
                SessionMatcher {
    /**
     * Selects which case runs in each switch; it is never changed after construction.
     */
    public final int kind;

    /**
     * The object each case casts and acts on; its expected type depends entirely on kind and on
     * which interface method is called.
     */
    public final Object target;

    public TaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    /**
     * Only kind and target are stored, so this behaves the same as the two-argument constructor
     * with the arguments reordered.
     */
    public TaskDispatcher(int kind, Object receiver, Object target) {
        this.kind = kind;
        this.target = target;
    }
    /**
     * Always produces kind 17 and keeps only loadData, which invoke later reads to copy its
     * dataType into a PlaybackStatsTracker.
     */
    public TaskDispatcher(EventTime eventTime, LoadEvent loadEvent, LoadData loadData, IOException error, boolean canceled) {
        this.kind = 17;
        this.target = loadData;
    }


    /**
     * Receives the completer for a new future and returns a string label; cases 0, 4 and 8 pass
     * the completer to work run elsewhere, 6 and default store it for later, and 3 settles it at
     * once.
     */
    @Override
    public Object j(androidx.concurrent.futures.i_2 completer) {
        switch (kind) {
            case 0: {
        CameraController controller = (CameraController) target;
        // The completer is handed to a task on the controller's executor, so this call returns
        // before that task runs.
        controller.executor.execute(
                new com.mapbox.mapboxsdk.snapshotter.a_2(
                        29, controller, completer));
        return "updateSessionConfigAsync";
    }
            case 4: {
        ((CaptureHelper) target)
                .submit(new CompleterCallback(completer, 0));
        return "submitStillCapture";
    }
            // Only stores the completer; the listener settles the future later from outside this
            // method.
            case 6: {
        ((ResultListener) target).completer = completer;
        return "waitFor3AResult";
    }
            case 2: {
                CapturePipelineStage stage = (CapturePipelineStage) target;
                // Marks the precapture state active right after starting it;
                // CapturePipelineStage.reset clears that flag again when a flash was fired.
                stage.cameraControl.aeControl.startPrecapture(completer);
                stage.precaptureState.active = true;
                return "AePreCapture";
            }
            case 3: {
                PostCaptureTask task = (PostCaptureTask) target;
                // postCapture runs on the calling thread before null is passed to the completer,
                // so the future settles only after it returns.
                task.controller.postCapture.run();
                completer.a(null);
                return "invokePostCaptureFuture";
            }
            // Setting the reference replaces any CompleterTask left there by an earlier call.
            case 7: {
        ((AtomicReference) target)
                .set(
                        new CompleterTask(completer, 1));
        return "OnScreenFlashUiApplied";
    }
            case 8: {
        PrecaptureTrigger trigger = (PrecaptureTrigger) target;
        trigger.executor.execute(
                new TaskRunnable(
                        6, trigger, completer));
        return "triggerAePrecapture";
    }
            default: {
        // Any kind not listed above lands here, so target must be a CameraContentBinding; the
        // label includes the binding's string form.
        CameraContentBinding binding =
                (CameraContentBinding) target;
        binding.completer = completer;
        return "RequestCompleteListener["
                + binding
                + "]";
    }
        }
    }

    @Override
    public int matchesSession(Object session) {
        MediaRequest request = (MediaRequest) target;
        SessionContext context = (SessionContext) session;
        if (context.mimeType.equals(request.sampleMimeType)
                || context.mimeType.equals(TypeResolver.alternativeType(request))) {
            return context.supports(request, false) ? 1 : 0;
        }
        return 0;
    }

    @Override
    public FutureResult apply(Object input) {
        switch (kind) {
            case 5: {
        CapturePipeline pipeline = (CapturePipeline) target;
        Boolean ready = (Boolean) input;
        // A null or FALSE input skips the wait and returns the shared empty future.
        if (Boolean.TRUE.equals(ready)) {
            long timeoutNanos = pipeline.timeoutNanos;
            ScheduledExecutorService scheduler = pipeline.scheduler;
            CameraController cameraControl =
                    pipeline.cameraControl;
            IndexedLambda checker = new IndexedLambda(10);
            // The timeout is kept in nanoseconds but passed on in milliseconds, e.g. 1,000,000,000
            // ns becomes 1000 ms; toMillis truncates, so 1,500,000 ns gives 1 ms.
            long timeoutMillis =
                    TimeUnit.NANOSECONDS.toMillis(
                            timeoutNanos);
            // The listener is registered on the controller before the timeout is armed, so results
            // arriving meanwhile are already seen.
            ResultListener listener = new ResultListener(checker);
            cameraControl.addCaptureResultListener(listener);
            // Unregisters the listener once its future completes.
            TaskRunnable removal = new TaskRunnable(5, cameraControl, listener);
            CameraExecutor executor = cameraControl.executor;
            androidx.concurrent.futures.l_2 future = listener.future;
            // The removal task runs on the camera executor when the listener's future settles, so
            // the listener is unregistered whether it succeeds, fails or times out.
            future.b.a(removal, executor);
            FutureResult result =
                    com.google.android.gms
                            .internal
                            .mlkit_vision_face_bundled
                            .j0_2.a(
                            new TimeoutTask(
                                    future,
                                    scheduler, timeoutMillis, 3));
            return result;
        }
        // ResolvedFuture.EMPTY is one shared instance, so no allocation happens for the not-ready
        // case.
        return ResolvedFuture.EMPTY;
    }
            default: {
        // target holds the surfaces that were requested and input holds their outputs in the same
        // order, so an index in one names the same surface in the other.
        ArrayList surfaces = (ArrayList) target;
        List outputs = (List) input;
        Objects.toString(outputs);
        n1.a(
                "SyncCaptureSessionBase");
        ResolvedFuture result;
        // An empty output list means no surface was requested, which is reported as an
        // IllegalArgumentException rather than an empty success.
        if (outputs.isEmpty()) {
            result =
                    new ResolvedFuture(
                            new IllegalArgumentException(
                                    "Unable to open capture session without surfaces"),
                            1);
        } else {
            // Only the first null is reported: with outputs [a, null, null], indexOf gives 1 and
            // surfaces.get(1) is the handle named as closed.
            if (outputs.contains(null)) {
                SurfaceClosedException closed =
                        new SurfaceClosedException(
                                (SurfaceHandle)
                                        surfaces.get(
                                                outputs.indexOf(
                                                null)),
                                "Surface closed");
                result =
                        new ResolvedFuture(
                                closed, 1);
            } else {
                // When every output is present the list itself becomes the immediate result.
                result =
                        FutureUtils.immediate(
                                outputs);
            }
        }
        return result;
    }
        }
    }


    @Override
    public void onImageAcquired(SurfaceOutput output) {
        switch (kind) {
            default: {
        DataHolder holder = (DataHolder) target;
        try {
            h1_2 image =
                    output.getOutput();
            // A null image is not an exception here, so it takes the same failure path as the
            // IllegalStateException handler below.
            if (image != null) {
                holder.deliverImage(image);
            } else {
                // The request id is captured before the failure is built so that a request
                // replaced in the meantime is not failed by mistake.
                StillRequest request = (StillRequest) holder.currentRequest;
                if (request != null) {
                    int requestId = request.requestId;
                    d1_2 failure =
                            new d1_2(
                                    "Failed to acquire latest image",
                                    null);
                    z0_2.a();
                    StillRequest current =
                            (StillRequest) holder.currentRequest;
                    // Only fail the request if it is still the one in flight.
                    if (current != null
                            && current.requestId
                            == requestId) {
                        RequestTracker tracker =
                                current.tracker;
                        CaptureRequest captureRequest =
                                tracker.request;
                        z0_2.a();
                        if (!tracker.aborted) {
                            z0_2.a();
                            int retries =
                                    captureRequest.remainingRetries;
                            boolean retrying;
                            // Each failure uses up one retry: with remainingRetries 2 it drops to
                            // 1 and the request is retried, and with 0 it stays 0 and the request
                            // fails for good.
                            if (retries > 0) {
                                captureRequest.remainingRetries =
                                        retries
                                                - 1;
                                retrying = true;
                            } else {
                                retrying = false;
                            }
                            // Only a final failure posts task 16 with the failure to the request's
                            // executor; a retried request skips it.
                            if (!retrying) {
                                z0_2.a();
                                ((CaptureRequestImpl) captureRequest)
                                        .executor
                                        .execute(
                                                new TaskRunnable(
                                                        16,
                                                        captureRequest,
                                                        failure));
                            }
                            // The tracker is completed and its outcome failed in both cases, and
                            // only then is the retry requested, so a retry always starts from a
                            // tracker that is already settled.
                            tracker.markComplete();
                            tracker.outcome.fail(failure);
                            if (retrying) {
                                tracker.listener.retry(captureRequest);
                            }
                        }
                    }
                }
            }
        } catch (IllegalStateException e) {
            // Same failure handling as the null-image branch, except that the caught exception is
            // kept as the failure's cause.
            StillRequest request = (StillRequest) holder.currentRequest;
            if (request != null) {
                int requestId =
                        request.requestId;
                d1_2
                        failure =
                        new d1_2(
                                "Failed to acquire latest image",
                                e);
                z0_2.a();
                StillRequest current =
                        (StillRequest) holder.currentRequest;
                if (current != null
                        && current.requestId
                        == requestId) {
                    RequestTracker tracker =
                            current.tracker;
                    CaptureRequest captureRequest =
                            tracker.request;
                    z0_2.a();
                    if (!tracker.aborted) {
                        z0_2.a();
                        int retries =
                                captureRequest.remainingRetries;
                        boolean retrying;
                        if (retries > 0) {
                            captureRequest.remainingRetries =
                                    retries
                                            - 1;
                            retrying = true;
                        } else {
                            retrying = false;
                        }
                        if (!retrying) {
                            z0_2.a();
                            ((CaptureRequestImpl) captureRequest)
                                    .executor
                                    .execute(
                                            new TaskRunnable(
                                                    16,
                                                    captureRequest,
                                                    failure));
                        }
                        tracker.markComplete();
                        tracker.outcome.fail(failure);
                        if (retrying) {
                            tracker.listener.retry(captureRequest);
                        }
                    }
                }
            }
        }
        return;
    }
            case 10: {
        // Images that cannot be acquired are dropped; nothing is queued and nothing is rethrown.
        ZslControl zslControl = (ZslControl) target;
        try {
            h1_2 image =
                    output.getOutput();
            // A null image is skipped, so the buffer only ever receives real images.
            if (image != null) {
                zslControl.imageBuffer.enqueue(image);
            }
        } catch (IllegalStateException e) {
            e.getMessage();
            n1.b(
                    "ZslControlImpl");
        }
    }
        }
    }



    @Override
    public void invoke(Object componentsResponse) {
        switch (kind) {
            case 11: {
        MediaMetadata metadata =
                (MediaMetadata) target;
        ((PlayerListener) componentsResponse)
                .onMediaMetadataChanged(metadata);
        return;
    }
            case 12: {
        TrackSelectionParameters parameters =
                (TrackSelectionParameters) target;
        ((PlayerListener) componentsResponse)
                .onTrackSelectionParametersChanged(parameters);
        return;
    }
            case 13: {
        CueGroup cues = (CueGroup) target;
        ((PlayerListener) componentsResponse)
                .onCues(cues);
        return;
    }
            case 14: {
        // The metadata is read from the player when the event is delivered, not when this
        // dispatcher was built, so it reflects the player's current state.
        PlayerHolder holder = (PlayerHolder) target;
        ((PlayerListener) componentsResponse)
                .onMediaMetadataChanged(
                        holder.player.mediaMetadata);
        return;
    }
            case 15: {
        ((PlayerListener) componentsResponse)
                .onMetadata(
                        (Metadata) target);
        return;
    }
            case 17: {
        LoadData loadData = (LoadData) target;
        PlaybackStatsTracker tracker =
                (PlaybackStatsTracker) componentsResponse;
        tracker.ioErrorType =
                loadData.dataType;
        return;
    }
            case 18: {
        PlaybackState state = (PlaybackState) target;
        ((PlaybackStatsTracker) componentsResponse).pendingState = state;
        return;
    }
            default: {
        DecoderStats stats = (DecoderStats) target;
        PlaybackStatsTracker tracker = (PlaybackStatsTracker) componentsResponse;
        // Counts accumulate across events: a tracker at 3 dropped frames receiving stats with 2
        // dropped buffers ends at 5.
        tracker.droppedFrames += stats.droppedBufferCount;
        tracker.renderedFrames += stats.renderedBufferCount;
        return;
    }
        }
    }

    /**
     * Wraps committed keyboard content as a ClipData-based payload and offers it to the target
     * view; it returns false only when the permission request throws, and otherwise returns
     * whether the final call gave null.
     */
    public boolean commitContent(ContentInfoWrapper contentInfo, int flags, Bundle opts) {
        ReceivingEditText view =
                (ReceivingEditText) target;
        int sdkInt = Build.VERSION.SDK_INT;
        // Flag 1 asks for read permission on the content URI.
        if (sdkInt >= 25
                && (flags
                & 1)
                != 0) {
            // Permission is requested only on API 25 and above when bit 1 of flags is set; any
            // exception aborts the commit before anything is sent to the view.
            try {
                ((InputContentImpl)
                        contentInfo.impl)
                        .requestPermission();
            } catch (Exception e) {
                return false;
            }
            Parcelable inputContentInfo =
                    (Parcelable)
                            ((InputContentImpl)
                                    contentInfo.impl)
                                    .unwrap();
            // The caller's bundle is copied rather than changed; with no bundle a new one is made,
            // so the extra can always be added.
            if (opts == null) {
                opts =
                        new Bundle();
            } else {
                opts =
                        new Bundle(
                                opts);
            }
            opts.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO",
                    inputContentInfo);
        }
        // When the permission branch is skipped, opts is passed on unchanged and may still be
        // null.
        InputContentImpl inputContent =
                (InputContentImpl)
                        contentInfo.impl;
        // The clip has exactly one item, built from the content URI, and is described by the
        // content's description.
        ClipData
                clipData =
                new ClipData(
                        inputContent.getDescription(),
                        new ClipData.Item(
                                inputContent.getContentUri()));
        d_2 builder;
        // API 31 and above uses the platform builder; older versions fill the builder's fields
        // directly, with the same clip and the same source value 2 in both.
        if (sdkInt >= 31) {
            builder = new PlatformContentBuilder(
                    clipData, 2);
        } else {
            e_2 compatBuilder = new e_2();
            compatBuilder.b = clipData;
            compatBuilder.c = 2;
            builder = compatBuilder;
        }
        // The link URI and extras are applied in the same way whichever builder was chosen.
        builder.g(inputContent.getLinkUri());
        builder.setExtras(opts);
        return e1_2.i(view, builder.build()) == null;
    }

    /**
     * Sends one batch to the URL in request.payload and maps the outcome to a SendResponse:
     * transport failures become 500 or 400, a redirect carries the new URL, and a 200 carries the
     * server's next-request delay.
     */
    public SendResponse send(MediaCodecHolder request)
            throws IOException {
        TransportBackend transportBackend = (TransportBackend) target;
        URL url = (URL) request.payload;
        if (Log.isLoggable(LogSink.tagFor("CctTransportBackend"), Log.INFO)) {
            String.format("Making request to: %s", url);
        }

        HttpURLConnection connection =
                (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(transportBackend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 reach the code below and
        // are returned to the caller.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty(
                "User-Agent",
                "datatransport/3.1.9 android/");
        connection.setRequestProperty(
                "Content-Encoding", "gzip");
        connection.setRequestProperty(
                "Content-Type", "application/json");
        connection.setRequestProperty(
                "Accept-Encoding", "gzip");
        // The API key header is sent only when request.extra holds a non-null string.
        String apiKey = (String) request.extra;
        if (apiKey != null) {
            connection.setRequestProperty(
                    "X-Goog-Api-Key", apiKey);
        }

        // The body is JSON written through a BufferedWriter into a gzip stream, matching the
        // Content-Encoding header set above.
        try {
            OutputStream outputStream = connection
                    .getOutputStream();
            try {
                GZIPOutputStream
                        gzipStream =
                        new GZIPOutputStream(outputStream);
                try {
                    DataEncoderHolder encoderHolder =
                            transportBackend.encoderHolder;
                    BatchedRequest batch =
                            (BatchedRequest)
                                    request.helper;
                    BufferedWriter writer =
                            new BufferedWriter(
                                    new OutputStreamWriter(
                                            gzipStream));
                    EncoderSettings settings =
                            (EncoderSettings)
                                    encoderHolder.settings;
                    JsonStreamEncoder encoder =
                            new JsonStreamEncoder(
                                    writer,
                                    settings.objectEncoders,
                                    settings.valueEncoders,
                                    settings.fallbackEncoder,
                                    settings.ignoreNullValues);
                    // The writer is flushed after finish so the buffered JSON reaches the gzip
                    // stream before it is closed.
                    encoder.add(batch);
                    encoder.finish();
                    encoder.writer.flush();
                } catch (Throwable th) {
                    try {
                        gzipStream.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(
                                suppressed);
                    }
                    throw th;
                }
                // Closing the gzip stream before the connection stream writes the gzip trailer
                // into the body; in the error paths later close failures are added as suppressed
                // exceptions.
                gzipStream.close();
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(
                                suppressed);
                    }
                }
                throw th;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            Log.isLoggable(LogSink.tagFor("CctTransportBackend"), Log.ERROR);
            // An unreachable or unresolvable host is reported as 500 with no redirect and no
            // delay; these are caught before the general IOException handler below.
            return new SendResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Log.isLoggable(LogSink.tagFor("CctTransportBackend"), Log.ERROR);
            // Encoding errors and other I/O failures while writing the body are reported as 400.
            return new SendResponse(400, null, 0L);
        }

        // Reading the status happens outside the try above, so an IOException here propagates to
        // the caller.
        int responseCode =
                connection
                        .getResponseCode();
        if (Log.isLoggable(LogSink.tagFor("CctTransportBackend"), Log.INFO)) {
            String.format("Status Code: %d", responseCode);
        }
        LogSink.debug(
                "CctTransportBackend",
                connection
                        .getHeaderField("Content-Type"),
                "Content-Type: %s");
        LogSink.debug(
                "CctTransportBackend",
                connection
                        .getHeaderField(
                                "Content-Encoding"),
                "Content-Encoding: %s");
        // Any status other than the three redirect codes is handled here: non-200 codes return at
        // once with a delay of 0.
        if (responseCode != 302
                && responseCode != 301
                && responseCode != 307) {
            if (responseCode != 200) {
                return new SendResponse(responseCode, null, 0L);
            }

            InputStream inputStream =
                    connection
                            .getInputStream();
            SendResponse response;
            try {
                // The body is gunzipped only when the response declares gzip; otherwise the raw
                // stream is read.
                InputStream
                        responseStream =
                        "gzip".equals(
                                connection
                                        .getHeaderField(
                                                "Content-Encoding"))
                                ? new GZIPInputStream(
                                inputStream)
                                : inputStream;
                try {
                    // Only the nextRequestMillis field of the parsed response is kept, as the
                    // delay in the returned SendResponse.
                    long
                            nextRequestMillis =
                            LogResponse.parse(
                                    new BufferedReader(
                                            new InputStreamReader(
                                                    responseStream)))
                            .nextRequestMillis;
                    response =
                            new SendResponse(
                                    responseCode, null, nextRequestMillis);
                } catch (Throwable th) {
                    if (responseStream != null) {
                        try {
                            responseStream.close();
                        } catch (Throwable suppressed) {
                            th.addSuppressed(
                                    suppressed);
                        }
                    }
                    throw th;
                }
                if (responseStream != null) {
                    responseStream.close();
                }
            } catch (Throwable
                     th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (
                            Throwable
                                    suppressed) {
                        th.addSuppressed(
                                suppressed);
                    }
                }
                throw th;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return response;
        }

        // Redirects carry the new target in the Location header.
        String location =
                connection
                        .getHeaderField(
                                "Location");
        return new SendResponse(responseCode, new URL(location), 0L);
    }

}
