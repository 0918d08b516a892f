/*
 * Holds three final fields copied from a ResultBuilder, and defines equality and hashing over
 * source, enabled and target.
 */
package app.encoding2;

import java.util.Arrays;

import common.Preconditions2;

public final class ConfigKey {
    public final Source source;
    public final Boolean enabled;
    public final Message19 target;

    /**
     * Casts each builder field to its type. A field of the wrong type throws ClassCastException,
     * while null passes through, so any of the three fields may be null.
     */
    public ConfigKey(ResultBuilder builder) {
        this.source = (Source) builder.source;
        this.enabled = (Boolean) builder.enabled;
        this.target = (Message19) builder.target;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ConfigKey)) {
            return false;
        }
        final ConfigKey key = (ConfigKey) other;
        return Preconditions2.equal(this.source, key.source) && Preconditions2.equal(null, null) && Preconditions2.equal(this.enabled, key.enabled) && Preconditions2.equal(null, null) && Preconditions2.equal(this.target, key.target);
    }

    /**
     * Hashes the fields at the same array positions where equals compares them; Arrays.hashCode
     * counts each null as 0.
     */
    @Override
    public final int hashCode() {
        final Object source = this.source;
        return Arrays.hashCode(new Object[] { source, null, this.enabled, null, this.target });
    }
}
