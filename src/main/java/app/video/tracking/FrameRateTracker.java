/*
 * Judges whether frames arrive at a steady rate from their show times in microseconds. The first
 * frame records the start and the second sets the reference period. Every later period is compared
 * with that first period only. isStable needs more than 15 frames and no flagged slot among the 15
 * rolling ones.
 */
package app.video.tracking;

import java.util.Arrays;

public final class FrameRateTracker {
    public final boolean[] irregularFrames = new boolean[15];
    public long firstShoWTimeUs;
    public long lastShoWTimeUs;
    public long durationUs;
    public long frameCount;
    public long matchedFrameCount;
    public long previousPeriod;
    public int irregularFrameCount;

    public boolean isStable() {
        return this.frameCount > 15L && this.irregularFrameCount == 0;
    }

    public void onFrame(long showTimeUs) {
        if (this.frameCount == 0L) {
            this.firstShoWTimeUs = showTimeUs;
        } else if (this.frameCount == 1L) {
            this.previousPeriod = showTimeUs - this.firstShoWTimeUs;
            this.durationUs = this.previousPeriod;
            this.matchedFrameCount = 1L;
        } else {
            long period = showTimeUs - this.lastShoWTimeUs;

            // Slots are reused every 15 frames. Frame 17 uses slot 2, so a flag clears once a
            // later frame in that slot matches again.
            int irregularFlagIndex = (int) (this.frameCount % 15L);

            // Example: with a reference of 33,333 and a period of 1,100,000, the gap of 1,066,667
            // exceeds 1,000,000, so the frame is irregular.
            if (Math.abs(period - this.previousPeriod) > 1000000L) {
                if (!this.irregularFrames[irregularFlagIndex]) {
                    this.irregularFrames[irregularFlagIndex] = true;
                    ++this.irregularFrameCount;
                }

            } else {
                ++this.matchedFrameCount;
                this.durationUs += period;
                if (this.irregularFrames[irregularFlagIndex]) {
                    this.irregularFrames[irregularFlagIndex] = false;
                    --this.irregularFrameCount;
                }
            }
        }

        ++this.frameCount;
        this.lastShoWTimeUs = showTimeUs;
    }

    /**
     * Show times and previousPeriod are left as they are, because the next two frames overwrite
     * them once frameCount restarts at 0.
     */
    public void reset() {
        this.frameCount = 0L;
        this.matchedFrameCount = 0L;
        this.durationUs = 0L;
        this.irregularFrameCount = 0;
        Arrays.fill(this.irregularFrames, false);
    }
}
