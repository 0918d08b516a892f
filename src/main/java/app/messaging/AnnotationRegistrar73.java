/*
 * Initializing the class registers AnnotationRegistration entries 1 to 3, each in DEFAULT mode,
 * for AnnotationClass via a_2. It exposes one shared listener whose accept never returns.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar73 implements AnnotationListener {

  public static final AnnotationRegistrar73 INSTANCE = new AnnotationRegistrar73();

  static {
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(3, RegistrationMode.DEFAULT)));
  }

  // Always throws.
  @Override public void accept(Object identifier,
      Object event) {
    // The null branch casts event first, so a wrong event type throws ClassCastException before
    // the NullPointerException below.
    if (identifier == null) {
      AnnotationEvent context = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
