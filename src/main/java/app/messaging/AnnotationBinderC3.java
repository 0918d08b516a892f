/*
 * Keeps a shared AnnotationListener instance and, on class initialization, passes
 * FieldAnnotation.class with AnnotationRegistration number 1 in EncodingMode.DEFAULT through a_2.q
 * into a_2.C.
 */
package app.messaging;

public final class AnnotationBinderC3 implements listener.AnnotationListener {

   public static final AnnotationBinderC3 INSTANCE = new AnnotationBinderC3();

   // Every call fails: a null value throws after the context cast, any other value is rejected.
   @Override
   public final void accept(Object value, Object context) {
      if (value == null) {
         listener.ListenerContext listenerContext = (listener.ListenerContext) context;
         throw null;
      }
      // Every non-null value ends here, whatever its type.
      throw new ClassCastException();
   }

   static {
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(1, EncodingMode.DEFAULT)));
   }
}
