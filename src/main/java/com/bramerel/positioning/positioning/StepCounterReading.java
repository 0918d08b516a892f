/*
 * Carries a step counter value and its accuracy as a StepReading. newBuilder returns the concrete
 * builder, whose setters store a value and return self(), so chained calls keep the concrete
 * builder type. build passes the builder to the constructor, which copies counter and accuracy
 * after the parent fields. Any field left unset stays 0.
 */
package com.bramerel.positioning.positioning;

/**
 * Reading of the step counter sensor.
 */
public class StepCounterReading extends StepReading {
  public int counter;
  public int accuracy;

  public StepCounterReading(StepCounterReadingBuilder<?, ?> b) {
    super(b);
    this.counter = b.counter;
    this.accuracy = b.accuracy;
  }

  public static StepCounterReadingBuilder<?, ?> newBuilder() {
    return new StepCounterReadingBuilderImpl();
  }

  @Override
  public SensorType getSensorType() {
    return SensorType.StepCounter;
  }

  /**
   * C is the reading type that gets built and B is the builder's own type, so subclasses can
   * extend the chain without casts.
   */
  public abstract static class StepCounterReadingBuilder<C extends StepCounterReading,
      B extends StepCounterReading.StepCounterReadingBuilder<C, B>> extends StepReadingBuilder<C, B> {


    public int counter;
    public int accuracy;

    public B accuracy(int accuracy) {
      this.accuracy = accuracy;
      return self();
    }

    public B counter(int counter) {
      this.counter = counter;
      return self();
    }

    @Override
    public abstract C build();

    @Override
    public abstract B self();

    @Override
    public String toString() {
      return "StepCounterReading.StepCounterReadingBuilder(super=" + super.toString() + ", counter=" + this.counter + ", accuracy=" + this.accuracy + ")";
    }
  }

  public static final class StepCounterReadingBuilderImpl extends StepCounterReadingBuilder<StepCounterReading, StepCounterReading.StepCounterReadingBuilderImpl> {
    public StepCounterReadingBuilderImpl() {
    }

    @Override
    public StepCounterReading.StepCounterReadingBuilderImpl self() {
      return this;

    }

    @Override
    public StepCounterReading build() {
      return new StepCounterReading(this);
    }
  }
}
