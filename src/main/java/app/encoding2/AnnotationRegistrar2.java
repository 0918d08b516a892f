/*
 * On first initialization, runs three registration calls for Annotated.class, with FieldAnnotation
 * indexes 1, 2 and 3 and mode DEFAULT. Each r result goes directly into C, and the shared INSTANCE
 * is created afterwards.
 */
package app.encoding2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class AnnotationRegistrar2 implements AnnotationListener {

public AnnotationRegistrar2() {
    super();
}

/**
 * Set only after all three registration calls have finished. A throw from any of them aborts class
 * initialization and leaves this field unassigned.
 */
public static final AnnotationRegistrar2 INSTANCE;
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
    // The indexes run 1, 2, 3, and each call builds a fresh FieldAnnotation paired with the same
    // class.
    Class eventClass = Annotated.class;
    FieldAnnotation field = new FieldAnnotation(1, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    eventClass = Annotated.class;
    field = new FieldAnnotation(2, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    eventClass = Annotated.class;
    field = new FieldAnnotation(3, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    INSTANCE = new AnnotationRegistrar2();
}
}
