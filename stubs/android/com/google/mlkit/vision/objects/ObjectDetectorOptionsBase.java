// Stand-in for ML Kit's com.google.mlkit.vision.objects.ObjectDetectorOptionsBase (object-detection, not served):
// the settings shared by the object detectors.
package com.google.mlkit.vision.objects;

public abstract class ObjectDetectorOptionsBase {
    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;

    private final int detectorMode;
    private final boolean multipleObjects;
    private final boolean classification;
    private final float classificationConfidenceThreshold;
    private final int maxPerObjectLabelCount;

    protected ObjectDetectorOptionsBase(int detectorMode, boolean multipleObjects, boolean classification,
                                        float classificationConfidenceThreshold, int maxPerObjectLabelCount) {
        this.detectorMode = detectorMode;
        this.multipleObjects = multipleObjects;
        this.classification = classification;
        this.classificationConfidenceThreshold = classificationConfidenceThreshold;
        this.maxPerObjectLabelCount = maxPerObjectLabelCount;
    }

    public int getDetectorMode() { return detectorMode; }
    public boolean isMultipleObjectsEnabled() { return multipleObjects; }
    public boolean isClassificationEnabled() { return classification; }
    public float getClassificationConfidenceThreshold() { return classificationConfidenceThreshold; }
    public int getMaxPerObjectLabelCount() { return maxPerObjectLabelCount; }
}
