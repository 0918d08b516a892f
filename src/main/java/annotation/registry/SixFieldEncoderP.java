/*
 * Registers field numbers 1 through 6 once, when the class is first initialized. Each is a
 * FieldPropertyImpl built with NumberEncoding.DEFAULT and paired with FieldProperty.class. The
 * class also offers one shared instance whose encode method ends every call with an exception.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class SixFieldEncoderP implements AnnotationListener {
    /**
     * The only instance. It is assigned before the registrations run, and if any registration
     * throws, the class fails to initialize and this is never reachable.
     */
    public static final SixFieldEncoderP INSTANCE;

    /**
     * Never returns normally: a null state gives NullPointerException and any other state gives
     * ClassCastException.
     */
    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        if (encoderState == null) {
            // The cast runs before the throw, so a context that is not an AnnotationEvent turns
            // the null-state case into a ClassCastException; a null context passes the cast.
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        // Every non-null state ends here, whatever its type.
        throw new ClassCastException();
    }

    static {
        INSTANCE = new SixFieldEncoderP();
        // Each three-line group passes FieldProperty.class and a new FieldPropertyImpl to o, hands
        // that result to C and drops C's return value; the field number rises by one per group.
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
        // Last group, so 6 is the highest field number registered here.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type6, new FieldPropertyImpl(6, mode6)));
    }
}
