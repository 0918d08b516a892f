/*
 * Contract for a camera-frame processor that receives each image with its overlay and can be
 * stopped.
 */
package camera.overlay;

import androidx.camera.core.ImageProxy;

import com.prisavex.awe.utils.mlkit.common.GraphicOverlay;

public interface FrameProcessor {
    void stop();

    void processImageProxy(ImageProxy imageProxy, GraphicOverlay graphicOverlay);
}
