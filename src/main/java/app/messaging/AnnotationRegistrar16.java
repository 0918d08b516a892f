/*
 * Registers one AnnotationRegistration, number 1 in DEFAULT mode, for AnnotationClass via a_2 when
 * the class initializes. It exposes a shared listener whose accept throws on every call.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar16 implements AnnotationListener {

  public static final AnnotationRegistrar16 INSTANCE = new AnnotationRegistrar16();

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
    // Reached for any non-null identifier.
    throw new ClassCastException();
  }
}
