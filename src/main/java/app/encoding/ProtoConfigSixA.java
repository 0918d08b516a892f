/*
 * Builds six ProtobufTag values when the class initializes, for fields 1 to 6 and all with
 * IntEncoding.DEFAULT, and passes each through a_2.p and then a_2.C in ascending field order.
 * INSTANCE is created before this block runs, because static initializers execute in source order
 * and its field is declared first.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationListener;
import encoders.ObjectEncoderContext;

public final class ProtoConfigSixA implements AnnotationListener {

  public static final ProtoConfigSixA INSTANCE = new ProtoConfigSixA();

  static {
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(3, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(4, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(5, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(6, IntEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object event) {
      // The encoded type has no instances: null fails on access, anything else fails the cast.
      if (obj == null) {
          // Casting event first means a wrongly typed event raises ClassCastException before throw
          // null raises NullPointerException; encode never returns.
          ObjectEncoderContext ctx = (ObjectEncoderContext) event;
          throw null;
      }
      throw new ClassCastException();
  }
}
