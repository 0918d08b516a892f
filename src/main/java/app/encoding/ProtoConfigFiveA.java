/*
 * Builds five ProtobufTag values when the class initializes, for fields 1 to 5 and all with
 * IntEncoding.DEFAULT, and passes each through a_2.p and then a_2.C in field order. INSTANCE is
 * created before the block because static initializers run in source order.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationListener;
import encoders.ObjectEncoderContext;

public final class ProtoConfigFiveA implements AnnotationListener {

  public static final ProtoConfigFiveA INSTANCE = new ProtoConfigFiveA();

  static {
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(3, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(4, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(5, IntEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object event) {
      // The encoded type has no instances: null fails on access, anything else fails the cast.
      if (obj == null) {
          // The cast runs first, so a wrongly typed event gives ClassCastException before throw
          // null raises NullPointerException; encode never returns normally.
          ObjectEncoderContext ctx = (ObjectEncoderContext) event;
          throw null;
      }
      throw new ClassCastException();
  }
}
