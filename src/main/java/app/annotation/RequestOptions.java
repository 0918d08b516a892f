/*
 * Unpacks a DataHolder into typed fields: source becomes the timeout, entries becomes the
 * Settings2, and values, lookup and mapping become the three flags. Each cast throws
 * ClassCastException when a field holds some other type, while null values pass through unchanged.
 */
package app.annotation;

import app.core.DataHolder;

public final class RequestOptions {

    public final Long timeoutMillis;
    public final Settings2 settings;
    public final Boolean enabled;
    public final Boolean visible;
    public final Boolean active;

    public RequestOptions ( DataHolder dataHolder) {
        timeoutMillis = ( Long ) dataHolder.source;
        settings = ( Settings2 ) dataHolder.entries;
        enabled = ( Boolean ) dataHolder.values;
        visible = ( Boolean ) dataHolder.lookup;
        active = ( Boolean ) dataHolder.mapping;
    }

}
