/*
 * Lists four model types, each fixed to a number from 0 to 3 that getNumber returns; TYPE_UNKNOWN
 * holds 0.
 */
package app.encoding;

public enum ModelType implements NumberedEnum {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final int value;

    ModelType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return value;
    }

}
