/*
 * Shows the camera preview on a SurfaceView and starts the CameraSource once its surface exists
 * (at once for a source that needs no surface); stop ends the stream.
 */
package com.prisavex.awe.utils.qrcode.camera

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import java.io.IOException

/**
 * The surface view is built and added as a full-size child while the layout is constructed. Its
 * callback is registered before the view has a window, so surfaceCreated will fire once it is
 * attached.
 */
class CameraSourcePreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val surfaceView: SurfaceView = SurfaceView(context).apply {
        holder.addCallback(SurfaceCallback())
        this@CameraSourcePreview.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    /**
     * startRequested marks a start that is still waiting to run, and surfaceAvailable follows the
     * callback's created and destroyed events.
     */
    private var startRequested = false
    private var surfaceAvailable = false
    private var cameraSource: CameraSource? = null

    @Throws(IOException::class)
    fun start(cameraSource: CameraSource) {
        // The source is stored before the readiness check, so that a later surfaceCreated can
        // start it if the surface does not exist yet.
        this.cameraSource = cameraSource
        startRequested = true
        startIfReady()
    }

    fun stop() {
        cameraSource?.stop()
        cameraSource = null
        // Clearing the pending request means a surface created after stop starts nothing.
        startRequested = false
    }

    @Throws(IOException::class)
    private fun startIfReady() {
        val source = cameraSource ?: return
        // If a start is pending but no surface exists yet, nothing happens here; surfaceCreated
        // calls this again later.
        if (startRequested && (surfaceAvailable || !source.needsSurface)) {
            source.start(surfaceView.holder)
            requestLayout()
            // Each call to start leads to at most one source.start, so a surface that is destroyed
            // and created again does not restart the source on its own.
            startRequested = false
        }
    }

    private inner class SurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(surface: SurfaceHolder) {
            surfaceAvailable = true
            try {
                startIfReady()
            } catch (e: IOException) {
                // The activity sees a frozen camera and restarts it on resume
                Log.e("CameraSourcePreview", "Could not start camera source.", e)
            }
        }

        override fun surfaceDestroyed(surface: SurfaceHolder) {
            // The running source is not stopped here. A new surface starts it again only after
            // another call to start.
            surfaceAvailable = false
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    }
}
