/*
 * Reading that carries a MotionType and an int accuracy, built through Lombok's SuperBuilder and
 * typed MotionState.
 */
package com.bramerel.positioning.positioning;

import lombok.experimental.SuperBuilder;

@SuperBuilder(builderMethodName = "newBuilder", setterPrefix = "set")
public class MotionStateReading extends SensorReading {

    private MotionType motionState;

    private int accuracy;

    @Override
    public SensorType getSensorType() {
        return SensorType.MotionState;
    }
}
