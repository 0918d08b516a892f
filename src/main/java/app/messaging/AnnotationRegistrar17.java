/*
 * Initializing the class registers AnnotationRegistration entries 1 to 3, each in DEFAULT mode,
 * for AnnotationClass through a_2. It exposes one shared listener whose accept never returns.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar17 implements AnnotationListener {

  public static final AnnotationRegistrar17 INSTANCE = new AnnotationRegistrar17();

  static {
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(3, RegistrationMode.DEFAULT)));
  }

  // Always throws.
  @Override public void accept(Object identifier,
      Object event) {
    // A non-null event of the wrong type throws ClassCastException at the cast. Otherwise throwing
    // null raises NullPointerException.
    if (identifier == null) {
      AnnotationEvent context = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
