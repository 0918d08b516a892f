/*
 * Carries a gravity sensor sample as a SensorReading built through a self-typed builder. values
 * and accuracy are set by chained calls, and build hands the builder to the constructor, which
 * takes the parent fields and then these two. An unset accuracy stays 0 and unset values stay
 * null.
 */
package com.bramerel.positioning.positioning;

import java.util.Arrays;

/**
 * Reading of the gravity sensor.
 */
public class GravityReading extends SensorReading {
  public float[] values;
  public int accuracy;

  public GravityReading(GravityReadingBuilder<?, ?> b) {
    super(b);
    // The array reference is stored as given, so the reading and the builder share one array, and
    // later writes to it show in both.
    this.values = b.values;
    this.accuracy = b.accuracy;
  }

  public static GravityReadingBuilder<?, ?> newBuilder() {
    return new GravityReadingBuilderImpl();
  }

  @Override
  public SensorType getSensorType() {
    return SensorType.Gravity;
  }

  public abstract static class GravityReadingBuilder<C extends GravityReading,
      B extends GravityReading.GravityReadingBuilder<C, B>> extends SensorReadingBuilder<C, B> {

    public float[] values;
    public int accuracy;

    public B accuracy(int accuracy) {
      this.accuracy = accuracy;
      return self();
    }

    public B values(float[] values) {
      this.values = values;
      return self();
    }

    @Override
    public abstract C build();

    @Override
    public abstract B self();

    @Override
    public String toString() {
      return "GravityReading.GravityReadingBuilder(super=" + super.toString() + ", values=" + Arrays.toString(this.values) + ", accuracy=" + this.accuracy + ")";
    }
  }

  public static final class GravityReadingBuilderImpl extends GravityReadingBuilder<GravityReading, GravityReading.GravityReadingBuilderImpl> {
    public GravityReadingBuilderImpl() {
    }

    @Override
    public GravityReading.GravityReadingBuilderImpl self() {
      return this;
    }

    @Override
    public GravityReading build() {
      return new GravityReading(this);
    }
  }
}
