/*
 * Passes its type and isInt flag unchanged to the ToStringBuilder constructor.
 */
package app.encoding;

import common.ToStringBuilder;

public final class FlagIntWrapper extends ToStringBuilder {

  public FlagIntWrapper(int type, boolean isInt) {
    super(type, isInt);
  }
}
