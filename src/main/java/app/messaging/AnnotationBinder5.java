/*
 * Keeps a shared AnnotationListener instance and, at class initialization, passes
 * FieldAnnotation.class with AnnotationRegistration numbers 1 to 5 in EncodingMode.DEFAULT through
 * a_2.q into a_2.C, in ascending order.
 */
package app.messaging;

public final class AnnotationBinder5 implements listener.AnnotationListener {

   public static final AnnotationBinder5 INSTANCE = new AnnotationBinder5();

   // Every call fails: a null value throws after the context cast, any other value is rejected.
   @Override
   public final void accept(Object value, Object context) {
      if (value == null) {
         // A non-null context of the wrong type fails this cast with ClassCastException before the
         // null throw is reached.
         listener.ListenerContext listenerContext = (listener.ListenerContext) context;
         throw null;
      }
      throw new ClassCastException();
   }

   static {
      // INSTANCE is already set here, since its initializer comes before this block in the source.
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(1, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(2, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(3, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(4, EncodingMode.DEFAULT)));
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(5, EncodingMode.DEFAULT)));
   }
}
