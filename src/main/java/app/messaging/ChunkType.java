/*
 * Enumerates chunk types with fixed integer codes that size() reports, so TYPE_GMV.size() returns
 * 3.
 */
package app.messaging;

public enum ChunkType implements Countable {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final int code;

    ChunkType(int code) {
        this.code = code;
    }

    @Override
    public final int size() {
        return code;
    }
}
