/*
 * Executor wrapper that forwards commands to a delegate until its cancelled flag is set, after
 * which new commands are dropped.
 */
package camera.overlay;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CancellableExecutor implements Executor {
    public final Executor delegate;
    public final AtomicBoolean cancelled = new AtomicBoolean();

    public CancellableExecutor(Executor delegate) {
        this.delegate = delegate;
    }
    @Override
    public final void execute(Runnable command) {
        // Dropped commands are not queued, and the caller gets no sign that they were skipped.
        if (cancelled.get()) {
            return;
        }
        delegate.execute(new com.mapbox.mapboxsdk.snapshotter.a_2(28,this,command));
    }
}
