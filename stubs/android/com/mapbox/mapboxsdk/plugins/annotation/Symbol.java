// Stand-in for the MapLibre annotation plugin class com.mapbox.mapboxsdk.plugins.annotation.Symbol (written for this project, not copied).
// A point annotation; icon properties are stored under their style-spec names in the feature's properties.
// Changes show on the map after SymbolManager.update(symbol).
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Symbol extends Annotation<Point> {
    static final String ICON_IMAGE = "icon-image";
    static final String ICON_SIZE = "icon-size";
    static final String ICON_ANCHOR = "icon-anchor";

    Symbol(long id, JsonObject jsonObject, Point geometry) {
        super(id, jsonObject, geometry);
    }

    public LatLng getLatLng() {
        return new LatLng(geometry.latitude(), geometry.longitude());
    }

    public void setLatLng(LatLng latLng) {
        if (latLng != null) {
            geometry = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
        }
    }

    public String getIconImage() {
        JsonElement e = jsonObject.get(ICON_IMAGE);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public void setIconImage(String value) {
        jsonObject.addProperty(ICON_IMAGE, value);
    }

    public Float getIconSize() {
        JsonElement e = jsonObject.get(ICON_SIZE);
        return e == null || e.isJsonNull() ? null : e.getAsFloat();
    }

    public void setIconSize(Float value) {
        jsonObject.addProperty(ICON_SIZE, value);
    }

    public String getIconAnchor() {
        JsonElement e = jsonObject.get(ICON_ANCHOR);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public void setIconAnchor(String value) {
        jsonObject.addProperty(ICON_ANCHOR, value);
    }
}
