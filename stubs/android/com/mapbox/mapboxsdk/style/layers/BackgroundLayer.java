// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.style.layers.BackgroundLayer (written for this project, not copied).
// The style-spec "background" layer; it has no source.
package com.mapbox.mapboxsdk.style.layers;

public class BackgroundLayer extends Layer {
    public BackgroundLayer(String layerId) {
        super(layerId, null);
    }

    public BackgroundLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }
}
