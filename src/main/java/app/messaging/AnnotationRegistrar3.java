/*
 * Class initialization registers three DEFAULT-mode AnnotationRegistration entries, numbered 1 to
 * 3, for AnnotationClass via a_2. The one shared listener's accept throws on every call.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar3 implements AnnotationListener {

  /**
   * Static initializers run in textual order, so INSTANCE is already set before the registrations
   * below run.
   */
  public static final AnnotationRegistrar3 INSTANCE = new AnnotationRegistrar3();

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
