/*
 * During static initialization, registers three FieldAnnotation values (1, 2, 3,
 * FieldMode.DEFAULT) for Annotated.class by feeding each r result into C. Afterwards it builds one
 * shared INSTANCE.
 */
package app.encoding2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class AnnotationRegistrar6 implements AnnotationListener {

public AnnotationRegistrar6() {
    super();
}

/**
 * Created only after all three registrations succeed. A failure in any of them fails class
 * initialization instead of leaving INSTANCE set.
 */
public static final AnnotationRegistrar6 INSTANCE;
// Never completes normally: a null target throws after the context cast, any other target throws ClassCastException.
@Override
public final void handle(Object target, Object event) {
    if(target == null) {
        AnnotationEvent context = (AnnotationEvent)event;
        throw null;
    }
    throw new ClassCastException();
}

static {
    // Every step pairs the same class with a new FieldAnnotation, in ascending index order.
    Class eventClass = Annotated.class;
    FieldAnnotation field = new FieldAnnotation(1, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    eventClass = Annotated.class;
    field = new FieldAnnotation(2, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    eventClass = Annotated.class;
    field = new FieldAnnotation(3, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    INSTANCE = new AnnotationRegistrar6();
}
}
