// Stand-in for ML Kit's com.google.mlkit.vision.objects.DetectedObject (object-detection, not served): one object
// found in a frame, with its box, tracking id and labels.
package com.google.mlkit.vision.objects;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public final class DetectedObject {
    private final Rect boundingBox;
    private final Integer trackingId;
    private final List<Label> labels;

    public DetectedObject(Rect boundingBox, Integer trackingId, List<Label> labels) {
        this.boundingBox = boundingBox;
        this.trackingId = trackingId;
        this.labels = labels == null ? new ArrayList<Label>() : labels;
    }

    public Rect getBoundingBox() { return boundingBox; }
    public Integer getTrackingId() { return trackingId; }
    public List<Label> getLabels() { return labels; }

    public static final class Label {
        private final String text;
        private final float confidence;
        private final int index;

        public Label(String text, float confidence, int index) {
            this.text = text;
            this.confidence = confidence;
            this.index = index;
        }

        public String getText() { return text; }
        public float getConfidence() { return confidence; }
        public int getIndex() { return index; }
    }
}
