/*
 * Holds integer levels for sensor reliability, ordered from -1 for no contact up to 3 for high
 * accuracy.
 */
package com.bramerel.map.mapxusmap.positioning

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object SensorAccuracy {
    /**
     * Marker annotation for these constants; with SOURCE retention it is dropped at compile time
     * and has no runtime effect.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Accuracy

    /**
     * This sensor is not in contact with the device.
     */
    const val SENSOR_NO_CONTACT = -1

    /**
     * This sensor is unreliable. The returned values should be ignored.
     */
    const val SENSOR_UNRELIABLE = 0

    /**
     * The sensor data have a low accuracy. They can be read only to have a very rough idea
     * of the events that are happening.
     */
    const val SENSOR_ACCURACY_LOW = 1

    /**
     * The sensor data have an average accuracy. They represent real-world events with a
     * lower accuracy. It can be used only to get an average idea of the events that are
     * happening.
     */
    const val SENSOR_ACCURACY_MEDIUM = 2

    /**
     * The sensor data have a great accuracy.
     */
    const val SENSOR_ACCURACY_HIGH = 3
}
