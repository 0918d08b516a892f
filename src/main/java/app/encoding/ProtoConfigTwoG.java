/*
 * Builds ProtobufTag values for fields 1 and 2 with IntEncoding.DEFAULT at class initialization
 * and passes each through a_2.p and then a_2.C, after INSTANCE exists.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationListener;
import encoders.ObjectEncoderContext;

public final class ProtoConfigTwoG implements AnnotationListener {

  public static final ProtoConfigTwoG INSTANCE = new ProtoConfigTwoG();

  static {
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object event) {
      // The encoded type has no instances: null fails on access, anything else fails the cast.
      if (obj == null) {
          // A wrongly typed event fails this cast before throw null raises NullPointerException.
          ObjectEncoderContext ctx = (ObjectEncoderContext) event;
          throw null;
      }
      throw new ClassCastException();
  }
}
