/*
 * Builds four ProtobufTag values at class initialization, for fields 1 through 4 each with
 * IntEncoding.DEFAULT, and hands each to a_2.p and then a_2.C. The static INSTANCE field is
 * initialized before the block because it appears earlier.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationListener;
import encoders.ObjectEncoderContext;

public final class ProtoConfigFourB implements AnnotationListener {

  public static final ProtoConfigFourB INSTANCE = new ProtoConfigFourB();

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
          // The cast happens before the throw, so an event of another type gives
          // ClassCastException rather than NullPointerException; no path returns normally.
          ObjectEncoderContext ctx = (ObjectEncoderContext) event;
          throw null;
      }
      throw new ClassCastException();
  }
}
