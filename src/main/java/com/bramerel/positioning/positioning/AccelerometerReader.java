/*
 * Reads the device accelerometer and forwards each event as an AccelerometerReading through the
 * sampler's notifyReading. One instance is kept for the whole process. reset registers the event
 * listener at game rate and tells the sampler listener that reading started. close unregisters it
 * and reports the stop.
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

public class AccelerometerReader extends SensorSampler {

    public final SensorEventListener sensorEventListener;
    public final SensorManager sensorManager;
    public final Sensor sensor;
    @SuppressLint("StaticFieldLeak")
    public static AccelerometerReader instance = null;

    /**
     * Only the first caller's context is used. A later delay is applied only when another thread
     * created the instance inside the lock, because the outer null check skips the update
     * otherwise.
     */
    public static AccelerometerReader getInstance(@NonNull Context context, int delay) {
        if (instance == null) {
            synchronized (AccelerometerReader.class) {
                if (instance == null) {
                    instance = new AccelerometerReader(context, delay);
                } else {
                    instance.frequency = delay;
                }
            }
        }
        return instance;
    }

    public AccelerometerReader(Context context, int delay) {
        this.context = context;
        frequency = delay;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorType = SensorType.Accelerometer;
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                // Filters on the sensor type code, so only accelerometer events become readings.
                if (sensorEvent.sensor.getType() == sensorType.getCode()) {
                    // eventTime turns the event's nanosecond timestamp, treated as being on the
                    // elapsedRealtimeNanos clock, into wall-clock milliseconds. For example,
                    // 5,000,000,000 minus a timestamp of 4,980,000,000 is 20 ms, which is
                    // subtracted from currentTimeMillis. systemTime keeps the raw nanoseconds.
                    notifyReading(AccelerometerReading.builder()
                            .values(sensorEvent.values.clone())
                            .accuracy(sensorEvent.accuracy)
                            .timestamp(System.currentTimeMillis())
                            .scannedTimestamp(System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() - sensorEvent.timestamp) / 1000000L)
                            .systemTime(sensorEvent.timestamp)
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

        // A frequency of -1 marks the reader as started without registering, so no readings arrive
        // and onStart is not sent. Any other value registers at SENSOR_DELAY_GAME, not at the
        // stored frequency.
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
