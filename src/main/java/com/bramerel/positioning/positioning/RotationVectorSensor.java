/*
 * Turns game rotation vector events into GameRotationVectorReading objects and emits only every
 * frequency-th one. The listener built in the constructor converts each event to a quaternion in
 * orientationBuffer and calls emitRotation. emitRotation counts events and, for the chosen ones,
 * emits a clone through the inherited emitReading. start and stop attach and detach that listener,
 * and getInstance keeps one shared sensor.
 */
package com.bramerel.positioning.positioning;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class RotationVectorSensor extends SensorSampler {
    @SuppressLint("StaticFieldLeak")
    public static RotationVectorSensor instance;

    /**
     * Reused for every event; emitRotation clones it, so later events do not change values already
     * emitted.
     */
    public final Orientation2 orientationBuffer = new Orientation2();
    public int sequenceNumber;

    public final SensorManager sensorManager;
    public final List<Sensor> sensors = new ArrayList<>();

    public final SensorEventListener sensorListener;

    /**
     * Sample counter used to tell when to emit event data
     * Note: when {@link #frequency} is 1, event data will always be emitted
     */
    public int sampleCounter;

    public RotationVectorSensor(Context context, int frequency) {
        this.sampleCounter = 0;
        this.context = context;
        this.frequency = frequency;
        this.sensorType = SensorType.GameRotationVector;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR));

        this.sensorListener =
                new SensorEventListener() {
                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        // Accepts only events whose type matches sensorType, which the constructor
                        // sets to GameRotationVector.
                        if (event.sensor.getType() == sensorType.getCode()) {
                            float[] quaternion = new float[4];
                            // getQuaternionFromVector writes w, x, y, z; the buffer receives x, y,
                            // z and the negated w.
                            SensorManager.getQuaternionFromVector(quaternion, event.values);
                            orientationBuffer.set(
                                    quaternion[1],
                                    quaternion[2],
                                    quaternion[3],
                                    -quaternion[0]);
                            // 当只有传感器发生变化时，才更新当前朝向
                            emitRotation(orientationBuffer);
                        }
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    }
                };
    }

    @SuppressLint({"MissingPermission", "DefaultLocale"})
    @Override
    public void start() {
        started = true;
        // A frequency of -1 registers nothing and sends no onStart, although started is still set
        // to true.
        if (-1 != frequency) {
            for (Sensor item : sensors) {
                sensorManager.registerListener(
                        sensorListener,
                        item,
                        SensorManager.SENSOR_DELAY_GAME);
                // Always emit first event
                sampleCounter = 0;
            }
            if (null != listener) {
                listener.onStart(sensorType);
            }
        }
    }

    @Override
    public void stop() {
        started = false;
        for (Sensor item : sensors) {
            sensorManager.unregisterListener(sensorListener, item);
        }
        if (null != listener) {
            listener.onStop(sensorType);
        }
    }

    @Override
    public SensorType getSensorType() {
        return sensorType;
    }

    public static RotationVectorSensor getInstance(@NonNull Context context, int frequency) {
        if (instance == null) {
            synchronized (RotationVectorSensor.class) {
                if (instance == null) {
                    instance = new RotationVectorSensor(context, frequency);
                } else {
                    instance.frequency = frequency;
                }
            }
        } else {
            instance.frequency = frequency;
        }
        return instance;
    }

    public final void emitRotation(Orientation2 orientation) {
        // Counting from 0. Example: with frequency 4, events 0, 4 and 8 are emitted and the others
        // skipped; with frequency 1 every event is emitted. start resets the counter, so the first
        // event after a start is always emitted.
        if (1 == frequency || sampleCounter % frequency == 0) {
            Vector4 orientationValue = orientation.clone();
            // Only the clone's W is negated; orientationBuffer keeps the sign the listener wrote.
            orientationValue.setW(-orientationValue.getW());
            // build game_rotation_vector data
            GameRotationVectorReading gameRotationVector =
                    GameRotationVectorReading.builder()
                            .timestamp(System.currentTimeMillis())
                            .values(orientationValue.getValues())
                            .accuracy(sequenceNumber)
                            .build();
            // The reading's accuracy comes from sequenceNumber, and its timestamp from the wall
            // clock, not from the event.
            notifyReading(gameRotationVector);
        }
        sampleCounter++;
    }
}
