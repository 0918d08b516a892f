/*
 * Carries raw uncalibrated magnetometer values on top of the timestamps in SensorReading, and
 * reports its type as MagneticFieldUncalibrated. Its builder follows the same self-typed chain,
 * but its values setter returns self3(), which a concrete builder must implement alongside the
 * self() required by the base builder.
 */
package com.bramerel.positioning.positioning;

import java.util.Arrays;

public class MagneticFieldUncalibratedReading extends SensorReading {

  public float[] values;

  public MagneticFieldUncalibratedReading(MagneticFieldUncalibratedReadingBuilder<?, ?> builder) {
    super(builder);
    // Keeps the builder's array reference rather than a copy.
    this.values = builder.values;
  }

  @Override
  public SensorType getSensorType() {
    return SensorType.MagneticFieldUncalibrated;
  }

  public static abstract class MagneticFieldUncalibratedReadingBuilder<
      C extends MagneticFieldUncalibratedReading,
      B extends MagneticFieldUncalibratedReadingBuilder<C, B>>
      extends SensorReading.SensorReadingBuilder<C, B> {
    private float[] values;

    @Override
    public String toString() {
      return "MagneticFieldUncalibratedReading.MagneticFieldUncalibratedReadingBuilder(super="
          + super.toString() + ", values=" + Arrays.toString(this.values) + ")";
    }

    public B values(float[] values) {
      this.values = values;
      return self3();
    }

    public B self3() { return self(); }
  }
}
