/*
 * Maps a ValueHolder to its value field; any other input fails the cast with a ClassCastException.
 */
package app.measurement;

import java.util.function.Function;

public final class ValueExtractor implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((ValueHolder) obj).value;
    }
}
