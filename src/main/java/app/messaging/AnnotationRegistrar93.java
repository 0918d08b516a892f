/*
 * Registers five AnnotationRegistration entries for AnnotationClass through a_2 when the class is
 * first initialized. It also provides one shared listener whose accept ends every call with an
 * exception.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar93 implements AnnotationListener {

  public static final AnnotationRegistrar93 INSTANCE = new AnnotationRegistrar93();

  static {
    // Registration numbers ascend from 1 to 5 and all use DEFAULT mode. The block runs once per
    // class loader, on first initialization, so repeated use of INSTANCE never registers again.
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(3, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(4, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(5, RegistrationMode.DEFAULT)));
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
