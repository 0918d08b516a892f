/*
 * Shared set-up for the positioning tests: a device with the sensors, permissions, location mode
 * and Wi-Fi scan that the SDK checks for, the positioning server stand-in on the port of
 * bts_base_url, and a reset of the SDK's process-wide singletons between tests.
 */
package com.bramerel.positioning.positioning;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.bramerel.positioning.utils.cache.CacheDatabase;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubserver.PositioningService;

public final class PositioningTestSupport {

    /** The port of the bts_base_url resource default. */
    public static final int SERVER_PORT = 8099;

    private PositioningTestSupport() {
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    public static HttpServer startServer() throws Exception {
        if (System.getProperty("stub.data.dir") == null) {
            File data = new File("stubs/server/data");
            if (!data.isDirectory()) {
                data = new File("../stubs/server/data");
            }
            System.setProperty("stub.data.dir", data.getAbsolutePath());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", SERVER_PORT), 0);
        PositioningService.install(server);
        server.start();
        return server;
    }

    /** A device fit to position: sensors, permissions, high-accuracy location, Wi-Fi on. */
    public static void prepareDevice(int... sensorTypes) {
        Application app = app();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int type : sensorTypes) {
            shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(type));
        }
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
    }

    public static final int[] ALL_SENSORS = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE,
            Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_PRESSURE};

    /** Sets the access points that the next Wi-Fi scan sees, as BSSID/RSSI pairs. */
    public static void setScan(Object... bssidRssi) {
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < bssidRssi.length; i += 2) {
            ScanResult result = new ScanResult();
            result.BSSID = (String) bssidRssi[i];
            result.SSID = "ap" + i;
            result.level = (Integer) bssidRssi[i + 1];
            result.frequency = 2412;
            result.timestamp = SystemClock.elapsedRealtime() * 1000;
            results.add(result);
        }
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
    }

    /** Makes the scan results that the Wi-Fi shadow holds arrive, as a finished scan does. */
    public static void scanArrives() {
        app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GPS fix from the location provider. */
    public static void gpsFix(double lat, double lon, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends one event of the device's sensor of that type to the listeners registered for sensors. */
    public static void sense(int type, float... values) {
        SensorManager sensorManager = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensorManager.getDefaultSensor(type))
                .setValues(values).setTimestamp(SystemClock.elapsedRealtimeNanos()).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
    }

    /** Waits until that many sensor listeners are registered (the samplers start on a pool). */
    public static boolean sensorsListening(int count) throws InterruptedException {
        SensorManager sensorManager = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        return idleUntil(() -> shadowOf(sensorManager).getListeners().size() >= count, 5000);
    }

    /** The phone lies flat with its top toward the compass heading (degrees), for that many rotation-vector events. */
    public static void face(double heading, int events) {
        double half = Math.toRadians(-heading) / 2;
        for (int i = 0; i < events; i++) {
            sense(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, (float) Math.sin(half), (float) Math.cos(half));
        }
    }

    /** The accelerometer of a walk: 50 calibration samples, then a peak and a valley per step, 350 ms apart. */
    public static void walk(int steps) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            accelerate(9.8f, 1);
            Thread.sleep(20);
        }
        accelerate(9.8f, 4);
        for (int i = 0; i < steps; i++) {
            Thread.sleep(350);
            accelerate(14f, 4);
            accelerate(8f, 4);
        }
        accelerate(9.8f, 4);
    }

    private static void accelerate(float magnitude, int samples) {
        for (int i = 0; i < samples; i++) {
            sense(Sensor.TYPE_ACCELEROMETER, 0f, 0f, magnitude);
        }
    }

    /** Runs the main looper until the condition holds or the time (real ms) is up. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Forgets the SDK's singletons and running flags, so each test starts on a fresh process. */
    public static void resetSingletons() throws Exception {
        String pkg = "com.bramerel.positioning.positioning.";
        String[] classes = {"PositioningEngine", "BramerelSamplingClient", "AccelerometerReader", "CellularSensor", "GnssSensor",
                "GpsLocationProvider", "GpsSatelliteSensor", "GravitySensor", "GyroscopeReader", "MagneticFieldProvider",
                "MotionStateProvider", "OrientationProvider", "PostureDetector", "RemoteLogger", "RotationSensorProvider",
                "RotationVectorProvider", "RotationVectorSensor", "StepCounterSensor", "WifiSensor",
                "api.BramerelPositioningClient"};
        for (String name : classes) {
            clearStatic(Class.forName(pkg + name), "instance");
        }
        CacheDatabase db = (CacheDatabase) readStatic(CacheDatabase.class, "instance");
        if (db != null) {
            db.close();
        }
        clearStatic(CacheDatabase.class, "instance");
        BramerelPositioningService.running.set(false);
        BramerelSensorService.running.set(false);
    }

    private static Object readStatic(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void clearStatic(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        if (!Modifier.isStatic(f.getModifiers())) {
            return;
        }
        f.setAccessible(true);
        f.set(null, null);
    }
}
