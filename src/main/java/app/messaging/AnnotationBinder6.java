/*
 * Keeps a shared AnnotationListener instance and, at class initialization, makes one call passing
 * FieldAnnotation.class with AnnotationRegistration number 1 in EncodingMode.DEFAULT through a_2.q
 * into a_2.C.
 */
package app.messaging;

public final class AnnotationBinder6 implements listener.AnnotationListener {

   public static final AnnotationBinder6 INSTANCE = new AnnotationBinder6();

   // Every call fails: a null value throws after the context cast, any other value is rejected.
   @Override
   public final void accept(Object value, Object context) {
      if (value == null) {
         listener.ListenerContext listenerContext = (listener.ListenerContext) context;
         // Throwing null raises NullPointerException.
         throw null;
      }
      throw new ClassCastException();
   }

   static {
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(1, EncodingMode.DEFAULT)));
   }
}
