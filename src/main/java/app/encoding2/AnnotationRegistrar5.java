/*
 * On first initialization, sends two FieldAnnotation entries for Annotated.class, indexes 1 and 2
 * with FieldMode.DEFAULT, through r and then C. It then creates the shared INSTANCE.
 */
package app.encoding2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class AnnotationRegistrar5 implements AnnotationListener {

public AnnotationRegistrar5() {
    super();
}

/**
 * Assigned after both registration calls. If either throws, class initialization fails and this
 * stays unset.
 */
public static final AnnotationRegistrar5 INSTANCE;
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
    // Index 1 is registered before index 2, each with a freshly built FieldAnnotation.
    Class eventClass = Annotated.class;
    FieldAnnotation field = new FieldAnnotation(1, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    eventClass = Annotated.class;
    field = new FieldAnnotation(2, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    INSTANCE = new AnnotationRegistrar5();
}
}
