/*
 * Holds one rotation-vector sample, made of a float array of values and an integer accuracy, on
 * top of the timestamps kept by SensorReading. Instances are built through a self-typed builder
 * chain. builder() returns the concrete Impl, and each setter returns self(), so a subclass
 * builder keeps its own type while chaining.
 */
package com.bramerel.positioning.positioning;

import java.util.Arrays;

public class RotationVectorReading extends SensorReading {

  public float[] values;

  public int accuracy;

  public RotationVectorReading(RotationVectorReadingBuilder<?, ?> builder) {
    super(builder);
    // The builder's array reference is stored directly, so a caller that later changes that array
    // also changes this reading.
    this.values = builder.values;
    this.accuracy = builder.accuracy;
  }

  public static RotationVectorReadingBuilder<?, ?> builder() {
    return new RotationVectorReadingBuilderImpl();
  }

  @Override
  public SensorType getSensorType() {
    return SensorType.RotationVector;
  }

  public static abstract class RotationVectorReadingBuilder<
      C extends RotationVectorReading, B extends RotationVectorReadingBuilder<C, B>>
      extends SensorReading.SensorReadingBuilder<C, B> {
    private float[] values;

    private int accuracy;

    @Override
    public String toString() {
      return "RotationVectorReading.RotationVectorReadingBuilder(super=" + super.toString()
          + ", values=" + Arrays.toString(this.values) + ", accuracy=" + this.accuracy + ")";
    }

    public B accuracy(int accuracy) {
      this.accuracy = accuracy;
      return self();
    }

    public B values(float[] values) {
      this.values = values;
      return self();
    }

    public abstract C build();

    @Override
    protected abstract B self();
  }

  /**
   * Fixes both generic parameters to concrete types, so that build() yields a
   * RotationVectorReading and self() returns this builder.
   */
  public static final class RotationVectorReadingBuilderImpl
      extends RotationVectorReadingBuilder<RotationVectorReading, RotationVectorReadingBuilderImpl> {

    @Override
    public RotationVectorReadingBuilderImpl self() {
      return this;
    }

    @Override
    public RotationVectorReading build() {
      return new RotationVectorReading(this);
    }
  }
}
