/*
 * Sensor reading that wraps one Android Location; Lombok generates its builder and getters, and
 * its type is always GPS.
 */
package com.bramerel.positioning.positioning;

import android.location.Location;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

@SuperBuilder(builderMethodName = "newBuilder", setterPrefix = "set")
@Getter
public class GpsReading extends SensorReading {
    private Location location;

    @Override
    public SensorType getSensorType() {
        return SensorType.GPS;
    }
}
