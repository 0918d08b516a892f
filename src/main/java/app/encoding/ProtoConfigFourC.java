/*
 * Builds four ProtobufTag values once, when the class initializes, for fields 1 to 4 with
 * IntEncoding.DEFAULT, and feeds each through a_2.p and then a_2.C. INSTANCE is constructed before
 * these calls because field initializers run in source order.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationListener;
import encoders.ObjectEncoderContext;

public final class ProtoConfigFourC implements AnnotationListener {

  public static final ProtoConfigFourC INSTANCE = new ProtoConfigFourC();

  static {
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(3, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(4, IntEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object event) {
      // The encoded type has no instances: null fails on access, anything else fails the cast.
      if (obj == null) {
          // The cast runs first, so a wrongly typed event fails with ClassCastException before
          // throw null raises NullPointerException; encode always ends in an exception.
          ObjectEncoderContext ctx = (ObjectEncoderContext) event;
          throw null;
      }
      throw new ClassCastException();
  }
}
