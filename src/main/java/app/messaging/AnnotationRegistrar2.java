/*
 * Registers AnnotationRegistration entries 1, 2 and 3 in DEFAULT mode for AnnotationClass through
 * a_2 when the class initializes. It exposes a single shared listener instance whose accept always
 * ends in an exception.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar2 implements AnnotationListener {

  public static final AnnotationRegistrar2 INSTANCE = new AnnotationRegistrar2();

  static {
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(3, RegistrationMode.DEFAULT)));
  }

  // Always throws.
  @Override public void accept(Object identifier,
      Object event) {
    if (identifier == null) {
      AnnotationEvent context = (AnnotationEvent) event;
      throw null;
    }
    // Any non-null identifier lands here, so the event is never inspected on this path.
    throw new ClassCastException();
  }
}
