/*
 * Reading that carries the satellites from a GpsStatus snapshot; GpsSatelliteSensor fills it
 * through the Lombok builder.
 */
package com.bramerel.positioning.positioning;

import android.location.GpsSatellite;

import lombok.experimental.SuperBuilder;

@SuperBuilder
public class GpsSatelliteReading extends SensorReading {
    private Iterable<GpsSatellite> values;

    @Override
    public SensorType getSensorType() {
        return SensorType.GpsSatellite;
    }
}
