/*
 * Builds three ProtobufTag values, for fields 1 to 3 each with IntEncoding.DEFAULT, when the class
 * initializes and passes each through a_2.p and then a_2.C. INSTANCE is created first because its
 * field precedes the static block.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationListener;
import encoders.ObjectEncoderContext;

public final class ProtoConfigThreeA implements AnnotationListener {

  public static final ProtoConfigThreeA INSTANCE = new ProtoConfigThreeA();

  static {
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(3, IntEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object event) {
      // The encoded type has no instances: null fails on access, anything else fails the cast.
      if (obj == null) {
          // Because the cast comes first, a wrongly typed event raises ClassCastException before
          // NullPointerException.
          ObjectEncoderContext ctx = (ObjectEncoderContext) event;
          throw null;
      }
      throw new ClassCastException();
  }
}
