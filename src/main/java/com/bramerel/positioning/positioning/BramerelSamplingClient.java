/*
 * Wraps one BramerelSensorService and records what was given to it, so sampling can be set up again.
 * registerSensor and addListener forward to the service at once and also record the sensor period
 * and the listener. startSampling stores the requested types and calls startAndBindService, which
 * replays every recorded registration and listener onto the service before starting it.
 * destroyService clears the records, so a later start replays nothing from before it.
 */
package com.bramerel.positioning.positioning;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@MainThread
public class BramerelSamplingClient {

    /**
     * getInstance creates this with the application context, so the static reference does not hold
     * an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static BramerelSamplingClient instance;
    public final BramerelSensorService samplingService;

    public final Map<SensorType, Integer> sensorFrequencies = new HashMap<>();
    /**
     * A CopyOnWriteArrayList, so startAndBindService can iterate it while listeners are being
     * added.
     */
    public final List<SamplingListener> listeners = new CopyOnWriteArrayList<>();
    public final RemoteLogger logger;

    public final Context context;

    /**
     * Holds the types from the last startSampling call; null before the first call.
     */
    public Set<SensorType> sensorTypes;

    /**
     * Create a new {@link BramerelSamplingClient} instance.
     *
     * @param context application context
     */
    public BramerelSamplingClient(@NonNull Context context) {
        logger = RemoteLogger.getInstance(context);
        logger.log("BramerelSamplingClient init.");
        this.context = context;
        samplingService =
                new BramerelSensorService(
                        context.getApplicationContext(),
                        logger);
    }

    /**
     * Gets the shared instance of {@link BramerelSamplingClient}
     *
     * @param context application context
     * @return a client instance that interacts with Bramerel Positioning sensors
     */
    public static BramerelSamplingClient getInstance(
            @NonNull Context context) {
        // Double-checked creation: only the first call's context is used, and later calls return
        // the same client whatever context they pass.
        if (instance == null) {
            synchronized (BramerelSamplingClient.class) {
                if (instance == null) {
                    instance = new BramerelSamplingClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void removeAllListeners() {
        logger.log("BramerelSamplingClient removeAllBramerelSamplingListener.");
        samplingService.removeAllListeners();
        listeners.clear();
    }

    public void removeAllSensors() {
        logger.log("BramerelSamplingClient removeAllRegisteredSensor.");
        samplingService.removeAllSensors();
        sensorFrequencies.clear();
    }

    public final void startAndBindService() {
        logger.log("BramerelSamplingClient  startAndBindService.");
        for (SensorType sensorType : sensorFrequencies.keySet()) {
            samplingService.registerSensor(sensorType, sensorFrequencies.get(sensorType));
        }
        for (SamplingListener listener : listeners) {
            samplingService.addListener(listener);
        }
        samplingService.startSampling(sensorTypes);
    }

    /**
     * Stops sampling but keeps the recorded sensors and listeners, unlike destroyService.
     */
    public void stopAllSampling() {
        logger.log(
                "BramerelSamplingClient stopAllSampling: Bramerel Sampling Service has been successfully stopped.");
        samplingService.stopAllSampling();
    }

    public void registerSensor(SensorType sensorType, int samplingPeriodUs) {
        logger.log(
                "BramerelSamplingClient registerBramerelSensor sensorType:"
                        + sensorType
                        + " , frequency : "
                        + samplingPeriodUs
                        + ".");
        samplingService.registerSensor(sensorType, samplingPeriodUs);
        sensorFrequencies.put(sensorType, samplingPeriodUs);
    }

    public void addListener(@NonNull SamplingListener listener) {
        logger.log(
                String.format(
                        " %s, addBramerelSamplingListener : %s.",
                        "BramerelSamplingClient", listener));
        samplingService.addListener(listener);
        // The service receives the listener on every call, but the record keeps it once, so a
        // replay adds it only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void startSampling(@NonNull Set<SensorType> sensorTypes) {
        logger.log(String.format("%s startSampling %s.", "BramerelSamplingClient", sensorTypes));
        this.sensorTypes = sensorTypes;
        startAndBindService();
    }

    /**
     * Clears both the service and the records, so startAndBindService registers nothing until
     * sensors and listeners are registered again.
     */
    public void destroyService() {
        logger.log("BramerelSamplingClient  destroyService.");
        removeAllSensors();
        removeAllListeners();
        samplingService.stopAllSampling();
    }
}
