/*
 * Registers the single field number 1 with NumberEncoding.DEFAULT at class initialization, and
 * exposes one instance whose encode always throws.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class OneFieldEncoderP implements AnnotationListener {
    public static final OneFieldEncoderP INSTANCE;

    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        // A null state leads to NullPointerException after the context cast on the next line.
        if (encoderState == null) {
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        // Reached for every non-null state, so no call returns normally.
        throw new ClassCastException();
    }

    static {
        INSTANCE = new OneFieldEncoderP();
        Class<FieldProperty> type1 = FieldProperty.class;
        NumberEncoding mode1 = NumberEncoding.DEFAULT;
        // The only registration; C's return value is discarded.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type1, new FieldPropertyImpl(1, mode1)));
    }
}
