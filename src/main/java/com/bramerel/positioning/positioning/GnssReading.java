/*
 * Holds a batch of GnssMeasurement objects as a SensorReading whose type is always Gnss. It is
 * built through a self-typed generic builder, so subclasses can chain the inherited setters and
 * keep their own builder type.
 */
package com.bramerel.positioning.positioning;

import android.location.GnssMeasurement;

import java.util.List;

public class GnssReading extends SensorReading {
  public List<GnssMeasurement> gnssMeasurements;

  /**
   * Copies the measurement list reference from the builder after the base class has taken its own
   * fields.
   */
  public GnssReading(GnssReadingBuilder<?, ?> b) {
    super(b);
    this.gnssMeasurements = b.gnssMeasurements;
  }

  /**
   * C is the reading type being built and B the concrete builder type, which lets setters return B
   * through self().
   */
  public static abstract class GnssReadingBuilder<C extends GnssReading, B extends GnssReadingBuilder<C, B>>
          extends SensorReading.SensorReadingBuilder<C, B> {
    public List<GnssMeasurement> gnssMeasurements;

    @Override
    public String toString() {
      return "GnssReading.GnssReadingBuilder(super=" + super.toString() +
              ", gnssMeasurements=" + this.gnssMeasurements + ")";
    }

    /**
     * Returns self() so a chain such as builder().setGnssMeasurements(list).build() keeps the
     * concrete builder type.
     */
    public B setGnssMeasurements(List<GnssMeasurement> gnssMeasurements) {
      this.gnssMeasurements = gnssMeasurements;
      return self();
    }

    public abstract C build();

    @Override
    public abstract B self();
  }

  @Override
  public SensorType getSensorType() {
    return SensorType.Gnss;
  }

  public static final class GnssReadingBuilderImpl extends GnssReadingBuilder<GnssReading, GnssReadingBuilderImpl> {
    public GnssReadingBuilderImpl() {
    }

    @Override
    public GnssReadingBuilderImpl self() {
      return this;
    }

    @Override
    public GnssReading build() {
      return new GnssReading(this);
    }
  }

  /**
   * Returns the only concrete builder, whose build creates a GnssReading.
   */
  public static GnssReadingBuilder<?, ?> builder() {
    return new GnssReadingBuilderImpl();
  }
}
