/*
 * Registers field numbers 1 and 2 with the default number mode when the class initializes. It
 * provides one shared instance whose encode method always throws.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class TwoFieldEncoderP implements AnnotationListener {
    /**
     * Assigned before both registrations in the static block.
     */
    public static final TwoFieldEncoderP INSTANCE;

    /**
     * Null state: the context is cast to AnnotationEvent, then NullPointerException. Otherwise:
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
        INSTANCE = new TwoFieldEncoderP();
        Class<FieldProperty> type1 = FieldProperty.class;
        NumberEncoding mode1 = NumberEncoding.DEFAULT;
        // Field 1 is registered first and field 2 second; each FieldPropertyImpl goes with
        // FieldProperty.class into o, and the result goes into C.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type1, new FieldPropertyImpl(1, mode1)));
        Class<FieldProperty> type2 = FieldProperty.class;
        NumberEncoding mode2 = NumberEncoding.DEFAULT;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type2, new FieldPropertyImpl(2, mode2)));
    }
}
