// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.style.layers.Layer (written for this project, not copied).
// A layer keeps its id, source id, source-layer, filter, zoom range and properties in memory.
// (Source id, source-layer and filter live on the concrete layer types in the SDK; here they sit in the base class.)
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Layer {
    private final String id;
    private final String sourceId;
    private String sourceLayer = "";
    private Expression filter;
    private float minZoom = 0f;
    private float maxZoom = 24f;
    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId == null ? "" : sourceId;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceLayer() {
        return sourceLayer;
    }

    public void setSourceLayer(String sourceLayer) {
        this.sourceLayer = sourceLayer == null ? "" : sourceLayer;
    }

    public Expression getFilter() {
        return filter;
    }

    public void setFilter(Expression filter) {
        this.filter = filter;
    }

    public void setProperties(PropertyValue<?>... values) {
        synchronized (properties) {
            for (PropertyValue<?> value : values) {
                if (value.value == null) {
                    properties.remove(value.name);
                } else {
                    properties.put(value.name, value);
                }
            }
        }
    }

    /** The property set under a style-spec name (for example "icon-image"), or null. */
    public PropertyValue<?> getProperty(String name) {
        synchronized (properties) {
            return properties.get(name);
        }
    }

    public List<PropertyValue<?>> getProperties() {
        synchronized (properties) {
            return new ArrayList<>(properties.values());
        }
    }

    @SuppressWarnings("unchecked")
    public PropertyValue<String> getVisibility() {
        PropertyValue<?> v = getProperty("visibility");
        return v != null ? (PropertyValue<String>) v : new PropertyValue<>("visibility", Property.VISIBLE);
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMinZoom(float zoom) {
        this.minZoom = zoom;
    }

    public void setMaxZoom(float zoom) {
        this.maxZoom = zoom;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", source=" + sourceId + ", sourceLayer=" + sourceLayer
                + ", filter=" + filter + "}";
    }
}
