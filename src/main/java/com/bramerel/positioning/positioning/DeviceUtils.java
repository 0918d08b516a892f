/*
 * Static helpers that query Android system services for network availability, permission status,
 * GNSS hardware, location mode and Wi-Fi state. Services come from
 * ServiceLookup.getSystemServiceSafely, and a null service maps to a fixed answer instead of an
 * exception.
 */
package com.bramerel.positioning.positioning;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.bramerel.positioning.positioning.model.state.GpsState;

import java.util.List;

/**
 * miscellaneous utils
 */

public class DeviceUtils {

  /**
   * Falls back to parsing the older string field if reading SDK_INT throws.
   */
  public static int sdkVersion() {
    int sdkInt;
    try {
      sdkInt = Build.VERSION.SDK_INT;
    } catch (Throwable non_ICS) {
      sdkInt = Integer.parseInt(Build.VERSION.SDK);
    }
    return sdkInt;
  }

  /**
   * Returns null when there is no connectivity service. getActiveNetworkInfo also returns null
   * when no network is active.
   */
  public static NetworkInfo activeNetworkInfo(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) ServiceLookup.getSystemServiceSafely(context,
        Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      return null;
    }

    return connectivityManager.getActiveNetworkInfo();
  }

  /**
   * Returns false for a null context, a missing service or no active network.
   */
  public static boolean isNetworkAvailable(Context context) {
    //check the network state
    if (context != null) {
      NetworkInfo networkInfo = DeviceUtils.activeNetworkInfo(context);
      if (networkInfo != null) {
        return networkInfo.isAvailable();
      }
    }
    return false;
  }

  // true when the permission check reports the permission as denied
  public static boolean isPermissionDenied(Context context, String permission) {
    return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == -1;
  }

  /**
   * Calls getGnssYearOfHardware reflectively. Any exception leaves year at 0, so a failed or
   * missing call reports false, and any nonzero year reports true.
   */
  public static boolean hasGnssHardware(Context context) {
    LocationManager locationManager =
        (LocationManager) ServiceLookup.getSystemServiceSafely(context, Context.LOCATION_SERVICE);
    int year = 0;
    try {
      year =
          ReflectionUtils.invokeIntMethod(locationManager, "getGnssYearOfHardware");
    } catch (Exception e) {

    }
    return (year != 0);
  }

  //check gps state
  @RequiresPermission(allOf = {Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION})
  public static GpsState gpsState(Context context) {
    try {
      LocationManager locationManager =
          (LocationManager) ServiceLookup.getSystemServiceSafely(context, Context.LOCATION_SERVICE);
      if (locationManager == null) {
        return GpsState.GPS_NO_GPS_PROVIDER;
      }
      List<String> locationProviders = locationManager.getAllProviders();

      if (locationProviders.size() != 0 && locationProviders.contains(LocationManager.GPS_PROVIDER)) {

        if (sdkVersion() >= 23
            && (isPermissionDenied(context, Manifest.permission.ACCESS_FINE_LOCATION)
            || isPermissionDenied(context, Manifest.permission.ACCESS_COARSE_LOCATION))) {
          return GpsState.GPS_NO_GPS_PERMISSION;
        }
        if (sdkVersion() < 19) {
          if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return GpsState.GPS_HIGH_ACCURACY;
          } else {
            return GpsState.GPS_OFF;
          }
        } else {
          // A missing setting reads as LOCATION_MODE_OFF. Any mode other than the three checked,
          // including high accuracy, falls through to GPS_HIGH_ACCURACY.
          int mode =
              Settings.Secure.getInt(
                  context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                  Settings.Secure.LOCATION_MODE_OFF);

          if (mode == Settings.Secure.LOCATION_MODE_OFF) {
            return GpsState.GPS_OFF;
          } else if (mode == Settings.Secure.LOCATION_MODE_BATTERY_SAVING) {
            return GpsState.GPS_MODE_SAVING;
          } else if (mode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY) {
            return GpsState.GPS_SENSORS_ONLY;
          }
          return GpsState.GPS_HIGH_ACCURACY;
        }
      } else {
        return GpsState.GPS_NO_GPS_PROVIDER;
      }
    } catch (SecurityException e) {
      return GpsState.GPS_NO_GPS_PERMISSION;
    }
  }

  //check WiFi state
  @RequiresPermission(allOf = {Manifest.permission.ACCESS_WIFI_STATE,
      Manifest.permission.CHANGE_WIFI_STATE})
  public static int wifiState(@NonNull Context context) {
    if (isPermissionDenied(context, Manifest.permission.ACCESS_WIFI_STATE)
        || isPermissionDenied(context, Manifest.permission.CHANGE_WIFI_STATE)) {
      return 2;
    }
    WifiManager wifiManager = (WifiManager) ServiceLookup.getSystemServiceSafely(context, Context.WIFI_SERVICE);
    if (wifiManager == null) {
      return 1;
    } else {
      boolean enabled = wifiManager.isWifiEnabled();
      // On JELLY_BEAN_MR2 and later, scan-always availability counts as enabled because scans can
      // run with Wi-Fi off.
      if (!enabled && sdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        enabled = wifiManager.isScanAlwaysAvailable();
      }
      if (!enabled && wifiManager.setWifiEnabled(true)) {
        enabled = true;
      }
      return enabled ? 0 : 3;
    }
  }
}
