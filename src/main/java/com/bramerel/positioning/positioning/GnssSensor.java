/*
 * Process-wide source of GNSS measurements. getInstance keeps one sensor per process, start()
 * registers a GnssMeasurementsEvent callback with the LocationManager, and stop() removes it,
 * telling the SensorListener after each. Every measurement batch the system delivers becomes a
 * GnssReading stamped with wall-clock time and sent out through notifyReading.
 */
package com.bramerel.positioning.positioning;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssMeasurementsEvent;
import android.location.LocationManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;

public class GnssSensor extends SensorSampler {

    /**
     * Keeps the first Context passed to getInstance for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static GnssSensor instance;

    @RequiresApi(api = Build.VERSION_CODES.N)
    private GnssMeasurementsEvent.Callback measurementsCallback;

    private final LocationManager locationManager;

    private GnssSensor(Context context, int frequency) {
        this.context = context;
        this.frequency = frequency;
        this.sensorType = SensorType.Gnss;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        createCallback();
    }

    /**
     * Once created, later calls return the same instance with its first context and frequency; the
     * else branch runs only when another thread created the instance between the two null checks.
     */
    public static GnssSensor getInstance(@NonNull Context context, int frequency) {
        if (instance == null) {
            synchronized (GnssSensor.class) {
                if (instance == null) {
                    instance = new GnssSensor(context, frequency);
                } else {
                    instance.frequency = frequency;
                }
            }
        }
        return instance;
    }

    @Override
    public SensorType getSensorType() {
        return SensorType.Gnss;
    }

    @Override
    public void start() {
        this.started = true;
        // stop() unregisters this same callback object, which the constructor creates once.
        locationManager.registerGnssMeasurementsCallback(measurementsCallback);
        SensorListener listener = this.listener;
        if (listener != null) {
            listener.onStart(this.sensorType);
        }
    }

    @Override
    public void stop() {
        this.started = false;
        locationManager.unregisterGnssMeasurementsCallback(measurementsCallback);
        SensorListener listener = this.listener;
        if (listener != null) {
            listener.onStop(this.sensorType);
        }
    }

    private void createCallback() {
        measurementsCallback = new GnssMeasurementsEvent.Callback() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
                // The timestamp is the time of delivery, and the measurements are copied into a
                // new list owned by the reading.
                notifyReading(GnssReading.builder().timestamp(System.currentTimeMillis())
                        .setGnssMeasurements(new ArrayList<>(event.getMeasurements()))
                        .build());
            }
        };
    }
}
