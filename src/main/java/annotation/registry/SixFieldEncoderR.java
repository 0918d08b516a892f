/*
 * Registers field numbers 1 through 6 once, during static initialization, each as
 * FieldPropertyImpl with the default number mode keyed by FieldProperty.class. It offers a single
 * shared instance whose encode method always ends in an exception.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class SixFieldEncoderR implements AnnotationListener {
    /**
     * Assigned before the six registrations; a failure in any of them prevents the class from
     * initializing.
     */
    public static final SixFieldEncoderR INSTANCE;

    /**
     * No path returns: null state gives NullPointerException and non-null state gives
     * ClassCastException.
     */
    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        if (encoderState == null) {
            // The cast happens first, so a wrongly typed context yields ClassCastException even
            // when the state is null.
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        // Reached for any non-null state.
        throw new ClassCastException();
    }

    static {
        INSTANCE = new SixFieldEncoderR();
        // Six groups with field numbers 1 to 6 in order; each passes FieldProperty.class and the
        // new FieldPropertyImpl to o, feeds the result to C and drops C's return.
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
        // Sixth and final registration.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type6, new FieldPropertyImpl(6, mode6)));
    }
}
