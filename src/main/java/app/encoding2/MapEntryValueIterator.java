/*
 * Wraps an iterator of Map.Entry objects and yields each entry's value; an element that is not an
 * entry throws ClassCastException.
 */
package app.encoding2;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryValueIterator extends TransformingIterator {
    public MapEntryValueIterator(final Iterator i) {
        super(i);
    }

    @Override
    public final Object transform(final Object o) {
        return ((Map.Entry) o).getValue();
    }
}
