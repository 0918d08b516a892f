/*
 * Builds three ProtobufTag values when the class initializes, for fields 1 to 3 with
 * IntEncoding.DEFAULT, and passes each through a_2.p and then a_2.C. INSTANCE is created earlier
 * because its field comes first.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationListener;
import encoders.ObjectEncoderContext;

public final class ProtoConfigThreeB implements AnnotationListener {

  public static final ProtoConfigThreeB INSTANCE = new ProtoConfigThreeB();

  static {
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
    a_2.C(a_2.p(Protobuf.class, new ProtobufTag(3, IntEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object event) {
      // The encoded type has no instances: null fails on access, anything else fails the cast.
      if (obj == null) {
          // The cast runs before the throw, so a wrongly typed event gives ClassCastException;
          // otherwise NullPointerException follows.
          ObjectEncoderContext ctx = (ObjectEncoderContext) event;
          throw null;
      }
      throw new ClassCastException();
  }
}
