/*
 * Wraps the device's pressure sensor as a SensorSampler shared across the process. getInstance
 * hands out one instance, and start registers a SensorManager listener. Each pressure event
 * becomes a PressureReading passed to notifyReading, stamped with the current wall time and an
 * estimated wall time of the event itself. stop unregisters the listener, and both start and stop
 * report to an attached listener.
 */
package com.bramerel.positioning.positioning;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import androidx.annotation.NonNull;

public class PressureSensorSource extends SensorSampler {
    /**
     * The static field keeps the Context passed to the first getInstance call for the life of the
     * process.
     */
    @SuppressLint("StaticFieldLeak")
    public static PressureSensorSource sharedInstance;

    public final SensorManager sensorManager;
    public final Sensor pressureSensor;
    public final SensorEventListener sensorEventListener;

    public PressureSensorSource(Context context, int frequency) {
        this.context = context;
        this.frequency = frequency;
        this.sensorType = SensorType.Pressure;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without a pressure sensor.
        this.pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        this.sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == sensorType.getCode()) {
                    long currentTimeMs = System.currentTimeMillis();
                    // Event timestamps count from the same base as elapsedRealtimeNanos. Their
                    // difference is the event's age, which is subtracted from wall time. For
                    // example, an event 40 ms old gets an eventTime 40 ms before now.
                    long eventTimeDeltaMs = (SystemClock.elapsedRealtimeNanos() - event.timestamp) / 1_000_000L;
                    long orientationTimeMs = System.currentTimeMillis() - eventTimeDeltaMs;
                    notifyReading(PressureReading.builder().values(event.values.clone())
                            .accuracy(event.accuracy)
                            .systemTime(currentTimeMs)
                            .scannedTimestamp(orientationTimeMs)
                            .timestamp(event.timestamp)
                            .build());
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    /**
     * Once an instance exists, the outer check skips the block, so later calls change neither
     * context nor frequency. The inner else is reached only when two first calls race.
     */
    public static PressureSensorSource getInstance(@NonNull Context context, int frequency) {
        if (sharedInstance == null) {
            synchronized (PressureSensorSource.class) {
                if (sharedInstance == null) {
                    sharedInstance = new PressureSensorSource(context, frequency);
                } else {
                    sharedInstance.frequency = frequency;
                }
            }
        }
        return sharedInstance;
    }

    @Override
    public SensorType getSensorType() {
        return sensorType;
    }

    @Override
    public void start() {
        started = true;
        // A frequency of -1 marks the source started without registering anything or notifying the
        // listener. Any other value registers at SENSOR_DELAY_GAME; the frequency value itself is
        // not passed on.
        if (frequency != -1) {
            sensorManager.registerListener(sensorEventListener, pressureSensor, SensorManager.SENSOR_DELAY_GAME);
            if (listener != null) {
                listener.onStart(sensorType);
            }
        }
    }

    @Override
    public void stop() {
        // Unregisters and notifies the listener even if start never registered.
        started = false;
        sensorManager.unregisterListener(sensorEventListener, pressureSensor);
        if (listener != null) {
            listener.onStop(sensorType);
        }
    }
}
