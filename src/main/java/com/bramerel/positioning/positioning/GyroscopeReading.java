/*
 * Gyroscope reading that adds an accuracy value to the state held by GyroscopeUncalibratedReading
 * and reports its sensor type as Gyroscope. It is built through a self-typed builder chain.
 * newBuilder returns the concrete GyroscopeReadingBuilderImpl, and its self and self2 both yield
 * the builder itself, so chained setters keep the concrete builder type. build then hands the
 * builder to the constructor, which copies accuracy after the parent has copied its own fields.
 */
package com.bramerel.positioning.positioning;

public class GyroscopeReading extends GyroscopeUncalibratedReading {

    public int accuracy;

    public GyroscopeReading(GyroscopeReadingBuilder<?, ?> b) {
        super(b);
        this.accuracy = b.accuracy;
    }

    public static GyroscopeReadingBuilder<?, ?> newBuilder() {
        return new GyroscopeReadingBuilderImpl();
    }

    @Override
    public SensorType getSensorType() {
        return SensorType.Gyroscope;
    }

    public static abstract class GyroscopeReadingBuilder<C extends GyroscopeReading, B extends GyroscopeReadingBuilder<C, B>> extends GyroscopeUncalibratedReadingBuilder {
        public int accuracy;

        public B accuracy(int accuracy) {
            this.accuracy = accuracy;
            return self2();
        }

        public abstract B self2();

        public abstract C build();

        @Override
        public String toString() {
            return "GyroscopeReading.GyroscopeReadingBuilder(super=" + super.toString() + ", accuracy=" + this.accuracy + ")";
        }

        @Override
        public GyroscopeUncalibratedReadingBuilder self() {
            return self2();
        }
    }

    public static final class GyroscopeReadingBuilderImpl extends GyroscopeReadingBuilder<GyroscopeReading, GyroscopeReadingBuilderImpl> {
        @Override
        public GyroscopeReadingBuilderImpl self2() {
            // Delegates to self, which this class overrides to return this. Without that override,
            // the parent's self and this self2 would call each other without end.
            return self();
        }

        @Override
        public GyroscopeReadingBuilderImpl self() {
            return this;
        }

        @Override
        public GyroscopeReading build() {
            return new GyroscopeReading(this);
        }
    }
}
