/*
 * Registers a single AnnotationRegistration, number 1 in DEFAULT mode, for AnnotationClass through
 * a_2 on class initialization. It exposes one shared listener whose accept always throws.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar63 implements AnnotationListener {

  public static final AnnotationRegistrar63 INSTANCE = new AnnotationRegistrar63();

  static {
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, RegistrationMode.DEFAULT)));
  }

  // Always throws.
  @Override public void accept(Object identifier,
      Object event) {
    if (identifier == null) {
      AnnotationEvent context = (AnnotationEvent) event;
      throw null;
    }
    // Reached whenever identifier is non-null.
    throw new ClassCastException();
  }
}
