/*
 * Registers field numbers 1, 2 and 3, each with the default number mode, once at class
 * initialization. It provides one shared instance whose encode method always throws.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class ThreeFieldEncoderU implements AnnotationListener {
    /**
     * Assigned before the three registrations in the static block.
     */
    public static final ThreeFieldEncoderU INSTANCE;

    /**
     * Neither path returns: null state gives NullPointerException, any other state
     * ClassCastException.
     */
    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        if (encoderState == null) {
            // The cast runs before the throw, so a context of the wrong type surfaces as
            // ClassCastException.
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new ThreeFieldEncoderU();
        // Three groups in ascending field order; each hands FieldProperty.class and
        // FieldPropertyImpl(n, DEFAULT) to o, passes the result to C and ignores C's return.
        Class<FieldProperty> type1 = FieldProperty.class;
        NumberEncoding mode1 = NumberEncoding.DEFAULT;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type1, new FieldPropertyImpl(1, mode1)));
        Class<FieldProperty> type2 = FieldProperty.class;
        NumberEncoding mode2 = NumberEncoding.DEFAULT;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type2, new FieldPropertyImpl(2, mode2)));
        Class<FieldProperty> type3 = FieldProperty.class;
        NumberEncoding mode3 = NumberEncoding.DEFAULT;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type3, new FieldPropertyImpl(3, mode3)));
    }
}
