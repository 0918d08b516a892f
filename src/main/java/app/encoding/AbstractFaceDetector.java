/*
 * Base for face detectors; its constructor passes null and the zero flag to BinderBase.
 */
package app.encoding;

import binder.BinderBase;

public abstract class AbstractFaceDetector extends BinderBase implements FaceDetectorInterface {
    public static final int FLAG_NONE_B;

    static {
        FLAG_NONE_B = 0;
    }

    protected AbstractFaceDetector() {
        super(null, FLAG_NONE_B);
    }
}
