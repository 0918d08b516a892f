/*
 * Registers field numbers 1 and 2 with NumberEncoding.DEFAULT once at class initialization. It
 * offers a single instance whose encode method always throws.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class TwoFieldEncoderR implements AnnotationListener {
    /**
     * Assigned first in the static block, before either registration.
     */
    public static final TwoFieldEncoderR INSTANCE;

    /**
     * A null state casts the context and then throws NullPointerException; a non-null state throws
     * ClassCastException.
     */
    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        if (encoderState == null) {
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new TwoFieldEncoderR();
        // Field 1 then field 2; each group passes FieldProperty.class and a new FieldPropertyImpl
        // to o and hands the result to C.
        Class<FieldProperty> type1 = FieldProperty.class;
        NumberEncoding mode1 = NumberEncoding.DEFAULT;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type1, new FieldPropertyImpl(1, mode1)));
        Class<FieldProperty> type2 = FieldProperty.class;
        NumberEncoding mode2 = NumberEncoding.DEFAULT;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type2, new FieldPropertyImpl(2, mode2)));
    }
}
