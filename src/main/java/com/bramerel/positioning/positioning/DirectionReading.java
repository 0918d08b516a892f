/*
 * Sensor reading for a direction, carrying a value array, a deviation and the system accuracy
 * level, with its type fixed to SensorType.Direction.
 */
package com.bramerel.positioning.positioning;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

/**
 * Represents a direction reading.
 */
@Getter
@SuperBuilder
public class DirectionReading extends SensorReading {
    /**
     * The set of values.
     */
    @Setter
    public float[] values;
    /**
     * The deviation value, -1 when not set.
     */
    @Setter
    @Builder.Default
    public float deviation = defaultDeviation();
    /**
     * The level of accuracy estimated by the system, with 0 being the lowest and 3 the highest.
     */
    public int accuracy;

    @Override
    public SensorType getSensorType() {
        return SensorType.Direction;
    }

    /**
     * Because deviation is a Builder.Default field, a builder that never sets it gets this value,
     * -1.
     */
    public static float defaultDeviation() {
        return -1;
    }
}
