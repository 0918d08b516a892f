/*
 * Base of the reading source handed to AgentStateManager and SiteDetector (DefaultSensorReading);
 * it carries nothing.
 */
package com.bramerel.positioning.positioning;

public abstract class SensorReadingBase {
}
