/*
 * Runnable that calls b() on the held target when run; kind decides whether a null target is
 * tolerated.
 */
package app.capture;

/**
 * Wraps the {@link androidx.camera.core.x1_2#b()} method as a {@link Runnable}.
 */
public final class ReleaseRunnable implements Runnable {
    public final int kind;
    public final androidx.camera.core.x1_2 target;

    public ReleaseRunnable(androidx.camera.core.x1_2 received, int kind) {
        this.kind=kind;
        this.target=received;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 call b() without a check and throw NullPointerException on a null target;
        // any other kind skips the call when target is null.
        switch(kind) {
            case 0,1->{
                target.b();
            }
            default->{
                if (target != null) {
                    target.b();
                }
            }
        }
    }
}
