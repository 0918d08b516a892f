/*
 * Registers field numbers 1 through 7 once, during static initialization, each as a
 * FieldPropertyImpl with NumberEncoding.DEFAULT under FieldProperty.class. The class also provides
 * one shared instance whose encode method always ends in an exception.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class SevenFieldEncoderQ implements AnnotationListener {
    /**
     * The sole instance, created before the seven registrations. If one of them throws,
     * initialization fails and the field stays unreachable.
     */
    public static final SevenFieldEncoderQ INSTANCE;

    /**
     * No path returns: a null state throws NullPointerException and a non-null state throws
     * ClassCastException.
     */
    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        if (encoderState == null) {
            // This cast is the only use of the context and happens before the throw, so a wrongly
            // typed context changes the exception to ClassCastException.
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        // Any non-null state reaches this line.
        throw new ClassCastException();
    }

    static {
        INSTANCE = new SevenFieldEncoderQ();
        // Seven identical groups differing only in the field number; each builds
        // FieldPropertyImpl(n, DEFAULT), hands it with FieldProperty.class to o and passes the
        // result to C, ignoring C's return.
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
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type6, new FieldPropertyImpl(6, mode6)));
        Class<FieldProperty> type7 = FieldProperty.class;
        NumberEncoding mode7 = NumberEncoding.DEFAULT;
        // Seventh group, the largest number in this class.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type7, new FieldPropertyImpl(7, mode7)));
    }
}
