// Stand-in for the MapLibre annotation plugin class com.mapbox.mapboxsdk.plugins.annotation.Annotation (written for this project, not copied).
// An annotation is one GeoJSON feature: an id, a geometry and a JSON object of properties.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;

/**
 * Unlike the plugin class, this stub keeps no draggable flag; an annotation holds only its id,
 * geometry and properties.
 */
public abstract class Annotation<T extends Geometry> {
    static final String ID_KEY = "id";
    static final String CUSTOM_DATA = "custom_data";

    private final long id;
    protected T geometry;
    protected final JsonObject jsonObject;

    protected Annotation(long id, JsonObject jsonObject, T geometry) {
        this.id = id;
        this.jsonObject = jsonObject == null ? new JsonObject() : jsonObject;
        this.jsonObject.addProperty(ID_KEY, id);
        this.geometry = geometry;
    }

    public long getId() {
        return id;
    }

    public T getGeometry() {
        return geometry;
    }

    public void setGeometry(T geometry) {
        this.geometry = geometry;
    }

    public JsonElement getData() {
        return jsonObject.get(CUSTOM_DATA);
    }

    public void setData(JsonElement data) {
        if (data == null) {
            jsonObject.remove(CUSTOM_DATA);
        } else {
            jsonObject.add(CUSTOM_DATA, data);
        }
    }

    Feature toFeature() {
        return Feature.fromGeometry(geometry, jsonObject.deepCopy(), String.valueOf(id));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", geometry=" + geometry + ", properties=" + jsonObject + "}";
    }
}
