/*
 * Exposes a BoundedCache as an ItemSource whose items depend on a mode fixed at construction: mode
 * 0 gives cache keys, mode 1 gives iterators, and any other mode gives cache values.
 */
package app.annotation;

import collections.ItemSource;

public final class IndexedItemProvider extends ItemSource {

    public final int mode;
    public final BoundedCache cache;

    @Override
    public Object getItem ( final int position ) {
        // Because mode never changes, every call on one provider takes the same branch; in the
        // array branches, a position outside the array throws ArrayIndexOutOfBoundsException.
        switch ( mode ) {
            case 0: {
                final Object key = BoundedCache.SENTINEL;
                return cache.keyArray()[ position ];
            }
            case 1: {
                // A fresh ItemIterator is built from the cache and position on every call, so no
                // two calls share one.
                return new ItemIterator ( cache, position );
            }
            default: {
                final Object key = BoundedCache.SENTINEL;
                return cache.valueArray()[ position ];
            }
        }
    }

    public IndexedItemProvider ( final BoundedCache cache, final int mode ) {
        super( cache );
        this.mode = mode;
        this.cache = cache;
    }

}
