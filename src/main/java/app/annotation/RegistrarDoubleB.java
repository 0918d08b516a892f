/*
 * Listener singleton whose class initializer makes two registration calls on AnnotationKind, with
 * AnnotationSpec 1 then 2 at DEFAULT priority; handle never completes normally.
 */
package app.annotation;

public final class RegistrarDoubleB implements events.AnnotationListener {
    public static final RegistrarDoubleB INSTANCE = new RegistrarDoubleB();

    static {
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void handle(Object target, Object event) {
        // Always throws.
        if (target == null) {
            events.AnnotationEvent context = (events.AnnotationEvent) event;
            // throw null raises NullPointerException, so a null target with a correctly typed
            // event ends here.
            throw null;
        }
        throw new ClassCastException();
    }
}
