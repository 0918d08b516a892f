/*
 * Serializable Holder constructed with 0 for AbstractHolder; callback is transient, so not
 * serialized.
 */
package app.messaging;

import java.io.Serializable;

public final class SerializableHolder extends AbstractHolder implements Serializable, Holder {
  public transient HashIndexTable callback;

  public SerializableHolder() {
    super(0);
  }
}
