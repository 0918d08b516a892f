/*
 * Groups a target, metadata, options and timing, each cast from one slot of a v_2 builder. A
 * mistyped slot throws ClassCastException.
 */
package app.messaging;

public final class MessageBundle {

  public final Target target;
  public final Metadata metadata;
  public final MessageOptions config;
  public final EstimationMethod timing;

  public MessageBundle(com.google.firebase.messaging.v_2 builder) {
    target = (Target) builder.b;
    metadata = (Metadata) builder.c;
    config = (MessageOptions) builder.d;
    timing = (EstimationMethod) builder.e;
  }
}
