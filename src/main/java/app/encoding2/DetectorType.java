/*
 * NumberedEnum of detector types whose codes come from a constructor field.
 */
package app.encoding2;

/** Detector types, each with its numeric code. */
public enum DetectorType implements NumberedEnum {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final int value;

    DetectorType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // Reads the field, not ordinal(): TYPE_GMV yields 3 however the constants are ordered.
        return this.value;
    }
}
