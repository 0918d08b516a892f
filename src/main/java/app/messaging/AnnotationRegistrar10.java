/*
 * Registers AnnotationRegistration entries 1 through 4, all in DEFAULT mode, for AnnotationClass
 * via a_2 during class initialization. It offers a single shared listener whose accept never
 * returns normally.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar10 implements AnnotationListener {

  public static final AnnotationRegistrar10 INSTANCE = new AnnotationRegistrar10();

  static {
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(3, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(4, RegistrationMode.DEFAULT)));
  }

  // Always throws.
  @Override public void accept(Object identifier,
      Object event) {
    // With a null identifier, the event is cast to AnnotationEvent and then null is thrown, giving
    // NullPointerException. With a non-null identifier, ClassCastException is thrown at the end.
    if (identifier == null) {
      AnnotationEvent context = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
