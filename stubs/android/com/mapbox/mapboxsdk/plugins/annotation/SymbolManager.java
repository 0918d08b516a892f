// Stand-in for the MapLibre annotation plugin class com.mapbox.mapboxsdk.plugins.annotation.SymbolManager (written for this project, not copied).
// Keeps Symbols made from SymbolOptions, writes them into its own GeoJsonSource drawn by its own SymbolLayer
// (ids "mapbox-android-symbol-source-N" / "mapbox-android-symbol-layer-N") so that map queries see them, and
// reports a map tap that hits one of them to its OnSymbolClickListeners.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;

import com.google.gson.JsonElement;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SymbolManager {
    private static final AtomicInteger MANAGER_COUNT = new AtomicInteger();

    private final MapView mapView;
    private final MapboxMap mapboxMap;
    private final Style style;
    private final String layerId;
    private final String sourceId;
    private final SymbolLayer layer;
    private final GeoJsonSource source;
    private final Map<Long, Symbol> annotations = new LinkedHashMap<>();
    private final List<OnSymbolClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final MapboxMap.OnMapClickListener mapClickListener = this::onMapClick;
    private long nextId;

    private Boolean iconAllowOverlap;
    private Boolean iconIgnorePlacement;
    private Boolean textAllowOverlap;
    private Boolean textIgnorePlacement;

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        this(mapView, mapboxMap, style, null, null);
    }

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style, String belowLayerId) {
        this(mapView, mapboxMap, style, belowLayerId, null);
    }

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style, String belowLayerId,
                         GeoJsonOptions geoJsonOptions) {
        if (!style.isFullyLoaded()) {
            throw new RuntimeException("The style has to be non-null and fully loaded.");
        }
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
        this.style = style;
        int n = MANAGER_COUNT.getAndIncrement();
        this.layerId = "mapbox-android-symbol-layer-" + n;
        this.sourceId = "mapbox-android-symbol-source-" + n;
        this.source = new GeoJsonSource(sourceId, geoJsonOptions);
        this.layer = new SymbolLayer(layerId, sourceId).withProperties(
                PropertyFactory.iconImage(Expression.get(Symbol.ICON_IMAGE)),
                PropertyFactory.iconSize(Expression.coalesce(Expression.get(Symbol.ICON_SIZE), Expression.literal(1))),
                PropertyFactory.iconAnchor(Expression.coalesce(Expression.get(Symbol.ICON_ANCHOR),
                        Expression.literal("center"))));
        style.addSource(source);
        if (belowLayerId != null && style.getLayer(belowLayerId) != null) {
            style.addLayerBelow(layer, belowLayerId);
        } else {
            style.addLayer(layer);
        }
        mapboxMap.addOnMapClickListener(mapClickListener);
    }

    public String getLayerId() {
        return layerId;
    }

    /**
     * This gives a new Map keyed by symbol id, in creation order, whereas the plugin's
     * getAnnotations returns a LongSparseArray.
     */
    public Map<Long, Symbol> getAnnotations() {
        return new LinkedHashMap<>(annotations);
    }

    // ---- annotations -----------------------------------------------------------------------

    public Symbol create(SymbolOptions options) {
        Symbol symbol = options.build(nextId++);
        annotations.put(symbol.getId(), symbol);
        updateSource();
        return symbol;
    }

    public List<Symbol> create(List<SymbolOptions> optionsList) {
        List<Symbol> created = new ArrayList<>();
        for (SymbolOptions options : optionsList) {
            Symbol symbol = options.build(nextId++);
            annotations.put(symbol.getId(), symbol);
            created.add(symbol);
        }
        updateSource();
        return created;
    }

    public void update(Symbol symbol) {
        if (symbol != null && annotations.containsKey(symbol.getId())) {
            annotations.put(symbol.getId(), symbol);
            updateSource();
        }
    }

    public void update(List<Symbol> symbols) {
        for (Symbol symbol : symbols) {
            if (symbol != null && annotations.containsKey(symbol.getId())) {
                annotations.put(symbol.getId(), symbol);
            }
        }
        updateSource();
    }

    public void delete(Symbol symbol) {
        if (symbol != null && annotations.remove(symbol.getId()) != null) {
            updateSource();
        }
    }

    public void delete(List<Symbol> symbols) {
        for (Symbol symbol : symbols) {
            if (symbol != null) {
                annotations.remove(symbol.getId());
            }
        }
        updateSource();
    }

    public void deleteAll() {
        annotations.clear();
        updateSource();
    }

    private void updateSource() {
        List<Feature> features = new ArrayList<>();
        for (Symbol symbol : annotations.values()) {
            features.add(symbol.toFeature());
        }
        source.setGeoJson(FeatureCollection.fromFeatures(features));
    }

    // ---- layer settings --------------------------------------------------------------------

    public Expression getFilter() {
        return layer.getFilter();
    }

    public void setFilter(Expression filter) {
        layer.setFilter(filter);
    }

    public Boolean getIconAllowOverlap() {
        return iconAllowOverlap;
    }

    public void setIconAllowOverlap(Boolean value) {
        iconAllowOverlap = value;
        layer.setProperties(PropertyFactory.iconAllowOverlap(value));
    }

    public Boolean getIconIgnorePlacement() {
        return iconIgnorePlacement;
    }

    public void setIconIgnorePlacement(Boolean value) {
        iconIgnorePlacement = value;
        layer.setProperties(PropertyFactory.iconIgnorePlacement(value));
    }

    public Boolean getTextAllowOverlap() {
        return textAllowOverlap;
    }

    public void setTextAllowOverlap(Boolean value) {
        textAllowOverlap = value;
        layer.setProperties(PropertyFactory.textAllowOverlap(value));
    }

    public Boolean getTextIgnorePlacement() {
        return textIgnorePlacement;
    }

    public void setTextIgnorePlacement(Boolean value) {
        textIgnorePlacement = value;
        layer.setProperties(PropertyFactory.textIgnorePlacement(value));
    }

    // ---- clicks ----------------------------------------------------------------------------

    public void addClickListener(OnSymbolClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeClickListener(OnSymbolClickListener listener) {
        clickListeners.remove(listener);
    }

    private boolean onMapClick(LatLng point) {
        if (clickListeners.isEmpty() || !style.isFullyLoaded()) {
            return false;
        }
        PointF screen = mapboxMap.getProjection().toScreenLocation(point);
        List<Feature> features = mapboxMap.queryRenderedFeatures(screen, layerId);
        if (features.isEmpty()) {
            return false;
        }
        JsonElement id = features.get(0).getProperty(Annotation.ID_KEY);
        Symbol symbol = id == null ? null : annotations.get(id.getAsLong());
        if (symbol == null) {
            return false;
        }
        boolean handled = false;
        // The non-short-circuit |= calls every listener even after one returns true; the plugin
        // stops at the first listener that returns true and calls no later ones.
        for (OnSymbolClickListener listener : clickListeners) {
            handled |= listener.onAnnotationClick(symbol);
        }
        return handled;
    }

    public void onDestroy() {
        mapboxMap.removeOnMapClickListener(mapClickListener);
        clickListeners.clear();
        annotations.clear();
        if (style.isFullyLoaded()) {
            style.removeLayer(layer);
            style.removeSource(source);
        }
    }
}
