/*
 * Gives immutable sets value-based equality and a hash code that follow the java.util.Set
 * contract. Both are built only on the subclass's size, containsAll and iterator.
 */
package annotation.registry;

import java.util.Iterator;
import java.util.Set;

public abstract class ImmutableSetBase extends ImmutableCollectionBase implements Set {
    /**
     * Not assigned here, and transient, so it is left out of serialization.
     */
    public transient ImmutableListBase asList;

    @Override
    public final boolean equals(Object object) {
        if (object != this) {
            if (object == this) {
                return true;
            }
            if (object instanceof Set) {
                Set set = (Set)object;

                try {
                    // Equal sizes plus containsAll mean the two sets have the same members. A
                    // ClassCastException or NullPointerException from those lookups counts as
                    // unequal.
                    return this.size() == set.size() && this.containsAll(set);
                } catch (NullPointerException | ClassCastException ignored) {
                    return false;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        Iterator iterator = this.iterator();

        int hash;
        Object element;

        // Sums the element hashes, with null counted as 0 and overflow wrapping. Hashes 3 and 5
        // give 8, the same as any other Set with those members.
        for(hash = 0; iterator.hasNext(); hash += element != null ? element.hashCode() : 0) {
            element = iterator.next();
        }

        return hash;
    }
}
