/*
 * Keeps a shared AnnotationListener instance and, at class initialization, passes
 * FieldAnnotation.class with AnnotationRegistration numbers 1 to 5 in EncodingMode.DEFAULT through
 * a_2.q and a_2.C, one call per number.
 */
package app.messaging;

public final class AnnotationBinder8 implements listener.AnnotationListener {

   public static final AnnotationBinder8 INSTANCE = new AnnotationBinder8();

   // Every call fails: a null value throws after the context cast, any other value is rejected.
   @Override
   public final void accept(Object value, Object context) {
      if (value == null) {
         // The cast is evaluated only as a type check, because the local it assigns is never read.
         listener.ListenerContext listenerContext = (listener.ListenerContext) context;
         throw null;
      }
      // Any non-null value, whatever its type, ends here.
      throw new ClassCastException();
   }

   static {
      // There are five calls, numbered 1 to 5, and all of them use EncodingMode.DEFAULT.
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(1, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(2, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(3, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(4, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(5, EncodingMode.DEFAULT)));
   }
}
