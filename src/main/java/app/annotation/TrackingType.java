/*
 * Fixed set of tracking types, each carrying the integer code that getCode returns, from 0 for
 * TYPE_UNKNOWN to 3 for TYPE_GMV.
 */
package app.annotation;

public enum TrackingType implements NumberedEnum {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);
    public final int code;

    TrackingType(int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }
}
