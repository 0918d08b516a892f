/*
 * Supplies one shared EncoderRegistrar7 listener, which EncoderSetup.registerEncoders registers
 * for Message25. Class initialization creates INSTANCE and then, for tags 1 to 3, each with
 * TagEncoding.DEFAULT, passes a_2.r(Annotated.class, tag) to a_2.C and discards any result. This
 * runs once, on the first read of INSTANCE.
 */
package app.encoding2;

public final class EncoderRegistrar7 implements annotations.AnnotationListener {
    public static final EncoderRegistrar7 INSTANCE;

    static {
        INSTANCE = new EncoderRegistrar7();
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(1, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(2, TagEncoding.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(Annotated.class, new AnnotatedTag(3, TagEncoding.DEFAULT)));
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
