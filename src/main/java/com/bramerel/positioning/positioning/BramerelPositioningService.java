/*
 * Runs an indoor and outdoor positioning session. start connects two positioners and an
 * AgentStateManager to the shared BramerelSamplingClient, restores the last fix from CacheDatabase,
 * and starts the positioner that suits that fix. ioDetectionListener hands control between
 * stepProvider, used outdoors, and wifiProvider, used indoors. Both positioners feed
 * chargeLocationListener, which keeps lastLocation and posts each fix to messageHandler. configure
 * must run before start, because the listeners post to messageHandler without a null check. stop
 * writes lastLocation back so the next start can resume from it.
 */
package com.bramerel.positioning.positioning;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bramerel.positioning.positioning.api.ErrorInfo;
import com.bramerel.positioning.positioning.api.BramerelPositioningOption;
import com.bramerel.positioning.utils.cache.CacheDatabase;
import com.bramerel.positioning.utils.cache.DBDataMapper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@SuppressLint({"LongLogTag", "DefaultLocale"})
public class BramerelPositioningService {

    public final RemoteLogger logger;

    // Static, so every instance shares one running flag; chargeLocationListener drops fixes while
    // it is false.
    public static final AtomicBoolean running = new AtomicBoolean(false);

    // True while the session treats the user as outdoor; only start and onIoChange change it.
    public final AtomicBoolean outdoor = new AtomicBoolean(true);

    public PositioningEngine.PositioningHandler messageHandler;

    // start may put a new empty reference here when the cached fix is too old, so code must read
    // this field each time and not hold on to the reference.
    public AtomicReference<PositionFix> lastLocation = new AtomicReference<>();
    public AbstractPositioner stepProvider;

    public AbstractPositioner wifiProvider;

    public AgentStateManager positioningEngine;

    public BramerelPositioningOption positioningOption;

    public BramerelSamplingClient samplingClient;

    public CacheDatabase cacheDatabase;


    public BramerelPositioningService(RemoteLogger logger) {
        this.logger = logger;
        logger.log("MPS init");
    }

    public static AtomicBoolean isRunning() {
        return running;
    }

    // Does nothing outdoors, when the current fix has no floor, or when the floor is unchanged.
    // Otherwise the floor goes to the engine and to wifiProvider and is written onto the stored
    // fix itself, so no new fix is posted.
    public void changeFloor(FloorInfo2 floor) {
        logger.log(
                String.format(
                        "%s changeFloor: currentIsOutdoor : %s , currentLocation :%s. ",
                        "MPS", outdoor.get(), lastLocation.get() == null ? null : lastLocation.get().getFloor()));
        if (!outdoor.get() && (null != lastLocation.get()) && (null != lastLocation.get().getFloor()) && (!lastLocation.get().getFloor().equals(floor))) {
            // 室内状态和切换了楼层时需要
            positioningEngine.changeFloor(
                    floor);
            wifiProvider.onReading(floor);

            lastLocation.get().setFloor(floor);
        }
    }

    // Writes a fix so loadCache can rebuild it; a null argument is only logged. The indoor rows
    // are written when the argument has a sourceId, but their contents are read from lastLocation:
    // sourceId fills the venue row and sourceName the building row.
    public final void persistLocation(PositionFix currentInnerBramerelLocation) {
        String info = "null";
        if (currentInnerBramerelLocation != null) {
            info =
                    String.format(
                            " lat %f, lon %f, floor %s, accuracy %f",
                            currentInnerBramerelLocation.getLatitude(),
                            currentInnerBramerelLocation.getLongitude(),
                            currentInnerBramerelLocation.getFloor() == null
                                    ? "null"
                                    : currentInnerBramerelLocation.getFloor().getFloorName(),
                            currentInnerBramerelLocation.getAccuracy());
        }
        logger.log("MPS persist currentInnerBramerelLocation : " + info);
        if (currentInnerBramerelLocation != null) {
            if (currentInnerBramerelLocation.getSourceId() != null) {
                // indoor location: cache venue, building and floor
                cacheDatabase
                        .getCacheDao()
                        .insertVenue(
                                DBDataMapper.INSTANCE.mapToVenueEntity(
                                        lastLocation.get().getSourceId()));
                cacheDatabase
                        .getCacheDao()
                        .insertBuilding(
                                DBDataMapper.INSTANCE.mapToBuildingEntity(
                                        lastLocation.get().getSourceName()));
                cacheDatabase
                        .getCacheDao()
                        .insertFloor(
                                DBDataMapper.INSTANCE.mapToFloorEntity(
                                        lastLocation.get().getFloor()));
            } else {
                // 普通定位处理逻辑
                cacheDatabase.getCacheDao().deleteVenue();
                cacheDatabase.getCacheDao().deleteBuilding();
                cacheDatabase.getCacheDao().deleteFloor();
            }
            // This row is written in both branches; after an outdoor fix has cleared the indoor
            // rows, loadCache rebuilds the fix from this row alone.
            cacheDatabase
                    .getCacheDao()
                    .insertLatLon(
                            DBDataMapper.INSTANCE.mapToLocationEntity(
                                    lastLocation.get()));
        }
    }

    // The building row decides the case. With it, the venue, floor and lat/lon rows become a full
    // indoor fix. With only a lat/lon row, the result is an outdoor fix with null venue, building
    // and floor. With neither, the result is null. This method also opens cacheDatabase, which
    // persistLocation uses.
    public final void loadCache(Context context) {
        logger.log("MPS loadCache ");
        cacheDatabase = CacheDatabase.getInstance(context);
        CurrentVenueEntity venueEntity = cacheDatabase.getCacheDao().getVenue();
        CurrentBuildingEntity buildingEntity = cacheDatabase.getCacheDao().getBuilding();
        CurrentFloorEntity currentFloorEntity = cacheDatabase.getCacheDao().getFloor();
        CurrentLatLonEntity currentLatLonEntity = cacheDatabase.getCacheDao().getLatLon();
        PositionFix location = null;
        if (null != buildingEntity) {
            location =
                    new PositionFix(
                            venueEntity.getVenueId(),
                            buildingEntity.getBuildingId(),
                            DBDataMapper.INSTANCE.mapToFloor(currentFloorEntity),
                            currentLatLonEntity.getLatitude(),
                            currentLatLonEntity.getLongitude(),
                            currentLatLonEntity.getTimestamp(),
                            currentLatLonEntity.getAccuracy());
        } else if (null != currentLatLonEntity) {
            location =
                    new PositionFix(
                            null,
                            null,
                            null,
                            currentLatLonEntity.getLatitude(),
                            currentLatLonEntity.getLongitude(),
                            currentLatLonEntity.getTimestamp(),
                            currentLatLonEntity.getAccuracy());
        }
        lastLocation.set(location);
    }

    public void configure(PositioningEngine.PositioningHandler messageHandler, BramerelPositioningOption positioningOption) {
        logger.log(
                String.format(
                        "%s config messageHandler : %s , positioningOption : %s",
                        "MPS", messageHandler, positioningOption));
        this.messageHandler = messageHandler;
        this.positioningOption = positioningOption;
    }

    // The cache is loaded first so the choice of positioner can use it. Listeners are attached
    // before any positioner starts, and running is set before a fix can arrive.
    public void start(Context context) {
        logger.log("MPS start ");
        // 1. load cache
        loadCache(context);
        // 2. 定义定位引擎
        wifiProvider = new KalmanPositioner2(IndoorNUKFParameters.builder().build(), logger);
        stepProvider = new KalmanPositioner(KalmanPositioner.FilterConfigBuilder.create().build(), logger);
        positioningEngine =
                new AgentStateManager(
                        context,
                        AgentStateManager.Configuration.builder().build(),
                        new DefaultSensorReading(),
                        logger);
        // 3. bind listener
        wifiProvider.addListener(chargeLocationListener);
        stepProvider.addListener(chargeLocationListener);
        positioningEngine.addObserver(ioDetectionListener);
        positioningEngine.addObserver(wifiProvider);
        positioningEngine.addObserver(stepProvider);

        // 4. hardware sampler
        samplingClient = BramerelSamplingClient.getInstance(context.getApplicationContext());
        // A session begins outdoor unless it resumes wifiProvider from a cached indoor fix, so the
        // engine's first report that differs from that state causes a handover.
        outdoor.compareAndSet(false, true);
        running.set(true);
        // Ages are in milliseconds against getWifiFrequency() (32000): a fix stamped 20000 ms ago
        // is kept and one stamped 40000 ms ago is dropped.
        if (!isLocationCacheValid(lastLocation.get())) {
            lastLocation = new AtomicReference<>();
        }
        // With no fix, stepProvider starts cold. A fix without sourceName resumes stepProvider
        // from it; a fix with sourceName resumes wifiProvider from it.
        if (lastLocation.get() == null) {
            stepProvider.start();
        } else {
            if (lastLocation.get().getSourceName() == null) {
                stepProvider.startAt(lastLocation.get());
            } else {
                outdoor.set(false);
                wifiProvider.startAt(lastLocation.get());
            }
        }
        positioningEngine.start();
        // Sensors are registered before the engine's reading listener is added, and startSampling
        // then replays these registrations through startAndBindService.
        for (SensorType sensorType : getNeedInitialSensors()) {
            samplingClient.registerSensor(sensorType, getSensorFrequency(sensorType));
        }
        samplingClient.registerSensor(SensorType.Wifi, getSensorFrequency(SensorType.Wifi));
        samplingClient.addListener(positioningEngine.getReadingListener());
        samplingClient.startSampling(getNeedInitialSensors());
    }

    // A null fix is invalid; a fix stamped in the future has a negative age and passes.
    public final boolean isLocationCacheValid(PositionFix lastCacheLocation) {
        logger.log(
                String.format(
                        "%s isLocationCacheValid time:  %s",
                        "MPS",
                        lastCacheLocation == null
                                ? "null"
                                : lastCacheLocation.getTime()));
        if (lastCacheLocation == null) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastCacheLocation.getTime();
        return diff <= getWifiFrequency();
    }

    // Shared by both positioners. A fix is kept only while running is true and neither coordinate
    // is NaN. A kept fix replaces lastLocation and is posted to messageHandler as message 3, with
    // the fix as its object.
    public final PositionListener chargeLocationListener = new PositionListener() {
        @Override
        public void onPosition(PositionFix pos) {
            logger.log(
                    String.format(
                            "%s onLocationChange isRunning: %s , Location change to lat %f, lon %f, building %s , floor %s, accuracy %f",
                            "MPS",
                            isRunning().get(),
                            pos.getLatitude(),
                            pos.getLongitude(),
                            pos.getSourceName() == null ? "null" : pos.getSourceName(),
                            pos.getFloor() == null ? "null" : pos.getFloor().getFloorName(),
                            pos.getAccuracy()));
            if (isRunning().get()
                    && !(
                    Double.isNaN(pos.getLatitude()) || Double.isNaN(pos.getLongitude()))) {
                lastLocation.set(pos);
                messageHandler.obtainMessage(3, pos).sendToTarget();
            }
        }
    };

    // onIoChange switches positioners; errors and sensor results are forwarded to messageHandler
    // as messages 1 and 4.
    public final PositioningListener ioDetectionListener =
            new PositioningListener() {
                @Override
                @SuppressLint("MissingPermission")
                public void onIoChange(long timestamp, boolean isOutdoor) {
                    logger.log(
                            "BramerelPositioningService onIODetectionChange currentIsOutdoor: "
                                    + outdoor.get()
                                    + " , isOutdoor:"
                                    + isOutdoor);
                    // This succeeds only when the state really flips. Example: outdoor is true and
                    // a report has isOutdoor false, so compareAndSet(true, false) succeeds and
                    // wifiProvider takes over. A second indoor report tries compareAndSet(true,
                    // false) again, fails because outdoor is already false, and does nothing.
                    if (outdoor.compareAndSet(!isOutdoor, isOutdoor)) {
                        // Each handover first stops the other positioner, then starts this one
                        // from lastLocation when a fix exists.
                        if (!isOutdoor) {
                            // inside
                            stepProvider.stop();
                            if (null == lastLocation.get()) {
                                wifiProvider.start();
                            } else {
                                wifiProvider.startAt(lastLocation.get());
                            }
                        } else {
                            wifiProvider.stop();
                            if (null == lastLocation.get()) {
                                stepProvider.start();
                            } else {
                                stepProvider.startAt(lastLocation.get());
                            }
                        }
                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    logger.log(String.format("%s onError errorInfo : %s", "MPS", errorInfo));
                    messageHandler.obtainMessage(1, errorInfo).sendToTarget();
                }

                @Override
                public void onResult(DirectionReading result) {
                    messageHandler.obtainMessage(4, result).sendToTarget();
                }
            };

    // Returns a new set on each call, so callers may change it freely.
    public final Set<SensorType> getNeedInitialSensors() {
        logger.log("MPS getNeedInitialSensors");
        return new HashSet<>(
                Arrays.asList(
                        SensorType.Wifi,
                        SensorType.GPS,
                        SensorType.StepCounter,
                        SensorType.Direction,
                        SensorType.Pressure));
    }

    // Values go unchanged to BramerelSamplingClient.registerSensor. Wifi gets 32000, StepCounter 1
    // and GPS 10000; every other type, here Direction and Pressure, gets 4.
    public final int getSensorFrequency(SensorType sensorType) {
        logger.log("MPS getSensorFrequency sensorType : " + sensorType);
        switch (sensorType) {
            case Wifi:
                return getWifiFrequency();
            case StepCounter:
                return 1;
            case GPS:
                return 1000 * 10;
            default:
                return 4;
        }
    }

    // Also sets the maximum cache age in isLocationCacheValid.
    public final int getWifiFrequency() {
        logger.log("MPS getWifiFingerprintingFrequency ");
        return (int) ((1000 * 32) * 1);
    }

    // lastLocation is persisted twice. The first write saves the fix held when stop begins; the
    // second saves any fix chargeLocationListener accepted before running went false.
    public void stop() {
        logger.log("MPS stop");
        persistLocation(lastLocation.get());
        // destroyService already removes sensors and listeners and stops sampling, so the calls
        // below act on an emptied client.
        samplingClient.destroyService();
        running.set(false);
        wifiProvider.stop();
        stepProvider.stop();
        positioningEngine.stop();
        samplingClient.removeAllListeners();
        samplingClient.stopAllSampling();
        persistLocation(lastLocation.get());
    }
}
