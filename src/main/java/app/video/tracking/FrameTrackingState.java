/*
 * Mutable holder that pairs the current and previous frame-rate trackers with pending-frame
 * bookkeeping.
 */
package app.video.tracking;

public final class FrameTrackingState {
    public long lastFrame;
    public FrameRateTracker currentTracker;
    public FrameRateTracker previousTracker;
    public boolean hasPending = false;
    public int pendingCount = 0;
}
