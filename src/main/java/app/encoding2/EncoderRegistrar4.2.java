/*
 * Supplies one shared EncoderRegistrar4 listener, the handler that EncoderSetup.registerEncoders
 * registers for Message200, its final entry. Class initialization creates INSTANCE and then, for
 * tags 1 to 11 in ascending order, each with TagEncoding.DEFAULT, passes a_2.r(Annotated.class,
 * tag) to a_2.C and discards any result. All of this runs once, on the first read of INSTANCE.
 */
package app.encoding2;

public final class EncoderRegistrar4 implements annotations.AnnotationListener {
    public static final EncoderRegistrar4 INSTANCE;

    static {
        // Assigned before the tag calls. A throwing call makes class initialization fail with
        // ExceptionInInitializerError, and every later read of INSTANCE then gets
        // NoClassDefFoundError.
        INSTANCE = new EncoderRegistrar4();
        // Each tag takes its own line, with one a_2.r result passed to one a_2.C call; no loop or
        // table drives the sequence, so adding a tag means adding a line.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(1, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(2, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(3, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(4, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(5, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(6, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(7, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(8, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(9, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(10, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(11, TagEncoding.DEFAULT)));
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
