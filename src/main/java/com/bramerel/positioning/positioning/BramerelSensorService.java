/*
 * Keeps one sampler per SensorType, checks device capabilities before building each sampler, and
 * fans every reading out to the registered SamplingListeners. Callers first register sensor types
 * through registerSensor(SensorType, int), which looks up the hardware and stores a sampler in
 * registeredSensors with sensorListener attached. startSampling then starts the requested
 * registered samplers: GPS-based ones on the main looper, the rest on a cached thread pool.
 * stopAllSampling stops them and shuts the pool down, and the shared static running flag keeps
 * each transition from notifying listeners more than once.
 */
package com.bramerel.positioning.positioning;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.bramerel.positioning.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class BramerelSensorService {
    /**
     * Keyed by SensorType, so a type never has more than one sampler; registering the same type
     * again replaces the stored entry.
     */
    public final ConcurrentHashMap<SensorType, SensorSampler> registeredSensors = new ConcurrentHashMap<>();
    /**
     * Created lazily by startSampling and shut down by stopAllSampling; stays null until the first
     * startSampling call.
     */
    public ExecutorService executor;
    /**
     * Static, so the running state is shared by every BramerelSensorService instance in the process,
     * not kept per service.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    public Context context;
    /**
     * A copy-on-write list, so readings can be dispatched from sampler threads while listeners are
     * added or cleared elsewhere without the iteration failing.
     */
    public final CopyOnWriteArrayList<SamplingListener> listeners = new CopyOnWriteArrayList<>();
    public final RemoteLogger logger;

    /**
     * The single callback attached to every registered sampler; it turns sampler events into log
     * lines and into onLocation calls for all listeners.
     */
    public final SensorSampler.SensorListener sensorListener = new SensorSampler.SensorListener() {
        @Override
        public void onReading(SensorReading location) {
            // Every reading, whatever its sensor type, goes to every listener, so listeners must
            // filter by type themselves.
            for (SamplingListener listener : listeners) {
                listener.onLocation(location);
            }
        }

        @Override
        public void onStart(SensorType sensorType) {
            sensorType.name();
            logger.log("MSS onStart: " + sensorType.name() + " sensor is successfully started.");
        }

        @Override
        public void onStop(SensorType sensorType) {
            sensorType.name();
            logger.log("MSS onStop: " + sensorType.name() + " sensor is successfully stopped.");
        }
    };


    public BramerelSensorService(Context context, RemoteLogger logger) {
        this.logger = logger;
        logger.log("MSS init");
        this.context = context;
    }

    /**
     * Stops only the samplers that report isStarted, then empties the map; the running flag,
     * executor and listeners are left untouched.
     */
    public void removeAllSensors() {
        logger.log("MSS  removeAllRegisteredSensor.");
        if (registeredSensors != null && !registeredSensors.isEmpty()) {
            for (SensorSampler sensor : registeredSensors.values()) {
                if (sensor.isStarted()) {
                    sensor.stop();
                }
            }
            this.registeredSensors.clear();
        }
    }

    /**
     * Has an effect only when running is true, so calling it twice or before startSampling only
     * writes the log line.
     */
    public void stopAllSampling() {
        logger.log("MSS  stopAllSampling isRunning " + running.get() + ".");
        // The compare-and-set makes exactly one concurrent caller perform the stop, shutdown and
        // listener notification.
        if (executor != null && markStopped()) {
            for (SensorSampler sensor : registeredSensors.values()) {
                if (sensor.isStarted()) {
                    /*
                     * 这里不移除已经注册的Sensor,也不移除Listener。
                     * 如果你认为某个Sensor不再需要定位，才需要移除相应的Sensor。
                     */
                    synchronized (this) {
                        // The stop runs while holding this service's monitor, so stops issued from
                        // here are serialized with one another.
                        sensor.stop();
                        MessageFormat.format("停止{0}采样", sensor.getSensorType().name());
                    }
                }
            }

            // After shutdown startSampling replaces the pool.
            executor.shutdown();

            for (SamplingListener listener : listeners) {
                listener.onStop();
            }
        }
    }


    /**
     * Builds and registers the sampler for one SensorType after checking that the device supports
     * it. Returns false when the hardware, system service or provider is missing, and true in
     * every other case, including types that are registered without any check.
     */
    public boolean registerSensor(SensorType sensorType, int msFrequency) {
        logger.log("MSS registerBramerelSensor: , sensorType " + sensorType.name() + " , frequency " + msFrequency + " .");
        // A type already registered with the same period short-circuits: registering Wifi at 1000
        // twice returns true the second time without touching the map, while 2000 goes on to
        // rebuild it.
        if (registeredSensors.containsKey(sensorType) && registeredSensors.get(sensorType).getFrequency() == msFrequency) {
            sensorType.name();
            return true;
        } else {
            // Checking sensor capabilities.
            List<Integer> codes = getSensorCodes();

            switch (sensorType) {
                case Accelerometer:
                    if (codes.contains(Sensor.TYPE_ACCELEROMETER)) {
                        registerSensor(AccelerometerReader.getInstance(context, msFrequency));
                    } else {
                        context.getString(R.string.no_sensor);
                        sensorType.name();
                        logger.log("MSS  " + context.getString(R.string.no_sensor) + " " + sensorType + ".");
                        return false;
                    }
                    break;
                case GPS:
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    // Without a LocationManager the GPS type is rejected and nothing is
                    // registered.
                    if (locationManager == null) {
                        context.getString(R.string.device_without_gps);
                        logger.log("MSS GPS " + context.getString(R.string.device_without_gps) + ".");
                        return false;
                    } else {
                        List<String> providers = locationManager.getAllProviders();
                        // The GPS provider must appear in getAllProviders; an empty or null list
                        // counts as no GPS.
                        if (providers != null && providers.size() != 0 && providers.contains(LocationManager.GPS_PROVIDER)) {
                            registerSensor(GpsLocationProvider.getInstance(context, msFrequency));
                            // The sampler is already registered at this point, so a disabled
                            // provider only produces a log line and the method still returns true.
                            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                context.getString(R.string.GPS_is_not_enable);
                                context.getString(R.string.please_open_gps);
                                logger.log("MSS  " + context.getString(R.string.GPS_is_not_enable) + ".");
                            }
                        } else {
                            context.getString(R.string.device_without_gps);
                            logger.log("MSS GPS GPS_PROVIDER " + context.getString(R.string.device_without_gps) + ".");
                            return false;
                        }
                    }
                    break;
                case GpsSatellite:
                    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (manager == null) {
                        context.getString(R.string.device_without_gps);
                        logger.log("MSS GpsSatellite " + context.getString(R.string.device_without_gps) + ".");
                        return false;
                    } else {
                        List<String> providers = manager.getAllProviders();
                        if (providers != null && providers.size() != 0 && providers.contains(LocationManager.GPS_PROVIDER)) {
                            registerSensor(GpsSatelliteSensor.getInstance(context, msFrequency));
                        } else {
                            context.getString(R.string.device_without_gps);
                            logger.log("MSS GpsSatellite GPS_PROVIDER, " + context.getString(R.string.device_without_gps) + ".");
                            return false;
                        }
                    }
                    break;
                case Cellular:
                    // Cellular is registered unconditionally, with no capability check.
                    registerSensor(CellularSensor.getInstance(context, msFrequency));
                    break;
                case Wifi:
                    WifiManager mWiFiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (mWiFiManager == null) {
                        context.getString(R.string.device_without_wifi);
                        return false;
                    } else {
                        // The Wi-Fi sampler is given the application context rather than the
                        // caller's context.
                        WifiSensor wifiSensor = WifiSensor.getInstance(context.getApplicationContext(), msFrequency);
                        logger.log("MSS wifi registerBramerelSensor: frequency =" + msFrequency + ".");
                        registerSensor(wifiSensor);
                        // When Wi-Fi is off, setWifiEnabled is tried only if scanning is not
                        // always available; a failed attempt is only logged, and the method still
                        // returns true.
                        if (!mWiFiManager.isWifiEnabled()) {
                            try {
                                if (!mWiFiManager.isScanAlwaysAvailable() && !mWiFiManager.setWifiEnabled(true)) {
                                    context.getString(R.string.wifi_is_not_enable);
                                    context.getString(R.string.please_open_wifi);
                                    logger.log("MSS wifi not enabled.");
                                }
                            } catch (SecurityException e) {
                                context.getString(R.string.wifi_is_not_enable);
                                context.getString(R.string.please_open_wifi);
                                logger.log("MSS wifi SecurityException: " + e.getMessage() + ".");
                            }
                        }
                    }
                    break;
                case RotationVector:
                    // Requires sensor code 11 in the device list; otherwise the type is rejected
                    // with false.
                    if (codes.contains(11)) {
                        registerSensor(RotationVectorProvider.getInstance(context, msFrequency));
                    } else {
                        context.getString(R.string.no_sensor);
                        sensorType.name();
                        logger.log("MSS  " + context.getString(R.string.no_sensor) + " " + sensorType + ".");
                        return false;
                    }
                    break;
                case RotationVectorFused:
                    // Both codes 4 and 11 must be present; either one alone makes this type fail.
                    if (codes.contains(4) && codes.contains(11)) {
                        registerSensor(RotationSensorProvider.getInstance(context, msFrequency));
                    } else {
                        context.getString(R.string.no_sensor);
                        sensorType.name();
                        logger.log("MSS  " + context.getString(R.string.no_sensor) + " " + sensorType + ".");
                        return false;
                    }
                    break;
                case MotionState:
                    if (codes.contains(1)) {
                        registerSensor(MotionStateProvider.getInstance(context, msFrequency));
                    } else {
                        context.getString(R.string.no_sensor);
                        sensorType.name();
                        logger.log("MSS  " + context.getString(R.string.no_sensor) + " " + sensorType + ".");
                        return false;
                    }
                    break;
                case Gravity:
                    if (codes.contains(9)) {
                        registerSensor(GravitySensor.getInstance(context, msFrequency));
                    } else {
                        context.getString(R.string.no_sensor);
                        sensorType.name();
                        logger.log("MSS  " + context.getString(R.string.no_sensor) + " " + sensorType + ".");
                        return false;
                    }
                    break;
                case Gyroscope:
                    if (codes.contains(4)) {
                        registerSensor(GyroscopeReader.getInstance(context, msFrequency));
                    } else {
                        context.getString(R.string.no_sensor);
                        sensorType.name();
                        logger.log("MSS  " + context.getString(R.string.no_sensor) + " " + sensorType + ".");
                        return false;
                    }
                    break;
                case MagneticField:
                    if (codes.contains(2)) {
                        registerSensor(MagneticFieldProvider.getInstance(context, msFrequency));
                    } else {
                        context.getString(R.string.no_sensor);
                        sensorType.name();
                        logger.log("MSS  " + context.getString(R.string.no_sensor) + " " + sensorType + ".");
                        return false;
                    }
                    break;
                case Pressure:
                    if (codes.contains(Sensor.TYPE_PRESSURE)) {
                        registerSensor(PressureSensorSource.getInstance(context, msFrequency));
                    } else {
                        context.getString(R.string.no_sensor);
                        sensorType.name();
                        logger.log("MSS  " + context.getString(R.string.no_sensor) + " " + sensorType + ".");
                        return false;
                    }
                    break;
                case PostureDetector:
                    if (codes.contains(Sensor.TYPE_ORIENTATION)) {
                        registerSensor(PostureDetector.getInstance(context, msFrequency));
                    } else {
                        context.getString(R.string.no_sensor);
                        sensorType.name();
                        logger.log("MSS  " + context.getString(R.string.no_sensor) + " " + sensorType + ".");
                        return false;
                    }
                    break;
                case GameRotationVector:
                    if (codes.contains(Sensor.TYPE_GAME_ROTATION_VECTOR)) {
                        registerSensor(RotationVectorSensor.getInstance(context, msFrequency));
                    } else {
                        context.getString(R.string.no_sensor);
                        sensorType.name();
                        logger.log("MSS  " + context.getString(R.string.no_sensor) + " " + sensorType + ".");
                        return false;
                    }
                    break;
                case Gnss:
                    // Gnss is registered without checking any sensor code or location service.
                    registerSensor(GnssSensor.getInstance(context, msFrequency));
                    break;
                case Direction:
                    if (codes.contains(Sensor.TYPE_ROTATION_VECTOR)) {
                        registerSensor(OrientationProvider.getInstance(context, msFrequency));
                    } else {
                        context.getString(R.string.no_sensor);
                        sensorType.name();
                        logger.log("MSS  " + context.getString(R.string.no_sensor) + " " + sensorType + ".");
                        return false;
                    }
                    break;
                case StepCounter:
                    // Step counting is accepted when either code 1 or code 19 is present, and is
                    // refused only when both are missing.
                    if (!codes.contains(1) && !codes.contains(19)) {
                        context.getString(R.string.no_sensor);
                        sensorType.name();
                        logger.log("MSS  " + context.getString(R.string.no_sensor) + " " + sensorType + ".");
                        return false;
                    }
                    registerSensor(StepCounterSensor.getInstance(context, msFrequency));
                    break;
                // A type with no case registers nothing but still falls through to return true.
                default:
                    break;
            }
        }
        // Reached by every case that did not return false, including registrations that only
        // logged a warning.
        return true;
    }

    public void removeAllListeners() {
        logger.log("MSS  removeAllBramerelSamplingListener.");
        listeners.clear();
    }

    /**
     * Attaches the shared sensorListener and stores the sampler under its own reported type. A
     * sampler that was already in the map for that type is replaced without being stopped here.
     */
    public final void registerSensor(SensorSampler sensorSampler) {
        logger.log("MSS  registerSensor: " + sensorSampler.getSensorType().name() + " sensor is successfully registered..");
        sensorSampler.setListener(sensorListener);

        registeredSensors.put(sensorSampler.getSensorType(), sensorSampler);

        sensorSampler.getSensorType().name();
    }

    /**
     * Adds the listener only if an equal one is not already present, so adding the same listener
     * twice leaves it in the list once.
     */
    public void addListener(SamplingListener listener) {
        logger.log("MSS  addBramerelSamplingListener " + MessageFormat.format("添加监听器{0}", listener.getClass().getName()) + ".");

        if (!listeners.contains(listener)) {
            listeners.add(listener);
            MessageFormat.format("添加监听器{0}", listener.getClass().getName());
        }

    }

    /**
     * Starts the requested types that are registered and not yet running, and logs the rest.
     * Starting happens asynchronously, so the samplers may not have started when this method
     * returns.
     */
    public void startSampling(Set<SensorType> sensorTypes) {
        logger.log("MSS  startSampling.");
        // An empty registry is only logged; the method carries on, and the loop below just reports
        // each requested type as unregistered.
        if (null == registeredSensors || registeredSensors.isEmpty()) {
            logger.log("MSS  没有注册任何需要采样的传感器.");
        }

        // A fresh cached pool is created on the first call and again once stopAllSampling has
        // shut the previous pool down (a pool still finishing its last task takes no new ones).
        if (executor == null || executor.isShutdown())
            executor = Executors.newCachedThreadPool();

        // Listeners are notified only on the transition from not running to running, so a second
        // startSampling call sends no further notification.
        if (running.compareAndSet(false, true)) {
            for (SamplingListener listener : listeners) {
                listener.onStart();
            }
        }

        for (SensorType sensorType : sensorTypes) {
            if (registeredSensors.containsKey(sensorType)) {
                SensorSampler sensor = registeredSensors.get(sensorType);
                // Samplers that are already started are left alone, so repeated calls do not start
                // a sampler twice.
                if (sensor.isStarted()) {
                    sensor.getSensorType().name();
                    logger.log("MSS  startSampling: " + sensor.getSensorType().name() + " has already been started, ignored.");
                } else {
                    // GPS based sensors are started on the main thread
                    if (SensorType.GPS.equals(sensor.getSensorType()) || SensorType.GpsSatellite.equals(sensor.getSensorType())) {
                        // GPS and GpsSatellite samplers start on the main looper thread through a
                        // Handler callback instead of on the pool.
                        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
                            startSensor(sensor);
                            return false;
                        });

                        // Sending an empty message to this handler is what runs the callback above
                        // on the main thread.
                        handler.obtainMessage().sendToTarget();
                    } else {
                        // Every other sampler's start call runs on a pool thread.
                        executor.submit(() -> startSensor(sensor));
                    }
                }
            } else {
                // A requested type with no registered sampler is skipped with a log hint to
                // register it first.
                sensorType.name();
                logger.log("MSS  startSampling: Please register " + sensorType.name() + " sensor first before start sampling.");
            }
        }
    }

    /**
     * Starts one sampler and logs it, unless sampling was stopped after it was queued; it is called
     * either from a pool thread or from the main-looper handler.
     */
    private synchronized void startSensor(SensorSampler sensor) {
        if (!running.get()) {
            return;
        }
        sensor.start();
        MessageFormat.format("{0}开始采样", sensor.getSensorType().name());
        logger.log("MSS  startSampling: " + MessageFormat.format("{0}开始采样", sensor.getSensorType().name()) + " .");
    }

    private synchronized boolean markStopped() {
        return running.compareAndSet(true, false);
    }

    /**
     * Lists the type code of every sensor the device reports. A device with two sensors of the
     * same type yields duplicate codes, which is harmless because callers only test membership
     * with contains.
     */
    public final List<Integer> getSensorCodes() {
        List<Sensor> deviceSensors = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).getSensorList(Sensor.TYPE_ALL);
        List<Integer> codes = new ArrayList<>();
        for (Sensor deviceSensor : deviceSensors) {
            codes.add(deviceSensor.getType());
        }
        return codes;
    }
}
