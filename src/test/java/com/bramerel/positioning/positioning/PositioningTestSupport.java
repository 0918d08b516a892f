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
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.bramerel.positioning.utils.cache.CacheDatabase;
import com.sun.net.httpserver.HttpServer;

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
