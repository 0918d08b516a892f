/*
 * Copies a camera preview size and an optional picture size into immutable image-size values.
 */
package camera.overlay;

import android.hardware.Camera;

public final class PreviewSizePair {
    public final imaging.ImageSize previewSize;
    public final imaging.ImageSize pictureSize;

    /**
     * previewSize is read without a null check, so it must be non-null.
     */
    public PreviewSizePair(Camera.Size previewSize, Camera.Size pictureSize) {
        this.previewSize = new imaging.ImageSize(previewSize.width,previewSize.height);
        // A null picture size leaves pictureSize null, so readers must check it.
        if (pictureSize != null) {
            this.pictureSize = new imaging.ImageSize(pictureSize.width,pictureSize.height);
        } else {
            this.pictureSize = null;
        }
    }
}
