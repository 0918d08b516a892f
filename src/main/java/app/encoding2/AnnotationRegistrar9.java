/*
 * On first initialization, registers three FieldAnnotation entries for Annotated.class, indexes 1,
 * 2, 3 with FieldMode.DEFAULT, passing each r result straight to C. It then creates the one shared
 * INSTANCE.
 */
package app.encoding2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class AnnotationRegistrar9 implements AnnotationListener {

public AnnotationRegistrar9() {
    super();
}

/**
 * Assigned only once all three registration calls have returned. A throw from any of them fails
 * class initialization and leaves it unset.
 */
public static final AnnotationRegistrar9 INSTANCE;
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
    // A new FieldAnnotation is built for each step, with the index rising from 1 to 3.
    Class eventClass = Annotated.class;
    FieldAnnotation field = new FieldAnnotation(1, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    eventClass = Annotated.class;
    field = new FieldAnnotation(2, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    eventClass = Annotated.class;
    field = new FieldAnnotation(3, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    INSTANCE = new AnnotationRegistrar9();
}
}
