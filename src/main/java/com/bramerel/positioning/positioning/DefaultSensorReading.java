/*
 * Concrete subclass of SensorReadingBase that adds no state of its own.
 */
package com.bramerel.positioning.positioning;

public class DefaultSensorReading extends SensorReadingBase {
}
