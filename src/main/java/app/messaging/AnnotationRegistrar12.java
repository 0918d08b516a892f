/*
 * Registers AnnotationRegistration entries 1 and 2, both DEFAULT mode, for AnnotationClass via a_2
 * when the class initializes. It exposes one shared listener whose accept always throws.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar12 implements AnnotationListener {

  public static final AnnotationRegistrar12 INSTANCE = new AnnotationRegistrar12();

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
    // Every non-null identifier ends here with ClassCastException.
    throw new ClassCastException();
  }
}
