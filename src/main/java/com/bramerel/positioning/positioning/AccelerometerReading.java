/*
 * Accelerometer sample built through a self-typed builder: AccelerometerReadingBuilder collects
 * values and accuracy, each setter returns self() so chained calls keep the concrete builder type,
 * and AccelerometerReadingBuilderImpl supplies self and build.
 */
package com.bramerel.positioning.positioning;

import java.util.Arrays;

public class AccelerometerReading extends SensorReading {

    public float[] values;
    public int accuracy;

    public AccelerometerReading(AccelerometerReadingBuilder<?, ?> b) {
        super(b);
        // The array is kept by reference, so later changes to the caller's array show in the
        // reading.
        this.values = b.values;
        this.accuracy = b.accuracy;
    }

    public static AccelerometerReadingBuilder<?, ?> builder() {
        return new AccelerometerReadingBuilderImpl();
    }

    @Override
    public SensorType getSensorType() {
        return SensorType.Accelerometer;
    }

    public abstract static class AccelerometerReadingBuilder<C extends AccelerometerReading, B extends AccelerometerReadingBuilder<C, B>> extends SensorReadingBuilder<C, B> {
        public float[] values;
        public int accuracy;

        public B accuracy(int accuracy) {
            this.accuracy = accuracy;
            return self();
        }

        public B values(float		[] values) {
            this.values = values;
            return self();
        }

        public abstract C build();

        @Override
        public abstract B self();

        @Override
        public String toString() {
            return "AccelerometerReading.AccelerometerReadingBuilder(super=" + super.toString() + ", values=" + Arrays.toString(this.values) +  ", accuracy=" + this.accuracy + ")";
        }
    }

    public static final class AccelerometerReadingBuilderImpl extends AccelerometerReadingBuilder<AccelerometerReading, AccelerometerReadingBuilderImpl> {
        public AccelerometerReadingBuilderImpl() {
        }

        @Override
        public AccelerometerReadingBuilderImpl self() {
            return this;
        }

        @Override
        public AccelerometerReading build() {
            return new AccelerometerReading(this);
        }
    }
}
