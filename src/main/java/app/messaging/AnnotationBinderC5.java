/*
 * Keeps a shared AnnotationListener instance and, at class initialization, passes
 * FieldAnnotation.class with AnnotationRegistration numbers 1 to 4 in EncodingMode.DEFAULT through
 * a_2.q into a_2.C.
 */
package app.messaging;

public final class AnnotationBinderC5 implements listener.AnnotationListener {

   public static final AnnotationBinderC5 INSTANCE;

   // Every call fails: a null value throws after the context cast, any other value is rejected.
   @Override
   public final void accept(
      Object value,
      Object context
   ) {
      if (value == null) {
         listener.ListenerContext listenerContext = (listener.ListenerContext) context;
         throw null;
      }
      throw new ClassCastException();
   }

   static {
      // INSTANCE is assigned as the static block's first statement, so it is set before the four
      // calls run, just as a field initializer placed ahead of the block would be.
      INSTANCE = new AnnotationBinderC5();
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(1, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(2, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(3, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(4, EncodingMode.DEFAULT)));
   }
}
