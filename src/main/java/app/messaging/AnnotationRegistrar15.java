/*
 * Registers three AnnotationRegistration entries, numbered 1 to 3 with DEFAULT mode, for
 * AnnotationClass through a_2 on first class initialization. It exposes one listener whose accept
 * always throws.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar15 implements AnnotationListener {

  /**
   * Static initializers run in order, so this instance exists before the registrations below
   * execute.
   */
  public static final AnnotationRegistrar15 INSTANCE = new AnnotationRegistrar15();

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
    throw new ClassCastException();
  }
}
