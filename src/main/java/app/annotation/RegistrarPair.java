/*
 * Holds a shared listener instance whose static block makes two registration calls, for
 * AnnotationSpec 1 and 2 at DEFAULT priority on AnnotationKind.
 */
package app.annotation;

public final class RegistrarPair implements events.AnnotationListener {
    public static final RegistrarPair INSTANCE = new RegistrarPair();

    static {
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void handle(Object target, Object event) {
        // Always throws.
        if (target == null) {
            events.AnnotationEvent context = (events.AnnotationEvent) event;
            throw null;
        }
        // A non-null target ends in ClassCastException; a null one ends in NullPointerException
        // from throw null, unless the event cast fails first.
        throw new ClassCastException();
    }
}
