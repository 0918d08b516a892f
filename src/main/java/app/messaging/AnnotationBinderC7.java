/*
 * Keeps a shared AnnotationListener instance and, when the class initializes, passes
 * FieldAnnotation.class with AnnotationRegistration numbers 1 to 5 in EncodingMode.DEFAULT through
 * a_2.q into a_2.C, one call per number.
 */
package app.messaging;

public final class AnnotationBinderC7 implements listener.AnnotationListener {

   public static final AnnotationBinderC7 INSTANCE = new AnnotationBinderC7();

   // Every call fails: a null value throws after the context cast, any other value is rejected.
   @Override
   public final void accept(Object value, Object context) {
      if (value == null) {
         // The cast checks the context before the throw, so a non-null context of another type
         // gives ClassCastException rather than NullPointerException.
         listener.ListenerContext listenerContext = (listener.ListenerContext) context;
         throw null;
      }
      throw new ClassCastException();
   }

   static {
      // The five calls run in ascending order, 1 through 5, exactly once per class load.
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(1, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(2, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(3, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(4, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(5, EncodingMode.DEFAULT)));
   }
}
