/*
 * Registers field numbers 1, 2 and 3, each with NumberEncoding.DEFAULT, once when the class
 * initializes. It provides one shared instance whose encode method always throws.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class ThreeFieldEncoderQ implements AnnotationListener {
    /**
     * Created before the three registrations run.
     */
    public static final ThreeFieldEncoderQ INSTANCE;

    /**
     * Never returns: null state means NullPointerException, any other state ClassCastException.
     */
    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        if (encoderState == null) {
            // The cast precedes the throw, so a context of the wrong type yields
            // ClassCastException here.
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new ThreeFieldEncoderQ();
        // Three groups in ascending order; each sends FieldProperty.class and FieldPropertyImpl(n,
        // DEFAULT) through o and then C.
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
