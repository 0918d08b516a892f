// Stand-in for the MapLibre annotation plugin class com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions (written for this project, not copied).
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Holds only position, icon image, size, anchor and data; the SDK's SymbolOptions also has text,
 * rotation, colour, sort-key and draggable options.
 */
public class SymbolOptions {
    private Point geometry;
    private String iconImage;
    private Float iconSize;
    private String iconAnchor;
    private JsonElement data;

    public SymbolOptions withLatLng(LatLng latLng) {
        this.geometry = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
        return this;
    }

    public SymbolOptions withGeometry(Point geometry) {
        this.geometry = geometry;
        return this;
    }

    public SymbolOptions withIconImage(String iconImage) {
        this.iconImage = iconImage;
        return this;
    }

    public SymbolOptions withIconSize(Float iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public SymbolOptions withIconAnchor(String iconAnchor) {
        this.iconAnchor = iconAnchor;
        return this;
    }

    public SymbolOptions withData(JsonElement data) {
        this.data = data;
        return this;
    }

    public LatLng getLatLng() {
        return geometry == null ? null : new LatLng(geometry.latitude(), geometry.longitude());
    }

    public String getIconImage() {
        return iconImage;
    }

    public Float getIconSize() {
        return iconSize;
    }

    public String getIconAnchor() {
        return iconAnchor;
    }

    public JsonElement getData() {
        return data;
    }

    /**
     * The SDK's build also takes the annotation manager and sets the draggable flag; this one
     * needs only the id.
     */
    Symbol build(long id) {
        if (geometry == null) {
            throw new RuntimeException("geometry field is required");
        }
        JsonObject properties = new JsonObject();
        if (iconImage != null) {
            properties.addProperty(Symbol.ICON_IMAGE, iconImage);
        }
        if (iconSize != null) {
            properties.addProperty(Symbol.ICON_SIZE, iconSize);
        }
        if (iconAnchor != null) {
            properties.addProperty(Symbol.ICON_ANCHOR, iconAnchor);
        }
        Symbol symbol = new Symbol(id, properties, geometry);
        symbol.setData(data);
        return symbol;
    }
}
