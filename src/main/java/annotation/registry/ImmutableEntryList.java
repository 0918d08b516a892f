/*
 * Presents the pairs in a FlatMapStorage as an immutable list of map entries. It reads the
 * storage's count and entries fields on each call instead of copying them.
 */
package annotation.registry;

import com.google.android.gms.internal.mlkit_vision_face_bundled.oc_2;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends ImmutableListBase {
    public final FlatMapStorage map;

    public ImmutableEntryList(FlatMapStorage map) {
        this.map = map;
    }

    @Override
    public final Object get(int index) {
        oc_2.a(index, this.map.count);
        Object[] entries = this.map.entries;
        // Keys and values alternate in one array, so entry i sits at slots 2i and 2i+1; index 2
        // reads entries[4] and entries[5].
        Object key = entries[index + index];
        Objects.requireNonNull(key);
        Object value = entries[index + index + 1];
        Objects.requireNonNull(value);
        // A fresh entry on each call, whose setValue throws UnsupportedOperationException.
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }

    @Override
    public final int size() {
        return this.map.count;
    }
}
