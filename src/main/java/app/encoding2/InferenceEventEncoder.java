/*
 * Writes an InferenceEvent's three fields to an AnnotationEvent. Class initialization builds one
 * FieldInfo per field, naming it and attaching a Binding with tag 1, 2 or 3. encode then adds
 * inferenceCommonLogEvent, imageInfo and recognizerOptions against those descriptors in tag order.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.FieldInfo;
import java.io.IOException;

public final class InferenceEventEncoder implements encoders.AnnotationListener {
  public static final FieldInfo inferenceCommonLogEventDescriptor;
  public static final FieldInfo imageInfoDescriptor;
  public static final FieldInfo recognizerOptionsDescriptor;

  public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

  static {
    inferenceCommonLogEventDescriptor = new FieldInfo("inferenceCommonLogEvent",
        kotlin.collections.unsigned.a_2.r(a_2.r(Annotated.class,
            new Binding(1, FieldMode.DEFAULT))));
    imageInfoDescriptor = new FieldInfo("imageInfo",
        kotlin.collections.unsigned.a_2.r(a_2.r(Annotated.class,
            new Binding(2, FieldMode.DEFAULT))));
    recognizerOptionsDescriptor = new FieldInfo("recognizerOptions",
        kotlin.collections.unsigned.a_2.r(a_2.r(Annotated.class,
            new Binding(3, FieldMode.DEFAULT))));
  }

  /**
   * @param value an instance of {@link InferenceEvent}.
   * @param dataEncoding the context the fields are written to.
   */
  @Override
  public void encode(Object value, Object dataEncoding) throws IOException {
    // A value of another type fails here with ClassCastException. A null value passes the cast and
    // fails with NullPointerException when its first field is read.
    final InferenceEvent inferenceEvent = (InferenceEvent) value;

    final AnnotationEvent encoder = (AnnotationEvent) dataEncoding;
    // An IOException from any add stops the sequence, so the later fields are not written.
    encoder.add(
        inferenceCommonLogEventDescriptor,
        inferenceEvent.inferenceCommonLogEvent);
    encoder.add(
        imageInfoDescriptor,
        inferenceEvent.imageInfo);
    encoder.add(
        recognizerOptionsDescriptor,
        inferenceEvent.recognizerOptions);
  }
}
