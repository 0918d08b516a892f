// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.location.LocationComponentOptions (written for this project, not copied).
// Keeps the few puck options this project sets; createFromAttributes remembers the style resource it was given.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

public class LocationComponentOptions {
    private final int styleRes;
    private final boolean compassAnimationEnabled;
    private final boolean accuracyAnimationEnabled;
    private final boolean enableStaleState;

    private LocationComponentOptions(Builder b) {
        this.styleRes = b.styleRes;
        this.compassAnimationEnabled = b.compassAnimationEnabled;
        this.accuracyAnimationEnabled = b.accuracyAnimationEnabled;
        this.enableStaleState = b.enableStaleState;
    }

    /**
     * Only remembers the resource: unlike MapLibre, which reads the puck's attributes from that
     * style, nothing from the style reaches these options, so every flag keeps its Builder default
     * of true.
     */
    public static LocationComponentOptions createFromAttributes(Context context, int styleRes) {
        Builder builder = new Builder(context);
        builder.styleRes = styleRes;
        return builder.build();
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public int getStyleRes() {
        return styleRes;
    }

    public boolean compassAnimationEnabled() {
        return compassAnimationEnabled;
    }

    public boolean accuracyAnimationEnabled() {
        return accuracyAnimationEnabled;
    }

    public boolean enableStaleState() {
        return enableStaleState;
    }

    public static final class Builder {
        private int styleRes;
        private boolean compassAnimationEnabled = true;
        private boolean accuracyAnimationEnabled = true;
        private boolean enableStaleState = true;

        Builder(Context context) {
        }

        public Builder compassAnimationEnabled(Boolean enabled) {
            this.compassAnimationEnabled = Boolean.TRUE.equals(enabled);
            return this;
        }

        public Builder accuracyAnimationEnabled(Boolean enabled) {
            this.accuracyAnimationEnabled = Boolean.TRUE.equals(enabled);
            return this;
        }

        public Builder enableStaleState(boolean enabled) {
            this.enableStaleState = enabled;
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions(this);
        }
    }
}
