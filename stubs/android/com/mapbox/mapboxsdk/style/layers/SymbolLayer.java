// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.style.layers.SymbolLayer (written for this project, not copied).
// The style-spec "symbol" layer; the with* methods change this layer and return it.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class SymbolLayer extends Layer {
    public SymbolLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public SymbolLayer withSourceLayer(String sourceLayer) {
        setSourceLayer(sourceLayer);
        return this;
    }

    public SymbolLayer withFilter(Expression filter) {
        setFilter(filter);
        return this;
    }

    public SymbolLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    public PropertyValue<?> getTextField() {
        PropertyValue<?> v = getProperty("text-field");
        return v != null ? v : new PropertyValue<>("text-field", null);
    }

    public PropertyValue<?> getIconImage() {
        PropertyValue<?> v = getProperty("icon-image");
        return v != null ? v : new PropertyValue<>("icon-image", null);
    }
}
