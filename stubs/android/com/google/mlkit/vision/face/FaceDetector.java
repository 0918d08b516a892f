// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetector (face-detection, not served). The face model
// cannot run here, so the faces in a frame are handed in by whoever feeds the camera (a test, the start command)
// through setFaceSource; the detector applies its options to them (minimum face size, tracking ids) and answers
// through a Task as the real one does. Without a source no face is found.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FaceDetector implements Closeable {
    /** Gives the faces that a frame shows. */
    public interface FaceSource {
        List<Face> facesIn(InputImage image);
    }

    private static volatile FaceSource source;

    private final FaceDetectorOptions options;
    private volatile boolean closed;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public static void setFaceSource(FaceSource faceSource) {
        source = faceSource;
    }

    public Task<List<Face>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new MlKitException("This detector is already closed!", MlKitException.UNAVAILABLE));
        }
        FaceSource s = source;
        List<Face> found = s == null ? Collections.<Face>emptyList() : s.facesIn(image);
        List<Face> result = new ArrayList<>();
        int width = image.getWidth();
        for (int i = 0; found != null && i < found.size(); i++) {
            Face face = found.get(i);
            if (width > 0 && face.getBoundingBox().width() < options.getMinFaceSize() * width) {
                continue;
            }
            result.add(options.isTrackingEnabled() ? face : new Face(face.getBoundingBox(), null));
        }
        return Tasks.forResult(result);
    }

    @Override
    public void close() {
        closed = true;
    }
}
