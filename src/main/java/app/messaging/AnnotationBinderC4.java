/*
 * Keeps one shared AnnotationListener instance and, on first initialization, sends
 * FieldAnnotation.class with AnnotationRegistration number 1, EncodingMode.DEFAULT, through a_2.q
 * into a_2.C.
 */
package app.messaging;

public final class AnnotationBinderC4 implements listener.AnnotationListener {

   public static final AnnotationBinderC4 INSTANCE = new AnnotationBinderC4();

   // Every call fails: a null value throws after the context cast, any other value is rejected.
   @Override
   public final void accept(Object value, Object context) {
      if (value == null) {
         // A null context passes the cast; any other type fails here.
         listener.ListenerContext listenerContext = (listener.ListenerContext) context;
         throw null;
      }
      throw new ClassCastException();
   }

   static {
      com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.q(FieldAnnotation.class, new AnnotationRegistration(1, EncodingMode.DEFAULT)));
   }
}
