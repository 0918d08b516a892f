/*
 * Describes an output surface that a listener can attach to on an executor, exposing size, format,
 * rotation and surface, with separate prepare and close steps.
 */
package app.core;

import android.view.Surface;

import java.util.concurrent.Executor;

public interface SurfaceOutput {
    void attach(SurfaceOutputListener listener, Executor executor);

    void close();

    androidx.camera.core.h1_2 getOutput();

    int getFormat();

    int getHeight();

    Surface getSurface();

    int getWidth();

    int getRotation();

    androidx.camera.core.h1_2 getResult();

    void prepare();
}
