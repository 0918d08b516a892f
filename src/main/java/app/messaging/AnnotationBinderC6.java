/*
 * Keeps a shared AnnotationListener instance and, at class initialization, passes
 * FieldAnnotation.class with AnnotationRegistration numbers 1 and 2 in EncodingMode.DEFAULT
 * through a_2.q into a_2.C.
 */
package app.messaging;

public final class AnnotationBinderC6 implements listener.AnnotationListener {

   public static final AnnotationBinderC6 INSTANCE = new AnnotationBinderC6();

   // Every call fails: a null value throws after the context cast, any other value is rejected.
   @Override
   public final void accept(Object value, Object context) {
      if (value == null) {
         listener.ListenerContext listenerContext = (listener.ListenerContext) context;
         throw null;
      }
      // Any non-null value of any type lands here.
      throw new ClassCastException();
   }

   static {
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(1, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(2, EncodingMode.DEFAULT)));
   }
}
