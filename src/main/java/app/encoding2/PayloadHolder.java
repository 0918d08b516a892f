/*
 * Stores pair.second as a Payload at construction; a second element of another type throws
 * ClassCastException, and a null pair throws NullPointerException.
 */
package app.encoding2;

import common.ValuePair;

/**
 * Holds the payload taken from the second element of a {@link ValuePair}.
 */
public final class PayloadHolder {
  public final Payload payload;

  public PayloadHolder(ValuePair pair) {
    payload = (Payload) pair.second;
  }
}
