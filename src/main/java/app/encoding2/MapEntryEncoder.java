/*
 * Encodes a Map.Entry as two AnnotationEvent fields, ProtoEncoderContext.mapKeyField and
 * mapValueField; the constructor's int decides whether encoding is allowed.
 */
package app.encoding2;

import encoders.AnnotationEvent;
import encoders.AnnotationListener;
import encoders.EncodingException;
import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements AnnotationListener {
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    // Kind 0 writes a map entry's key and value; any other kind rejects the value
    @Override // encoders.AnnotationListener
    public final void encode(Object value, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                // value must be a Map.Entry and context an AnnotationEvent, otherwise
                // ClassCastException; the key is added before the value.
                Map.Entry entry = (Map.Entry) value;
                AnnotationEvent annotationEvent = (AnnotationEvent) context;
                annotationEvent.add(ProtoEncoderContext.mapKeyField, entry.getKey());
                annotationEvent.add(ProtoEncoderContext.mapValueField, entry.getValue());
                return;
            default:
                AnnotationEvent annotationEvent2 = (AnnotationEvent) context;
                // A null value throws NullPointerException at getClass; String.valueOf turns a
                // null canonical name, as for anonymous classes, into the text null.
                throw new EncodingException("Couldn't find encoder for type ".concat(String.valueOf(value.getClass().getCanonicalName())));
        }
    }
}
