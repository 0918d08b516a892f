// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.maps.Style (written for this project, not copied).
// Keeps the style's layers (in drawing order), sources and images by id, as loaded from the style JSON.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the style's layers, sources and images in plain Java collections guarded by the object's
 * lock, with no native map behind them; unlike the SDK, no method checks whether the style is
 * still valid before running.
 */
public class Style {
    private final Builder builder;
    private final String json;
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private volatile boolean fullyLoaded;

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    Style(Builder builder, StyleLoader.Parsed parsed) {
        this.builder = builder;
        this.json = parsed.json;
        layers.addAll(parsed.layers);
        for (Source source : parsed.sources) {
            sources.put(source.getId(), source);
        }
        images.putAll(parsed.images);
    }

    void setFullyLoaded(boolean loaded) {
        this.fullyLoaded = loaded;
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    public String getUri() {
        return builder.styleUri == null ? "" : builder.styleUri;
    }

    public String getJson() {
        return json;
    }

    // ---- layers ----------------------------------------------------------------------------

    public synchronized List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public synchronized Layer getLayer(String id) {
        int i = indexOf(id);
        return i < 0 ? null : layers.get(i);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Layer> T getLayerAs(String id) {
        return (T) getLayer(id);
    }

    public synchronized void addLayer(Layer layer) {
        // A duplicate layer id throws IllegalStateException here, where the SDK throws
        // CannotAddLayerException.
        checkNew(layer);
        layers.add(layer);
    }

    /** Adds the layer just below the named layer; when that layer is missing, on top. */
    public synchronized void addLayerBelow(Layer layer, String below) {
        checkNew(layer);
        int i = indexOf(below);
        layers.add(i < 0 ? layers.size() : i, layer);
    }

    /** Adds the layer just above the named layer; when that layer is missing, on top. */
    public synchronized void addLayerAbove(Layer layer, String above) {
        checkNew(layer);
        int i = indexOf(above);
        layers.add(i < 0 ? layers.size() : i + 1, layer);
    }

    public synchronized void addLayerAt(Layer layer, int index) {
        checkNew(layer);
        if (index < 0 || index > layers.size()) {
            throw new IndexOutOfBoundsException("Layer index " + index + " out of range");
        }
        layers.add(index, layer);
    }

    public synchronized boolean removeLayer(String id) {
        int i = indexOf(id);
        if (i < 0) {
            return false;
        }
        layers.remove(i);
        return true;
    }

    public synchronized boolean removeLayer(Layer layer) {
        return layer != null && layers.remove(layer);
    }

    private int indexOf(String id) {
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < layers.size(); i++) {
            if (id.equals(layers.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    private void checkNew(Layer layer) {
        if (indexOf(layer.getId()) >= 0) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
    }

    // ---- sources ---------------------------------------------------------------------------

    public synchronized List<Source> getSources() {
        return new ArrayList<>(sources.values());
    }

    public synchronized void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            // A duplicate source id throws IllegalStateException here, where the SDK throws
            // CannotAddSourceException.
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public synchronized Source getSource(String id) {
        return sources.get(id);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Source> T getSourceAs(String id) {
        return (T) sources.get(id);
    }

    /** Fails (false) when the source is missing or still used by a layer. */
    public synchronized boolean removeSource(String id) {
        if (!sources.containsKey(id)) {
            return false;
        }
        for (Layer layer : layers) {
            if (id.equals(layer.getSourceId())) {
                return false;
            }
        }
        sources.remove(id);
        return true;
    }

    public synchronized boolean removeSource(Source source) {
        return source != null && removeSource(source.getId());
    }

    // ---- images ----------------------------------------------------------------------------

    public synchronized void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    /**
     * The sdf flag is ignored in this stub, so the image is stored exactly as addImage(name,
     * image) would store it, whereas the SDK passes the flag on to the renderer.
     */
    public synchronized void addImage(String name, Bitmap image, boolean sdf) {
        images.put(name, image);
    }

    public synchronized void addImages(HashMap<String, Bitmap> images) {
        for (Map.Entry<String, Bitmap> e : images.entrySet()) {
            if (e.getValue() != null) {
                this.images.put(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * Runs synchronously on the calling thread, unlike the SDK, which processes the images on a
     * background thread.
     */
    public void addImagesAsync(HashMap<String, Bitmap> images) {
        addImages(images);
    }

    public void addImageAsync(String name, Bitmap image) {
        addImage(name, image);
    }

    public synchronized Bitmap getImage(String id) {
        return images.get(id);
    }

    public synchronized void removeImage(String name) {
        images.remove(name);
    }

    // ---- builder ---------------------------------------------------------------------------

    public static class Builder {
        String styleUri;
        String styleJson;

        public Builder fromUri(String uri) {
            this.styleUri = uri;
            return this;
        }

        public Builder fromUrl(String url) {
            return fromUri(url);
        }

        public Builder fromJson(String json) {
            this.styleJson = json;
            return this;
        }

        public String getUri() {
            return styleUri;
        }

        public String getJson() {
            return styleJson;
        }
    }
}
