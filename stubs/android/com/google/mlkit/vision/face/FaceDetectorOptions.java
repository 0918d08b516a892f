// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetectorOptions (com.google.mlkit:face-detection, not
// served), written from the app's callers: the scanner builds it from its six settings in this order.
package com.google.mlkit.vision.face;

public final class FaceDetectorOptions {
    private final int landmarkMode;
    private final int contourMode;
    private final int classificationMode;
    private final int performanceMode;
    private final boolean trackingEnabled;
    private final float minFaceSize;

    public FaceDetectorOptions(int landmarkMode, int contourMode, int classificationMode, int performanceMode,
                               boolean trackingEnabled, float minFaceSize) {
        this.landmarkMode = landmarkMode;
        this.contourMode = contourMode;
        this.classificationMode = classificationMode;
        this.performanceMode = performanceMode;
        this.trackingEnabled = trackingEnabled;
        this.minFaceSize = minFaceSize;
    }

    public int getLandmarkMode() { return landmarkMode; }
    public int getContourMode() { return contourMode; }
    public int getClassificationMode() { return classificationMode; }
    public int getPerformanceMode() { return performanceMode; }
    public boolean isTrackingEnabled() { return trackingEnabled; }
    /** Smallest face to report, as a share of the image width (0.1 = a tenth). */
    public float getMinFaceSize() { return minFaceSize; }
}
