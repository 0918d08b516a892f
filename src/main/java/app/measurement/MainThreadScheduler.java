/*
 * Binds a main-looper handler, an ElapsedTracker and an IndexedCallback to one runtime. The
 * constructor starts the tracker at the current elapsed realtime. ensureHandler creates the
 * handler lazily on first use.
 */
package app.measurement;

import android.os.Looper;
import android.os.SystemClock;

import app.callbacks.IndexedCallback;
import app.handlers.LooperHandler;
import app.tasks.IndexedRunnable;
import app.timing.ElapsedTracker;

/**
 * Holds a handler on the main looper and the tracker and callbacks bound to this component.
 */
public final class MainThreadScheduler extends FloorSelectorCallback {

    public final ElapsedTracker clock;
    public LooperHandler handler;
    public final IndexedCallback executor;
    public boolean scheduled = true;
    public final IndexedRunnable runnable = new IndexedRunnable(this, 7);

    public MainThreadScheduler(MeasurementRuntime runtime) {
        super(runtime);
        ElapsedTracker clock = new ElapsedTracker();
        MeasurementRuntime owner = (MeasurementRuntime) this.runtime;
        clock.owner = this;
        clock.task = new TrackerTask(clock, owner, 0);
        owner.clock.getClass();
        // Start and last time share a single reading, so the tracker begins with zero elapsed
        // time.
        clock.lastTime = clock.startTime = SystemClock.elapsedRealtime();
        this.clock = clock;
        this.executor = new IndexedCallback(this, 17, false);
    }

    @Override
    public final boolean isAvailable() {
        // Always reports this component as unavailable.
        return false;
    }

    /**
     * Creates the main looper handler on first use.
     */
    public final void ensureHandler() {
        // checkThread is called every time, even when the handler already exists.
        checkThread();
        if (this.handler == null) {
            this.handler = new LooperHandler(Looper.getMainLooper(), 3);
        }
    }
}
