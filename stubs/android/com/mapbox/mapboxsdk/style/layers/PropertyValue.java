// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.style.layers.PropertyValue (written for this project, not copied).
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.Arrays;

/**
 * Lacks equals and hashCode, so instances compare by identity; MapLibre's compare name and value.
 */
public class PropertyValue<T> {
    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public boolean isNull() {
        return value == null;
    }

    public boolean isExpression() {
        return value instanceof Expression;
    }

    public Expression getExpression() {
        return isExpression() ? (Expression) value : null;
    }

    public boolean isValue() {
        return !isNull() && !isExpression();
    }

    public T getValue() {
        return isValue() ? value : null;
    }

    @Override
    public String toString() {
        Object shown = value instanceof Object[] ? Arrays.toString((Object[]) value) : value;
        return String.format("%s: %s", name, shown);
    }
}
