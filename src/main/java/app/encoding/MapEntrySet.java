/*
 * Read-only set of map entries backed by a flat array of alternating keys and values, with
 * membership checked by looking up each key in map. Iteration and copying both go through a
 * MapEntryList that is built on first use and cached in asList, so they walk the same pairs.
 */
package app.encoding;

import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends ImmutableSetBase {
    public final transient com.google.android.gms.internal.mlkit_vision_face_bundled.r_2 map;
    public final transient Object[] entries;
    public final transient int size;

    public MapEntrySet(com.google.android.gms.internal.mlkit_vision_face_bundled.r_2 map, Object[] entries) {
        this.map = map;
        this.entries = entries;
        // Size is fixed at 1 whatever the length of entries, so the list view exposes only the
        // pair at entries[0] and entries[1].
        this.size = 1;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // A match needs a non-null value equal to what map.get returns for the key; an entry
            // with a null value never matches, and a non-Entry argument returns false.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int copyInto(Object[] target) {
        ImmutableListBase list = this.asList;
        // Builds the list view lazily and caches it in asList; iterator does the same, so either
        // call may create it.
        if (list == null) {
            list = new MapEntryList(this);
            this.asList = list;
        }
        return list.copyInto(target);
    }

    @Override
    public final Iterator iterator() {
        ImmutableListBase list = this.asList;
        if (list == null) {
            list = new MapEntryList(this);
            this.asList = list;
        }
        // Starts at index 0 and yields entries built by MapEntryList.get.
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
