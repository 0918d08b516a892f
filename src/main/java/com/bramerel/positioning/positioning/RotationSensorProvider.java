/*
 * Fuses three Android sensors into one orientation stream. Rotation vector events update a
 * reference quaternion, seeding the filtered one on the first event after start; gyroscope events
 * rotate the filtered quaternion by the turn since the previous gyroscope event, then pull it
 * toward the reference, leave it, or after long disagreement snap it there; magnetometer events
 * only set the accuracy attached to reports. start clears all state before registering, and every
 * computed rotation passes through reportRotation, which thins and publishes it via notifyReading.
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

public class RotationSensorProvider extends SensorSampler {
    public final List<Sensor> sensors = new ArrayList<>();
    public final SensorManager sensorManager;
    public final SensorEventListener sensorEventListener;
    public Orientation2 gyroDelta;
    public Orientation2 filteredRotation;
    public Orientation2 rotationVector;
    public boolean initialized;
    public long lastGyroTimestamp;
    public int stillCounter;
    public int sampleCount;
    public int accuracy;
    public double gyroVelocity = 0;
    @SuppressLint("StaticFieldLeak")
    public static RotationSensorProvider instance;

    /**
     * Creates a provider that fuses gyroscope and rotation vector readings.
     *
     * @param frequency    Reports every n-th computed rotation. Set to -1 to deactivate the sensor.
     */
    public RotationSensorProvider(Context context, int frequency) {
        super();
        this.context = context;
        this.frequency = frequency;
        this.sensorType = SensorType.RotationVectorFused;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE));
        sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR));
        sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                switch (event.sensor.getType()) {
                    case Sensor.TYPE_ROTATION_VECTOR: {
                        float[] quat = new float[4];
                        SensorManager.getQuaternionFromVector(quat, event.values);
                        // getQuaternionFromVector fills quat as (w, x, y, z); the vector part goes
                        // to indices 0 to 2 and w is stored negated, the convention gyroDelta also
                        // uses and reportRotation undoes.
                        rotationVector.set(quat[1], quat[2], quat[3], -quat[0]);
                        if (!initialized) {
                            // Seed the filtered rotation with the first rotation vector reading.
                            filteredRotation.copyFrom(rotationVector);
                            initialized = true;
                        }
                        break;
                    }
                    case Sensor.TYPE_MAGNETIC_FIELD: {
                        accuracy = event.accuracy;
                        break;
                    }
                    case Sensor.TYPE_GYROSCOPE: {
                        // Until a rotation vector event has seeded the filter, gyroscope events
                        // are ignored.
                        if (!initialized) {
                            break;
                        }
                        // The first gyroscope event after the filter is seeded has no interval to
                        // measure, so it only records its time.
                        if (lastGyroTimestamp == 0) {
                            lastGyroTimestamp = event.timestamp;
                            break;
                        }
                        // Nanoseconds to seconds: events 20,000,000 ns apart give delta = 0.02.
                        float delta = (event.timestamp - lastGyroTimestamp) * 1e-9f;
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        gyroVelocity = Math.sqrt((x * x + y * y + z * z));

                        // Below 0.1 rad/s the axis stays unnormalised, but sin(theta_over_two) is
                        // then tiny, so the step is near no rotation, exactly (0, 0, 0, -1) at
                        // zero rate.
                        if (gyroVelocity > 0.1f) {
                            x /= gyroVelocity;
                            y /= gyroVelocity;
                            z /= gyroVelocity;
                        }

                        // At 1 rad/s over 0.02 s, theta_over_two = 0.01, so the vector part is
                        // about 0.01 times the unit axis.
                        double theta_over_two = gyroVelocity * delta / 2.0f;

                        double sinThetaOverTwo = Math.sin(theta_over_two);
                        double cosThetaOverTwo = Math.cos(theta_over_two);

                        gyroDelta.setX((float) (x * sinThetaOverTwo));
                        gyroDelta.setY((float) (y * sinThetaOverTwo));
                        gyroDelta.setZ((float) (z * sinThetaOverTwo));
                        gyroDelta.setWScalar(-(float) cosThetaOverTwo);

                        // Move filtered_rotation according to gyroscope.
                        gyroDelta.multiply(filteredRotation, filteredRotation);

                        // dot b/w gyro orientation and rotationVector sensor orientation
                        double dotProduct = filteredRotation.dot(rotationVector);

                        // The absolute dot is used because q and -q are one rotation, and it picks
                        // a band: from 0.85 up the filter blends and clears the counter, from 0.65
                        // to 0.85 the gyro-only result is reported and the counter is untouched,
                        // and below 0.65 the event also counts toward a reset.
                        if (Math.abs(dotProduct) < 0.85f) { // filtered rotation is far off the rotation vector sensor.
                            if (Math.abs(dotProduct) < 0.65f) { // very far off; count towards a reset.
                                stillCounter++;
                            }
                            reportRotation(filteredRotation);
                        } else { // filtered rotation is roughly in line with the rotation vector sensor.
                            Orientation2 slerped = new Orientation2();
                            filteredRotation.slerp(rotationVector, slerped, 0.005f); // pull the orientation slightly towards the rotation vector sensor.
                            reportRotation(slerped);
                            filteredRotation.setAll(slerped);
                            stillCounter = 0;
                        }
                        // Middle-band events neither raise nor clear the counter, so a snap needs
                        // more than 60 very-far events since the last in-line one; at 3 rad/s or
                        // more the counter stays high and the snap is retried on later events.
                        if (stillCounter > 60) { // reset directly to the rotation vector sensor without any slerp iterations.
                            if (gyroVelocity < 3) {
                                reportRotation(rotationVector);
                                filteredRotation.setAll(rotationVector);
                                stillCounter = 0;
                            } else {
                                // the gyro magnitude is at least 3 rad/s, so the reset is delayed.
                                String.format("Panic reset delayed due to ongoing motion (user is still shaking the device). Gyroscope Velocity: %.2f > 3", gyroVelocity);
                            }
                        }
                        lastGyroTimestamp = event.timestamp;
                        break;
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }


    @Override
    public void start() {
        started = true;
        if (frequency == -1) {
            return;
        }
        // Clearing first makes each start reseed the filter from the next rotation vector event
        // and restart gyroscope timing.
        resetState();
        for (Sensor sensor : sensors) {
            sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        if (this.listener != null) {
            this.listener.onStart(sensorType);

        }
    }

    @Override
    public void stop() {
        started = false;
        for (Sensor sensor : sensors) {
            sensorManager.unregisterListener(sensorEventListener, sensor);
        }
        if (this.listener != null) {
            this.listener.onStop(sensorType);

        }
    }

    public final void resetState() {
        gyroDelta = new Orientation2();
        filteredRotation = new Orientation2();
        rotationVector = new Orientation2();
        initialized = false;
        lastGyroTimestamp = 0;
        stillCounter = 0;
        sampleCount = 0;
    }

    @Override
    public SensorType getSensorType() {
        return sensorType;
    }


    /**
     * Only the first call uses its context; every call applies its frequency.
     */
    public static RotationSensorProvider getInstance(@NonNull Context context, int frequency) {

        if (instance == null) {
            synchronized (RotationSensorProvider.class) {
                if (instance == null) {
                    instance = new RotationSensorProvider(context, frequency);
                } else {
                    instance.frequency = frequency;
                }
            }
        } else {
            instance.frequency = frequency;
        }
        return instance;
    }

    public final void reportRotation(Orientation2 rotationVector) {
        // With frequency 3, calls at sampleCount 0, 3 and 6 publish and the others only count;
        // resetState makes the first call after start publish, and a frequency of 0 would throw
        // ArithmeticException from the modulo.
        if (frequency == 1 || sampleCount % frequency == 0) {
            // The parameter shadows the field and may be filteredRotation or the rotationVector
            // field itself, so w is flipped on a clone, leaving filter state untouched.
            Vector4 rot = rotationVector.clone();
            rot.setW(-rot.getW());
            RotationVectorFusedReading reading = RotationVectorFusedReading.builder()
                    .timestamp(System.currentTimeMillis())
                    .values(rot.getValues())
                    .accuracy(accuracy).build();
            notifyReading(reading);
        }
        sampleCount++;
    }

}
