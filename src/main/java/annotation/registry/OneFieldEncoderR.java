/*
 * Registers field number 1 with NumberEncoding.DEFAULT at class initialization, and exposes one
 * instance whose encode always throws.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class OneFieldEncoderR implements AnnotationListener {
    public static final OneFieldEncoderR INSTANCE;

    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        // Null state: the context is cast, then NullPointerException is thrown.
        if (encoderState == null) {
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        // Every non-null state throws here.
        throw new ClassCastException();
    }

    static {
        INSTANCE = new OneFieldEncoderR();
        Class<FieldProperty> type1 = FieldProperty.class;
        NumberEncoding mode1 = NumberEncoding.DEFAULT;
        // The single registration, made after INSTANCE is assigned.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type1, new FieldPropertyImpl(1, mode1)));
    }
}
