/*
 * Classifies the user as walking or standing from raw accelerometer events. start resets the
 * detector state and registers listener4 at the fastest rate. Each event then goes to
 * processEvent, which finds turning points of the averaged, rescaled axes and measures the swing
 * between opposite extremes. State changes go through emitState, which thins them by frequency
 * into MotionStateReadings. resetState must run before events arrive, because processEvent indexes
 * the arrays it allocates.
 */
package com.bramerel.positioning.positioning;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

public class MotionStateProvider extends SensorSampler {
  public int sampleCount;
  @SuppressLint("StaticFieldLeak")
  public static MotionStateProvider instance;
  public final SensorManager sensorManager;
  public final Sensor accelerometer;
  public final SensorEventListener listener4;

  public final float[] filterCoefficients = new float[2];
  public int lastDirection;  // side (0 or 1) of the last accepted swing, -1 when none
  public int standingCount;
  public MotionType currentState;

  public float[] deltas;
  public float[][] history;
  public float[] peaks;
  public float[] averages;
  public final float offset;
  public static float stepThreshold = 4.5f;

  public MotionStateProvider(Context context, int frequency) {
    this.context = context;
    this.frequency = frequency;
    this.sensorType = SensorType.MotionState;

    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    accelerometer = sensorManager.getDefaultSensor(SensorType.Accelerometer.getCode());

    float samplingRateHz = 480.0f;

    // offset is half of 480, which is 240. With coefficient [1] at about -4.0, an axis reading of
    // 9.8 becomes 240 - 39.2 = 200.8 in processEvent.
    offset = 0.5f * samplingRateHz;

    filterCoefficients[0] = -(0.05098581f * offset);
    filterCoefficients[1] = -(offset * 0.016666668f);

    listener4 = new SensorEventListener() {
      @Override
      public void onSensorChanged(SensorEvent event) {
        processEvent(event);
      }

      @Override
      public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
      }
    };
  }

  public static MotionStateProvider getInstance(@NonNull Context context, int frequency) {
    if (instance == null) {
      synchronized (MotionStateProvider.class) {
        if (instance == null) {
          instance = new MotionStateProvider(context, frequency);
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

    if (frequency == -1) {
      return;
    }
    resetState();
    sensorManager.registerListener(listener4, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);

    if (listener != null) {
      listener.onStart(sensorType);
    }
  }

  @Override
  public void stop() {
    started = false;

    if (accelerometer != null) {
      sensorManager.unregisterListener(listener4, accelerometer);
    }

    if (listener != null) {
      listener.onStop(sensorType);
    }
  }

  public final void resetState() {
    lastDirection = -1;
    currentState = null;
    sampleCount = 0;
    standingCount = 0;
    deltas = new float[6];
    history = new float[2][6];
    peaks = new float[6];
    averages = new float[6];
  }

  public final void processEvent(SensorEvent event) {
    float[] values = event.values;
    float[] input = new float[]{values[0], values[1], values[2]};
    float sum = 0.0f;
    for (int i = 0; i < 3; i++) {
      // Scale each axis and shift it by the offset
      input[i] = offset + (input[i] * filterCoefficients[1]);
      sum += input[i];
    }

    // comp is the sign of the change from the previous average. It is compared with the negated
    // previous sign to detect a turning point: previous +1 (rising) followed by -1 (falling) marks
    // a peak. Two flat steps in a row (both 0) also match.
    float avg = sum / 3.0f;
    int comp = Float.compare(avg, averages[0]);
    if (comp == -deltas[0]) {
      // A peak (now falling) is side 1 and a valley is side 0. The previous average, which was the
      // extreme, is stored for that side and measured against the last extreme stored for the
      // other side.
      int currentDirection = (comp > 0) ? 0 : 1;
      history[currentDirection][0] = averages[0];
      float[] opposite = history[1 - currentDirection];
      float span = Math.abs(history[currentDirection][0] - opposite[0]);
      if (span > stepThreshold) {
        // A swing above stepThreshold counts as a step only if three tests pass: it exceeds two
        // thirds of the previous span, the previous span exceeds a third of it, and the last
        // accepted side is not the opposite one. For example, a previous span of 6 and a current
        // span of 5 pass the first two tests (5 > 4, 6 > 2). Right after an acceptance, the
        // opposite-side extreme fails the third test and resets lastDirection to -1.
        boolean aboveLastSpan = span > (peaks[0] * 2.0f) / 3.0f;
        boolean lastSpanSignificant = peaks[0] > span / 3.0f;
        boolean notReversed = lastDirection != 1 - currentDirection;
        if (aboveLastSpan && lastSpanSignificant && notReversed) {
          standingCount = 0;
          if (currentState != MotionType.Walking) {
            currentState = MotionType.Walking;
            emitState(currentState, event.accuracy);
          }
          lastDirection = currentDirection;
        } else {
          lastDirection = -1;
        }
      } else {
        // Small swings accumulate, and more than 50 of them without an accepted step switch the
        // state to Standing.
        standingCount++;
        if (currentState != MotionType.Standing &&
            standingCount > 50) {
          currentState = MotionType.Standing;
          emitState(currentState, event.accuracy);
        }
      }

      peaks[0] = span;
    }
    deltas[0] = comp;
    averages[0] = avg;
  }

  public final void emitState(MotionType state, int accuracy) {
    // sampleCount counts state changes, not sensor events. With frequency 3, only the first,
    // fourth, seventh change and so on are published.
    if (frequency == 1 ||
        sampleCount % frequency == 0) {
      notifyReading(MotionStateReading.newBuilder()
          .timestamp(System.currentTimeMillis())
          .setMotionState(state)
          .setAccuracy(accuracy)
          .build());
    }

    sampleCount++;
  }
}
