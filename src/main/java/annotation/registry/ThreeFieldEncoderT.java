/*
 * Registers field numbers 1 to 3 with NumberEncoding.DEFAULT under FieldProperty.class when the
 * class initializes. It exposes one instance whose encode method always throws.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class ThreeFieldEncoderT implements AnnotationListener {
    /**
     * The only instance, set first in the static block.
     */
    public static final ThreeFieldEncoderT INSTANCE;

    /**
     * Throws NullPointerException for a null state and ClassCastException otherwise.
     */
    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        if (encoderState == null) {
            // Only the null path looks at the context; a non-AnnotationEvent value fails here with
            // ClassCastException.
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new ThreeFieldEncoderT();
        // Groups run for n = 1, 2, 3; each FieldPropertyImpl(n, DEFAULT) goes with
        // FieldProperty.class through o and then C.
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
