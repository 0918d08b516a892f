// Part of the stand-in for the MapLibre Android SDK (maps package; written for this project, not copied).
// Loads a style JSON (http(s) through the SDK's OkHttp client, asset://, file:// or an inline JSON string)
// on a background thread and parses its sources, layers (id, type, source, source-layer, filter, zoom range,
// layout and paint properties), sprite images and default camera with Gson.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads a style on one shared daemon thread, which handles requests one at a time in the order
 * they arrive: the JSON comes either from the builder's inline string or from a fetch of its URI,
 * and parse then turns it into sources, layers, sprite images and camera defaults. The Result
 * callback runs on that worker thread, both on success and on the first exception. All of this is
 * done in Java, whereas the SDK's native core does its own loading and parsing.
 */
final class StyleLoader {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "StandInStyleLoader");
        t.setDaemon(true);
        return t;
    });

    interface Result {
        void onLoaded(Parsed parsed, Exception error);
    }

    static final class Parsed {
        String json;
        final List<Layer> layers = new ArrayList<>();
        final List<Source> sources = new ArrayList<>();
        final Map<String, Bitmap> images = new HashMap<>();
        Double centerLat;
        Double centerLon;
        Double zoom;
        Double bearing;
        Double pitch;
    }

    /** A layer of a type the stand-in does not model (raster, fill-extrusion, ...). */
    static final class OtherLayer extends Layer {
        final String type;

        OtherLayer(String id, String sourceId, String type) {
            super(id, sourceId);
            this.type = type;
        }
    }

    /** A non-GeoJSON source (vector, raster, ...): kept by id, holds no features. */
    static final class OtherSource extends Source {
        final String type;
        final String url;

        OtherSource(String id, String type, String url) {
            super(id);
            this.type = type;
            this.url = url;
        }
    }

    private StyleLoader() {
    }

    static void load(final Context context, final Style.Builder builder, final Result result) {
        EXECUTOR.execute(() -> {
            Parsed parsed;
            try {
                String base = builder.styleUri;
                String json = builder.styleJson != null ? builder.styleJson : fetch(context, base, null);
                parsed = parse(context, json, base);
            } catch (Exception e) {
                result.onLoaded(null, e);
                return;
            }
            result.onLoaded(parsed, null);
        });
    }

    // ---- fetching --------------------------------------------------------------------------

    static String fetch(Context context, String url, String base) throws IOException {
        return new String(fetchBytes(context, url, base), StandardCharsets.UTF_8);
    }

    static byte[] fetchBytes(Context context, String url, String base) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("No style URL or JSON given");
        }
        if (url.startsWith("asset://")) {
            try (InputStream in = context.getAssets().open(url.substring("asset://".length()))) {
                return readAll(in);
            }
        }
        if (url.startsWith("file://")) {
            try (InputStream in = new FileInputStream(url.substring("file://".length()))) {
                return readAll(in);
            }
        }
        String absolute = url;
        if (!url.startsWith("http://") && !url.startsWith("https://") && base != null) {
            HttpUrl baseUrl = HttpUrl.parse(base);
            HttpUrl resolved = baseUrl == null ? null : baseUrl.resolve(url);
            if (resolved != null) {
                absolute = resolved.toString();
            }
        }
        Request request = new Request.Builder().url(absolute).build();
        try (Response response = HttpRequestUtil.getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + absolute);
            }
            return body.bytes();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- parsing ---------------------------------------------------------------------------

    static Parsed parse(Context context, String json, String base) throws IOException {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        Parsed parsed = new Parsed();
        parsed.json = json;
        if (root.has("center") && root.get("center").isJsonArray() && root.getAsJsonArray("center").size() >= 2) {
            parsed.centerLon = root.getAsJsonArray("center").get(0).getAsDouble();
            parsed.centerLat = root.getAsJsonArray("center").get(1).getAsDouble();
        }
        parsed.zoom = number(root, "zoom");
        parsed.bearing = number(root, "bearing");
        parsed.pitch = number(root, "pitch");

        JsonObject sources = root.has("sources") ? root.getAsJsonObject("sources") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : sources.entrySet()) {
            parsed.sources.add(parseSource(context, entry.getKey(), entry.getValue().getAsJsonObject(), base));
        }
        JsonArray layers = root.has("layers") ? root.getAsJsonArray("layers") : new JsonArray();
        for (JsonElement element : layers) {
            parsed.layers.add(parseLayer(element.getAsJsonObject()));
        }
        if (root.has("sprite") && root.get("sprite").isJsonPrimitive()) {
            loadSprite(context, root.get("sprite").getAsString(), base, parsed.images);
        }
        return parsed;
    }

    private static Double number(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsDouble() : null;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    /**
     * Only cluster, clusterMaxZoom and clusterRadius are read; other GeoJSON source options that
     * the SDK honours, such as maxzoom, buffer and tolerance, are dropped here.
     */
    private static Source parseSource(Context context, String id, JsonObject o, String base) throws IOException {
        String type = string(o, "type");
        if (!"geojson".equals(type)) {
            return new OtherSource(id, type, string(o, "url"));
        }
        GeoJsonOptions options = new GeoJsonOptions();
        if (o.has("cluster")) {
            options.withCluster(o.get("cluster").getAsBoolean());
        }
        if (o.has("clusterMaxZoom")) {
            options.withClusterMaxZoom(o.get("clusterMaxZoom").getAsInt());
        }
        if (o.has("clusterRadius")) {
            options.withClusterRadius(o.get("clusterRadius").getAsInt());
        }
        GeoJsonSource source = new GeoJsonSource(id, options);
        JsonElement data = o.get("data");
        if (data != null && data.isJsonPrimitive()) {
            source.setUrl(data.getAsString());
            source.setGeoJson(fetch(context, data.getAsString(), base));
        } else if (data != null && data.isJsonObject()) {
            source.setGeoJson(data.toString());
        } else {
            source.setGeoJson(FeatureCollection.fromFeatures(new ArrayList<Feature>()));
        }
        return source;
    }

    private static Layer parseLayer(JsonObject o) {
        String id = string(o, "id");
        String type = string(o, "type");
        String source = string(o, "source");
        Layer layer;
        if ("symbol".equals(type)) {
            layer = new SymbolLayer(id, source);
        } else if ("line".equals(type)) {
            layer = new LineLayer(id, source);
        } else if ("fill".equals(type)) {
            layer = new FillLayer(id, source);
        } else if ("circle".equals(type)) {
            layer = new CircleLayer(id, source);
        } else if ("background".equals(type)) {
            layer = new BackgroundLayer(id);
        } else {
            layer = new OtherLayer(id, source, type);
        }
        String sourceLayer = string(o, "source-layer");
        if (sourceLayer != null) {
            layer.setSourceLayer(sourceLayer);
        }
        if (o.has("filter") && o.get("filter").isJsonArray()) {
            // Legacy filters are rewritten in Java before conversion, whereas the SDK's core
            // accepts the legacy syntax as it is.
            layer.setFilter(Expression.Converter.convert(legacyFilterToExpression(o.get("filter"))));
        }
        Double minZoom = number(o, "minzoom");
        Double maxZoom = number(o, "maxzoom");
        if (minZoom != null) {
            layer.setMinZoom(minZoom.floatValue());
        }
        if (maxZoom != null) {
            layer.setMaxZoom(maxZoom.floatValue());
        }
        for (String group : new String[] {"layout", "paint"}) {
            if (o.has(group) && o.get(group).isJsonObject()) {
                for (Map.Entry<String, JsonElement> p : o.getAsJsonObject(group).entrySet()) {
                    layer.setProperties(new PropertyValue<>(p.getKey(), propertyValue(p.getKey(), p.getValue())));
                }
            }
        }
        return layer;
    }

    /** Expressions become Expression; number arrays Float[]; text-font String[]; other JSON stays as JsonElement. */
    private static Object propertyValue(String name, JsonElement value) {
        // Every JSON number becomes a Float, so integer values and doubles lose their original
        // type.
        if (value.isJsonPrimitive()) {
            JsonPrimitive p = value.getAsJsonPrimitive();
            return p.isBoolean() ? (Object) p.getAsBoolean() : p.isNumber() ? (Object) p.getAsFloat() : p.getAsString();
        }
        if (value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            boolean allNumbers = true;
            for (JsonElement e : array) {
                allNumbers &= e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber();
            }
            if (allNumbers) {
                Float[] numbers = new Float[array.size()];
                for (int i = 0; i < numbers.length; i++) {
                    numbers[i] = array.get(i).getAsFloat();
                }
                return numbers;
            }
            if ("text-font".equals(name)) {
                String[] fonts = new String[array.size()];
                for (int i = 0; i < fonts.length; i++) {
                    fonts[i] = array.get(i).getAsString();
                }
                return fonts;
            }
            return Expression.Converter.convert(array);
        }
        return value;
    }

    /** Rewrites the legacy filter syntax (["==", key, value], ["in", key, v1, v2], "!in", "!has", "none") as expressions. */
    static JsonElement legacyFilterToExpression(JsonElement filter) {
        if (!filter.isJsonArray() || filter.getAsJsonArray().size() == 0
                || !filter.getAsJsonArray().get(0).isJsonPrimitive()) {
            return filter;
        }
        JsonArray a = filter.getAsJsonArray();
        String op = a.get(0).getAsString();
        switch (op) {
            case "all":
            case "any": {
                JsonArray out = new JsonArray();
                out.add(op);
                for (int i = 1; i < a.size(); i++) {
                    out.add(legacyFilterToExpression(a.get(i)));
                }
                return out;
            }
            case "none": {
                JsonArray any = new JsonArray();
                any.add("any");
                for (int i = 1; i < a.size(); i++) {
                    any.add(legacyFilterToExpression(a.get(i)));
                }
                return negate(any);
            }
            case "!has": {
                JsonArray has = new JsonArray();
                has.add("has");
                has.add(a.get(1));
                return negate(has);
            }
            case "==":
            case "!=":
            case "<":
            case "<=":
            case ">":
            case ">=": {
                if (a.size() != 3 || !isString(a.get(1))) {
                    return filter;
                }
                JsonArray out = new JsonArray();
                out.add(op);
                out.add(keyExpression(a.get(1).getAsString()));
                out.add(a.get(2));
                return out;
            }
            case "in":
            case "!in": {
                if ("in".equals(op) && (a.size() < 2 || !isString(a.get(1)) || (a.size() == 3 && a.get(2).isJsonArray()))) {
                    return filter;
                }
                JsonArray values = new JsonArray();
                for (int i = 2; i < a.size(); i++) {
                    values.add(a.get(i));
                }
                JsonArray literal = new JsonArray();
                literal.add("literal");
                literal.add(values);
                JsonArray in = new JsonArray();
                in.add("in");
                in.add(keyExpression(a.get(1).getAsString()));
                in.add(literal);
                return "in".equals(op) ? in : negate(in);
            }
            default:
                return filter;
        }
    }

    private static boolean isString(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString();
    }

    private static JsonArray negate(JsonElement e) {
        JsonArray not = new JsonArray();
        not.add("!");
        not.add(e);
        return not;
    }

    private static JsonArray keyExpression(String key) {
        JsonArray get = new JsonArray();
        if ("$type".equals(key)) {
            get.add("geometry-type");
        } else if ("$id".equals(key)) {
            get.add("id");
        } else {
            get.add("get");
            get.add(key);
        }
        return get;
    }

    /** Cuts the sprite sheet (sprite.png) into images as described by sprite.json; failures leave no images. */
    private static void loadSprite(Context context, String sprite, String base, Map<String, Bitmap> images) {
        try {
            // Only the base sprite files are fetched; unlike the SDK, this stub never requests the
            // @2x sheet for high-density screens.
            JsonObject index = JsonParser.parseString(fetch(context, sprite + ".json", base)).getAsJsonObject();
            byte[] png = fetchBytes(context, sprite + ".png", base);
            Bitmap sheet = BitmapFactory.decodeByteArray(png, 0, png.length);
            if (sheet == null) {
                return;
            }
            for (Map.Entry<String, JsonElement> e : index.entrySet()) {
                try {
                    JsonObject r = e.getValue().getAsJsonObject();
                    images.put(e.getKey(), Bitmap.createBitmap(sheet, r.get("x").getAsInt(), r.get("y").getAsInt(),
                            r.get("width").getAsInt(), r.get("height").getAsInt()));
                } catch (RuntimeException ignored) {
                    // an entry outside the sheet is skipped
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // a style without a reachable sprite still loads
        }
    }
}
