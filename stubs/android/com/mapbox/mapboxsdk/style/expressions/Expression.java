// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.style.expressions.Expression (written for this project, not copied).
// Builds style expressions, gives their JSON array form (toArray/toString), parses that form back (raw) and
// evaluates the operators this project uses against a GeoJSON feature.
package com.mapbox.mapboxsdk.style.expressions;

import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds style expression trees from an operator and argument expressions, with ExpressionLiteral
 * holding plain values. toArray and toString give the nested JSON array form, and raw with
 * Converter turns that form back into trees. Unlike the MapLibre SDK, where the native renderer
 * evaluates expressions, this stub also evaluates them in Java. evaluate walks the tree through
 * eval and arg against a GeoJSON feature and a zoom, and matches counts only a boolean true result
 * as a passing filter. toValue turns feature properties and JSON values into String, Number,
 * Boolean, List or Map before they are compared.
 */
public class Expression {
    private final String operator;
    private final Expression[] arguments;

    Expression() {
        this.operator = null;
        this.arguments = new Expression[0];
    }

    public Expression(String operator, Expression... arguments) {
        this.operator = operator;
        this.arguments = arguments == null ? new Expression[0] : arguments;
    }

    // ---- builders -------------------------------------------------------------------------

    public static Expression literal(Number number) {
        return new ExpressionLiteral(number);
    }

    public static Expression literal(String string) {
        return new ExpressionLiteral(string);
    }

    public static Expression literal(boolean bool) {
        return new ExpressionLiteral(bool);
    }

    public static Expression literal(Object object) {
        if (object instanceof Expression) {
            throw new IllegalArgumentException("Expression.literal does not take an Expression");
        }
        return new ExpressionLiteral(toValue(object));
    }

    public static Expression color(int color) {
        return new Expression("rgba", literal(Color.red(color)), literal(Color.green(color)),
                literal(Color.blue(color)), literal(Color.alpha(color) / 255f));
    }

    public static Expression get(String key) {
        return new Expression("get", literal(key));
    }

    public static Expression get(Expression key) {
        return new Expression("get", key);
    }

    public static Expression get(String key, Expression object) {
        return new Expression("get", literal(key), object);
    }

    public static Expression has(String key) {
        return new Expression("has", literal(key));
    }

    public static Expression has(String key, Expression object) {
        return new Expression("has", literal(key), object);
    }

    public static Expression eq(Expression a, Expression b) {
        return new Expression("==", a, b);
    }

    public static Expression eq(Expression a, boolean b) {
        return eq(a, literal(b));
    }

    public static Expression eq(Expression a, String b) {
        return eq(a, literal(b));
    }

    public static Expression eq(Expression a, Number b) {
        return eq(a, literal(b));
    }

    public static Expression neq(Expression a, Expression b) {
        return new Expression("!=", a, b);
    }

    public static Expression neq(Expression a, String b) {
        return neq(a, literal(b));
    }

    public static Expression gt(Expression a, Expression b) {
        return new Expression(">", a, b);
    }

    public static Expression gte(Expression a, Expression b) {
        return new Expression(">=", a, b);
    }

    public static Expression lt(Expression a, Expression b) {
        return new Expression("<", a, b);
    }

    public static Expression lte(Expression a, Expression b) {
        return new Expression("<=", a, b);
    }

    public static Expression all(Expression... input) {
        return new Expression("all", input);
    }

    public static Expression any(Expression... input) {
        return new Expression("any", input);
    }

    public static Expression not(Expression input) {
        return new Expression("!", input);
    }

    public static Expression not(boolean input) {
        return not(literal(input));
    }

    public static Expression in(Expression needle, Expression haystack) {
        return new Expression("in", needle, haystack);
    }

    public static Expression in(String needle, Expression haystack) {
        return in(literal(needle), haystack);
    }

    public static Expression in(Number needle, Expression haystack) {
        return in(literal(needle), haystack);
    }

    public static Stop stop(Object input, Object output) {
        return new Stop(input, output);
    }

    /** ["match", input, label1, output1, ..., fallback]. */
    public static Expression match(Expression input, Expression defaultOutput, Stop... stops) {
        List<Expression> args = new ArrayList<>();
        args.add(input);
        for (Stop stop : stops) {
            args.add(toExpression(stop.value));
            args.add(toExpression(stop.output));
        }
        args.add(defaultOutput);
        return new Expression("match", args.toArray(new Expression[0]));
    }

    public static Expression match(Expression... input) {
        return new Expression("match", input);
    }

    public static Expression switchCase(Expression... input) {
        return new Expression("case", input);
    }

    public static Expression coalesce(Expression... input) {
        return new Expression("coalesce", input);
    }

    public static Expression toNumber(Expression input) {
        return new Expression("to-number", input);
    }

    public static Expression toString(Expression input) {
        return new Expression("to-string", input);
    }

    public static Expression toBool(Expression input) {
        return new Expression("to-boolean", input);
    }

    public static Expression bool(Expression... input) {
        return new Expression("boolean", input);
    }

    public static Expression geometryType() {
        return new Expression("geometry-type");
    }

    public static Expression zoom() {
        return new Expression("zoom");
    }

    /** Parses the JSON array form of an expression, e.g. {@code ["==", ["get", "id"], "a"]}. */
    public static Expression raw(String json) {
        return Converter.convert(JsonParser.parseString(json));
    }

    // ---- JSON form -------------------------------------------------------------------------

    public String getOperator() {
        return operator;
    }

    public Expression[] getArguments() {
        return arguments;
    }

    public Object[] toArray() {
        Object[] array = new Object[arguments.length + 1];
        array[0] = operator;
        for (int i = 0; i < arguments.length; i++) {
            Expression argument = arguments[i];
            array[i + 1] = argument instanceof ExpressionLiteral
                    ? ((ExpressionLiteral) argument).toValue() : argument.toArray();
        }
        return array;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendJson(sb, toArray());
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Expression && Arrays.deepEquals(toArray(), ((Expression) o).toArray());
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(toArray());
    }

    private static void appendJson(StringBuilder sb, Object value) {
        if (value instanceof Object[]) {
            Object[] array = (Object[]) value;
            sb.append('[');
            for (int i = 0; i < array.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                appendJson(sb, array[i]);
            }
            sb.append(']');
        } else if (value instanceof List) {
            appendJson(sb, ((List<?>) value).toArray());
        } else if (value instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                sb.append(new JsonPrimitive(String.valueOf(e.getKey())));
                sb.append(": ");
                appendJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (value instanceof String) {
            sb.append(new JsonPrimitive((String) value));
        } else {
            sb.append(value);
        }
    }

    // ---- evaluation ------------------------------------------------------------------------

    /** Evaluates against a feature; zoom is the camera zoom (for ["zoom"]). */
    public Object evaluate(Feature feature, double zoom) {
        try {
            return eval(feature, zoom);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** True only when the expression evaluates to boolean true (a filter's meaning). */
    public boolean matches(Feature feature, double zoom) {
        return Boolean.TRUE.equals(evaluate(feature, zoom));
    }

    Object eval(Feature f, double zoom) {
        switch (operator) {
            case "literal":
                return arguments.length > 0 ? arguments[0].eval(f, zoom) : null;
            case "get": {
                String key = String.valueOf(arg(0, f, zoom));
                if (arguments.length > 1) {
                    Object obj = arg(1, f, zoom);
                    return obj instanceof Map ? ((Map<?, ?>) obj).get(key) : null;
                }
                return f == null || f.properties() == null ? null : toValue(f.properties().get(key));
            }
            case "has": {
                String key = String.valueOf(arg(0, f, zoom));
                if (arguments.length > 1) {
                    Object obj = arg(1, f, zoom);
                    return obj instanceof Map && ((Map<?, ?>) obj).containsKey(key);
                }
                return f != null && f.hasProperty(key);
            }
            case "id":
                return f == null ? null : f.id();
            case "geometry-type":
                return geometryType(f);
            case "zoom":
                return zoom;
            case "==":
                return valuesEqual(arg(0, f, zoom), arg(1, f, zoom));
            case "!=":
                return !valuesEqual(arg(0, f, zoom), arg(1, f, zoom));
            case "<":
            case "<=":
            case ">":
            case ">=": {
                Integer c = compare(arg(0, f, zoom), arg(1, f, zoom));
                if (c == null) {
                    return false;
                }
                switch (operator) {
                    case "<":
                        return c < 0;
                    case "<=":
                        return c <= 0;
                    case ">":
                        return c > 0;
                    default:
                        return c >= 0;
                }
            }
            case "all":
                for (int i = 0; i < arguments.length; i++) {
                    if (!Boolean.TRUE.equals(arg(i, f, zoom))) {
                        return false;
                    }
                }
                return true;
            case "any":
                for (int i = 0; i < arguments.length; i++) {
                    if (Boolean.TRUE.equals(arg(i, f, zoom))) {
                        return true;
                    }
                }
                return false;
            case "!":
                return !Boolean.TRUE.equals(arg(0, f, zoom));
            case "in": {
                Object needle = arg(0, f, zoom);
                Object haystack = arg(1, f, zoom);
                if (haystack instanceof List) {
                    for (Object item : (List<?>) haystack) {
                        if (valuesEqual(needle, item)) {
                            return true;
                        }
                    }
                    return false;
                }
                if (haystack instanceof String && needle != null) {
                    return ((String) haystack).contains(stringOf(needle));
                }
                return false;
            }
            case "match": {
                Object input = arg(0, f, zoom);
                for (int i = 1; i + 1 < arguments.length; i += 2) {
                    Object label = arguments[i].eval(f, zoom);
                    boolean hit = false;
                    if (label instanceof List) {
                        for (Object l : (List<?>) label) {
                            hit |= valuesEqual(input, l);
                        }
                    } else {
                        hit = valuesEqual(input, label);
                    }
                    if (hit) {
                        return arg(i + 1, f, zoom);
                    }
                }
                return arguments.length > 1 ? arg(arguments.length - 1, f, zoom) : null;
            }
            case "case":
                for (int i = 0; i + 1 < arguments.length; i += 2) {
                    if (Boolean.TRUE.equals(arg(i, f, zoom))) {
                        return arg(i + 1, f, zoom);
                    }
                }
                return arguments.length % 2 == 1 ? arg(arguments.length - 1, f, zoom) : null;
            case "coalesce":
                for (int i = 0; i < arguments.length; i++) {
                    Object v = arg(i, f, zoom);
                    if (v != null) {
                        return v;
                    }
                }
                return null;
            case "to-number":
                for (int i = 0; i < arguments.length; i++) {
                    Double d = toNumberOrNull(arg(i, f, zoom));
                    if (d != null) {
                        return d;
                    }
                }
                return arguments.length == 1 && arg(0, f, zoom) == null ? 0.0 : null;
            case "to-string":
                return stringOf(arg(0, f, zoom));
            case "to-boolean": {
                Object v = arg(0, f, zoom);
                if (v instanceof Boolean) {
                    return v;
                }
                if (v instanceof Number) {
                    double d = ((Number) v).doubleValue();
                    return d != 0 && !Double.isNaN(d);
                }
                if (v instanceof String) {
                    return !((String) v).isEmpty();
                }
                return v != null;
            }
            case "boolean":
            case "number":
            case "string":
                for (int i = 0; i < arguments.length; i++) {
                    Object v = arg(i, f, zoom);
                    if (("boolean".equals(operator) && v instanceof Boolean)
                            || ("number".equals(operator) && v instanceof Number)
                            || ("string".equals(operator) && v instanceof String)) {
                        return v;
                    }
                }
                return null;
            case "+":
            case "*": {
                double r = "+".equals(operator) ? 0 : 1;
                for (int i = 0; i < arguments.length; i++) {
                    double d = ((Number) arg(i, f, zoom)).doubleValue();
                    r = "+".equals(operator) ? r + d : r * d;
                }
                return r;
            }
            case "-":
                if (arguments.length == 1) {
                    return -((Number) arg(0, f, zoom)).doubleValue();
                }
                return ((Number) arg(0, f, zoom)).doubleValue() - ((Number) arg(1, f, zoom)).doubleValue();
            case "/":
                return ((Number) arg(0, f, zoom)).doubleValue() / ((Number) arg(1, f, zoom)).doubleValue();
            // The style spec makes rgb and rgba evaluate to a color, but this stub yields text
            // built with stringOf. For example, color(0xFF336699) holds the arguments 51, 102, 153
            // and 1.0f, and it evaluates to "rgba(51, 102, 153, 1)".
            case "rgb":
            case "rgba": {
                StringBuilder sb = new StringBuilder(operator).append('(');
                for (int i = 0; i < arguments.length; i++) {
                    sb.append(i > 0 ? ", " : "").append(stringOf(arg(i, f, zoom)));
                }
                return sb.append(')').toString();
            }
            default:
                throw new UnsupportedOperationException("Operator not supported by the stand-in: " + operator);
        }
    }

    private Object arg(int index, Feature f, double zoom) {
        return index < arguments.length ? arguments[index].eval(f, zoom) : null;
    }

    private static String geometryType(Feature f) {
        Geometry g = f == null ? null : f.geometry();
        if (g == null) {
            return "Unknown";
        }
        String type = g.type();
        return type.startsWith("Multi") ? type.substring(5) : type;
    }

    private static boolean valuesEqual(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static Integer compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return null;
    }

    private static Double toNumberOrNull(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1.0 : 0.0;
        }
        if (v instanceof String) {
            try {
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static String stringOf(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return Long.toString((long) d);
            }
            return Double.toString(d);
        }
        return v.toString();
    }

    /** Brings JSON elements, arrays and collections into plain values: String, Number, Boolean, List, Map. */
    static Object toValue(Object object) {
        if (object == null || object instanceof String || object instanceof Number || object instanceof Boolean) {
            return object;
        }
        if (object instanceof JsonElement) {
            JsonElement e = (JsonElement) object;
            if (e.isJsonNull()) {
                return null;
            }
            if (e.isJsonPrimitive()) {
                JsonPrimitive p = e.getAsJsonPrimitive();
                return p.isBoolean() ? (Object) p.getAsBoolean() : p.isNumber() ? (Object) p.getAsDouble() : p.getAsString();
            }
            if (e.isJsonArray()) {
                List<Object> list = new ArrayList<>();
                for (JsonElement item : e.getAsJsonArray()) {
                    list.add(toValue(item));
                }
                return list;
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) e).entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (object.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(object); i++) {
                list.add(toValue(Array.get(object, i)));
            }
            return list;
        }
        if (object instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) object) {
                list.add(toValue(item));
            }
            return list;
        }
        if (object instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toValue(entry.getValue()));
            }
            return map;
        }
        return object.toString();
    }

    private static Expression toExpression(Object value) {
        return value instanceof Expression ? (Expression) value : literal(value);
    }

    // ---- nested types ----------------------------------------------------------------------

    public static class ExpressionLiteral extends Expression {
        protected final Object literal;

        public ExpressionLiteral(Object object) {
            super("literal");
            this.literal = object;
        }

        public Object toValue() {
            if (literal instanceof List || literal instanceof Map) {
                return new Object[] {"literal", literal};
            }
            return literal;
        }

        @Override
        public Object[] toArray() {
            return new Object[] {"literal", literal};
        }

        @Override
        Object eval(Feature f, double zoom) {
            return literal;
        }
    }

    public static class Stop {
        private final Object value;
        private final Object output;

        public Stop(Object value, Object output) {
            this.value = value;
            this.output = output;
        }
    }

    /** Turns the JSON form back into Expression objects. */
    public static final class Converter {
        private Converter() {
        }

        public static Expression convert(JsonElement element) {
            if (element == null || element.isJsonNull()) {
                return new ExpressionLiteral(null);
            }
            if (!element.isJsonArray()) {
                return new ExpressionLiteral(toValue(element));
            }
            JsonArray array = element.getAsJsonArray();
            if (array.size() == 0 || !array.get(0).isJsonPrimitive() || !array.get(0).getAsJsonPrimitive().isString()) {
                return new ExpressionLiteral(toValue(array));
            }
            String op = array.get(0).getAsString();
            if ("literal".equals(op)) {
                return new ExpressionLiteral(array.size() > 1 ? toValue(array.get(1)) : null);
            }
            Expression[] args = new Expression[array.size() - 1];
            for (int i = 1; i < array.size(); i++) {
                JsonElement a = array.get(i);
                boolean matchLabel = "match".equals(op) && i % 2 == 0 && i < array.size() - 1;
                args[i - 1] = matchLabel && a.isJsonArray() ? new ExpressionLiteral(toValue(a)) : convert(a);
            }
            return new Expression(op, args);
        }
    }
}
