// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.location.LocationComponentActivationOptions (written for this project, not copied).
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.location.engine.LocationEngine;
import com.mapbox.mapboxsdk.location.engine.LocationEngineRequest;
import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {
    private final Context context;
    private final Style style;
    private final LocationEngine locationEngine;
    private final LocationEngineRequest locationEngineRequest;
    private final LocationComponentOptions locationComponentOptions;
    private final boolean useDefaultLocationEngine;

    private LocationComponentActivationOptions(Builder b) {
        this.context = b.context;
        this.style = b.style;
        this.locationEngine = b.locationEngine;
        this.locationEngineRequest = b.locationEngineRequest;
        this.locationComponentOptions = b.locationComponentOptions;
        this.useDefaultLocationEngine = b.useDefaultLocationEngine;
    }

    public static Builder builder(Context context, Style style) {
        return new Builder(context, style);
    }

    public Context context() {
        return context;
    }

    public Style style() {
        return style;
    }

    public LocationEngine locationEngine() {
        return locationEngine;
    }

    public LocationEngineRequest locationEngineRequest() {
        return locationEngineRequest;
    }

    public LocationComponentOptions locationComponentOptions() {
        return locationComponentOptions;
    }

    public boolean useDefaultLocationEngine() {
        return useDefaultLocationEngine;
    }

    public static class Builder {
        private final Context context;
        private final Style style;
        private LocationEngine locationEngine;
        private LocationEngineRequest locationEngineRequest;
        private LocationComponentOptions locationComponentOptions;
        /**
         * This flag is stored and returned, but the LocationComponent stub never reads it, so
         * leaving it true does not bring in a default engine as it does in the SDK.
         */
        private boolean useDefaultLocationEngine = true;

        public Builder(Context context, Style style) {
            this.context = context;
            this.style = style;
        }

        public Builder locationEngine(LocationEngine locationEngine) {
            this.locationEngine = locationEngine;
            return this;
        }

        public Builder locationEngineRequest(LocationEngineRequest request) {
            this.locationEngineRequest = request;
            return this;
        }

        public Builder locationComponentOptions(LocationComponentOptions options) {
            this.locationComponentOptions = options;
            return this;
        }

        public Builder useDefaultLocationEngine(boolean useDefault) {
            this.useDefaultLocationEngine = useDefault;
            return this;
        }

        public LocationComponentActivationOptions build() {
            if (style == null) {
                throw new NullPointerException("Style in LocationComponentActivationOptions is null");
            }
            if (!style.isFullyLoaded()) {
                throw new IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded");
            }
            return new LocationComponentActivationOptions(this);
        }
    }
}
