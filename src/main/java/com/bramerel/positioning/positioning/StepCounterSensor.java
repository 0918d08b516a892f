/*
 * Counts steps from raw accelerometer magnitude: start registers the accelerometer at the fastest
 * rate and each sample reaches onAccelerometer. The first 50 samples only measure the average
 * interval, which sizes a moving-average window covering about 60 ms. After that each smoothed
 * magnitude is tracked for turning points: a peak is remembered when it stands out, and the next
 * valley emits a StepCounterReading if the drop is large enough and the last step is far enough
 * back. All detection state lives in fields that resetState clears on each start.
 */
package com.bramerel.positioning.positioning;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

public class StepCounterSensor extends SensorSampler {

    public final SensorManager sensorManager;
    public final Sensor stepSensor;
    public Sensor accelerometer;

    @SuppressLint("StaticFieldLeak")
    public static StepCounterSensor instance = null;

    /**
     * Last windowSize magnitudes, newest at index 0; null until calibration ends at sample 50.
     */
    public float[] window;
    public int windowSize;
    public float avgInterval = 0;
    public long firstTime = 0, sampleCount = 0, calibrationTime = 0;
    public float windowSum = 0;

    public float lastMagnitude = 0;
    public long lastTime = 0;

    public long lastStepTime = 0;
    /**
     * Minimum gap in ms between steps, measured between the valley times of accepted steps.
     */
    public final long minStepInterval = 300;
    /**
     * A step needs the stored peak to exceed the valley ending it by more than 2.8.
     */
    public final float peakThreshold = 2.8f;
    public float valleyMagnitude = 0;
    public long valleyTime = 0;
    public float peakMagnitude = 0;
    public long peakTime = 0;
    public final float valleyDelta = 1.0f;
    public final long valleyMinInterval = 250;
    public boolean peakPending = false;

    public boolean rising;
    public int stepCount = 0;



    /**
     * Double-checked creation; an existing instance comes back unchanged, and frequency is
     * replaced only when another thread created it between the two checks.
     */
    public static StepCounterSensor getInstance(@NonNull Context context, int frequency){
        if (instance == null) {
            synchronized (StepCounterSensor.class) {
                if (instance == null) {
                    instance = new StepCounterSensor(context, frequency);
                } else {
                    instance.frequency = frequency;
                }
            }
        }
        return instance;
    }

    public StepCounterSensor(@NonNull Context context, int frequency) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorType = SensorType.StepCounter;
        stepSensor = sensorManager.getDefaultSensor(sensorType.getCode());
        this.frequency = frequency;
    }

    @Override
    public SensorType getSensorType() {
        return sensorType;
    }


    @Override
    public void start() {
        started = true;
        // A frequency of -1 marks the sampler started but registers nothing and sends no onStart.
        if (frequency != -1) {
            // Resetting first restarts calibration and sets the step counter back to 0 on every
            // start.
            resetState();
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(listener3, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
            if (listener != null) {
                listener.onStart(sensorType);
            }
        }
    }


    @Override
    public void stop() {
        started = false;
        if (stepSensor != null) {
            sensorManager.unregisterListener(listener3, stepSensor);
        }
        if (accelerometer != null) {
            sensorManager.unregisterListener(listener3, accelerometer);
        }
        if (listener != null) listener.onStop(sensorType);
    }

    public final SensorEventListener listener3 = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Times come from System.currentTimeMillis at delivery, not from the event, so
            // calibration measures arrival intervals.
            if (event.sensor.getType() == SensorType.Accelerometer.getCode()) {
                onAccelerometer(event.values, System.currentTimeMillis(), event.accuracy);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public final void resetState() {
        windowSize = 4;
        avgInterval = 0.0f;
        firstTime = 0L;
        sampleCount = 0L;
        calibrationTime = 0L;
        windowSum = 0.0f;
        lastMagnitude = 0.0f;
        lastTime = 0L;
        lastStepTime = 0L;
        valleyMagnitude = 0.0f;
        valleyTime = 0L;
        peakMagnitude = 0.0f;
        peakTime = 0L;
        peakPending = false;
        rising = true;
        stepCount = 0;
        window = null;
    }

    /**
     * Running mean: the oldest value leaves the sum, the new one enters, and the array shifts
     * right with the new value at 0. Slots start at 0, so the first windowSize results ramp up
     * from a low value.
     */
    public final float smoothMagnitude(float magnitude) {
        windowSum -= window[windowSize - 1];
        windowSum += magnitude;
        for (int i = windowSize-1; i >= 0 ; i--) {
            if (i == 0) {
                window[i] = magnitude;
            } else {
                window[i] = window[i-1];
            }
        }
        return windowSum / windowSize;
    }

    public void onAccelerometer(float[] values, long timestamp, int accuracy) {
        // Until avgInterval is set, samples only calibrate and never produce steps.
        if (avgInterval == 0.0f) {
            if (firstTime == 0L) {
                firstTime = timestamp;
            }
            sampleCount++;
            if (sampleCount == 50L) {
                long duration = timestamp - firstTime;
                if (duration == 0L) {
                    duration = 150L;
                }
                calibrationTime = timestamp;
                // 50 samples span 49 gaps: 490 ms gives 10 ms and a window of 6; a zero duration
                // becomes 150 ms, about 3.06 ms and a window of 19; an interval above 60 ms gives
                // 0, raised to 1.
                avgInterval = (float)(duration / 49.0);
                windowSize = (int)(60.0f / avgInterval);
                if (windowSize == 0) {
                    windowSize = 1;
                }
                window = new float[windowSize];
            }
        } else {
            float prevMagnitude = lastMagnitude;
            long prevTime = lastTime;
            float rawMagnitude = (float)Math.sqrt(
                    Math.pow((double)values[0], 2.0)
                            + Math.pow((double)values[1], 2.0)
                            + Math.pow((double)values[2], 2.0));
            float smoothedMagnitude = smoothMagnitude(rawMagnitude);
            lastMagnitude = smoothedMagnitude;
            lastTime = timestamp;

            // valley
            if (smoothedMagnitude > prevMagnitude && !rising) {
                valleyMagnitude = prevMagnitude;
                valleyTime = prevTime;
                rising = true;

                // step
                if (peakMagnitude - prevMagnitude > peakThreshold &&
                        prevTime - lastStepTime > minStepInterval &&
                        peakPending) {
                    // Clearing peakPending lets one peak yield only one step; the step time is the
                    // valley's time.
                    lastStepTime = prevTime;
                    peakPending = false;
                    StepCounterReading reading = StepCounterReading.newBuilder()
                            .timestamp(timestamp)
                            .counter(++stepCount)
                            .accuracy(accuracy)
                            .build();
                    notifyReading(reading);
                }
            }


            // peak
            if (smoothedMagnitude < prevMagnitude && rising) {
                // A peak is taken if it beats the stored one, or if it clears the last valley by
                // more than 1.0 more than 250 ms after the stored peak; only this second rule can
                // lower peakMagnitude.
                if (prevMagnitude > peakMagnitude ||
                        (prevMagnitude - valleyMagnitude > valleyDelta &&
                                prevTime - peakTime > valleyMinInterval)) {
                    peakMagnitude = prevMagnitude;
                    peakTime = prevTime;
                    peakPending = true;
                }
                rising = false;
            }
        }
    }

}
