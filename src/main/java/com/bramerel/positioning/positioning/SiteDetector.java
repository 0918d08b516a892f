/*
 * Turns Wi-Fi scan readings into site events. onReading filters the readings and queues each one
 * on a single-thread executor, which passes it to a WifiLocator for global locating. The
 * SiteDetectorListener registered on that locator queues the locator's results back on the same
 * executor. Because every handler runs on that one thread, the building id, floor and globalLocate
 * flag change in order without further locking. start() must run before anything can be queued,
 * and stop() discards whatever is still pending.
 */
package com.bramerel.positioning.positioning;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * SiteDetector detects user's site information according to sensors' data
 */
public class SiteDetector extends PositioningListener {

    private final Context context;

    /**
     * Registered observers; addObserver skips duplicates by equals, and notifications walk this
     * list on the executor thread.
     */
    private final List<PositioningObserver2> observers = new CopyOnWriteArrayList<>();

    private final RemoteLogger logger;
    /**
     * Held around every creation of, submission to and shutdown of the executor, so no task is
     * submitted while another thread replaces or shuts it down.
     */
    private final Lock lock = new ReentrantLock();
    /**
     * Only the start() call that flips this from false to true builds an executor and starts the
     * locator, so repeated start() calls do nothing until stop().
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Set true on start and on indoor/outdoor changes, cleared by the listener after a
     * GLOBAL_LOCATE result; this class only logs it.
     */
    private final AtomicBoolean globalLocate = new AtomicBoolean(true);

    /**
     * Executor to dispatch events to observers
     */
    private ExecutorService executor;

    private WifiLocator wifiDetector;

    /**
     * Null until the first location, and null again after stop() or a switch to outdoor; the
     * listener treats null as being in no building.
     */
    private AtomicReference<String> buildingId = new AtomicReference<>();

    private AtomicReference<FloorInfo2> floor = new AtomicReference<>();

    public SiteDetector(Context context, SensorReadingBase scanner, RemoteLogger logger) {
        this.context = context;
        this.logger = logger;
        logger.log("SD init");
        wifiDetector = new WifiLocator(context, logger);
        PositioningObserver positioningObserver = new SiteDetectorListener(this, logger);
        wifiDetector.addObserver(positioningObserver);
    }

    /**
     * Adds a positioning observer. Null and already registered observers are ignored.
     *
     * @param observer   Observer to be registered
     */
    public void addObserver(PositioningObserver2 observer) {
        logger.log(String.format("%s , addObserver %s  ", "SD", observer));
        if (null == observer) return;

        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * The method starts the whole detection process. After that, the detector observers might be notified.
     */
    public void start() {
        logger.log("SD start , indicator " + running.get() + ".");

        if (running.compareAndSet(false, true)) {
            logger.log("SD  start: SiteDetector start ");
            lock.lock();
            try {
                // A new executor is needed on every start because stop() shuts the previous one
                // down and it cannot be reused.
                executor = Executors.newSingleThreadExecutor();
            } catch (Exception e) {
                logger.log("SD start exception : " + e.getMessage() + ".");
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
            // Re-arms global locating for the new session in case the previous session cleared it.
            globalLocate.compareAndSet(false, true);

            wifiDetector.start();
        }
    }

    /**
     * Changes the current floor. The change is applied on the executor while the detector is running.
     */
    public void changeFloor(FloorInfo2 floorInfo) {
        logger.log("SD changeFloor , indicator " + running.get() + ".");

        // Floor changes made while stopped are dropped, not stored.
        if (running.get()) {
            lock.lock();
            try {
                if (!executor.isTerminated()) {
                    executor.submit(() -> {
                        handleFloorChange(floorInfo);
                    });
                }
            } catch (Exception e) {
                logger.log("SD changeFloor exception : " + e.getMessage() + ".");
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Runs on the executor: stores the floor, restarts the Wi-Fi locator after that, and logs the
     * floor as JSON.
     */
    private void handleFloorChange(FloorInfo2 floorInfo) {
        floor.set(floorInfo);
        wifiDetector.restart();
        Gson gson = new Gson();
        gson.toJson(floorInfo);
        logger.log("SD  changeFloor: Change floor to " + gson.toJson(floorInfo));
    }

    /**
     * The method stops the whole detection process.
     */
    public void stop() {
        logger.log("SD  stop: SiteDetector stop ");

        // Clearing the flag first makes onReading and changeFloor ignore new input while the
        // locator and executor shut down.
        running.set(false);

        wifiDetector.stop();

        lock.lock();
        try {
            // shutdownNow interrupts the running task and drops queued ones, so work submitted
            // before stop may never run.
            executor.shutdownNow();
        } catch (Exception e) {
            logger.log("SD stop exception : " + e.getMessage() + ".");
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

        // New empty holders replace the old ones, so the next location result is treated as the
        // first one in a building.
        buildingId = new AtomicReference<>();
        floor = new AtomicReference<>();
    }



    @Override
    public void onReading(SensorReading sensorReading) {
        // Only Wi-Fi readings pass this check, which keeps the WifiReading casts below valid.
        if (!running.get() || !sensorReading.getSensorType().equals(SensorType.Wifi)) {
            return;
        }
        // Partial duplicated scan result will not trigger detection
        if (((WifiReading)sensorReading).isPartialDuplicated()) {
            return;
        }


        logger.log(String.format("%s onSensorReadingChange: wifi get %s , global locate %s  ", "SD", sensorReading.getTimestamp(), globalLocate));
        lock.lock();
        try {
            if (!executor.isTerminated()) {
                executor.submit(() -> handleWifiReading(sensorReading));
            }
        } catch (Exception e) {
            logger.log("SD  onSensorReadingChange  exception " + e.getMessage() + " ");
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }


    /**
     * Runs on the executor and hands the scan to WifiLocator.globalLocate; results arrive through
     * the SiteDetectorListener registered in the constructor.
     */
    private void handleWifiReading(SensorReading sensorReading) {
        sensorReading.getTimestamp();
        Objects.toString(globalLocate);
        logger.log(String.format("%s onSensorReadingChange: wifi get %s , global locate %s  ", "SD", sensorReading.getTimestamp(), globalLocate));
        wifiDetector.globalLocate((WifiReading)sensorReading);
    }



    /**
     * Notifies the observers about an indoor/outdoor change.
     *
     * @param outdoor   whether the user is outdoor
     * @param timestamp time of the detection
     */
    void notifyIoChange(boolean outdoor, long timestamp) {
        // Observers are called on the current thread, which is the executor when called from the
        // listener; the flag is true for outdoor and false for indoor.
        logger.log("SD  notifyIOChange: isOutdoor: " + outdoor + " , time:" + timestamp);
        for (PositioningObserver2 observer : observers) {
            observer.onIoChange(timestamp, outdoor);
        }
    }

    /**
     * Observers are told first, then building and floor are cleared, so that the next INDOOR
     * result, which acts only when no building is known, gets reported.
     */
    void changeToOutdoor(long detectionTime) {
        logger.log("SD  changeToOutdoor:  , time:" + detectionTime);
        notifyIoChange(true, detectionTime);
        buildingId = new AtomicReference<>();
        floor = new AtomicReference<>();
    }

    // Accessors used by SiteDetectorListener
    Lock getLock() {
        return lock;
    }

    /**
     * Null until the first start(); after stop() it still holds the shut-down executor.
     */
    ExecutorService getExecutor() {
        return executor;
    }

    AtomicBoolean getRunning() {
        return running;
    }

    AtomicBoolean getGlobalLocate() {
        return globalLocate;
    }

    Context getContext() {
        return context;
    }

    List<PositioningObserver2> getObservers() {
        return observers;
    }

    AtomicReference<String> getBuildingId() {
        return buildingId;
    }

    AtomicReference<FloorInfo2> getFloor() {
        return floor;
    }

}
