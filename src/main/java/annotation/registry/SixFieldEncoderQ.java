/*
 * Registers field numbers 1 to 6 with the default number mode under FieldProperty.class at class
 * load time. It exposes a single instance whose encode method never completes normally.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class SixFieldEncoderQ implements AnnotationListener {
    /**
     * Assigned before any registration, as the first statement of the static block.
     */
    public static final SixFieldEncoderQ INSTANCE;

    /**
     * A null state gives NullPointerException after the context cast; a non-null state gives
     * ClassCastException.
     */
    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        if (encoderState == null) {
            // A non-AnnotationEvent context fails this cast first, so the caller sees
            // ClassCastException even for a null state.
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new SixFieldEncoderQ();
        // Each group pairs FieldProperty.class with a fresh FieldPropertyImpl for the next number,
        // passes the pair through o and then C, and discards the result.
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
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type4, new FieldPropertyImpl(4, mode4)));
        Class<FieldProperty> type5 = FieldProperty.class;
        NumberEncoding mode5 = NumberEncoding.DEFAULT;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type5, new FieldPropertyImpl(5, mode5)));
        Class<FieldProperty> type6 = FieldProperty.class;
        NumberEncoding mode6 = NumberEncoding.DEFAULT;
        // Final group, field number 6.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type6, new FieldPropertyImpl(6, mode6)));
    }
}
