/*
 * Lists three classification settings, each carrying the fixed integer that getValue returns: 0, 1
 * or 2.
 */
package app.encoding;

public enum Classification implements ProtoEnum {
  UNKNOWN_CLASSIFICATIONS(0),
  NO_CLASSIFICATIONS(1),
  ALL_CLASSIFICATIONS(2);

  public final int value;

  private Classification(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return this.value;
  }
}
