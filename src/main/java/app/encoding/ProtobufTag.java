/*
 * Implements the Protobuf annotation interface as an ordinary object holding a field tag and an
 * IntEncoding, so tags can be built in code. Equality and hashing both combine the tag and the
 * encoding, and annotationType always reports Protobuf.
 */
package app.encoding;

public final class ProtobufTag implements Protobuf {
  public final IntEncoding encoding;
  public final int tag;

  public ProtobufTag(int tag, IntEncoding encoding) {
    this.tag = tag;
    this.encoding = encoding;
  }

  @Override
  public final Class annotationType() {
    return Protobuf.class;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ProtobufTag)) {
      return false;
    }
    ProtobufTag that = (ProtobufTag) o;
    return this.tag == that.tag && this.encoding.equals(that.encoding);
  }

  @Override
  public final int hashCode() {
    // For example, tag 2 gives 0xde0d66 ^ 2 = 0xde0d64 as the left term, which is added to the
    // XOR-ed encoding hash.
    return (0xde0d66 ^ this.tag) + (this.encoding.hashCode() ^ 0x79ad669e);
  }

  @Override
  public final String toString() {
    return "@com.google.firebase.encoders.proto.Protobuf("
        + ("tag=" + this.tag)
        + ("intEncoding=" + this.encoding)
        + ")";
  }
}
