/*
 * When the class initializes, registers AnnotationRegistration entries 1 and 2, both in DEFAULT
 * mode, for AnnotationClass via a_2. The shared listener's accept throws on every call.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar43 implements AnnotationListener {

  public static final AnnotationRegistrar43 INSTANCE = new AnnotationRegistrar43();

  static {
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, RegistrationMode.DEFAULT)));
    a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, RegistrationMode.DEFAULT)));
  }

  // Always throws.
  @Override public void accept(Object identifier,
      Object event) {
    // A null identifier yields NullPointerException, or ClassCastException from the cast. Any
    // other identifier yields ClassCastException.
    if (identifier == null) {
      AnnotationEvent context = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
