/*
 * Builds four ProtobufTag values, for fields 1 to 4 and all with IntEncoding.DEFAULT, and passes
 * each through a_2.p and then a_2.C when the class initializes. INSTANCE is created before that
 * static block runs because its field comes first in the source.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationListener;
import encoders.ObjectEncoderContext;

public final class ProtoConfigFourA implements AnnotationListener {

  public static final ProtoConfigFourA INSTANCE = new ProtoConfigFourA();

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
          // The cast comes first, so an event that is not an ObjectEncoderContext raises
          // ClassCastException before the NullPointerException thrown next; encode never returns
          // normally.
          ObjectEncoderContext ctx = (ObjectEncoderContext) event;
          throw null;
      }
      throw new ClassCastException();
  }
}
