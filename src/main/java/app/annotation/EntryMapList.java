/*
 * Builds each entry on request instead of storing any, reading the map's keysAndValues array and
 * size field on every call.
 */
package app.annotation;

import java.util.AbstractMap;
import java.util.Objects;

/**
 * Read-only list of a map's entries, backed by the map's alternating key/value array.
 */
public final class EntryMapList extends ImmutableListBase {
    public final CompactImmutableMap map;
    public EntryMapList(CompactImmutableMap map) {
        super();
        this.map = map;
    }
    @Override
    public final Object get(int index) {
        CompactImmutableMap map = this.map;
        com.google.android.gms.internal.mlkit_vision_face_bundled.cc_2.a(index, map.size);
        Object[] attributes = map.keysAndValues;
        // Entry i sits at slots 2i and 2i+1, so index 3 reads the key from slot 6 and the value
        // from slot 7.
        int length = index + index;
        Object key = attributes[length];
        // A null key or value throws NullPointerException instead of producing an entry.
        Objects.requireNonNull(key);
        Object index2 = attributes[length + 1];
        Objects.requireNonNull(index2);
        return new AbstractMap.SimpleImmutableEntry<>(key, index2);
    }
    @Override
    public final int size() {
        return map.size;
    }
}
