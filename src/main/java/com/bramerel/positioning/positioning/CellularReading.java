/*
 * Wraps one cellular scan as a sensor reading whose data is an untyped Object array, made through
 * the same self-typed builder pattern as WifiReading.
 */
package com.bramerel.positioning.positioning;

import java.util.Arrays;

public class CellularReading extends SensorReading {
  public Object[] cellValues;


  public CellularReading(CellularReadingBuilder<?,?> b) {
    super(b);
    // Stores the builder's array reference, so later changes to that array show up in the reading.
    this.cellValues  = b.values;
  }

  public static CellularReadingBuilder<?, ?> newBuilder() {
    return new CellularReadingBuilderImpl();
  }

  @Override public SensorType getSensorType() {
    return SensorType.Cellular;
  }

  public static abstract class CellularReadingBuilder<C extends CellularReading,
      B extends CellularReadingBuilder<C,B>>
      extends SensorReading.SensorReadingBuilder<C, B> {
    public Object[] values;

    @Override
    public String toString() {
      // deepToString prints nested arrays element by element, and prints "null" when no values
      // were set.
      return "CellularReading.CellularReadingBuilder(super=" + super.toString() + ", values="
          + Arrays.deepToString(values) + ")";
    }

    /**
     * Stores the array without copying it and returns the builder for chaining.
     */
    public B setCellValues(Object[] values) {
      this.values = values;
      return self();
    }

    public abstract C build();

    @Override
    public abstract B self();
  }

  public static final class CellularReadingBuilderImpl extends CellularReadingBuilder<CellularReading, CellularReadingBuilderImpl> {
    public CellularReadingBuilderImpl() {}

    @Override
    public CellularReading build() {
      return new CellularReading(this);
    }

    @Override
    public CellularReadingBuilderImpl self() {
      return this;
    }
  }

}
