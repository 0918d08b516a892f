/*
 * Streams the device's default magnetic-field sensor to SensorSampler subscribers as
 * MagneticFieldReading objects. One shared instance comes from getInstance. start registers the
 * anonymous listener at game rate and stop unregisters it, and the optional listener is told of
 * each change. Each event becomes a reading that carries the wall-clock time of delivery, the
 * sensor's raw nanosecond timestamp, and an estimate of the wall-clock moment the sample was
 * taken.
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

public class MagneticFieldProvider extends SensorSampler {

  private final SensorManager sensorManager;
  private final Sensor magneticSensor;
  private final SensorEventListener sensorListener;

  @SuppressLint("StaticFieldLeak")
  private static volatile MagneticFieldProvider instance;

  public MagneticFieldProvider(Context context, int frequency) {
    this.context = context;
    this.frequency = frequency;
    this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    this.sensorType = SensorType.MagneticField;
    // getDefaultSensor returns null when the device has no magnetometer; the result is kept as it
    // is and passed to register and unregister.
    magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

    sensorListener =
        new SensorEventListener() {
          @Override
          public void onSensorChanged(SensorEvent event) {
            // Only events whose raw sensor type equals the code of SensorType.MagneticField are
            // forwarded; any other event is dropped.
            if (event.sensor.getType() == sensorType.getCode()) {
              // The scanned timestamp works backwards from the event's age. event.timestamp is on
              // the elapsedRealtimeNanos clock, so an event 20,000,000 ns old gives
              // currentTimeMillis minus 20 ms. systemTime keeps the untouched nanosecond value.
              notifyReading(
                  MagneticFieldReading.builder()
                      .values(event.values.clone())
                      .accuracy(event.accuracy)
                      .timestamp(System.currentTimeMillis())
                      .scannedTimestamp(
                          System.currentTimeMillis()
                              - ((SystemClock.elapsedRealtimeNanos() - event.timestamp) / 1000000))
                      .systemTime(event.timestamp)
                      .build());
            }
          }

          @Override
          public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        };
  }

  public static MagneticFieldProvider getInstance(@NonNull Context context, int frequency) {
    // Once an instance exists, later calls return it unchanged and ignore the new context and
    // frequency. The else branch runs only when another thread created the instance between the
    // two null checks.
    if (instance == null) {
      synchronized (MagneticFieldProvider.class) {
        if (instance == null) {
          instance = new MagneticFieldProvider(context, frequency);
        } else {
          instance.frequency = frequency;
        }
      }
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
    // A frequency of -1 marks the provider as started but registers nothing and sends no onStart.
    if (frequency != -1) {
      sensorManager.registerListener(
          sensorListener, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
      if (listener != null) listener.onStart(sensorType);
    }
  }

  @Override
  public void stop() {
    started = false;
    // Unregisters and sends onStop every time, even when start registered nothing.
    sensorManager.unregisterListener(sensorListener, magneticSensor);
    if (listener != null) listener.onStop(sensorType);
  }
}
