// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.location.engine.LocationEngineRequest (written for this project, not copied).
package com.mapbox.mapboxsdk.location.engine;

public final class LocationEngineRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 0;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 1;
    public static final int PRIORITY_LOW_POWER = 2;
    public static final int PRIORITY_NO_POWER = 3;

    private final long interval;
    private final long fastestInterval;
    private final int priority;
    private final float displacement;
    private final long maxWaitTime;

    private LocationEngineRequest(Builder b) {
        this.interval = b.interval;
        this.fastestInterval = b.fastestInterval;
        this.priority = b.priority;
        this.displacement = b.displacement;
        this.maxWaitTime = b.maxWaitTime;
    }

    public long getInterval() {
        return interval;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public int getPriority() {
        return priority;
    }

    public float getDisplacement() {
        return displacement;
    }

    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    public static final class Builder {
        private final long interval;
        private long fastestInterval;
        private int priority = PRIORITY_HIGH_ACCURACY;
        private float displacement;
        private long maxWaitTime;

        public Builder(long interval) {
            this.interval = interval;
        }

        public Builder setFastestInterval(long fastestInterval) {
            this.fastestInterval = fastestInterval;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setDisplacement(float displacement) {
            this.displacement = displacement;
            return this;
        }

        public Builder setMaxWaitTime(long maxWaitTime) {
            this.maxWaitTime = maxWaitTime;
            return this;
        }

        public LocationEngineRequest build() {
            return new LocationEngineRequest(this);
        }
    }
}
