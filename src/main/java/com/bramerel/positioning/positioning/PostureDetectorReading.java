/*
 * Carries one posture change, Flat or NonFlat, with the sensor accuracy, and always reports its
 * type as PostureDetector.
 */
package com.bramerel.positioning.positioning;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@Getter
public class PostureDetectorReading extends SensorReading {
    protected SurfaceMode postureState;
    protected int accuracy;

    @Override
    public SensorType getSensorType() {
        return SensorType.PostureDetector;
    }
}
