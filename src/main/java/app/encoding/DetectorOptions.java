/*
 * Holds five settings copied from a DataHolder and compares them by value.
 */
package app.encoding;

import app.core.DataHolder;
import app.util.Preconditions2;

import java.util.Arrays;

public final class DetectorOptions {

    public final DetectorMode mode;
    public final Boolean trackingEnabled;
    public final Integer minFaceSize;
    public final Integer maxFaces;
    public final ClassifierSettings classifier;
    /**
     * Each field is a cast of a differently named DataHolder slot, for example minFaceSize from
     * values and maxFaces from lookup. A slot holding another type throws ClassCastException,
     * while null slots stay null.
     */
    public DetectorOptions(DataHolder context) {
        mode = (DetectorMode) context.source;
        trackingEnabled = (Boolean) context.entries;
        classifier = (ClassifierSettings) context.mapping;
        minFaceSize = (Integer) context.values;
        maxFaces = (Integer) context.lookup;
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof DetectorOptions)) {
            return false;
        }
        DetectorOptions detectorOptions = (DetectorOptions) object;
        return Preconditions2.equal(mode, detectorOptions.mode) && Preconditions2.equal(trackingEnabled, detectorOptions.trackingEnabled) && Preconditions2.equal(null, null) && Preconditions2.equal(classifier, detectorOptions.classifier) && Preconditions2.equal(minFaceSize, detectorOptions.minFaceSize) && Preconditions2.equal(maxFaces, detectorOptions.maxFaces);
    }

    public final int hashCode() {
        // Hashes the same five fields as equals, in the same order, with a null in the third slot
        // that contributes 0, so two objects with equal fields get equal hashes.
        return Arrays.hashCode(new Object[]{mode, trackingEnabled, null, classifier, minFaceSize, maxFaces});
    }
}
