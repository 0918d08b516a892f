// Part of the stand-in for the MapLibre Android SDK (maps package; written for this project, not copied).
// queryRenderedFeatures: walks the style's visible layers from top to bottom, takes the features of their
// GeoJSON sources, keeps those passing the layer filter and the given filter, and hit-tests the geometry
// projected through the camera: symbols by their icon box, other points by a small box, lines by their
// bounding box, polygons by point-in-polygon (a rectangle query also accepts polygons it overlaps).
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class FeatureQuery {
    private static final float POINT_RADIUS_PX = 12f;

    private FeatureQuery() {
    }

    static List<Feature> query(MapboxMap map, RectF box, boolean pointQuery, Expression filter, String[] layerIds) {
        Style style = map.getStyle();
        if (style == null) {
            return new ArrayList<>();
        }
        Set<String> wanted = null;
        if (layerIds != null && layerIds.length > 0) {
            wanted = new HashSet<>(Arrays.asList(layerIds));
        }
        double zoom = map.getCameraPosition().zoom;
        Projection projection = map.getProjection();
        List<Layer> layers = style.getLayers();
        Collections.reverse(layers);
        List<Feature> result = new ArrayList<>();
        for (Layer layer : layers) {
            if (wanted != null && !wanted.contains(layer.getId())) {
                continue;
            }
            if (Property.NONE.equals(layer.getVisibility().getValue())
                    || zoom < layer.getMinZoom() || zoom >= layer.getMaxZoom()) {
                continue;
            }
            Source source = style.getSource(layer.getSourceId());
            // Only GeoJSON sources are searched, so features of vector-tile and other sources are
            // never returned, unlike MapLibre, which queries every rendered source.
            if (!(source instanceof GeoJsonSource)) {
                continue;
            }
            // Every feature of the source is tested whether or not it is drawn on screen, with no
            // tile or collision state consulted.
            for (Feature feature : ((GeoJsonSource) source).querySourceFeatures(null, zoom)) {
                if (layer.getFilter() != null && !layer.getFilter().matches(feature, zoom)) {
                    continue;
                }
                if (filter != null && !filter.matches(feature, zoom)) {
                    continue;
                }
                if (hit(projection, style, layer, feature, box, pointQuery, zoom)) {
                    result.add(feature);
                }
            }
        }
        return result;
    }

    private static boolean hit(Projection projection, Style style, Layer layer, Feature feature, RectF box,
                               boolean pointQuery, double zoom) {
        Geometry g = feature.geometry();
        if (g instanceof Point) {
            return pointHit(projection, style, layer, feature, (Point) g, box, zoom);
        }
        if (g instanceof MultiPoint) {
            for (Point p : ((MultiPoint) g).coordinates()) {
                if (pointHit(projection, style, layer, feature, p, box, zoom)) {
                    return true;
                }
            }
            return false;
        }
        if (g instanceof LineString) {
            return lineHit(projection, ((LineString) g).coordinates(), box);
        }
        if (g instanceof MultiLineString) {
            for (List<Point> line : ((MultiLineString) g).coordinates()) {
                if (lineHit(projection, line, box)) {
                    return true;
                }
            }
            return false;
        }
        if (g instanceof Polygon) {
            return polygonHit(projection, ((Polygon) g).coordinates(), box, pointQuery);
        }
        if (g instanceof MultiPolygon) {
            for (List<List<Point>> polygon : ((MultiPolygon) g).coordinates()) {
                if (polygonHit(projection, polygon, box, pointQuery)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static PointF screen(Projection projection, Point p) {
        return projection.toScreenLocation(new LatLng(
                Math.max(-90, Math.min(90, p.latitude())), p.longitude()));
    }

    private static boolean pointHit(Projection projection, Style style, Layer layer, Feature feature, Point point,
                                    RectF box, double zoom) {
        PointF p = screen(projection, point);
        // A non-symbol point gets a fixed 12 px half-width box, whatever its circle-radius or
        // stroke, unlike MapLibre, which hit-tests the drawn circle.
        RectF area = layer instanceof SymbolLayer ? symbolBox(style, layer, feature, p, zoom)
                : new RectF(p.x - POINT_RADIUS_PX, p.y - POINT_RADIUS_PX, p.x + POINT_RADIUS_PX, p.y + POINT_RADIUS_PX);
        return area.left <= box.right && area.right >= box.left && area.top <= box.bottom && area.bottom >= box.top;
    }

    /** The icon's box from the style image, icon-size and icon-anchor; a small square when there is no image. */
    private static RectF symbolBox(Style style, Layer layer, Feature feature, PointF p, double zoom) {
        Object image = value(layer.getProperty("icon-image"), feature, zoom);
        Bitmap bitmap = image == null ? null : style.getImage(String.valueOf(image));
        if (bitmap == null) {
            return new RectF(p.x - POINT_RADIUS_PX, p.y - POINT_RADIUS_PX, p.x + POINT_RADIUS_PX, p.y + POINT_RADIUS_PX);
        }
        Object sizeValue = value(layer.getProperty("icon-size"), feature, zoom);
        float size = sizeValue instanceof Number ? ((Number) sizeValue).floatValue() : 1f;
        float w = bitmap.getWidth() * size;
        float h = bitmap.getHeight() * size;
        Object anchorValue = value(layer.getProperty("icon-anchor"), feature, zoom);
        String anchor = anchorValue == null ? "center" : String.valueOf(anchorValue);
        float left = anchor.contains("left") ? p.x : anchor.contains("right") ? p.x - w : p.x - w / 2;
        float top = anchor.startsWith("top") ? p.y : anchor.startsWith("bottom") ? p.y - h : p.y - h / 2;
        return new RectF(left, top, left + w, top + h);
    }

    private static Object value(PropertyValue<?> property, Feature feature, double zoom) {
        if (property == null) {
            return null;
        }
        return property.isExpression() ? property.getExpression().evaluate(feature, zoom) : property.value;
    }

    /**
     * Uses the bounding box of the projected vertices, unlike MapLibre, which tests the drawn line
     * with its width: for a line from (0,0) to (100,100), a tap at (90,10) hits here though it
     * lies far from the line.
     */
    private static boolean lineHit(Projection projection, List<Point> line, RectF box) {
        if (line.isEmpty()) {
            return false;
        }
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (Point point : line) {
            PointF p = screen(projection, point);
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        return minX <= box.right && maxX >= box.left && minY <= box.bottom && maxY >= box.top;
    }

    private static boolean polygonHit(Projection projection, List<List<Point>> rings, RectF box, boolean pointQuery) {
        if (rings.isEmpty()) {
            return false;
        }
        List<PointF[]> screenRings = new ArrayList<>();
        for (List<Point> ring : rings) {
            PointF[] pts = new PointF[ring.size()];
            for (int i = 0; i < pts.length; i++) {
                pts[i] = screen(projection, ring.get(i));
            }
            screenRings.add(pts);
        }
        if (pointQuery) {
            return insidePolygon(screenRings, box.centerX(), box.centerY());
        }
        PointF[] outer = screenRings.get(0);
        for (PointF p : outer) {
            if (box.contains(p.x, p.y)) {
                return true;
            }
        }
        float[][] corners = {{box.left, box.top}, {box.right, box.top}, {box.right, box.bottom}, {box.left, box.bottom},
            {box.centerX(), box.centerY()}};
        for (float[] c : corners) {
            if (insidePolygon(screenRings, c[0], c[1])) {
                return true;
            }
        }
        for (int i = 0; i + 1 < outer.length; i++) {
            for (int k = 0; k < 4; k++) {
                float[] a = corners[k];
                float[] b = corners[(k + 1) % 4];
                if (segmentsCross(outer[i].x, outer[i].y, outer[i + 1].x, outer[i + 1].y, a[0], a[1], b[0], b[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Even-odd rule over all rings, so holes are excluded. */
    private static boolean insidePolygon(List<PointF[]> rings, float x, float y) {
        boolean inside = false;
        for (PointF[] ring : rings) {
            for (int i = 0, j = ring.length - 1; i < ring.length; j = i++) {
                if ((ring[i].y > y) != (ring[j].y > y)
                        && x < (ring[j].x - ring[i].x) * (y - ring[i].y) / (ring[j].y - ring[i].y) + ring[i].x) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    private static boolean segmentsCross(float ax, float ay, float bx, float by, float cx, float cy, float dx, float dy) {
        double d1 = cross(cx, cy, dx, dy, ax, ay);
        double d2 = cross(cx, cy, dx, dy, bx, by);
        double d3 = cross(ax, ay, bx, by, cx, cy);
        double d4 = cross(ax, ay, bx, by, dx, dy);
        return ((d1 > 0) != (d2 > 0)) && ((d3 > 0) != (d4 > 0));
    }

    private static double cross(float ax, float ay, float bx, float by, float px, float py) {
        return (double) (bx - ax) * (py - ay) - (double) (by - ay) * (px - ax);
    }
}
