/*
 * Carries one pressure-sensor sample: the raw float values and an accuracy code, on top of what
 * SensorReading holds, and reports itself as SensorType.Pressure. Instances are made only through
 * builder(), which returns a concrete builder. Its setters return the self type, so calls chain
 * across the SensorReading and PressureReading layers.
 */
package com.bramerel.positioning.positioning;

import java.util.Arrays;

public class PressureReading extends SensorReading {

    private float[] values;

    private int accuracy;


    protected PressureReading(PressureReadingBuilder<?, ?> b) {
        super(b);
        // The array reference is stored as given, so later writes to the caller's array show up in
        // this reading.
        this.values = b.values;
        this.accuracy = b.accuracy;
    }

    public static PressureReadingBuilder<?, ?> builder() {
        return new PressureReadingBuilderImpl();
    }

    @Override
    public SensorType getSensorType() {
        return SensorType.Pressure;
    }


    /**
     * The two type parameters let setters inherited from SensorReadingBuilder return B instead of
     * the base builder, so setValues and setAccuracy can follow them in one chain.
     */
    public static abstract class PressureReadingBuilder<C extends PressureReading, B extends PressureReadingBuilder<C, B>> extends SensorReadingBuilder<C, B> {
        private float[] values;
        private int accuracy;

        public B values(float[] values) {
            this.values = values;
            return self();
        }

        public B accuracy(int accuracy) {
            this.accuracy = accuracy;
            return self();
        }

        @Override
        public abstract B self();

        @Override
        public abstract C build();

        @Override
        public String toString() {
            return "PressureReading.PressureReadingBuilder(super=" + super.toString() + ", values=" + Arrays.toString(this.values) + ", accuracy=" + this.accuracy + ")";
        }
    }

    /**
     * This is the only concrete builder, and its private constructor means it can be obtained only
     * from builder().
     */
    private static final class PressureReadingBuilderImpl extends PressureReadingBuilder<PressureReading, PressureReadingBuilderImpl> {


        private PressureReadingBuilderImpl() {
        }

        @Override
        public PressureReadingBuilderImpl self() {
            return this;
        }

        @Override
        public PressureReading build() {
            return new PressureReading(this);
        }
    }

}
