/*
 * Keeps a shared AnnotationListener instance and, at class initialization, passes
 * FieldAnnotation.class through a_2.q into a_2.C twice, with AnnotationRegistration numbers 1 and
 * 2 in EncodingMode.DEFAULT.
 */
package app.messaging;

public final class AnnotationBinder9 implements listener.AnnotationListener {

   public static final AnnotationBinder9 INSTANCE = new AnnotationBinder9();

   // Every call fails: a null value throws after the context cast, any other value is rejected.
   @Override
   public final void accept(Object value, Object context) {
      if (value == null) {
         // A null context passes this cast; only a non-null context of another type throws
         // ClassCastException here.
         listener.ListenerContext listenerContext = (listener.ListenerContext) context;
         throw null;
      }
      throw new ClassCastException();
   }

   static {
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(1, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(2, EncodingMode.DEFAULT)));
   }
}
