/*
 * Registers field numbers 1 to 3 with NumberEncoding.DEFAULT during static initialization, and
 * provides one instance whose encode method always throws.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class ThreeFieldEncoderR implements AnnotationListener {
    /**
     * The only instance, assigned ahead of the three registrations.
     */
    public static final ThreeFieldEncoderR INSTANCE;

    /**
     * A null state leads to NullPointerException and a non-null state to ClassCastException;
     * neither path returns.
     */
    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        if (encoderState == null) {
            // Happens before the throw, so a non-AnnotationEvent context changes the result to
            // ClassCastException.
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new ThreeFieldEncoderR();
        // Each group builds FieldPropertyImpl(n, DEFAULT) for n = 1, 2, 3, pairs it with
        // FieldProperty.class in o, and passes the result to C.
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
