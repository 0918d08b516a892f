/*
 * Deferred surface backed either by a ready Surface (kind 0) or by an i2_2 request (kind 1).
 * provideSurface returns an already completed result for the first, and the request's f field for
 * the second.
 */
package app.core;

import android.util.Size;
import android.view.Surface;

import app.concurrent.PendingResult;
import app.futures.Results;

public final class SurfaceOutputImpl extends DeferredSurface {

    public final int kind;
    public final Object source;

    public SurfaceOutputImpl(Surface surface, Size size, int i) {
        super(size, i);
        this.kind = 0;
        this.source = surface;
    }

    @Override
    public final PendingResult provideSurface() {
        switch (this.kind) {
            case 0:
                return Results.completed((Surface) this.source);
            default:
                return ((androidx.camera.core.i2_2) this.source).f;
        }
    }

    public SurfaceOutputImpl(Surface surface) {
        super(DeferredSurface.DEFAULT_SIZE, 0);
        this.kind = 0;
        this.source = surface;
    }

    /**
     * Passes format 34 to the superclass. The one-argument Surface constructor instead passes
     * DEFAULT_SIZE and 0.
     */
    public SurfaceOutputImpl(androidx.camera.core.i2_2 surfaceRequest, Size size) {
        super(size, 34);
        this.kind = 1;
        this.source = surfaceRequest;
    }
}
