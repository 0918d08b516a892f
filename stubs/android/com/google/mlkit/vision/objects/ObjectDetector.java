// Stand-in for ML Kit's com.google.mlkit.vision.objects.ObjectDetector (object-detection-custom, not served). The
// custom TFLite model cannot run here, so the objects in a frame are handed in by whoever feeds the camera (a test,
// the start command) through setObjectSource; the detector applies its options to them (one or many objects,
// classification on or off, the label confidence threshold and count) and answers through a Task as the real one
// does. Without a source no object is found.
package com.google.mlkit.vision.objects;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ObjectDetector implements Closeable {
    /** Gives the objects that a frame shows. */
    public interface ObjectSource {
        List<DetectedObject> objectsIn(InputImage image);
    }

    private static volatile ObjectSource source;

    private final ObjectDetectorOptionsBase options;
    private volatile boolean closed;

    ObjectDetector(ObjectDetectorOptionsBase options) {
        this.options = options;
    }

    public static void setObjectSource(ObjectSource objectSource) {
        source = objectSource;
    }

    public Task<List<DetectedObject>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new MlKitException("This detector is already closed!", MlKitException.UNAVAILABLE));
        }
        ObjectSource s = source;
        List<DetectedObject> found = s == null ? Collections.<DetectedObject>emptyList() : s.objectsIn(image);
        List<DetectedObject> result = new ArrayList<>();
        for (int i = 0; found != null && i < found.size(); i++) {
            if (!options.isMultipleObjectsEnabled() && !result.isEmpty()) break;
            DetectedObject object = found.get(i);
            List<DetectedObject.Label> labels = new ArrayList<>();
            if (options.isClassificationEnabled()) {
                for (DetectedObject.Label label : object.getLabels()) {
                    if (labels.size() >= options.getMaxPerObjectLabelCount()) break;
                    if (label.getConfidence() >= options.getClassificationConfidenceThreshold()) labels.add(label);
                }
            }
            result.add(new DetectedObject(object.getBoundingBox(), object.getTrackingId(), labels));
        }
        return Tasks.forResult(result);
    }

    @Override
    public void close() {
        closed = true;
    }
}
