/*
 * Serves two separate uses, and the constructor picks which one applies. Built with preferences
 * and a key, loadValue caches a long from SharedPreferences in startedAt, and saveValue writes a
 * value back. Built with a time source, start records an elapsed-realtime mark, and getValue adds
 * the scaled time since that mark to accumulated. Because config and storedValue are cast
 * differently in each mode, a method only works on an instance built by the matching constructor.
 */
package app.measurement;

import android.content.SharedPreferences;
import android.os.SystemClock;

import app.checks.Preconditions2;
import app.media.ClockConfig;
import app.mediautil.SystemTimeSource;
import app.mediautil.TimeConversions;
import app.playback.ConfigurableClock;

/**
 * Either a long value kept in preferences, or a timer whose value advances with elapsed
 * time while it is running.
 */
public final class ElapsedTimer implements ConfigurableClock {
    /**
     * Holds MeasurementPreferences in preference mode and a ClockConfig in timer mode; getConfig
     * and setConfig use it only as a ClockConfig.
     */
    public Object config;
    public final Object storedValue;
    /**
     * In preference mode it marks that the stored value has already been loaded; in timer mode it
     * marks that the timer is running.
     */
    public boolean running;
    public long startedAt;
    /**
     * In preference mode this is the default used when the key is absent; in timer mode it is the
     * value reached before the current run began.
     */
    public long accumulated;

    public ElapsedTimer(MeasurementPreferences preferences, String storageKey, long defaultValue) {
        this.config = preferences;
        Preconditions2.checkNotEmpty(storageKey);
        this.storedValue = storageKey;
        this.accumulated = defaultValue;
    }

    public ElapsedTimer(SystemTimeSource timeSource) {
        this.storedValue = timeSource;
        this.config = ClockConfig.DEFAULT;
    }

    public void setAccumulated(long accumulated) {
        this.accumulated = accumulated;
        // Resetting the mark while running keeps getValue from adding, a second time, the time
        // that passed before the new base was set.
        if (this.running) {
            ((SystemTimeSource) this.storedValue).getClass();
            this.startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void start() {
        if (!this.running) {
            ((SystemTimeSource) this.storedValue).getClass();
            this.startedAt = SystemClock.elapsedRealtime();
            this.running = true;
        }
    }

    @Override
    public ClockConfig getConfig() {
        return (ClockConfig) this.config;
    }

    /**
     * Reads the stored value from preferences on first call and returns it.
     */
    public long loadValue() {
        // Preferences are read only on the first call; later calls return the cached startedAt
        // even if the stored value changes elsewhere.
        if (!this.running) {
            this.running = true;
            this.startedAt = ((MeasurementPreferences) this.config).getPreferences().getLong((String) this.storedValue, this.accumulated);
        }
        return this.startedAt;
    }

    @Override
    public long getValue() {
        long accumulated = this.accumulated;
        if (this.running) {
            ((SystemTimeSource) this.storedValue).getClass();
            long elapsed = SystemClock.elapsedRealtime() - this.startedAt;
            ClockConfig config = (ClockConfig) this.config;
            // At speed 1.0, the elapsed milliseconds go through TimeConversions.msToUs; at any
            // other speed, elapsed is multiplied by config.scale. For example, 250 ms at speed 1.0
            // adds msToUs(250) to accumulated.
            long scaledElapsed = config.speed == 1.0f ? TimeConversions.msToUs(elapsed) : elapsed * config.scale;
            return accumulated + scaledElapsed;
        }
        return accumulated;
    }

    @Override
    public void setConfig(ClockConfig newConfig) {
        if (this.running) {
            // Folds the time run so far into accumulated under the old config and restarts the
            // mark, so the new config scales only the time from now on.
            setAccumulated(getValue());
        }
        this.config = newConfig;
    }

    public void saveValue(long value) {
        SharedPreferences.Editor editor = ((MeasurementPreferences) this.config).getPreferences().edit();
        editor.putLong((String) this.storedValue, value);
        editor.apply();
        // Keeps the cache in step with what was written; once loadValue has run, it returns this
        // value without reading preferences again.
        this.startedAt = value;
    }
}
