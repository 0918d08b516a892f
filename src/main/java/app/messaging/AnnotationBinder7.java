/*
 * Keeps a shared AnnotationListener instance and, when the class initializes, feeds
 * FieldAnnotation.class with AnnotationRegistration numbers 1 through 5, all EncodingMode.DEFAULT,
 * through a_2.q into a_2.C.
 */
package app.messaging;

public final class AnnotationBinder7 implements listener.AnnotationListener {

   public static final AnnotationBinder7 INSTANCE = new AnnotationBinder7();

   // Every call fails: a null value throws after the context cast, any other value is rejected.
   @Override
   public final void accept(Object value, Object context) {
      if (value == null) {
         listener.ListenerContext listenerContext = (listener.ListenerContext) context;
         // Because null is thrown, callers see NullPointerException for a null value and
         // ClassCastException for any other value.
         throw null;
      }
      throw new ClassCastException();
   }

   static {
      // Runs once, on first initialization of the class, with the numbers taken in the order 1, 2,
      // 3, 4, 5.
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(1, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(2, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(3, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(4, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(5, EncodingMode.DEFAULT)));
   }
}
