/*
 * Presents a MapEntrySet as an indexed list of immutable key-value entries, reading each pair
 * directly from the set's flat entries array without copying it.
 */
package app.encoding;

import com.google.android.gms.internal.mlkit_vision_face_bundled.tc_2;

import java.util.AbstractMap;

public final class MapEntryList extends ImmutableListBase {
    public final MapEntrySet map;

    public MapEntryList(MapEntrySet mapEntrySet) {
        this.map = mapEntrySet;
    }

    @Override
    public final Object get(int index) {
        MapEntrySet mapEntrySet = this.map;
        tc_2.a(index, mapEntrySet.size);
        // Keys and values are stored alternately
        int keyIndex = index + index;
        Object[] entries = mapEntrySet.entries;
        // For index 1, keyIndex is 2, so the key is entries[2] and the value is entries[3]; a null
        // key or value throws NullPointerException at the getClass calls.
        Object key = entries[keyIndex];
        key.getClass();
        Object value = entries[keyIndex + 1];
        value.getClass();
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }

    @Override
    public final int size() {
        // Length comes from the set's size field, not from the entries array, so only that many
        // pairs are visible.
        return this.map.size;
    }
}
