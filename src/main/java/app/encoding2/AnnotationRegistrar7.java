/*
 * When the class initializes, runs two registrations for Annotated.class, FieldAnnotation indexes
 * 1 and 2 with mode DEFAULT, each passing r's result to C. It then creates the one shared
 * INSTANCE.
 */
package app.encoding2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class AnnotationRegistrar7 implements AnnotationListener {

public AnnotationRegistrar7() {
    super();
}

/**
 * Set as the final step of the static block, so it depends on both registration calls completing
 * normally.
 */
public static final AnnotationRegistrar7 INSTANCE;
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
    // Both calls reuse Annotated.class; only the index changes, from 1 to 2.
    Class eventClass = Annotated.class;
    FieldAnnotation field = new FieldAnnotation(1, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    eventClass = Annotated.class;
    field = new FieldAnnotation(2, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    INSTANCE = new AnnotationRegistrar7();
}
}
