// Stand-in for ML Kit's com.google.mlkit.vision.objects.ObjectDetection (object-detection, not served).
package com.google.mlkit.vision.objects;

public final class ObjectDetection {
    private ObjectDetection() {
    }

    public static ObjectDetector getClient(ObjectDetectorOptionsBase options) {
        return new ObjectDetector(options);
    }
}
