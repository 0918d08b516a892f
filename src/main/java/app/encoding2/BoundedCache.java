/*
 * A Collection that can also expose its contents as a Set.
 */
package app.encoding2;

import java.util.Collection;
import java.util.Set;

public interface BoundedCache extends Collection {
    Set asSet();
}
