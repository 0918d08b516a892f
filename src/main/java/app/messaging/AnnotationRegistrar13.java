/*
 * Class initialization registers AnnotationRegistration entries 1 to 3 in DEFAULT mode for
 * AnnotationClass through a_2. It offers one shared listener whose accept never completes
 * normally.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar13 implements AnnotationListener {

  public static final AnnotationRegistrar13 INSTANCE = new AnnotationRegistrar13();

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
      // Callers passing a null identifier with a null or AnnotationEvent event see
      // NullPointerException here, not ClassCastException.
      throw null;
    }
    throw new ClassCastException();
  }
}
