/*
 * Class initialization registers AnnotationRegistration entries 1 and 2 in DEFAULT mode for
 * AnnotationClass via a_2. It exposes one listener whose accept always throws.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar83 implements AnnotationListener {

  /**
   * Shared instance, built before the static block runs because static initializers execute in
   * source order.
   */
  public static final AnnotationRegistrar83 INSTANCE = new AnnotationRegistrar83();

  static {
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, RegistrationMode.DEFAULT)));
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
