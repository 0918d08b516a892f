/*
 * On first initialization of the class, registers AnnotationRegistration entries 1 to 3, all in
 * DEFAULT mode, for AnnotationClass through a_2. It also offers one shared listener whose accept
 * never returns normally.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listeners.AnnotationEvent;
import listeners.AnnotationListener;

public final class AnnotationRegistrar1 implements AnnotationListener {

  public static final AnnotationRegistrar1 INSTANCE = new AnnotationRegistrar1();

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
      // Throwing null raises a NullPointerException. A non-null event that is not an
      // AnnotationEvent fails sooner, at the cast.
      throw null;
    }
    throw new ClassCastException();
  }
}
