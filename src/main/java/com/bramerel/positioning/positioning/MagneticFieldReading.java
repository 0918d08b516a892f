/*
 * Extends the uncalibrated magnetometer reading with the system's accuracy level and reports its
 * type as SensorType.MagneticField.
 */
package com.bramerel.positioning.positioning;

import lombok.experimental.SuperBuilder;

/**
 * Represents a magnetometer reading.
 */
@SuperBuilder
public class MagneticFieldReading extends MagneticFieldUncalibratedReading {
    /**
     * The level of accuracy estimated by the system, with 0 being the lowest and 3 the highest.
     */
    public int accuracy;

    @Override
    public SensorType getSensorType() {
        return SensorType.MagneticField;
    }
}
