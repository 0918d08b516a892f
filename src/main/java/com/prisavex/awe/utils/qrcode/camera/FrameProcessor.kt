/*
 * Receives the camera frames that CameraSource hands in: NV21 bytes with their size and rotation.
 */
package com.prisavex.awe.utils.qrcode.camera

import java.nio.ByteBuffer

/** Size and rotation (degrees) of one NV21 frame. */
class FrameMetadata(val width: Int, val height: Int, val rotation: Int)

interface FrameProcessor {
    /** Processes one frame; frames that arrive while one is being processed replace each other. */
    fun process(data: ByteBuffer, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay)

    /** Stops the processor and frees its worker. */
    fun stop()
}
