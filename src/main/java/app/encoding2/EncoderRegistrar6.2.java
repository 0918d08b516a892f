/*
 * Supplies one shared EncoderRegistrar6 listener, registered for Message143. Class initialization
 * creates INSTANCE and then passes a_2.r(Annotated.class, tag) to a_2.C for tags 1 and 2 only,
 * each with TagEncoding.DEFAULT.
 */
package app.encoding2;

public final class EncoderRegistrar6 implements annotations.AnnotationListener {
    public static final EncoderRegistrar6 INSTANCE;

    static {
        INSTANCE = new EncoderRegistrar6();
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(1, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(2, TagEncoding.DEFAULT)));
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
