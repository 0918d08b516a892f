/*
 * Reads the device gyroscope and forwards each event as a GyroscopeReading through the sampler's
 * notifyReading. One instance is kept for the whole process. reset registers the event listener at
 * game rate and reports the start to the sampler listener. close unregisters it and reports the
 * stop.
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

/**
 * 陀螺仪的传感器
 */
public class GyroscopeReader extends SensorSampler {
    public final SensorEventListener sensorEventListener;
    public final SensorManager sensorManager;
    public final Sensor sensor;
    @SuppressLint("StaticFieldLeak")
    public static volatile GyroscopeReader instance = null;

    /**
     * Only the first caller's context is used. A later delay is applied only when another thread
     * created the instance inside the lock, because the outer null check skips the update
     * otherwise.
     */
    public static GyroscopeReader getInstance(@NonNull Context context, int delay) {
        if (instance == null) {
            synchronized (GyroscopeReader.class) {
                if (instance == null) {
                    instance = new GyroscopeReader(context, delay);
                } else {
                    instance.frequency = delay;
                }
            }
        }
        return instance;
    }

    public GyroscopeReader(Context context, int delay) {
        this.context = context;
        frequency = delay;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorType = SensorType.Gyroscope;
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                if (sensorEvent.sensor.getType() == sensorType.getCode()) {
                    // The casts bring back the GyroscopeReadingBuilder type after setters
                    // inherited from the raw parent builder. timestamp is the event time converted
                    // to wall-clock milliseconds: currentTimeMillis minus the event's age on the
                    // elapsedRealtimeNanos clock, for example 20,000,000 ns old gives 20 ms
                    // earlier. Unlike the accelerometer reader, systemTime here is in
                    // milliseconds, nanoseconds divided by 1,000,000.
                    notifyReading(((GyroscopeReading.GyroscopeReadingBuilder) ((GyroscopeReading.GyroscopeReadingBuilder) ((GyroscopeReading.GyroscopeReadingBuilder) GyroscopeReading.newBuilder()
                            .values(sensorEvent.values.clone()))
                            .accuracy(sensorEvent.accuracy)
                            .timestamp(System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() - sensorEvent.timestamp) / 1000000L))
                            .systemTime(sensorEvent.timestamp / 1000000L))
                            .build());
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    @Override
    public SensorType getSensorType() {
        return sensorType;
    }

    @Override
    public void start() {
        started = true;
        // A frequency of -1 marks the reader as started without registering or sending onStart.
        // Any other value registers at SENSOR_DELAY_GAME, whatever the stored frequency.
        if (frequency != -1) {
            sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
            if (listener != null) {
                listener.onStart(sensorType);
            }
        }
    }

    @Override
    public void stop() {
        // Unregisters and reports onStop even if reset never registered the listener.
        started = false;
        sensorManager.unregisterListener(sensorEventListener, sensor);
        if (listener != null) {
            listener.onStop(sensorType);
        }
    }
}
