/*
 * When the class is first initialized, builds seven FieldAnnotation values for Annotated.class,
 * indexes 1 to 7 in ascending order, all with FieldMode.DEFAULT. The result of r for each one is
 * passed straight to C. Only then does it create the single shared INSTANCE. Because handle never
 * returns normally, instances serve as a listener reference, not as a working handler.
 */
package app.encoding2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class AnnotationRegistrar1 implements AnnotationListener {

public AnnotationRegistrar1() {
    super();
}

/**
 * Assigned as the very last statement of the static block. If any of the seven registration calls
 * throws, class initialization fails and INSTANCE never gets a value.
 */
public static final AnnotationRegistrar1 INSTANCE;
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
    // eventClass is reassigned to the same Annotated.class before every step. Only the
    // FieldAnnotation index changes, rising by one each time.
    Class eventClass = Annotated.class;
    FieldAnnotation field = new FieldAnnotation(1, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    eventClass = Annotated.class;
    field = new FieldAnnotation(2, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    eventClass = Annotated.class;
    field = new FieldAnnotation(3, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    eventClass = Annotated.class;
    field = new FieldAnnotation(4, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    eventClass = Annotated.class;
    field = new FieldAnnotation(5, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    eventClass = Annotated.class;
    field = new FieldAnnotation(6, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    eventClass = Annotated.class;
    field = new FieldAnnotation(7, FieldMode.DEFAULT);
    com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.r(eventClass, field));
    INSTANCE = new AnnotationRegistrar1();
}
}
