/*
 * Supplies one shared EncoderRegistrar3 listener, which EncoderSetup.registerEncoders registers
 * for Message96. Class initialization creates INSTANCE and then, for tags 1 to 6 in ascending
 * order, each with TagEncoding.DEFAULT, passes a_2.r(Annotated.class, tag) to a_2.C and discards
 * any result.
 */
package app.encoding2;

public final class EncoderRegistrar3 implements annotations.AnnotationListener {
    public static final EncoderRegistrar3 INSTANCE;

    static {
        // Assigned before the tag calls. If any of those calls throws, class initialization fails
        // with ExceptionInInitializerError, and later reads of INSTANCE get NoClassDefFoundError.
        INSTANCE = new EncoderRegistrar3();
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(1, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(2, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(3, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(4, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(5, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(6, TagEncoding.DEFAULT)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        if (obj == null) {
            annotations.AnnotationEvent annotationEvent = (annotations.AnnotationEvent) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
