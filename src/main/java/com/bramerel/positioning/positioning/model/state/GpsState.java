/*
 * Location state of the device as DeviceUtils.gpsState reads it; only GPS_HIGH_ACCURACY lets
 * positioning start.
 */
package com.bramerel.positioning.positioning.model.state;

public enum GpsState {
    GPS_NO_GPS_PROVIDER,
    GPS_NO_GPS_PERMISSION,
    GPS_HIGH_ACCURACY,
    GPS_OFF,
    GPS_MODE_SAVING,
    GPS_SENSORS_ONLY
}
