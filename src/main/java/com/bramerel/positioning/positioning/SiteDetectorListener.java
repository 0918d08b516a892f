/*
 * Receives WifiLocator results for a SiteDetector and forwards each one to the detector's
 * single-thread executor, so failures, locations and indoor/outdoor changes are handled one at a
 * time in arrival order. The handlers read and update the detector's building id, floor and
 * globalLocate flag through its package accessors, then notify the detector's PositioningObserver2
 * observers. Every submission holds the detector's lock and is skipped once the executor has
 * terminated. An exception while submitting is only logged.
 */
package com.bramerel.positioning.positioning;

import com.bramerel.positioning.R;
import com.bramerel.positioning.positioning.api.ErrorInfo;
import com.bramerel.positioning.positioning.model.dto.LatLon;
import com.bramerel.positioning.positioning.model.dto.PositioningResponseBody;

import java.util.Map;

public class SiteDetectorListener implements PositioningObserver {

    private final SiteDetector detector;
    private final RemoteLogger logger;

    public SiteDetectorListener(SiteDetector detector, RemoteLogger logger) {
        this.detector = detector;
        this.logger = logger;
    }


    /**
     * Fired when global locating has failed.
     *
     * @param detectionTime    Time of the failed locate.
     */
    @Override
    public void onResult(PositioningResponseBody responseBody, long detectionTime) {
        logger.log(String.format("%s onGlobalLocateFail , responseBody %s  , time %s", "SD", responseBody, detectionTime));
        // stop() holds this same lock for shutdownNow, so the executor cannot be shut down between
        // the terminated check and the submit.
        detector.getLock().lock();
        try {
            if (!detector.getExecutor().isTerminated())
                detector.getExecutor().submit(() -> handleGlobalLocateFailure(responseBody, logger));
        } catch (Exception e) {
            logger.log("SD  onGlobalLocateFail  exception " + e.getMessage() + " ");
            e.printStackTrace();
        } finally {
            detector.getLock().unlock();
        }
    }

    /**
     * Turns a failed locate into an error for every observer, but only while the detector is
     * running, so failures handled after stop() are dropped.
     */
    private void handleGlobalLocateFailure(PositioningResponseBody responseBody, RemoteLogger logger) {
        if (detector.getRunning().get()) {
            logger.log(String.format("%s OriginalLocateTask failed %s", "SD", responseBody.toString()));

            // The response code 104200404 is replaced by a local error: 108 with the
            // out_of_indoor_service text when the device has GNSS hardware, otherwise 106 with the
            // nonsupport_indoor_outdoor text.
            if (responseBody.getCode().equals(104200404)) {
                // out of indoor service
                if (DeviceUtils.hasGnssHardware(detector.getContext())) {
                    // support gnss
                    String message = detector.getContext().getString(R.string.out_of_indoor_service);
                    logger.log("SD isSupportGnss onGlobalLocateFail  " + message);
                    for (PositioningObserver2 observer : detector.getObservers()) {
                        observer.onError(new ErrorInfo(108, message));
                    }
                } else {
                    // can't support
                    String message = detector.getContext().getString(R.string.nonsupport_indoor_outdoor);
                    logger.log("SD onGlobalLocateFail  " + message);
                    for (PositioningObserver2 observer : detector.getObservers()) {
                        observer.onError(new ErrorInfo(106, message));
                    }
                }
            } else if (detector.getRunning().get()){
                // Any other code reaches observers unchanged, together with the server's message.
                Integer errorCode = responseBody.getCode();
                String message = responseBody.getMessage();
                logger.log("SD  onGlobalLocateFail  onError " + errorCode + " ," + message);
                for (PositioningObserver2 observer : detector.getObservers()) {
                    observer.onError(new ErrorInfo(responseBody.getCode(), responseBody.getMessage()));
                }
            }
        }
    }


    /**
     * Fired once site detection has completed successfully.
     *
     * @param floor        FloorInfo of the site.
     * @param detectionTime       Time of the detection.
     */
    @Override
    public void onLocation(LocateMode locateMode, String buildingName, String buildingId, FloorInfo2 floor, Map<LatLon, Double> latLon, long detectionTime) {
        logger.log(String.format("%s onLocate , buildingId %s , floor %s , latLon %s , time %s", "SD", buildingId, floor, latLon, detectionTime));
        detector.getLock().lock();
        try {
            if (!detector.getExecutor().isTerminated())
                detector.getExecutor().submit(() ->handleLocate(floor, locateMode, buildingName, buildingId, latLon, detectionTime, logger));
        } catch (Exception e) {
            logger.log("SD onLocate: Exception " + e.getMessage());
            e.printStackTrace();
        } finally {
            detector.getLock().unlock();
        }
    }

    /**
     * Updates the detector's site state and then notifies observers; it does not check the running
     * flag, so a task queued before stop still notifies.
     */
    private void handleLocate(FloorInfo2 floor, LocateMode locateMode, String buildingName, String buildingId, Map<LatLon, Double> latLon, long detectionTime, RemoteLogger logger) {

        // On the first location after start, stop or going outdoor, both holders are empty, so
        // building and floor are taken from this result.
        if (detector.getBuildingId().get() == null) {
            detector.getBuildingId().set(floor.getBuildingId());
            detector.getFloor().set(floor);
        }

        // once the global locate success, set to false
        if (LocateMode.GLOBAL_LOCATE.equals(locateMode)) {
            // compareAndSet leaves the flag alone if it is already false; it becomes true again on
            // start, on OUTDOOR, or on INDOOR with no building known.
            detector.getGlobalLocate().compareAndSet(true, false);
        }

        // The stored id comes from the floor, while observers below receive the buildingId
        // argument.
        if (!floor.getBuildingId().equals(detector.getBuildingId().get())) {
            detector.getBuildingId().set(floor.getBuildingId());
        }
        // FloorInfo2.equals decides whether the stored floor is replaced.
        if (!floor.equals(detector.getFloor().get())) {
            detector.getFloor().set(floor);
        }
        for (PositioningObserver2 observer : detector.getObservers()) {
            observer.onLocate(buildingName, buildingId, floor, latLon, detectionTime);
        }

        logger.log("SD onLocate: Done onWifiFingerprintingChange");
    }


    @Override
    public void onIndoorStateChanged(long timestamp, IndoorState result) {
        logger.log("SD onIODetectionChange , timestamp " + timestamp + "  , result " + result);
        detector.getLock().lock();
        try {
            if (!detector.getExecutor().isTerminated())
                detector.getExecutor().submit(() -> handleIoDetectionChange(result, timestamp, logger));
        } catch (Exception e) {
            logger.log("SD  onIODetectionChange  exception " + e.getMessage() + " ");
            e.printStackTrace();
        } finally {
            detector.getLock().unlock();
        }
    }

    /**
     * Reports a transition only when it changes state: OUTDOOR acts only while a building is
     * known, and INDOOR only while none is. For example, OUTDOOR, OUTDOOR, INDOOR yields one
     * outdoor notification, because the first clears the building and the second is ignored,
     * followed by one indoor notification. Other IndoorState values are ignored.
     */
    private void handleIoDetectionChange(IndoorState result, long detectionTime, RemoteLogger logger) {
        if (IndoorState.OUTDOOR.equals(result)) {
            if (detector.getBuildingId().get() != null) {
                detector.changeToOutdoor(detectionTime);
                logger.log("SD  onIODetectionChange  Switched to Outdoor. ");

                // Set after changeToOutdoor has cleared building and floor, re-arming the flag for
                // the next building.
                detector.getGlobalLocate().set(true);
            }
        } else if (IndoorState.INDOOR.equals(result)) {
            if (detector.getBuildingId().get() == null) {
                detector.getGlobalLocate().compareAndSet(false, true);
                // false means indoor; building and floor stay null until the next location result
                // fills them.
                detector.notifyIoChange(false, detectionTime);
                logger.log("SD  onIODetectionChange  Switched to Indoor. ");
            }
        }
    }
}
