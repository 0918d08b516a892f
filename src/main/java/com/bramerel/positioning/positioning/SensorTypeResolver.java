/*
 * Builds the list of SensorType values a device can supply. It adds every hardware sensor the
 * SensorManager reports, then sources that are not hardware, then composite types whose inputs are
 * present. Later composites test for earlier ones, so the order of the checks matters.
 */
package com.bramerel.positioning.positioning;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public class SensorTypeResolver {

    public static List<SensorType> getAvailableSensorTypes(Context context) {
        SensorManager sensorManager =
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<android.hardware.Sensor> systemSensors =
                sensorManager.getSensorList(android.hardware.Sensor.TYPE_ALL);
        // add resolved sensors
        List<SensorType> listResolved = new ArrayList<>();
        // Repeats are skipped. A hardware type with no matching SensorType maps to null, and that
        // null is also added once.
        for (android.hardware.Sensor sensor1 : systemSensors) {
            SensorType sensorType = SensorType.fromCode(sensor1.getType());
            if (!listResolved.contains(sensorType)) {
                listResolved.add(sensorType);
            }
        }
        SensorType stepCounter = SensorType.StepCounter;
        if (!listResolved.contains(stepCounter)) {
            if (listResolved.contains(SensorType.Accelerometer)) {
                // no hardware step counter: offer it when an accelerometer is present
                listResolved.add(stepCounter);
            }
        }

        // These six are appended on every device, without a duplicate check.
        listResolved.add(SensorType.Wifi);
        listResolved.add(SensorType.Bluetooth);
        listResolved.add(SensorType.GPS);
        listResolved.add(SensorType.Gnss);
        listResolved.add(SensorType.GpsSatellite);
        listResolved.add(SensorType.Cellular);

        // calculate composite sensors
        // calculate the SensorType.RotationVectorFused type sensor data
        if (listResolved.contains(SensorType.Gyroscope)
                && listResolved.contains(SensorType.RotationVector)) {
            listResolved.add(SensorType.RotationVectorFused);
        }
        // calculate the SensorType.MotionState type sensor data
        if (listResolved.contains(SensorType.Accelerometer)) {
            // MotionState, like the step counter fallback, needs only an accelerometer.
            listResolved.add(SensorType.MotionState);
        }

        // calculate the SensorType.PostureDetector type sensor data
        if (listResolved.contains(SensorType.Orientation)) {
            listResolved.add(SensorType.PostureDetector);
        }

        // calculate the SensorType.Direction type sensor data
        if ((listResolved.contains(SensorType.RotationVector)
                || listResolved.contains(SensorType.RotationVectorFused))) {
            // This runs after RotationVectorFused may have been added, so a device with Gyroscope
            // and RotationVector gets both RotationVectorFused and Direction.
            listResolved.add(SensorType.Direction);
        }
        return listResolved;
    }
}
