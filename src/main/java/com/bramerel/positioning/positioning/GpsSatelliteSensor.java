/*
 * Process-wide source of satellite status. start() asks the LocationManager for GPS location
 * updates through an empty listener and listens for GpsStatus events, and each satellite-status
 * event becomes a GpsSatelliteReading sent through notifyReading. stop() removes both listeners
 * and tells the SensorListener. getInstance keeps one sensor per process, and its frequency is the
 * minimum time between updates given to requestLocationUpdates.
 */
package com.bramerel.positioning.positioning;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bramerel.positioning.R;

public class GpsSatelliteSensor extends SensorSampler {

    @SuppressLint("StaticFieldLeak")
    private static GpsSatelliteSensor instance;
    /**
     * Created once in the constructor and sending every GpsStatus event to onGpsStatusChanged, so
     * stop() removes the same object that start() added.
     */
    private final GpsStatus.Listener statusListener;
    private final LocationManager locationManager;
    private final android.location.LocationListener locationListener;

    private GpsSatelliteSensor(Context context, int frequency) {
        this.context = context;
        this.frequency = frequency;
        this.sensorType = SensorType.GpsSatellite;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        statusListener = status -> onGpsStatusChanged(status);
        // An empty listener, to get the system location manager to receive sat data
        locationListener = new android.location.LocationListener() {
            public void onLocationChanged(Location location) {
            }
            public void onProviderDisabled(String provider) {
            }
            public void onProviderEnabled(String provider) {
            }
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
    }

    /**
     * Once the instance exists, later calls return it unchanged, keeping the first context and
     * frequency.
     */
    public static GpsSatelliteSensor getInstance(@NonNull Context context, int frequency) {
        if (instance == null) {
            synchronized (GpsSatelliteSensor.class) {
                if (instance == null) {
                    instance = new GpsSatelliteSensor(context, frequency);
                } else {
                    instance.frequency = frequency;
                }
            }
        }
        return instance;
    }

    /**
     * Only satellite-status events produce a reading; other GpsStatus events are ignored. Passing
     * null makes getGpsStatus allocate a new GpsStatus on each call.
     */
    private void onGpsStatusChanged(int event) {
        switch (event) {
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                GpsStatus gpsStatus = locationManager.getGpsStatus(null);
                notifyReading(GpsSatelliteReading.builder()
                        .timestamp(System.currentTimeMillis())
                        .values(gpsStatus.getSatellites())
                        .build());
                break;
            default:
                break;
        }
    }

    @Override
    public SensorType getSensorType() {
        return sensorType;
    }

    @Override
    public void start() {
        started = true;
        // A frequency of -1 leaves the sensor marked started but registers nothing and sends no
        // onStart.
        if (frequency == -1) return;
        // Unless the result here is PERMISSION_GRANTED, no listener is registered, yet onStart is
        // still sent below.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            context.getString(R.string.lacks_location_permission);
        } else {
            locationManager.addGpsStatusListener(statusListener);
            // frequency is the minimum time in milliseconds between updates, and 1 is the minimum
            // distance in meters.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, frequency, 1, locationListener);
        }
        SensorListener listener = this.listener;
        if (listener != null) {
            listener.onStart(this.sensorType);
        }
    }

    @Override
    public void stop() {
        started = false;
        // Removal runs even when start() registered nothing.
        if (statusListener != null) {
            locationManager.removeGpsStatusListener(statusListener);
        }
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        SensorListener listener = this.listener;
        if (listener != null) {
            listener.onStop(this.sensorType);
        }
    }
}
