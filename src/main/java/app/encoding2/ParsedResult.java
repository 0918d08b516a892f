/*
 * Immutable value copied from a ResultBuilder: each field is cast on the way in, so a wrongly
 * typed builder field throws ClassCastException while null passes through.
 */
package app.encoding2;

public final class ParsedResult {

    public final ConfigKey status;

    public final Integer count;

    public final ResultSource payload;

    public ParsedResult(ResultBuilder builder) {
        this.status = (ConfigKey) builder.status;
        this.count = (Integer) builder.count;
        this.payload = (ResultSource) builder.payload;
    }
}
