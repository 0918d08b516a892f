/*
 * When the class initializes, registers AnnotationRegistration entries 1 and 2 in DEFAULT mode for
 * AnnotationClass via a_2. The shared listener's accept always throws.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar14 implements AnnotationListener {

  public static final AnnotationRegistrar14 INSTANCE = new AnnotationRegistrar14();

  static {
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, RegistrationMode.DEFAULT)));
  }

  // Always throws.
  @Override public void accept(Object identifier,
      Object event) {
    // Only this branch touches event, and only to cast it.
    if (identifier == null) {
      AnnotationEvent context = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
