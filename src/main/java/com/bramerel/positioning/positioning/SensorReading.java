/*
 * Base type for all sensor readings. It keeps a wall-clock timestamp plus two optional times,
 * systemTime and scannedTimestamp, which fall back to -1 when the builder did not set them.
 * Subclasses supply getSensorType and extend the self-typed builder, so their setters chain with
 * the base ones.
 */
package com.bramerel.positioning.positioning;

public abstract class SensorReading {

  public long timestamp;

  public static long defaultSystemTime() {
    return -1L;
  }
  public static long defaultTimestamp() {
    return -1L;
  }
  public SensorReading(SensorReadingBuilder<?, ?> b) {
    this.timestamp = b.timestamp;
    // The "has" flags tell an unset time apart from an explicit zero: a value of 0 that was set is
    // kept, while an unset time becomes -1.
    this.systemTime = b.hasSystemTime ? b.systemTime : defaultSystemTime();
    this.scannedTimestamp = b.hasScannedTimestamp ? b.scannedTimestamp : defaultTimestamp();
  }

  public long getTimestamp() {
    return timestamp;
  }

  /**
   * The recursive generic bound lets base setters return the subclass builder type, so chaining
   * can continue with subclass setters.
   */
  public abstract static class SensorReadingBuilder<
      C extends SensorReading, B extends SensorReadingBuilder<C, B>> {
    private long timestamp;
    private boolean hasSystemTime;
    private long systemTime;
    private boolean hasScannedTimestamp;
    private long scannedTimestamp;

    @Override
    public String toString() {
      return "SensorReading.SensorReadingBuilder(timestamp=" + this.timestamp + ", systemTime$value=" + this.systemTime + ", scannedTimestamp$value=" + this.scannedTimestamp + ")";
    }

    public B scannedTimestamp(long scannedTimestamp) {
      this.scannedTimestamp = scannedTimestamp;
      this.hasScannedTimestamp = true;
      return self();
    }

    public B systemTime(long systemTime) {
      this.systemTime = systemTime;
      this.hasSystemTime = true;
      return self();
    }

    /**
     * Unlike the other two times, timestamp has no flag, so leaving it unset produces 0 rather
     * than -1.
     */
    public B timestamp(long timestamp) {
      this.timestamp = timestamp;
      return self();
    }

    protected abstract B self();

    public abstract C build();
  }

  public long systemTime;
  public long scannedTimestamp;

  public abstract SensorType getSensorType();
}
