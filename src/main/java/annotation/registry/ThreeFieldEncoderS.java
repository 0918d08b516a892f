/*
 * Registers field numbers 1, 2 and 3 under FieldProperty.class with the default number mode once
 * at class load. It exposes one shared instance whose encode method always ends in an exception.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class ThreeFieldEncoderS implements AnnotationListener {
    /**
     * Created before any registration call in the static block.
     */
    public static final ThreeFieldEncoderS INSTANCE;

    /**
     * The null state check alone picks the exception; the context only affects the null path.
     */
    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        if (encoderState == null) {
            // A context that is not an AnnotationEvent throws ClassCastException at this cast.
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new ThreeFieldEncoderS();
        // Three registrations in ascending order; C's return value is discarded each time.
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
