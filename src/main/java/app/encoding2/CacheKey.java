/*
 * Wraps the KeyData taken from a ConfigBuilder as a key whose equals and hashCode depend only on
 * that KeyData.
 */
package app.encoding2;

import java.util.Arrays;
import config.ConfigBuilder;
import util.Preconditions2;

public final class CacheKey {
    public final KeyData key;

    public CacheKey(ConfigBuilder builder) {
        // The cast throws ClassCastException if builder.value holds something other than KeyData.
        // A null value is stored as null.
        this.key = (KeyData) builder.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) o;
        return Preconditions2.equal(this.key, cacheKey.key) && Preconditions2.equal(null, null) && Preconditions2.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.key, null, null});
    }
}
