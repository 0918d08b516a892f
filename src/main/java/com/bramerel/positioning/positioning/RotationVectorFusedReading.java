/*
 * Reading type that RotationSensorProvider builds for its fused orientation; it adds no fields to
 * RotationVectorReading.
 */
package com.bramerel.positioning.positioning;

import lombok.experimental.SuperBuilder;

/**
 * Represents a reading from the fused rotation vector sensor.
 */
@SuperBuilder
public class RotationVectorFusedReading extends RotationVectorReading {
    @Override
    public SensorType getSensorType() {
        return SensorType.RotationVectorFused;
    }
}
