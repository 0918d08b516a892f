/*
 * Holds one immutable record per origin and name. The full constructor checks both strings and
 * four of the time values. The with-methods never change an instance; each builds a new record
 * that copies every field and replaces only the ones it is given.
 */
package app.measurement;

import app.checks.Preconditions2;

/**
 * Immutable record of an origin and name with its timing values, counts and enabled flag.
 */
public final class SessionRecord {
    public final String name;
    public final String origin;
    public final long creationTime;
    public final long startTime;
    public final long endTime;
    public final long timeout;
    public final long lastUpdate;
    /**
     * The boxed count, startCount, endCount and enabled fields may be null, and the short
     * constructor leaves all four of them null.
     */
    public final Long count;
    public final Long startCount;
    public final Long endCount;
    public final Boolean enabled;

    /**
     * Creates a SessionRecord with only the timeout set.
     */
    public SessionRecord(long timeoutInMs, String origin, String name) {
        // Delegates with zero for every time except timeout, so the non-negative checks in the
        // full constructor always pass here.
        this(origin, name, 0L, 0L, 0L, timeoutInMs, 0L, null, null, null, null);
    }

    /**
     * Creates a SessionRecord with every value given.
     */
    public SessionRecord(
            String origin,
            String name,
            long creationTime,
            long startTime,
            long endTime,
            long timeout,
            long lastUpdate,
            Long count,
            Long startCount,
            Long endCount,
            Boolean enabled) {
        Preconditions2.checkNotEmpty(origin);
        Preconditions2.checkNotEmpty(name);
        // Only these four times must be non-negative; timeout is not checked, so this constructor
        // and withTimeout accept any long for it, including a negative one.
        Preconditions2.checkArgument(creationTime >= 0);
        Preconditions2.checkArgument(startTime >= 0);
        Preconditions2.checkArgument(endTime >= 0);
        Preconditions2.checkArgument(lastUpdate >= 0);
        this.origin = origin;
        this.name = name;
        this.creationTime = creationTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeout = timeout;
        this.lastUpdate = lastUpdate;
        this.count = count;
        this.startCount = startCount;
        this.endCount = endCount;
        this.enabled = enabled;
    }

    /**
     * Returns a copy with the given timeout.
     */
    public final SessionRecord withTimeout(long value) {
        return new SessionRecord(origin, name, creationTime, startTime, endTime, value, lastUpdate,
                count, startCount, endCount, enabled);
    }

    /**
     * Returns a copy with the given start and end counts and enabled flag.
     */
    public final SessionRecord withResult(Long startCount, Long endCount, Boolean enabled) {
        // Null and true pass through unchanged, so a record built here has enabled set to either
        // true or null; for example, withResult(3L, 5L, false) yields startCount 3, endCount 5 and
        // enabled null.
        if (enabled != null && !enabled) {
            // a false flag is stored as null
            enabled = null;
        }
        return new SessionRecord(origin, name, creationTime, startTime, endTime, timeout, lastUpdate,
                count, startCount, endCount, enabled);
    }
}
