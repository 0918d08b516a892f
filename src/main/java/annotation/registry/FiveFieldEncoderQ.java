/*
 * Registers field numbers 1 through 5 with the default number mode under FieldProperty.class
 * during static initialization, and exposes one instance whose encode method always throws.
 */
package annotation.registry;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class FiveFieldEncoderQ implements AnnotationListener {
    /**
     * The only instance, assigned ahead of the five registrations.
     */
    public static final FiveFieldEncoderQ INSTANCE;

    /**
     * Outcome depends only on whether the state is null; both outcomes are exceptions.
     */
    @Override
    public final void encode(Object encoderState, Object encoderContext) {
        if (encoderState == null) {
            // Runs only on the null path; a context that is not an AnnotationEvent throws
            // ClassCastException before the NullPointerException.
            AnnotationEvent context = (AnnotationEvent) encoderContext;
            throw new NullPointerException();
        }
        // Every non-null state ends here.
        throw new ClassCastException();
    }

    static {
        INSTANCE = new FiveFieldEncoderQ();
        // Five groups, field numbers 1 to 5 in order; each FieldPropertyImpl goes with
        // FieldProperty.class into o, o's result into C, and C's return is dropped.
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
        // Fifth and last group.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.o(type5, new FieldPropertyImpl(5, mode5)));
    }
}
