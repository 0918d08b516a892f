/*
 * Registers field numbers 1 to 4 during static initialization, all with the default number mode
 * under FieldProperty.class. It exposes a single shared instance whose encode method always
 * throws.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class FourFieldEncoderP implements AnnotationListener {
    /**
     * Set as the first statement of the static block, before any registration call can fail.
     */
    public static final FourFieldEncoderP INSTANCE;

    /**
     * Picks the exception from the state alone: null gives NullPointerException, non-null gives
     * ClassCastException.
     */
    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        if (encoderState == null) {
            // Evaluated before the throw; a context of the wrong type raises ClassCastException
            // here instead.
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new FourFieldEncoderP();
        // Same three-step pattern per field: build FieldPropertyImpl(n, DEFAULT), pass it with
        // FieldProperty.class to o, then pass o's result to C.
        Class<FieldProperty> type1 = FieldProperty.class;
        NumberEncoding mode1 = NumberEncoding.DEFAULT;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type1, new FieldPropertyImpl(1, mode1)));
        Class<FieldProperty> type2 = FieldProperty.class;
        NumberEncoding mode2 = NumberEncoding.DEFAULT;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type2, new FieldPropertyImpl(2, mode2)));
        Class<FieldProperty> type3 = FieldProperty.class;
        NumberEncoding mode3 = NumberEncoding.DEFAULT;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type3, new FieldPropertyImpl(3, mode3)));
        Class<FieldProperty> type4 = FieldProperty.class;
        NumberEncoding mode4 = NumberEncoding.DEFAULT;
        // Fourth and final registration; the numbers used are 1, 2, 3 and 4 in that order.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type4, new FieldPropertyImpl(4, mode4)));
    }
}
