// Stand-in for ML Kit's com.google.mlkit.vision.objects.custom.CustomObjectDetectorOptions
// (object-detection-custom, not served): object detector settings around a local TFLite model.
package com.google.mlkit.vision.objects.custom;

import com.google.mlkit.common.model.LocalModel;
import com.google.mlkit.vision.objects.ObjectDetectorOptionsBase;

public final class CustomObjectDetectorOptions extends ObjectDetectorOptionsBase {
    private final LocalModel localModel;

    private CustomObjectDetectorOptions(Builder b) {
        super(b.detectorMode, b.multipleObjects, b.classification, b.threshold, b.maxLabels);
        this.localModel = b.localModel;
    }

    public LocalModel getLocalModel() {
        return localModel;
    }

    public static final class Builder {
        private final LocalModel localModel;
        /**
         * The mode defaults to SINGLE_IMAGE_MODE here, whereas ML Kit's builder defaults to
         * STREAM_MODE.
         */
        private int detectorMode = SINGLE_IMAGE_MODE;
        private boolean multipleObjects;
        private boolean classification;
        private float threshold = 0f;
        private int maxLabels = 10;

        public Builder(LocalModel localModel) {
            this.localModel = localModel;
        }

        public Builder setDetectorMode(int mode) {
            this.detectorMode = mode;
            return this;
        }

        public Builder enableMultipleObjects() {
            this.multipleObjects = true;
            return this;
        }

        public Builder enableClassification() {
            this.classification = true;
            return this;
        }

        public Builder setClassificationConfidenceThreshold(float value) {
            this.threshold = value;
            return this;
        }

        public Builder setMaxPerObjectLabelCount(int count) {
            this.maxLabels = count;
            return this;
        }

        public CustomObjectDetectorOptions build() {
            return new CustomObjectDetectorOptions(this);
        }
    }
}
