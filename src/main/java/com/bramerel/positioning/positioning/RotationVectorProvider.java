/*
 * Publishes the default rotation-vector sensor as RotationVectorReading quaternions through one
 * shared instance. start registers the listener for the rotation-vector and magnetic-field
 * sensors, but the type filter passes only rotation-vector events. Each such event is converted to
 * a quaternion, stored in the shared quaternion field, and handed to emitQuaternion.
 * emitQuaternion keeps every frequency-th sample, restores the sign of the scalar part on a clone,
 * and notifies subscribers.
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

public class RotationVectorProvider extends SensorSampler {

  /**
   * Reused for every event, so it always holds the latest orientation; emitQuaternion reads it
   * through a clone.
   */
  private final Orientation2 quaternion = new Orientation2();

  private final List<Sensor> sensors = new ArrayList<>();
  private final SensorManager sensorManager;
  private final SensorEventListener sensorListener;
  @SuppressLint("StaticFieldLeak")
  private static RotationVectorProvider instance;
  private int sampleCounter = 0;

  private int sampleInterval;

  public RotationVectorProvider(Context context, int frequency) {
    this.context = context;
    this.frequency = frequency;
    this.sensorType = SensorType.RotationVector;

    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR));
    // Registered along with the rotation vector, but the listener's type check discards its
    // events.
    sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));

    sensorListener =
        new SensorEventListener() {
          @Override
          public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == sensorType.getCode()) {
              float[] quaternion = new float[4];

              SensorManager.getQuaternionFromVector(quaternion, event.values);

              // The platform's w, x, y, z order is stored as x, y, z and the negated w;
              // emitQuaternion flips w back on its clone.
              RotationVectorProvider.this.quaternion.setAll(
                  quaternion[1], quaternion[2], quaternion[3], -quaternion[0]);

              emitQuaternion(RotationVectorProvider.this.quaternion);
            }
          }

          @Override
          public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        };
  }

  /**
   * Once created, the instance is returned with the new frequency; context only takes effect on
   * the first call.
   */
  public static RotationVectorProvider getInstance(@NonNull Context context, int frequency) {
    if (instance == null) {
      synchronized (RotationVectorProvider.class) {
        if (instance == null) {
          instance = new RotationVectorProvider(context, frequency);
        } else {
          instance.frequency = frequency;
        }
      }
    } else {
      instance.frequency = frequency;
    }
    return instance;
  }

  @Override
  public SensorType getSensorType() {
    return sensorType;
  }

  @Override
  public void start() {
    started = true;
    if (frequency != -1) {
      for (Sensor sensor : sensors) {
        sensorManager.registerListener(
            sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);

        // Reset on each registration pass, so decimation counts from zero after every start.
        sampleCounter = 0;
      }
      if (listener != null) listener.onStart(sensorType);
    }
  }

  @Override
  public void stop() {
    started = false;
    for (Sensor sensor : sensors) {
      sensorManager.unregisterListener(sensorListener, sensor);
    }
    if (listener != null) listener.onStop(sensorType);
  }

  public final void emitQuaternion(Orientation2 quaternion) {
    // Keeps calls 0, frequency, 2·frequency and so on, so frequency 2 publishes every other event.
    // Frequency must be nonzero here.
    if (frequency == 1 || sampleCounter % frequency == 0) {
      Vector4 clonedQuaternion = quaternion.clone();

      // Negate the scalar component
      clonedQuaternion.setW(-clonedQuaternion.getW());

      float[] quaternionRotation = clonedQuaternion.getValues();

      // The reading's timestamp is the wall-clock time when it is published, not the sensor event
      // time.
      notifyReading(RotationVectorReading.builder()
          .timestamp(System.currentTimeMillis())
              .values(quaternionRotation)
              .accuracy(sampleInterval)
              .build());
    }
    sampleCounter++;
  }
}
