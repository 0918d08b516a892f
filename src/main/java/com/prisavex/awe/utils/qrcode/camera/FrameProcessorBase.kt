/*
 * Runs detection on the camera frames one at a time on a worker thread, keeping only the newest
 * frame that arrives meanwhile, and hands each result back on the main thread: onSuccess with a
 * cleared overlay that is redrawn afterwards, or onFailure.
 */
package com.prisavex.awe.utils.qrcode.camera

import android.os.Handler
import android.os.Looper
import androidx.annotation.GuardedBy
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class FrameProcessorBase<T> : FrameProcessor {

    /**
     * The newest frame waits here until detection is free. A frame that arrives before it is taken
     * overwrites it, so at most one frame waits.
     */
    @GuardedBy("this")
    private var latestFrame: ByteBuffer? = null

    @GuardedBy("this")
    private var latestFrameMetaData: FrameMetadata? = null

    /**
     * A non-null value means a detection is running; process checks this to decide whether to
     * start one itself.
     */
    @GuardedBy("this")
    private var processingFrame: ByteBuffer? = null

    @GuardedBy("this")
    private var processingFrameMetaData: FrameMetadata? = null

    /**
     * A single worker thread, so detections run one after another and never overlap.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Written by stop and read in processLatestFrame and in the posted callback on the main
     * thread.
     */
    @Volatile
    private var stopped = false

    @Synchronized
    override fun process(data: ByteBuffer, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay) {
        latestFrame = data
        latestFrameMetaData = frameMetadata
        // The frame is started at once only when nothing is running. Otherwise it waits and is
        // picked up when the running detection finishes.
        if (processingFrame == null && processingFrameMetaData == null) {
            processLatestFrame(graphicOverlay)
        }
    }

    @Synchronized
    private fun processLatestFrame(graphicOverlay: GraphicOverlay) {
        // The waiting frame moves into the processing slot. If nothing was waiting, the slots
        // become null, and the next call to process starts a detection directly.
        processingFrame = latestFrame
        processingFrameMetaData = latestFrameMetaData
        latestFrame = null
        latestFrameMetaData = null
        val frame = processingFrame ?: return
        val frameMetaData = processingFrameMetaData ?: return
        // This is checked after the slots move, so no task is handed to the executor after stop
        // has shut it down.
        if (stopped) return
        executor.execute {
            val outcome: Result<T> = try {
                // Exceptions from detection become a failed Result, so the slots are still cleared
                // and the chain goes on.
                Result.success(detectInImage(frame, frameMetaData))
            } catch (e: Exception) {
                Result.failure(e)
            }
            mainHandler.post {
                if (!stopped) {
                    outcome.onSuccess { results ->
                        graphicOverlay.clear()
                        this@FrameProcessorBase.onSuccess(results, graphicOverlay)
                        graphicOverlay.invalidate()
                    }.onFailure { e ->
                        onFailure(if (e is Exception) e else RuntimeException(e))
                    }
                }
                // The slots are cleared under the lock because process can run on another thread.
                // For example, if frames B and C arrive while A is processed, C replaces B and is
                // processed next.
                synchronized(this@FrameProcessorBase) {
                    processingFrame = null
                    processingFrameMetaData = null
                }
                processLatestFrame(graphicOverlay)
            }
        }
    }

    override fun stop() {
        stopped = true
        // shutdown lets a running detection finish, but the stopped check drops its result.
        executor.shutdown()
    }

    /** Runs on the worker thread. */
    protected abstract fun detectInImage(data: ByteBuffer, frameMetadata: FrameMetadata): T

    /** Be called on the main thread when detection succeeds. */
    protected abstract fun onSuccess(results: T, graphicOverlay: GraphicOverlay)

    protected abstract fun onFailure(e: Exception)
}
