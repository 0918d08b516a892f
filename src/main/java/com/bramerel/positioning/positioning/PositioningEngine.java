/*
 * Singleton controller that drives BramerelPositioningService through a STOPPED, RUNNING and PAUSED
 * lifecycle and passes its results to registered listeners. reset checks the sensors and the
 * device status, then configures and starts the service. start pauses, close resumes and stop
 * stops. Every state change is posted as a Message to a handler on the main looper, and so are the
 * locations, headings and errors the service sends through it. The handler writes the shared state
 * and calls each listener, so state checks in these methods see a change only after the handler
 * has run it. A boolean persisted in SharedPreferences drives both the enabled flag and remote
 * logging.
 */
package com.bramerel.positioning.positioning;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.bramerel.positioning.R;
import com.bramerel.positioning.positioning.api.ErrorInfo;
import com.bramerel.positioning.positioning.api.BramerelFloor;
import com.bramerel.positioning.positioning.api.BramerelPositioningListener;
import com.bramerel.positioning.positioning.api.BramerelPositioningOption;
import com.bramerel.positioning.positioning.api.PositioningMode;
import com.bramerel.positioning.positioning.api.PositioningState;
import com.bramerel.positioning.positioning.model.state.GpsState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This class manages the initialisation and usage of the Positioning Service.
 */
public class PositioningEngine implements BramerelPositioningController {

    private static final String TAG = "PE";

    // Message types handled by the positioning handler
    private static final int ERROR_CHANGE = 1;
    private static final int STATE_CHANGE = 2;
    private static final int LOCATION_CHANGE = 3;
    private static final int HEADING_CHANGE = 4;

    public final BramerelPositioningService positioningService;
    /**
     * Holds the persisted is_debug_enabled value. It is set only by setAutoRestart, also switches
     * remote logging, and is what isRunning returns.
     */
    public final AtomicBoolean enabled;
    @SuppressLint("StaticFieldLeak")
    public static PositioningEngine instance = null;
    public final Context context;
    /**
     * Changed by addListener and removeListener on the caller's thread and iterated on the main
     * thread by the handler. The handler empties it every time it applies a STOPPED state.
     */
    public List<BramerelPositioningListener> listeners;
    public final RemoteLogger logger;

    /**
     * Creates the engine on the first call. Later calls ignore their context and return the same
     * instance.
     */
    public static PositioningEngine getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (PositioningEngine.class) {
                if (instance == null) {
                    instance = new PositioningEngine(context);
                }
            }
        }
        return instance;
    }

    public PositioningEngine(Context context) {
        // The persisted flag is read before the logger's first line, so that line is already sent
        // or silenced according to the saved setting.
        boolean isEnabled = loadDebugSetting(context);
        enabled = new AtomicBoolean(isEnabled);
        logger = RemoteLogger.getInstance(context);
        logger.setEnabled(isEnabled);
        logger.log("PE init.");

        positioningService = new BramerelPositioningService(logger);
        // Keeps the application context rather than the caller's, since the singleton outlives any
        // single component.
        this.context = context.getApplicationContext();
        listeners = new ArrayList<>();
        state = new AtomicReference<>(PositioningState.STOPPED);
        option = new BramerelPositioningOption();
        // Bound to the main looper, so every callback delivered through this handler runs on the
        // main thread, whichever thread posted the message.
        handler = new PositioningHandler(Looper.getMainLooper());
    }

    public class PositioningHandler extends Handler {

        public PositioningHandler(Looper looper) {
            super(looper);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void handleMessage(Message msg) {
            // With no listeners, every message is dropped, but a STATE_CHANGE still updates state
            // while nobody is listening.
            if (listeners == null || listeners.isEmpty()) {
                if (msg.what == STATE_CHANGE) {
                    state.set((PositioningState) msg.obj);
                }
                return;
            }

            switch (msg.what) {
                case STATE_CHANGE:
                    // Apart from the constructor, only this handler writes state. The
                    // transitions posted by reset, stop, start and close take effect only when
                    // this message runs.
                    state.set((PositioningState) msg.obj);
                    logger.log(String.format("%s STATE_CHANGE mPositionerState : %s", TAG, state.get()));
                    for (BramerelPositioningListener bramerelPositioningListener : listeners) {
                        bramerelPositioningListener.onStateChange(state.get());
                    }
                    // Reaching STOPPED removes every listener after it has been told, so callers
                    // must add listeners again before the next reset.
                    if (state.get().equals(PositioningState.STOPPED)) {

                        listeners.clear();

                    }
                    String.format("handleMessage: Position State change %s", msg.obj);
                    break;
                case LOCATION_CHANGE:
                    // The fix is converted separately for each listener through
                    // BramerelConverter.toBramerelLocation.
                    PositionFix positionFix = (PositionFix) msg.obj;
                    for (BramerelPositioningListener bramerelPositioningListener : listeners) {
                        bramerelPositioningListener.onLocationChange(BramerelConverter.toBramerelLocation(positionFix));
                    }
                    String.format("handleMessage: Location change to lat %f, lon %f, floor %s, accuracy %f",
                            positionFix.getLatitude(), positionFix.getLongitude(), positionFix.getFloor() == null ? "null" : positionFix.getFloor().getFloorName(), positionFix.getAccuracy());
                    logger.log(String.format("%s LOCATION_CHANGE  Location change to lat %f, lon %f,building %s ,  floor %s, accuracy %f",
                            TAG, positionFix.getLatitude(), positionFix.getLongitude(),positionFix.getSourceName() == null ? "null" : positionFix.getSourceName(), positionFix.getFloor() != null ? positionFix.getFloor().getFloorName() : "null", positionFix.getAccuracy()));

                    break;
                case ERROR_CHANGE:
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    String.format("handleMessage: Error code %d, msg %s", errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    logger.log(String.format("%s ERROR_CHANGE errorInfo : %s", TAG, errorInfo));
                    for (BramerelPositioningListener bramerelPositioningListener : listeners) {
                        bramerelPositioningListener.onError(errorInfo);
                    }
                    // If error is fatal, state is stopped
                    if (errorInfo.getErrorCode() != 108) {
                        stop();
                    }
                    break;
                case HEADING_CHANGE:
                    // Headings are forwarded only while RUNNING and are dropped while PAUSED or
                    // STOPPED. Listeners receive just the first value of the reading and its
                    // accuracy.
                    if (state.get().equals(PositioningState.RUNNING)) {
                        DirectionReading directionReading = (DirectionReading) msg.obj;
                        for (BramerelPositioningListener bramerelPositioningListener : listeners) {
                            bramerelPositioningListener.onOrientationChange(directionReading.getValues()[0], directionReading.getAccuracy());
                        }
                    }
                    break;
            }
        }
    }

    // Bramerel version of Android callback for thread-handling
    public final PositioningHandler handler;

    // Current positioning state
    public final AtomicReference<PositioningState> state;

    /**
     * Handed to the service only by startPositioningService. A replacement set through setOption
     * therefore takes effect at the next reset, not on close.
     */
    public BramerelPositioningOption option;

    /**
     * Starts positioning from any state other than RUNNING. Device hardware is checked first, then
     * location, Wi-Fi and network status; each failure reaches listeners through notifyError. Only
     * when both checks pass is the service configured and started and RUNNING posted. Because
     * RUNNING is posted rather than set, a second call made before the handler runs passes the
     * guard again.
     */
    @Override
    @RequiresPermission(allOf = {Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.INTERNET})
    public void reset() {
        logger.log(String.format("%s start state : %s.", TAG, state.get()));
        // If already running, do nothing
        if (state.get().equals(PositioningState.RUNNING)) {
            return;
        }
        // A device missing only the gyroscope still passes, with a non-fatal warning.
        if (!checkDeviceHardware()) {
            logger.log(TAG + " The device does not have the necessary sensors");
            return;
        }
        if (!checkStatusEnabled()) {
            logger.log(TAG + " start:Status is not enabled.");
            return;
        }

        logger.log(TAG + " start: Starting.");
        startPositioningService();
        handler.obtainMessage(STATE_CHANGE, PositioningState.RUNNING).sendToTarget();
    }

    /**
     * Stops the service at once. STOPPED is only posted, so listeners are notified and then
     * cleared later on the main thread.
     */
    @Override
    public void stop() {
        logger.log(String.format("%s stop state : %s.", TAG, state.get()));
        // If already stopped then return
        if (state.get().equals(PositioningState.STOPPED)) {
            return;
        }
        logger.log(TAG + " stop .");
        positioningService.stop();
        handler.obtainMessage(STATE_CHANGE, PositioningState.STOPPED).sendToTarget();
    }

    /**
     * Pauses the engine: acts only when RUNNING, stops the service and posts PAUSED. Unlike stop,
     * it keeps the listeners.
     */
    @Override
    public void start() {
        logger.log(String.format("%s pause state : %s.", TAG, state.get()));
        // Only a running engine can be paused
        if (!state.get().equals(PositioningState.RUNNING)) {
            return;
        }
        positioningService.stop();
        handler.obtainMessage(STATE_CHANGE, PositioningState.PAUSED).sendToTarget();
    }

    /**
     * Resumes from PAUSED by starting the service again with the handler and option it already
     * has. The hardware and status checks that reset performs are not run again.
     */
    @Override
    public void close() {
        logger.log(String.format("%s resume state : %s.", TAG, state.get()));
        // Only a paused engine can be resumed
        if (!state.get().equals(PositioningState.PAUSED)) {
            return;
        }
        positioningService.start(context);
        handler.obtainMessage(STATE_CHANGE, PositioningState.RUNNING).sendToTarget();
    }


    @Override
    public void addListener(BramerelPositioningListener bramerelPositioningListener) {
        logger.log(String.format("%s , addPositioningListener : %s , size = %s", TAG, bramerelPositioningListener, listeners.size()));
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Uses equals-based contains, so adding the same listener twice leaves one entry and one
        // callback per event.
        if (!listeners.contains(bramerelPositioningListener)) {
            listeners.add(bramerelPositioningListener);
        }
    }

    @Override
    public void removeListener(BramerelPositioningListener bramerelPositioningListener) {
        logger.log(String.format("%s , removePositioningListener : %s , size = %s", TAG, bramerelPositioningListener, listeners != null ? listeners.size() : 0));
        if (listeners != null) {
            listeners.remove(bramerelPositioningListener);
        }
    }

    /**
     * Returns the persisted enabled flag set by setAutoRestart, not the positioning state.
     */
    @Override
    public boolean isRunning() {
        return enabled.get();
    }

    /**
     * Calls the listeners directly on the calling thread rather than through the handler. Whatever
     * the error code, it never stops the engine.
     */
    public final void notifyError(ErrorInfo errorInfo) {
        logger.log(String.format("%s onErrorChange bramerelPositioningListeners == null : %s ,  errorInfo : %s", TAG, listeners == null, errorInfo));
        if (listeners != null) {
            for (BramerelPositioningListener bramerelPositioningListener : listeners) {
                bramerelPositioningListener.onError(errorInfo);
            }
            errorInfo.getErrorCode();
            errorInfo.getErrorMessage();
        }
    }

    /**
     * Allowed only while STOPPED. It then sets the enabled flag, switches remote logging and
     * persists the value, so the next construction loads it. In any other state it changes nothing
     * and returns false.
     */
    @Override
    public boolean setAutoRestart(boolean isAutoRestart) {
        if (state.get().equals(PositioningState.STOPPED)) {
            this.enabled.set(isAutoRestart);
            logger.setEnabled(isAutoRestart);
            saveDebugSetting(context, isAutoRestart);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Explicitly set the floor used to refine the position estimate.
     *
     * @param bramerelFloor the BramerelFloor to be used in refining the position estimate.
     */
    @Override
    public void setFloor(BramerelFloor bramerelFloor) {
        logger.log(String.format("%s changeFloor state : %s , value : %s.", TAG, state.get(), bramerelFloor));
        // Outside RUNNING the call is refused with a non-fatal 108 error posted through the
        // handler, so the engine keeps its state. While running, the floor is converted and passed
        // to the service.
        if (!state.get().equals(PositioningState.RUNNING)) {
            handler.obtainMessage(ERROR_CHANGE, new ErrorInfo(108, this.context.getString(R.string.invalid_call_running))).sendToTarget();
            return;
        }
        FloorInfo2 floorEntity = BramerelConverter.toFloorEntity(bramerelFloor);
        positioningService.changeFloor(floorEntity);

    }

    @Override
    @Deprecated
    public void setMode(PositioningMode option) {
        // Only logs and, outside RUNNING, posts the same non-fatal 108 error as setFloor.
        logger.log(String.format("%s changeFloor state : %s , value : %s.", TAG, state.get(), option));
        if (!state.get().equals(PositioningState.RUNNING)) {
            handler.obtainMessage(ERROR_CHANGE, new ErrorInfo(108, this.context.getString(R.string.invalid_call_running))).sendToTarget();
        }
    }

    @Override
    @Deprecated
    public void setOption(BramerelPositioningOption option) {
        // The new option is used by the next startPositioningService call. An engine that is
        // already running keeps its current configuration.
        logger.log(TAG + " setPositioningOption : " + option.getPositioningMode());
        this.option = option;
    }

    public final void startPositioningService() {
        logger.log(TAG + " startPositioningService");

        // Initialise the services
        positioningService.configure(handler, option);
        positioningService.start(context);
    }

    /**
     * Collects missing capabilities. The accelerometer, magnetometer and gyroscope are looked up
     * in the sensor list, and GPS and Wi-Fi count as missing when their system service is null. If
     * nothing is missing, the check passes. A lone missing gyroscope is reported as 108 and still
     * passes. Any other set, for example gyroscope and accelerometer both missing, is reported as
     * 105 with the list, and the check fails.
     */
    public boolean checkDeviceHardware() {
        List<SensorType> missingSensors = new ArrayList<>();
        logger.log(TAG + " checkDeviceHardware.");
        // Check the built in sensors are there
        SensorManager sm = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensorList = sm.getSensorList(Sensor.TYPE_ALL);
        List<Integer> sensorsAvailable = new ArrayList<>();
        for (Sensor sensor : sensorList) {
            sensorsAvailable.add(sensor.getType());
        }
        if (!sensorsAvailable.contains(Sensor.TYPE_ACCELEROMETER)) {
            missingSensors.add(SensorType.Accelerometer);
        }
        if (!sensorsAvailable.contains(Sensor.TYPE_MAGNETIC_FIELD)) {
            missingSensors.add(SensorType.MagneticField);
        }
        if (!sensorsAvailable.contains(Sensor.TYPE_GYROSCOPE)) {
            missingSensors.add(SensorType.Gyroscope);
        }

        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            missingSensors.add(SensorType.GPS);
        }

        //add wifi
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            missingSensors.add(SensorType.Wifi);
        }

        if (!missingSensors.isEmpty()) {

            if (missingSensors.size() == 1 && missingSensors.contains(SensorType.Gyroscope)) {
                notifyError(new ErrorInfo(108,"Gyro sensor is not found. Direction may be unstable."));
                return true;
            } else {
                // Notify the listeners about the missing sensors
                notifyError(new ErrorInfo(105, String.format("Missing sensors : %s",missingSensors)));
                return false;
            }
        }
        return true;
    }


    /**
     * Runs every check and reports each failure on its own instead of stopping at the first. It
     * returns false if any check failed: 104 for a location mode other than high accuracy, 102 for
     * missing location permission, 103 for Wi-Fi and 101 for no network.
     */
    public boolean checkStatusEnabled() {
        logger.log(TAG + " checkStatusEnable");
        String msg = "";
        boolean isNetConnected = true;
        try {
            // The location state is only checked from API 23 on, for apps targeting API 23 or higher
            if (DeviceUtils.sdkVersion() < Build.VERSION_CODES.M || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
                // do nothing
            } else {
                GpsState gpsState = DeviceUtils.gpsState(context);
                if (gpsState.equals(GpsState.GPS_NO_GPS_PERMISSION)) {
                    msg = context.getString(R.string.lack_permission);
                    msg += "requires any one of ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION\n";
                } else if (!gpsState.equals(GpsState.GPS_HIGH_ACCURACY)) {
                    String errorMsg;
                    switch (gpsState) {
                        case GPS_OFF:
                            errorMsg = context.getString(R.string.location_off);
                            break;

                        case GPS_NO_GPS_PROVIDER:
                            errorMsg = context.getString(R.string.no_location_provider);
                            break;

                        case GPS_MODE_SAVING:
                            errorMsg = context.getString(R.string.wrong_location_accuracy);
                            break;

                        default:
                            errorMsg = null;
                    }
                    notifyError(new ErrorInfo(104, errorMsg));
                    logger.log(TAG + " checkStatusEnable  isCheck errorMsg " + errorMsg);
                    isNetConnected = false;
                }
                // msg is set only in the permission branch above, so 102 is reported here only
                // when location permission is missing.
                if (!TextUtils.isEmpty(msg) && !"".equals(msg)) {
                    notifyError(new ErrorInfo(102, msg));
                    isNetConnected = false;
                }
                logger.log(TAG + " checkStatusEnable  isCheck msg " + msg);
            }
            // WIFI连接状态检测
            int wifiState = DeviceUtils.wifiState(context);
            // 0 means Wi-Fi is usable. 1 and 2 get their own messages, and any other non-zero
            // value is reported as Wi-Fi disabled.
            if (wifiState != 0) {
                switch (wifiState) {
                    case 1:
                        msg = context.getString(R.string.wifi_scan_no_service);
                        break;
                    case 2:
                        msg = context.getString(R.string.wifi_scan_no_permission);
                        break;
                    default:
                        msg = context.getString(R.string.wifi_disabled);
                }
                notifyError(new ErrorInfo(103, msg));
                isNetConnected = false;
                logger.log(TAG + " checkStatusEnable  wifiState msg " + msg);
            }

            if (!DeviceUtils.isNetworkAvailable(context)) {
                msg = context.getString(R.string.network_not_available);
                notifyError(new ErrorInfo(101, msg));
                isNetConnected = false;
                logger.log(TAG + " checkStatusEnable  isNetConnected = false");
            }
        } catch (SecurityException e) {
            msg = e.getMessage();
            notifyError(new ErrorInfo(102, msg));
            logger.log(TAG + " checkStatusEnable  exception " + msg);
            return false;
        }
        return isNetConnected;
    }

    public final void saveDebugSetting(Context applicationContext, boolean enabled) {
        // Writes to the same file and key that loadDebugSetting reads. apply writes
        // asynchronously, so the call does not block.
        applicationContext.getSharedPreferences("bramerel_positioning_setting", Context.MODE_PRIVATE).edit().putBoolean("is_debug_enabled", enabled).apply();

    }

    public final boolean loadDebugSetting(Context applicationContext) {
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("bramerel_positioning_setting", Context.MODE_PRIVATE);

        // Defaults to false when nothing has been saved yet.
        return sharedPreferences.getBoolean("is_debug_enabled", false);

    }


}
