/*
 * Streams device location fixes from the fused location client into readings. The single shared
 * instance comes from getInstance, and its constructor prepares a high-accuracy request and a
 * callback that wraps every non-null fix in a GpsReading via notifyReading. start reports the last
 * known fix once and then subscribes to updates, but only when a location permission is granted.
 * stop clears the started flag and removes the update subscription.
 */
package com.bramerel.positioning.positioning;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.bramerel.positioning.R;

public class GpsLocationProvider extends SensorSampler {
  @SuppressLint("StaticFieldLeak")
  public static GpsLocationProvider instance;
  public LocationRequest locationRequest;
  public FusedLocationProviderClient client;
  public LocationCallback locationCallback;
  public final RemoteLogger logger;

  public GpsLocationProvider(Context context, int frequency) {
    logger = RemoteLogger.getInstance(context);
    logger.log("GS init");

    this.context = context;
    this.frequency = frequency;
    this.sensorType = SensorType.GPS;
    FusedLocationProviderClient client =
        LocationServices.getFusedLocationProviderClient(context);
    this.client = client;
    // frequency is read as milliseconds: fixes are requested every twice that, and never accepted
    // faster than once per frequency, so 1000 gives a 2000 ms interval with a 1000 ms floor.
    long intervalMs = this.frequency * 2L;
    long minUpdateIntervalMs = this.frequency;
    this.locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalMs)
            .setMinUpdateIntervalMillis(minUpdateIntervalMs)
            .build();

    this.locationCallback = new LocationCallback() {
      @Override
      public void onLocationResult(@NonNull LocationResult locationResult) {
        for (Location location : locationResult.getLocations()){
          if (location != null) {
            // Each reading is stamped with the wall-clock time at delivery, not the fix's own
            // time, so every fix in one batch gets nearly the same timestamp.
            notifyReading(GpsReading.newBuilder()
                .timestamp(System.currentTimeMillis())
                .setLocation(location)
                .build());
          }
        }
        if(!started){
          // A delivery that arrives after stop also removes the callback here
          if(client!=null) {
            client.removeLocationUpdates(locationCallback);
          }
        }
      }
    };
  }

  /**
   * Once an instance exists, the outer check returns it at once, so a later call's context and
   * frequency are not applied. The inner else branch runs only when another thread created the
   * instance between the two checks.
   */
  public static GpsLocationProvider getInstance(@NonNull Context context, int frequency) {
    if (instance == null) {
      synchronized (GpsLocationProvider.class) {
        if (instance == null) {
          instance = new GpsLocationProvider(context, frequency);
        } else {
          instance.frequency = frequency;
        }
      }
    }

    return instance;
  }

  @Override
  @SuppressLint("MissingPermission")
  public void start() {
    logger.log("GS start");
    started = true;
    // A frequency of -1 marks the provider as started without subscribing or telling the listener.
    if (frequency == -1) {
      return;
    }

    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
      // The message is looked up but not shown
      context.getString(R.string.lacks_location_permission);
    } else {
      // The cached last fix is reported once, so a reading can arrive before the first periodic
      // update.
      client.getLastLocation()
          .addOnSuccessListener(this::reportLocation);
      client.requestLocationUpdates(locationRequest, locationCallback, null);
    }
    // The listener gets onStart even when neither permission was granted and no updates were
    // requested.
    if (listener != null) {
      listener.onStart(sensorType);
    }
  }

  @Override
  public void stop() {
    logger.log("GS stop");
    started = false;
    if (client != null) {
      client.removeLocationUpdates(locationCallback);
    }

    if (listener != null) {
      listener.onStop(sensorType);
    }
  }

  @Override
  public SensorType getSensorType() {
    return sensorType;
  }

  private void reportLocation(Location location) {
    if (location != null) {
      notifyReading(GpsReading.newBuilder()
          .timestamp(System.currentTimeMillis())
          .setLocation(location)
          .build());
    }
  }
}
