/*
 * Holds six settings copied by cast from the six positional slots of a ValueHolder. equals and
 * hashCode cover the same six fields, which keeps them consistent for hashed collections.
 */
package app.messaging;

import java.util.Arrays;
import model.ValueHolder;
import util.ObjectUtils;

public final class MessageOptions {

  public final Anchor anchor;
  public final Boolean draggable;
  public final Boolean visible;
  public final Integer zIndex;
  public final Float opacity;
  public final Bounds bounds;

  /**
   * Slot order is fixed: first through sixth map to anchor through bounds. A null slot gives a
   * null field, while a slot holding another type throws ClassCastException.
   */
  public MessageOptions(ValueHolder builder) {
    anchor = (Anchor) builder.first;
    draggable = (Boolean) builder.second;
    visible = (Boolean) builder.third;
    zIndex = (Integer) builder.fourth;
    opacity = (Float) builder.fifth;
    bounds = (Bounds) builder.sixth;
  }

  @Override
  public boolean equals(Object other) {
    return other == this
        || other instanceof MessageOptions
        && ObjectUtils.equal(this.anchor, ((MessageOptions) other).anchor)
        && ObjectUtils.equal(this.draggable, ((MessageOptions) other).draggable)
        && ObjectUtils.equal(this.visible, ((MessageOptions) other).visible)
        && ObjectUtils.equal(this.zIndex, ((MessageOptions) other).zIndex)
        && ObjectUtils.equal(this.opacity, ((MessageOptions) other).opacity)
        && ObjectUtils.equal(this.bounds, ((MessageOptions) other).bounds);
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode treats null elements as 0, so unset fields still hash without error.
    return Arrays.hashCode(new Object[]{anchor, draggable, visible, zIndex, opacity, bounds});
  }
}
