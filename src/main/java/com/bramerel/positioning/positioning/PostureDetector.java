/*
 * Decides whether the device lies flat by averaging the last 15 orientation samples on the Y and Z
 * axes, and reports a PostureDetectorReading only when that verdict changes. getInstance hands out
 * a single shared instance. start resets the window and registers at the fastest sensor rate; stop
 * unregisters; both tell the listener. Reported changes are thinned by frequency.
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
import java.util.Date;
import java.util.List;

public class PostureDetector extends SensorSampler {

    @SuppressLint("StaticFieldLeak")
    private static PostureDetector instance;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    /**
     * Posture is Flat only while the mean absolute Y stays below 80 and the mean absolute Z stays
     * below 30.
     */
    private final double yThreshold = 80;
    private final double zThreshold = 30;
    private final int windowSize = 15;
    /**
     * Counts posture changes since start, not sensor events.
     */
    private int sampleCount;
    private List<Double> yAxisSamples;
    private List<Double> zAxisSamples;
    private SurfaceMode postureState;
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            processSensorEvent(event);// Processing sample data
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public SensorType getSensorType() {
        return sensorType;
    }

    private PostureDetector(Context context, int frequency) {
        this.context = context;
        this.frequency = frequency;
        this.sensorType = SensorType.PostureDetector;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Orientation sensor; values[1] and values[2] feed the Y and Z windows.
        this.sensor = sensorManager.getDefaultSensor(SensorType.Orientation.getCode());//sensor orientation
    }

    @Override
    public void start() {
        started = true;
        // a frequency of -1 disables sampling
        if (frequency == -1) {
            // Returns before resetState, registration and onStart, although started is already
            // true.
            return;
        }
        // Clearing the windows and last posture makes the first event after start always count as
        // a change.
        resetState();
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);//sample rate

        if (listener != null) {
            listener.onStart(sensorType);
        }
    }

    @Override
    public void stop() {
        started = false;
        if (sensor != null) {
            sensorManager.unregisterListener(sensorListener, sensor);
        }

        if (listener != null) {
            listener.onStop(sensorType);
        }
    }

    private void resetState() {
        sampleCount = 0;
        yAxisSamples = new ArrayList<>();
        zAxisSamples = new ArrayList<>();
        postureState = null;
    }

    /**
     * The first call creates the instance with the given context and frequency; after that, the
     * existing instance is returned with the new frequency.
     */
    static PostureDetector getInstance(@NonNull Context context, int frequency) {
        if (instance == null) {
            synchronized (PostureDetector.class) {
                if (instance == null)
                    instance = new PostureDetector(context, frequency);
                else
                    instance.frequency = frequency;
            }
        } else {
            instance.frequency = frequency;
        }
        return instance;
    }

    private void processSensorEvent(SensorEvent event) {
        double yValue = event.values[1];
        double zValue = event.values[2];
        yAxisSamples.add(yValue);
        zAxisSamples.add(zValue);
        // The oldest sample is dropped once the list exceeds 15, so averages cover at most the
        // last 15 events, and fewer right after start.
        if (yAxisSamples.size() > windowSize) {
            yAxisSamples.remove(0);
            zAxisSamples.remove(0);
        }
        double sumYValues = 0.0;
        double sumZValues = 0.0;
        for (int i = 0; i < yAxisSamples.size(); i++) {
            sumYValues += Math.abs(yAxisSamples.get(i));
            sumZValues += Math.abs(zAxisSamples.get(i));

        }
        double averageYValue = (double) sumYValues / yAxisSamples.size();
        double averageZValue = (double) sumZValues / zAxisSamples.size();
        // Example: mean |Y| 12 and mean |Z| 4 give Flat, while mean |Y| 85 gives NonFlat whatever
        // Z is.
        if (averageYValue < yThreshold && averageZValue < zThreshold) {
            // updatePosture runs only when the verdict differs from the previous one or from null,
            // so a steady posture produces no readings.
            if (postureState != SurfaceMode.Flat) {
                updatePosture(SurfaceMode.Flat, new Date().getTime(), event.accuracy);
            }
            postureState = SurfaceMode.Flat;
        } else {
            if (postureState != SurfaceMode.NonFlat) {
                updatePosture(SurfaceMode.NonFlat, new Date().getTime(), event.accuracy);
            }
            postureState = SurfaceMode.NonFlat;
        }
    }

    private void updatePosture(SurfaceMode surfaceMode, long timestamp, int accuracy) {
        // a frequency of 1 reports every change, otherwise every n-th one
        if (frequency == 1 || sampleCount % frequency == 0) {
            // With frequency 3, changes numbered 0, 3 and 6 are reported and the ones in between
            // are skipped; the reading is stamped with the current clock.
            PostureDetectorReading reading = PostureDetectorReading.builder()
                    .timestamp(System.currentTimeMillis())
                    .postureState(surfaceMode)
                    .accuracy(accuracy)
                    .build();
            notifyReading(reading);
        }

        // The counter advances on every change, reported or not, which keeps the every-n-th
        // spacing.
        sampleCount++;
    }
}
