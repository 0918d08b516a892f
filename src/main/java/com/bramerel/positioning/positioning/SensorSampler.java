/*
 * Serves as the base for each sensor sampler: subclasses report their SensorType and implement
 * start and stop, while this class holds the period, the started flag and the listener that
 * receives readings. Equality and hash codes depend only on getSensorType, so two samplers of the
 * same type count as equal whatever their period or state.
 */
package com.bramerel.positioning.positioning;

import android.content.Context;

public abstract class SensorSampler {
    public SensorType sensorType;

    public Context context;

    // Sampling period, -1 until set
    public int frequency = -1;

    /**
     * Read through isStarted by the service to decide whether to start or stop a sampler; nothing
     * in this class changes it.
     */
    public boolean started = false;

    /**
     * Set by the service through setListener; notifyReading does nothing while it is null.
     */
    public SensorListener listener;

    public abstract SensorType getSensorType();

    public abstract void start();

    public abstract void stop();

    public boolean isStarted() {
        return started;
    }


    /**
     * This interface will receive messages sent when sensors start, stop, and collect information
     * from each sensor
     */
    public interface SensorListener {
        void onReading(SensorReading location);

        void onStart(SensorType sensorType);

        void onStop(SensorType sensorType);
    }

    public void setListener(SensorListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards one reading to the attached listener, and drops it silently if no listener has been
     * set.
     */
    public void notifyReading(SensorReading location) {
        if (listener != null)
            listener.onReading(location);
    }

    public int getFrequency() {
        return frequency;
    }

    /**
     * Lets a subclass that overrides it refuse equality with other samplers; equals asks the other
     * object, not this one.
     */
    public boolean canEqual(Object other) {
        return other instanceof SensorSampler;
    }

    /**
     * Two samplers are equal when their sensor types are equal or both null; frequency, context
     * and started take no part.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof SensorSampler)) {
            return false;
        } else {
            SensorSampler other = (SensorSampler) o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$sensorType = this.getSensorType();
                Object other$sensorType = other.getSensorType();
                if (this$sensorType == null) {
                    if (other$sensorType != null) {
                        return false;
                    }
                } else if (!this$sensorType.equals(other$sensorType)) {
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses only the sensor type, which keeps it consistent with equals: a null type gives 1 *
        // 59 + 43 = 102.
        int result = 1;
        Object $sensorType = this.getSensorType();
        result = result * 59 + ($sensorType == null ? 43 : $sensorType.hashCode());
        return result;
    }
}
