/*
 * Maps each sensor source used for positioning to an integer code, with a static lookup from code
 * back to type. Hardware sensors reuse Android's Sensor.TYPE_* values, so a SensorEvent's type
 * resolves directly. Sources that are not Android sensors, or that are computed from other
 * sensors, use negative codes.
 */
package com.bramerel.positioning.positioning;

import android.hardware.Sensor;

import java.util.HashMap;
import java.util.Map;

/**
 * An enum for various types of sensors used for indoor positioning.
 */
public enum SensorType {
    Accelerometer(Sensor.TYPE_ACCELEROMETER),
    Bluetooth(-2),
    GPS(-3),
    Gyroscope(Sensor.TYPE_GYROSCOPE),
    GyroscopeUncalibrated(Sensor.TYPE_GYROSCOPE_UNCALIBRATED),
    Light(Sensor.TYPE_LIGHT),
    MagneticField(Sensor.TYPE_MAGNETIC_FIELD),
    MagneticFieldUncalibrated(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED),
    Pressure(Sensor.TYPE_PRESSURE),
    ProximitySensor(Sensor.TYPE_PROXIMITY),
    Temperature(Sensor.TYPE_TEMPERATURE),
    Wifi(-1),
    GameRotationVector(Sensor.TYPE_GAME_ROTATION_VECTOR),
    GeomagneticRotationVector(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR),
    Gravity(Sensor.TYPE_GRAVITY),
    LinearAcceleration(Sensor.TYPE_LINEAR_ACCELERATION),
    RotationVector(Sensor.TYPE_ROTATION_VECTOR),
    RotationVectorFused(-6),
    StepDetector(Sensor.TYPE_STEP_DETECTOR),
    StepCounter(Sensor.TYPE_STEP_COUNTER),
    MotionState(30),
    Orientation(Sensor.TYPE_ORIENTATION),
    PostureDetector(-8),
    Direction(-9),
    Cellular(-5),
    GpsSatellite(-4),
    Gnss(-10);

    /**
     * Filled once by the static block below, which runs after every constant exists. Codes must
     * stay unique, because a repeated code would make the later constant replace the earlier one.
     */
    public static final Map<Integer, SensorType> sensorTypeByCode = new HashMap<>();

    static {
        for (SensorType sensorType : SensorType.values()) {
            sensorTypeByCode.put(sensorType.code, sensorType);
        }
    }

    /**
     * Set only by the constructor; getCode and the lookup map both read it.
     */
    public final int code;

    /** Value used to represent sensor type */
    SensorType(int code) {
        this.code = code;
    }

    /**
     * Gets all the {@link SensorType}s
     *
     * @return all the sensor types
     */
    public static SensorType[] allTypes() {
        // Lists the constants in declaration order, the same order as values(), in a new array on
        // each call so callers can change it.
        return new SensorType[] {
                Accelerometer,
                Bluetooth,
                GPS,
                Gyroscope,
                GyroscopeUncalibrated,
                Light,
                MagneticField,
                MagneticFieldUncalibrated,
                Pressure,
                ProximitySensor,
                Temperature,
                Wifi,
                GameRotationVector,
                GeomagneticRotationVector,
                Gravity,
                LinearAcceleration,
                RotationVector,
                RotationVectorFused,
                StepDetector,
                StepCounter,
                MotionState,
                Orientation,
                PostureDetector,
                Direction,
                Cellular,
                GpsSatellite,
                Gnss,
        };
    }

    /**
     * Gets the sensor code for this {@link SensorType}.
     *
     * @return the sensor code for this {@link SensorType}
     */
    public int getCode() {
        return code;
    }

    /**
     * Gets a {@link SensorType} given a sensor code.
     *
     * @param code sensor code
     * @return the {@link SensorType} defined by the code
     */
    public static SensorType fromCode(int code) {
        // Returns null for a code with no constant, such as an Android sensor type not listed
        // here.
        return sensorTypeByCode.get(code);
    }
}
