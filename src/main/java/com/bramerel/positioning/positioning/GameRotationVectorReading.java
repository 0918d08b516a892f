/*
 * A rotation-vector reading whose sensor type is always GameRotationVector; RotationVectorSensor
 * builds these through the Lombok SuperBuilder.
 */
package com.bramerel.positioning.positioning;

import lombok.experimental.SuperBuilder;

/**
 * A sensor reading containing sensor data acquired from the game rotation vector sensor.
 *
 */
@SuperBuilder
public class GameRotationVectorReading extends RotationVectorReading {

    /**
     * Returns the sensor type of this reading.
     *
     * @return sensor type of this reading
     */
    @Override
    public SensorType getSensorType() {
        return SensorType.GameRotationVector;
    }
}
