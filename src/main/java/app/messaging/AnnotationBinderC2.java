/*
 * Keeps a shared AnnotationListener instance and, at class initialization, passes
 * FieldAnnotation.class with AnnotationRegistration numbers 1, 2 and 3 in EncodingMode.DEFAULT
 * through a_2.q into a_2.C.
 */
package app.messaging;

public final class AnnotationBinderC2 implements listener.AnnotationListener {

   public static final AnnotationBinderC2 INSTANCE = new AnnotationBinderC2();

   // Every call fails: a null value throws after the context cast, any other value is rejected.
   @Override
   public final void accept(Object value, Object context) {
      if (value == null) {
         listener.ListenerContext listenerContext = (listener.ListenerContext) context;
         // Throwing a null reference raises NullPointerException.
         throw null;
      }
      throw new ClassCastException();
   }

   static {
      // Runs once per class load, in ascending number order, after INSTANCE has been assigned.
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(1, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(2, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(3, EncodingMode.DEFAULT)));
   }
}
