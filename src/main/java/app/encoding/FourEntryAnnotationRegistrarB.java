/*
 * Registers field tags 1 to 4 against FaceMessage in the static block and exposes one shared
 * INSTANCE as a MessageEncoder. Reading INSTANCE from outside triggers that block first, so all
 * four registrations precede any use. accept always throws.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoders.AnnotationEvent;
import encoders.MessageEncoder;

public final class FourEntryAnnotationRegistrarB implements MessageEncoder {
    public static final FourEntryAnnotationRegistrarB INSTANCE = new FourEntryAnnotationRegistrarB();

    static {
        // Every tag uses FieldEncoding.DEFAULT; each is passed through a_2.p and then a_2.C.
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(1, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(2, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(3, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(4, FieldEncoding.DEFAULT)));
    }

    @Override
    public final void accept(Object message, Object context) {
        // The encoded message type is never instantiated, so every call fails
        if (message == null) {
            // With a null message, a context that is not an AnnotationEvent fails the cast;
            // otherwise throw null raises NullPointerException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        // Every non-null message ends with ClassCastException.
        throw new ClassCastException();
    }
}
