/*
 * Registers field numbers 1 and 2, each with the default number mode under FieldProperty.class,
 * when the class initializes. One shared instance is exposed, and its encode method ends every
 * call with an exception.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class TwoFieldEncoderS implements AnnotationListener {
    /**
     * Set before the registrations, so it exists even while they run.
     */
    public static final TwoFieldEncoderS INSTANCE;

    /**
     * Never completes normally; null and non-null states lead to different exceptions.
     */
    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        if (encoderState == null) {
            // The cast runs before the NullPointerException, so a wrongly typed context gives
            // ClassCastException instead.
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new TwoFieldEncoderS();
        // Two groups in ascending order; the return value of C is not kept.
        Class<FieldProperty> type1 = FieldProperty.class;
        NumberEncoding mode1 = NumberEncoding.DEFAULT;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type1, new FieldPropertyImpl(1, mode1)));
        Class<FieldProperty> type2 = FieldProperty.class;
        NumberEncoding mode2 = NumberEncoding.DEFAULT;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type2, new FieldPropertyImpl(2, mode2)));
    }
}
