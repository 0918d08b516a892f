/*
 * Wraps the platform gravity sensor as a process-wide sampler: start registers a listener at game
 * rate unless frequency is -1, stop unregisters it, and each matching event becomes a
 * GravityReading passed to notifyReading.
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

public class GravitySensor extends SensorSampler {

    public final SensorManager sensorManager;
    public final Sensor gravitySensor;

    @SuppressLint("StaticFieldLeak")
    public static GravitySensor instance = null;

    /**
     * Double-checked creation; an existing instance comes back unchanged, and frequency is
     * replaced only when another thread created it between the checks.
     */
    public static GravitySensor getInstance(@NonNull Context context, int frequency){
        if (instance == null) {
            synchronized (GravitySensor.class) {
                if (instance == null) {
                    instance = new GravitySensor(context, frequency);
                } else {
                    instance.frequency = frequency;
                }
            }
        }
        return instance;
    }

    public GravitySensor(@NonNull Context context, int frequency) {
        this.context = context;
        this.frequency = frequency;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorType = SensorType.Gravity;
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
    }

    @Override
    public SensorType getSensorType() {
        return sensorType;
    }

    @Override
    public void start() {
        started = true;
        if (frequency != -1) {
            sensorManager.registerListener(listener4, gravitySensor, SensorManager.SENSOR_DELAY_GAME);
            if (listener != null) listener.onStart(sensorType);
        }
    }


    @Override
    public void stop() {
        started = false;
        // Unregisters even when start registered nothing because frequency was -1.
        sensorManager.unregisterListener(listener4, gravitySensor);
        if (listener != null) listener.onStop(sensorType);
    }

    public final SensorEventListener listener4 = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == sensorType.getCode()) {
                // The reading gets the delivery wall time, the raw event.timestamp, and an event
                // wall time computed as now minus the event's age, the age being
                // SystemClock.elapsedRealtimeNanos minus event.timestamp in ms. An event
                // 20,000,000 ns old is stamped 20 ms before delivery.
                GravityReading reading = GravityReading.newBuilder()
                        .values(event.values.clone())
                        .accuracy(event.accuracy)
                        .timestamp(System.currentTimeMillis())
                        .scannedTimestamp(System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() - event.timestamp) / 1000000L)
                        .systemTime(event.timestamp)
                        .build();
                notifyReading(reading);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

}
