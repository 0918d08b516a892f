/*
 * Produces compass readings as DirectionReading objects from the rotation-vector sensor. When
 * SensorTypeResolver reports RotationVectorFused, it fuses that sensor with the gyroscope. In
 * fused mode, each gyroscope event integrates a small rotation into rotationQuaternion, which is
 * pulled toward the rotation-vector reference or snapped to it after a long run of disagreement.
 * Without fusion, rotation-vector events go straight to computeHeading. The magnetometer only
 * supplies the accuracy copied into readings. computeHeading converts to degrees, smooths the yaw
 * over a ten-sample window, and notifies subscribers.
 */
package com.bramerel.positioning.positioning;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that provides the compass of a mobile device. This class optionally uses rotation vector
 * and gyroscope sensors.
 */
public class OrientationProvider extends SensorSampler {
  // Gyroscope / Rotation vector fusion settings
  private static final float MAX_ROTATION_VECTOR_ACCURACY = 0.85f;
  /**
   * Each gyro step whose absolute dot product with the reference falls below 0.65 adds one to
   * resetCounter. When the counter passes PANIC_RESET_COOLDOWN, the output snaps to the reference.
   */
  private static final float PANIC_RESET_ROTATION_VECTOR_ACCURACY = 0.65f;
  private static final int PANIC_RESET_COOLDOWN = 60;
  private static final double OPTIMAL_GYROSCOPE_THRESHOLD = 3; // In rad/sec, above which a panic reset is delayed
  /**
   * Slerp fraction applied on every agreeing gyro step, so the integrated state moves 0.5% of the
   * way toward the reference per event.
   */
  private static final float ROTATION_VECTOR_SLERP_TIME = 0.005f;
  /**
   * When the gyro magnitude is at or below this value, the axis is left unnormalized before the
   * step quaternion is built.
   */
  private static final float GYROSCOPE_NOISE_THRESHOLD = 0.1f;

  /**
   * In fused mode the gyroscope is registered first, then the rotation vector; the magnetometer is
   * always registered last.
   */
  private final List<Sensor> sensors = new ArrayList<>();
  private final SensorManager sensorManager;
  private final SensorEventListener sensorListener;

  private double gyroMagnitude = 0;
  /**
   * Zero means no gyro event has been seen since resetState, so the next event only records its
   * timestamp.
   */
  private long lastTimestamp;

  /**
   * gyroQuaternion holds the per-event step, rotationQuaternion the integrated orientation, and
   * referenceQuaternion the latest rotation-vector orientation.
   */
  private final Orientation2 gyroQuaternion = new Orientation2();
  private final Orientation2 rotationQuaternion = new Orientation2();
  private final Orientation2 referenceQuaternion = new Orientation2();

  private int resetCounter;

  /**
   * While false, the next rotation-vector event seeds rotationQuaternion, so gyro integration
   * starts from an absolute orientation.
   */
  private boolean initialized;

  private int accuracy;

  private final boolean rotationVectorFused;

  /**
   * Up to MEDIA_POINT_NUM recent yaw values in degrees; resetState and shiftHeadings replace the
   * list.
   */
  private List<Float> headingHistory;

  /**
   * The previously emitted yaw, used to unwrap the newest sample across the 0/360 boundary.
   */
  private float lastHeading;

  private float smoothedHeading;

  @SuppressLint("StaticFieldLeak")
  private static OrientationProvider instance;

  /**
   * Shared decimation counter for emitQuaternion and processRotationVector, cleared by resetState.
   */
  private int sampleCounter;

  public OrientationProvider(Context context, int frequency) {
    this.context = context;
    this.sensorType = SensorType.Direction;
    this.frequency = frequency;

    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    List<SensorType> availableSensors = SensorTypeResolver.getAvailableSensorTypes(context);
    // The assignment inside the condition fixes fusion mode once, at construction.
    if (rotationVectorFused = availableSensors.contains(SensorType.RotationVectorFused)) {
      sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE));
      sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR));
    } else {
      sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR));
    }
    sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));

    // 传感数据检测
    sensorListener =
        new SensorEventListener() {
          @Override
          public void onSensorChanged(SensorEvent event) {
            switch (SensorType.fromCode(event.sensor.getType())) {
              case MagneticField:
                OrientationProvider.this.accuracy = event.accuracy;
                break;
              case RotationVector:
                if (rotationVectorFused) {
                  float[] quaternion = new float[4];

                  SensorManager.getQuaternionFromVector(quaternion, event.values);

                  // The platform gives the quaternion as w, x, y, z. It is stored as x, y, z and
                  // the negated w, and emitQuaternion negates W again before use.
                  referenceQuaternion.setAll(
                      quaternion[1], quaternion[2], quaternion[3], -quaternion[0]);

                  if (!initialized) {
                    rotationQuaternion.copyFrom(referenceQuaternion);

                    initialized = true;
                  }
                } else {
                  processRotationVector(event);
                }
                break;
              case Gyroscope:
                  // The gap between events is converted from nanoseconds to seconds; for example,
                  // a 5,000,000 ns gap gives dT = 0.005.
                  if (lastTimestamp != 0 && initialized) {
                    float dT = (event.timestamp - lastTimestamp) * 0.000000001f;
                    float gyroX = event.values[0];
                    float gyroY = event.values[1];
                    float gyroZ = event.values[2];

                    gyroMagnitude = Math.sqrt(gyroX * gyroX + gyroY * gyroY + gyroZ * gyroZ);

                    if (gyroMagnitude > GYROSCOPE_NOISE_THRESHOLD) {
                      gyroX /= gyroMagnitude;
                      gyroY /= gyroMagnitude;
                      gyroZ /= gyroMagnitude;
                    }

                    // Half-angle of the step rotation: at 2 rad/s and dT 0.005, theta is 0.005
                    // rad.
                    double theta = gyroMagnitude * dT / 2.0;
                    double sinTheta = Math.sin(theta);
                    double cosTheta = Math.cos(theta);

                    gyroQuaternion.setX((float) (gyroX * sinTheta));
                    gyroQuaternion.setY((float) (gyroY * sinTheta));
                    gyroQuaternion.setZ((float) (gyroZ * sinTheta));
                    gyroQuaternion.setWScalar(-(float) cosTheta);
                    gyroQuaternion.multiply(rotationQuaternion, rotationQuaternion);

                    // The dot product measures how far the integrated state agrees with the
                    // reference. Its absolute value is used because q and -q describe the same
                    // rotation.
                    double rvAccuracy = rotationQuaternion.dot(referenceQuaternion);

                    // Below 0.85 the gyro result is emitted as it is, and below 0.65 the step also
                    // counts toward a panic reset. At 0.85 or above, the state is slerped toward
                    // the reference and the counter is cleared. For example, 0.7 emits without
                    // counting, and 0.5 counts.
                    if (Math.abs(rvAccuracy) < MAX_ROTATION_VECTOR_ACCURACY) {
                      if (Math.abs(rvAccuracy) < PANIC_RESET_ROTATION_VECTOR_ACCURACY) {
                        // Panic emergency correct.
                        resetCounter++;
                      }
                      emitQuaternion(rotationQuaternion);
                    } else {
                      Orientation2 slerpedQuaternion = new Orientation2();
                      rotationQuaternion.slerp(
                          referenceQuaternion, slerpedQuaternion, ROTATION_VECTOR_SLERP_TIME);

                      emitQuaternion(slerpedQuaternion);

                      rotationQuaternion.copyFrom(slerpedQuaternion);

                      resetCounter = 0;
                    }

                    // A reset happens only while the device turns slower than 3 rad/s. Otherwise
                    // the counter stays above the limit, so the reset fires on the first slower
                    // event.
                    if (resetCounter > PANIC_RESET_COOLDOWN) {
                      if (gyroMagnitude < OPTIMAL_GYROSCOPE_THRESHOLD) {
                        emitQuaternion(referenceQuaternion);
                        rotationQuaternion.copyFrom(referenceQuaternion);

                        resetCounter = 0;
                      } else {
                        String.format(
                            "Panic reset delayed due to ongoing motion (user is still shaking the device). Gyroscope Velocity: %.2f > 3",
                            gyroMagnitude);
                      }
                    }
                  }

                  // Recorded on every gyro event, including the first one, which only primes dT.
                  lastTimestamp = event.timestamp;
                  break;
              default:
                break;
            }
          }

          @Override
          public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        };
  }

  public static OrientationProvider getInstance(@NonNull Context context, int frequency) {
    if (instance == null) {
      synchronized (OrientationProvider.class) {
        if (instance == null) {
          instance = new OrientationProvider(context, frequency);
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
    // A frequency of -1 leaves the provider marked started with no sensors registered.
    if (frequency != -1) {
      // Runs before registration, so the first events after start seed fresh fusion and smoothing
      // state.
      resetState();

      for (Sensor sensor : sensors) {
        sensorManager.registerListener(
            sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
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

  public final void resetState() {
    resetCounter = 0;
    lastTimestamp = 0;
    initialized = false;
    sampleCounter = 0;
    headingHistory = new ArrayList<>();
  }

  /**
   * Size of the heading window; smoothing starts only once this many samples are present.
   */
  private static final int MEDIA_POINT_NUM   = 10;

  public final void emitQuaternion(Orientation2 quaternion) {
    // Emits on every frequency-th call, so frequency 3 emits on calls 0, 3 and 6. The counter
    // advances either way. Frequency must be nonzero, or the modulo throws.
    if (frequency == 1 || sampleCounter % frequency == 0) {
      Vector4 clonedQuaternion = quaternion.clone();

      // Negate the scalar component
      clonedQuaternion.setW(-clonedQuaternion.getW());

      float[] quaternionRotation = clonedQuaternion.getValues();

      computeHeading(quaternionRotation);
    }

    sampleCounter++;
  }

  /**
   * The unfused path passes the raw event values straight to computeHeading and uses the same
   * decimation counter.
   */
  public final void processRotationVector(SensorEvent event) {
    if (frequency == 1 || sampleCounter % frequency == 0) {
      computeHeading(event.values);
    }
    sampleCounter++;
  }

  public final void computeHeading(float[] rotationVector) {
    final float[] r = new float[9];
    SensorManager.getRotationMatrixFromVector(r, rotationVector);

    final float[] orientation = new float[3];
    // getOrientation fills azimuth, pitch and roll in radians; each is converted to degrees below.
    SensorManager.getOrientation(r, orientation);

    orientation[0] = (float) Math.toDegrees(orientation[0]);
    // Azimuth is mapped into 0 to 360, so -30 becomes 330.
    orientation[0] = orientation[0]<0?orientation[0]+360:orientation[0];
    orientation[1] = (float) Math.toDegrees(orientation[1]);
    orientation[2] = (float) Math.toDegrees(orientation[2]);

    DirectionReading reading = DirectionReading.builder()
            .accuracy(accuracy)
            .timestamp(System.currentTimeMillis())
            .values(orientation)
            .build();

    addHeadingSample(reading, headingHistory);

    // Until the window is full, which covers the first nine readings after a reset, the raw yaw is
    // emitted without smoothing.
    if (headingHistory.size() == MEDIA_POINT_NUM) {
      // Unwrap the newest heading relative to the previous one
      if(reading.getValues()[0] - lastHeading > 180f) {
        headingHistory.set(headingHistory.size() - 1, (float)(reading.getValues()[0] - 360f));
      } else if (reading.getValues()[0] - lastHeading < -180f) {
        // Example: lastHeading 350 and a new yaw of 5 differ by -345, so 365 is stored and the
        // window stays continuous across north.
        headingHistory.set(headingHistory.size() - 1, (float)(reading.getValues()[0] + 360f));
      }
      double[] rawData = WifiDataMapper.toDoubleArray(headingHistory);
      DescriptiveStatistics statisticsCalculator = new DescriptiveStatistics(rawData);
      float mean = (float) statisticsCalculator.getMean();

      // The value from evaluate is folded back into 0 to 360 for output, so 365 becomes 5.
      lastHeading = (mean + 360) % 360;

      // Every stored heading moves by the same fold offset (-360 in the example above), so the
      // next unwrap compares values on the same scale as lastHeading.
      headingHistory = shiftHeadings(lastHeading - mean, headingHistory);
      smoothedHeading = (float) statisticsCalculator.getStandardDeviation();

      // The smoothed yaw replaces the azimuth, pitch and roll are kept, and the second statistic
      // is attached as the deviation.
      reading.setValues(new float[]{lastHeading, orientation[1], orientation[2]});
      reading.setDeviation(smoothedHeading);
    }
    // The emitted yaw becomes the reference for the next unwrap; it is smoothed when the window is
    // full and raw otherwise.
    lastHeading = reading.getValues()[0];
    notifyReading(reading);
  }

  /**
   * Appends the newest yaw and drops the oldest, so the window never holds more than
   * MEDIA_POINT_NUM entries.
   */
  public final void addHeadingSample(DirectionReading reading, List<Float> headingHistory) {
    headingHistory.add(reading.getValues()[0]);
    if (headingHistory.size() > MEDIA_POINT_NUM) {
      headingHistory.remove(0);
    }
  }

  /**
   * Returns a new list with delta added to each heading; the list passed in is left unchanged.
   */
  public final List<Float> shiftHeadings(float delta, List<Float> headingHistory) {

    List<Float> newHist = new ArrayList<>();
    for (Float heading: headingHistory) {
      newHist.add(heading + delta);
    }

    return newHist;
  }
}
