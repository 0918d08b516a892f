// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.style.sources.GeoJsonSource (written for this project, not copied).
// Keeps its FeatureCollection in memory. With clustering on, querySourceFeatures(filter, zoom) groups points
// that fall within clusterRadius pixels of each other (512-px tiles) into cluster points with point_count.
package com.mapbox.mapboxsdk.style.sources;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the features in memory, and querySourceFeatures reads all of them directly, whereas
 * MapLibre's source hands its data to the native renderer and queries only the tiles that are
 * loaded.
 */
public class GeoJsonSource extends Source {
    private final GeoJsonOptions options;
    private volatile FeatureCollection featureCollection = FeatureCollection.fromFeatures(new ArrayList<Feature>());
    private volatile String url;

    public GeoJsonSource(String id) {
        this(id, (GeoJsonOptions) null);
    }

    public GeoJsonSource(String id, GeoJsonOptions options) {
        super(id);
        this.options = options == null ? new GeoJsonOptions() : options;
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        this(id, features, null);
    }

    public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
        this(id, options);
        setGeoJson(features);
    }

    public GeoJsonSource(String id, Feature feature) {
        this(id, (GeoJsonOptions) null);
        setGeoJson(feature);
    }

    public GeoJsonSource(String id, Geometry geometry) {
        this(id, (GeoJsonOptions) null);
        setGeoJson(geometry);
    }

    public GeoJsonSource(String id, String geoJson) {
        this(id, (GeoJsonOptions) null);
        setGeoJson(geoJson);
    }

    public void setGeoJson(FeatureCollection features) {
        List<Feature> list = features == null || features.features() == null
                ? new ArrayList<Feature>() : features.features();
        this.featureCollection = FeatureCollection.fromFeatures(new ArrayList<>(list));
    }

    public void setGeoJson(Feature feature) {
        setGeoJson(FeatureCollection.fromFeature(feature));
    }

    public void setGeoJson(Geometry geometry) {
        setGeoJson(Feature.fromGeometry(geometry));
    }

    /** Accepts a FeatureCollection, a Feature or a bare geometry as JSON text. */
    public void setGeoJson(String json) {
        JsonObject object = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        String type = object.has("type") ? object.get("type").getAsString() : "";
        if ("FeatureCollection".equals(type)) {
            setGeoJson(FeatureCollection.fromJson(json));
        } else if ("Feature".equals(type)) {
            setGeoJson(Feature.fromJson(json));
        } else {
            setGeoJson(Feature.fromJson("{\"type\":\"Feature\",\"properties\":{},\"geometry\":" + json + "}"));
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public GeoJsonOptions getOptions() {
        return options;
    }

    /** All features of the source that pass the filter (no clustering). */
    public List<Feature> querySourceFeatures(Expression filter) {
        return querySourceFeatures(filter, Double.NaN);
    }

    /** The features as drawn at the given zoom: clustered when the source clusters and zoom is below clusterMaxZoom. */
    public List<Feature> querySourceFeatures(Expression filter, double zoom) {
        List<Feature> all = featureCollection.features();
        if (all == null) {
            return Collections.emptyList();
        }
        List<Feature> features = all;
        if (options.isCluster() && !Double.isNaN(zoom) && zoom < options.getInt("clusterMaxZoom", 14) + 1) {
            features = cluster(all, zoom, options.getInt("clusterRadius", 50));
        }
        List<Feature> result = new ArrayList<>();
        for (Feature feature : features) {
            if (filter == null || filter.matches(feature, zoom)) {
                result.add(feature);
            }
        }
        return result;
    }

    private static List<Feature> cluster(List<Feature> features, double zoom, int radius) {
        double worldSize = 512 * Math.pow(2, Math.floor(zoom));
        Map<Long, List<Feature>> cells = new LinkedHashMap<>();
        List<Feature> result = new ArrayList<>();
        for (Feature feature : features) {
            if (!(feature.geometry() instanceof Point)) {
                result.add(feature);
                continue;
            }
            Point p = (Point) feature.geometry();
            double x = (p.longitude() + 180) / 360 * worldSize;
            double sin = Math.sin(Math.toRadians(p.latitude()));
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
            // Points are grouped by the clusterRadius-pixel grid square they fall into, not by
            // distance as in MapLibre's clustering, so two points one pixel apart on either side
            // of a square's edge stay separate here.
            long key = ((long) Math.floor(x / radius) << 32) ^ (long) Math.floor(y / radius);
            List<Feature> cell = cells.get(key);
            if (cell == null) {
                cell = new ArrayList<>();
                cells.put(key, cell);
            }
            cell.add(feature);
        }
        long clusterId = 0;
        for (List<Feature> cell : cells.values()) {
            if (cell.size() == 1) {
                result.add(cell.get(0));
                continue;
            }
            double lat = 0;
            double lon = 0;
            for (Feature f : cell) {
                lat += ((Point) f.geometry()).latitude();
                lon += ((Point) f.geometry()).longitude();
            }
            JsonObject props = new JsonObject();
            props.addProperty("cluster", true);
            props.addProperty("cluster_id", clusterId++);
            props.addProperty("point_count", cell.size());
            // Here the abbreviation is the plain count, for example "1500", where MapLibre's
            // clustering gives "1.5k".
            props.addProperty("point_count_abbreviated", String.valueOf(cell.size()));
            result.add(Feature.fromGeometry(Point.fromLngLat(lon / cell.size(), lat / cell.size()), props));
        }
        return result;
    }
}
