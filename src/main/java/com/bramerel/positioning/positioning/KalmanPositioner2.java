/*
 * Tracks a latitude/longitude state and its spread, predicting it from movement readings and
 * correcting it from weighted fingerprint locations, then dispatching each result as a
 * PositionFix. start or startAt must run first: they set the running flag and create the
 * single-thread executor that onLocate and onLocateFail queue their work on, so every state update
 * runs one at a time off the caller's thread. A movement spreads sigma points around the mean,
 * moves each one, and recombines them with fixed weights. A floor change or stop discards queued
 * work, and a floor change or reset clears the cached state.
 */
package com.bramerel.positioning.positioning;

import com.bramerel.positioning.positioning.model.dto.LatLon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class KalmanPositioner2 extends AbstractPositioner {

    /**
     * Supplies stateDimension, numOfSigmas, lambda, alpha, beta, scaling factor, bouncing
     * threshold and history window size. sigmaPoints builds b as a 2x2 array, so a stateDimension
     * above 2 would index past it. Any rows beyond 2*stateDimension+1 stay all zero.
     */
    public final IndoorNUKFParameters config;
    /**
     * Holds the last stateTimeWindowSize states, oldest first. updateCurrentState trims it and
     * clearCache empties it.
     */
    public final List<ObjectPair> history = new ArrayList<>();
    public final RemoteLogger logger;
    /**
     * Guards every replacement of executor and every submission to it, so a task is not handed to
     * an executor that another thread is swapping out.
     */
    public final Lock lock = new ReentrantLock();
    /**
     * Runs one task at a time, so correction and prediction tasks never interleave. That is why
     * they read and write currentState without taking the lock.
     */
    public ExecutorService executor;
    public AtomicReference<String> sourceId = new AtomicReference<>();
    public AtomicReference<String> sourceName = new AtomicReference<>();
    /**
     * Holds the mean and spread pair. It is null until startAt or the first fingerprint sets it,
     * and clearCache swaps in a fresh empty reference.
     */
    public AtomicReference<ObjectPair> currentState = new AtomicReference<>();
    public AtomicReference<FloorInfo2> currentFloor = new AtomicReference<>();
    /**
     * Applied to every predicted spread in predict, and skipped while null. initialState sets it
     * from the start accuracy, and the first fingerprint after a reset sets it from that
     * measurement's spread. Both values are scaled by config.getScalingFactor(), and clearCache
     * leaves it in place.
     */
    public Jama.Matrix processNoise;

    public KalmanPositioner2(IndoorNUKFParameters config, RemoteLogger logger) {
        this.logger = logger;
        logger.log(String.format("%s init , parameters: %s", "INP", config));
        this.config = config;
        Objects.toString(config);
    }

    /**
     * Publishes newState and appends it to history. Callers run on the executor thread, which
     * keeps history's unsynchronized list consistent.
     */
    public void updateCurrentState(ObjectPair oldState, ObjectPair newState,
                                   MeasurementType method, FloorInfo2 floor) {
        logger.log(String.format("%s updateCurrentState.", "INP"));
        currentState.set(newState);
        // The oldest entry is dropped before adding once the window is full. For example, with a
        // window of 3 and three entries, the first is removed and the list stays at 3.
        if (history.size() >= config.getStateTimeWindowSize()) {
            history.remove(0);
        }
        history.add(newState);
    }

    @Override
    public void startAt(PositionFix loc) {
        logger.log(String.format("%s with initial lat lon , indicator %s.", "INP", running.get()));
        // Only the call that flips running from false to true initializes anything. A startAt
        // while already running ignores loc entirely, including its dispatch.
        if (running.compareAndSet(false, true)) {
            ObjectPair state = initialState(loc);
            currentState.set(state);
            // Without a source name, no source ids or floor are recorded. The next fingerprint
            // then finds currentFloor null, and correct() clears this seeded state before using
            // the measurement.
            if (loc.getSourceName() == null) {
                dispatch(loc);
            } else {
                sourceId.set(loc.getSourceId());
                sourceName.set(loc.getSourceName());
                currentFloor.set(loc.getFloor());
                dispatch(loc);

            }

            // The executor is created only after the start location has been dispatched.
            lock.lock();
            try {
                executor = Executors.newSingleThreadExecutor();

                logger.log(String.format("%s start: Positioner started.", "INP"));
            } catch (Exception e) {
                logger.log(String.format("%s start exception : %s.", "INP", e.getMessage()));
                e.printStackTrace();
            } finally {
                lock.unlock();
            }

        }


    }

    @Override
    public void onReading(FloorInfo2 floor) {
        Objects.toString(floor);
        logger.log(
                String.format("%s changeFloor: Start to change floor to: %s", "INP", floor.toString()));
        // While stopped, the floor change is not recorded at all.
        if (running.get()) {
            lock.lock();
            try {
                executor.shutdownNow();
                currentFloor.set(floor);
                // A fresh executor is required because a shut-down executor rejects every later
                // submit.
                executor = Executors.newSingleThreadExecutor();

                logger.log(String.format("%s changeFloor:  change floor to: %s", "INP", floor));
            } catch (Exception e) {
                logger.log(
                        String.format("%s changeFloor exception : %s.", "INP", e.getMessage()));
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Replaces the four references with new empty ones and empties history. The running flag and
     * processNoise are untouched, so the next fingerprint becomes the new state.
     */
    public void clearCache() {
        logger.log(String.format("%s clearCache: Reset environment.", "INP"));
        currentState = new AtomicReference<>();
        sourceId = new AtomicReference<>();
        sourceName = new AtomicReference<>();
        currentFloor = new AtomicReference<>();
        history.clear();
    }

    /**
     * Reduces the fingerprints to a weighted mean and per-axis spread on the caller's thread, then
     * queues correct() on the executor. Calls made while stopped are dropped. The weights are not
     * normalized, so they must sum to 1 for the mean to be a real location.
     */
    @Override
    public void onLocate(String sourceId, String sourceName, FloorInfo2 floor,
                         Map<LatLon, Double> fingerprints,
                         long timeMillis) {
        logger.log(String.format("%s onWifiFingerprintingChange: method get called , "
                + "indicator %s.", "INP", running.get()));
        if (!running.get()) {
            return;
        }

        Jama.Matrix mean = weightedMean(fingerprints);
        Jama.Matrix cov = weightedCovariance(mean, fingerprints);
        ObjectPair measurement = new ObjectPair(mean, cov);
        lock.lock();
        try {
            // An executor that has been shut down but not yet terminated still rejects submit. The
            // resulting RejectedExecutionException lands in the catch below and is only logged.
            if (!executor.isTerminated()) {
                executor.submit(() -> {

                    correct(floor, sourceId, sourceName, measurement, timeMillis, fingerprints);


                });
            }

        } catch (Exception e) {
            logger.log(
                    String.format("%s onWifiFingerprintingChange exception : %s.",
                            "INP", e.getMessage()));
            e.printStackTrace();
        } finally {
            lock.unlock();
        }


    }

    /**
     * Runs on the executor. After a reset it adopts the measurement as the state. Otherwise it
     * blends the measurement into the state, unless the fingerprints' weighted location lies more
     * than bouncingThreshold from the current mean. Each accepted result is dispatched as a
     * PositionFix carrying the given ids, floor and time.
     */
    private void correct(
            FloorInfo2 floor, String sourceId, String sourceName,
            ObjectPair measurement, long timeMillis, Map<LatLon, Double> fingerprints) {


        //check floor and reset state if necessary.
        if (currentFloor.get() == null || (currentFloor.get() != null
                && !currentFloor.get().equals(floor))) {
            // A floor different from the recorded one, or no recorded floor, throws away state and
            // history, so this fingerprint starts a new track.
            clearCache();
        }

        //update source ids and floor.
        this.sourceId.set(sourceId);
        this.sourceName.set(sourceName);
        this.currentFloor.set(floor);

        //no state yet: take the measurement as the current state.
        if (this.currentState.get() == null) {
            // The measurement's mean and spread become the state unchanged, with nothing to blend
            // against.
            updateCurrentState(null, measurement,
                    MeasurementType.MEASUREMENT_WIFI_FINGERPRINTING, floor);


            float accuracyRadius = accuracyRadius(measurement.getSecond());
            double latitude = currentState.get().getFirst().get(0, 0);
            double longitude = currentState.get().getFirst().get(1, 0);

            PositionFix loc = new PositionFix(sourceId, sourceName, floor,
                    latitude, longitude, timeMillis, accuracyRadius);


            // Replaces processNoise with the measurement's two diagonal entries, each multiplied
            // by the scaling factor. For example, entries 4e-8 and 9e-8 with factor 0.5 give 2e-8
            // and 4.5e-8.
            processNoise = new Jama.Matrix(
                    new double[][]{
                            {config.getScalingFactor() * measurement.getSecond().get(0, 0), 0},
                            {0, config.getScalingFactor() * measurement.getSecond().get(1, 1)}});

            dispatch(loc);

        } else {


            // A measurement whose weighted location is farther than the threshold from the current
            // mean is dropped with only a log line, and the state is left as it was.
            boolean isRemote = isBouncing(fingerprints, currentState.get(),
                    config.getBouncingThreshold());
            if (!isRemote) {
                // No prediction step runs here. The latest state, whether from a movement or the
                // last fingerprint, serves as the prior.
                ObjectPair predictedState = currentState.get();
                Jama.Matrix innovation = measurement.getFirst().minus(predictedState.getFirst());

                // The gain is derived from the prior state's spread and the measurement's spread.
                // Only its two diagonal entries are logged.
                Jama.Matrix kalmanGain = predictedState.getSecond()
                        .times(predictedState.getSecond().plus(measurement.getSecond()).inverse());
                double gainLat = kalmanGain.get(0, 0);
                double gainLon = kalmanGain.get(1, 1);

                logger.log(
                        String.format(
                                "%s onWifiFingerprintingChange: Kalman Gain: lat: " + kalmanGain.get(0, 0)
                                        + " , lon : "
                                        + kalmanGain.get(1, 1),
                                "INP"));
                Jama.Matrix updateMeanVector = predictedState.getFirst()
                        .plus(kalmanGain.times(innovation));
                Jama.Matrix posteriorErrorCovariance =
                        Jama.Matrix.identity(config.getStateDimension(), config.getStateDimension())
                                .minus(kalmanGain).times(predictedState.getSecond());

                // The reported radius reflects the spread after blending, not the measurement's
                // own spread.
                float accuracyRadius = accuracyRadius(posteriorErrorCovariance);

                updateCurrentState(predictedState,
                        new ObjectPair(updateMeanVector, posteriorErrorCovariance),
                        MeasurementType.MEASUREMENT_WIFI_FINGERPRINTING, floor);

                double latitude = currentState.get().getFirst().get(0, 0);
                double longitude = currentState.get().getFirst().get(1, 0);

                PositionFix loc = new PositionFix(sourceId, sourceName, floor,
                        latitude, longitude, timeMillis, accuracyRadius);
                dispatch(loc);

                logger.log(
                        String.format("%s onWifiFingerprintingChange: Correction task is done.",
                                "INP"));
            } else {
                logger.log(String.format("%s onWifiFingerprintingChange: Wi-Fi fingerprinting "
                        + "bouncing happened.", "INP"));
            }
        }
    }

    /**
     * Handles a movement reading. It is ignored until running and a state exists. Otherwise it
     * queues a prediction that moves the state by the reading's distance and bearing, then
     * dispatches it with the last recorded source ids and floor.
     */
    @Override
    public void onLocateFail(final DistanceReading move, final long timeMillis) {
        logger.log(String.format("%s onMove: method get called , indicator %s.", "INP",
                running.get()));
        if (!running.get()) {
            return;
        }

        if (currentState.get() == null) {
            return;
        }

        lock.lock();
        try {
            if (!executor.isTerminated()) {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {


                        // The state is read inside the task, so it reflects every earlier queued
                        // correction or prediction.
                        ObjectPair oldState = currentState.get();

                        // The pipeline has three steps. It spreads sigma points around the state,
                        // moves each point by the same distance and bearing, then recombines them
                        // into a new mean and spread.
                        Jama.Matrix sigmaPoints = sigmaPoints(oldState);
                        Jama.Matrix propagatedSigmaPoints = propagateSigmaPoints(move,
                                sigmaPoints);
                        ObjectPair predictedState = predict(propagatedSigmaPoints);
                        updateCurrentState(oldState, predictedState, MeasurementType.PREDICTION,
                                currentFloor.get());


                        // The predicted spread includes processNoise, so the radius can grow with
                        // each movement that has no fingerprint in between.
                        float accuracyRadius = accuracyRadius(predictedState.getSecond());
                        PositionFix loc = new PositionFix(sourceId.get(), sourceName.get(),
                                currentFloor.get(),
                                currentState.get().getFirst().get(0, 0),
                                currentState.get().getFirst().get(1, 0), timeMillis,
                                accuracyRadius);
                        dispatch(loc);


                        logger.log(
                                String.format("%s run: Prediction task is done.", "INP"));
                    }
                });

            }
        } catch (Exception e) {
            logger.log(String.format("%s onMove exception : %s.", "INP", e.getMessage()));
            e.printStackTrace();
        } finally {
            lock.unlock();
        }


    }

    /**
     * Starts without a state. The first fingerprint then seeds it through correct(), and movements
     * are ignored until then.
     */
    @Override
    public void start() {

        logger.log(String.format("%s start , indicator %s.", "INP", running.get()));
        if (running.compareAndSet(false, true)) {
            lock.lock();
            try {
                executor = Executors.newSingleThreadExecutor();

                logger.log(String.format("%s start: Positioner started.", "INP"));
            } catch (Exception e) {
                logger.log(String.format("%s start exception : %s.", "INP", e.getMessage()));
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }


    }

    /**
     * Clears the running flag first, so new onLocate and onLocateFail calls return early.
     * shutdownNow then discards queued tasks, and the state is cleared outside the lock. A later
     * start or startAt creates a new executor.
     */
    @Override
    public void stop() {
        logger.log(String.format("%s stop , indicator %s.", "INP", running.get()));
        if (running.compareAndSet(true, false)) {
            ExecutorService stopped = null;
            lock.lock();
            try {
                stopped = executor;
                executor.shutdownNow();
                logger.log(String.format("%s stop: Positioner started.", "INP"));
            } catch (Exception e) {
                logger.log(String.format("%s stop exception : %s.", "INP", e.getMessage()));
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
            try {
                if (stopped != null) {
                    stopped.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            clearCache();
        }


    }

    /**
     * Treats the fix's accuracy as a 3-sigma radius: converted to degrees, divided by 3 and
     * squared, it gives each axis's variance. For example, if metersToDegrees returns 0.0003,
     * sigma is 0.0001, the variance is 1e-8, and processNoise gets scalingFactor times 1e-8 on its
     * diagonal.
     */
    public final ObjectPair initialState(PositionFix location) {
        Jama.Matrix initialState = new Jama.Matrix(new double[][]{{location.getLatitude()},
                {location.getLongitude()}});
        //3sigma
        double deltaDegree = GeoMath.metersToDegrees(location.getAccuracy());
        double initialCov = Math.pow(deltaDegree / 3, 2);

        Jama.Matrix initialProcessNoise =
                new Jama.Matrix(new double[][]{{initialCov, 0}, {0, initialCov}});
        processNoise = new Jama.Matrix(
                new double[][]{{config.getScalingFactor() * initialCov, 0},
                        {0, config.getScalingFactor() * initialCov}});


        return new ObjectPair(initialState,
                initialProcessNoise);
    }

    /**
     * Recombines propagated sigma points, one per column. The weights from uniformPrior produce
     * the mean, and the weights from initialMean weight each point's deviation from that mean in
     * covarianceSum.
     */
    public final ObjectPair predict(Jama.Matrix sigmaPoints) {
        Jama.Matrix meanWeights = uniformPrior();
        Jama.Matrix covarianceWeights = initialMean();

        Jama.Matrix meanEstimate = sigmaPoints.times(meanWeights);
        Jama.Matrix covarianceEstimate =
                covarianceSum(sigmaPoints, meanEstimate, covarianceWeights);

        if (processNoise != null) {
            covarianceEstimate = covarianceEstimate.plus(processNoise);
        }


        return new ObjectPair(meanEstimate, covarianceEstimate);
    }

    /**
     * Starts from an empty stateDimension-square value and adds one term per sigma point. Each
     * term is built from that column's deviation from estimatedMean, combined with itself and
     * scaled by row sigma of covarianceWeights.
     */
    public final Jama.Matrix covarianceSum(Jama.Matrix sigmaPoints,
                                     Jama.Matrix estimatedMean,
                                     Jama.Matrix covarianceWeights) {
        Jama.Matrix intermediateCovariance = new Jama.Matrix(
                config.getStateDimension(), config.getStateDimension());

        for (int sigma = 0; sigma < config.getNumOfSigmas(); sigma++) {

            Jama.Matrix sigmaColumn =
                    sigmaPoints.getMatrix(0, config.getStateDimension() - 1, sigma, sigma);
            Jama.Matrix deviationSigmaAndEstimate = sigmaColumn.minus(estimatedMean);

            double covarianceWeight = covarianceWeights.get(sigma, 0);
            Jama.Matrix updateSigmaVector =
                    deviationSigmaAndEstimate.times(deviationSigmaAndEstimate.transpose())
                            .times(covarianceWeight);

            intermediateCovariance = intermediateCovariance.plus(updateSigmaVector);
        }
        return intermediateCovariance;
    }

    /**
     * Builds 2n+1 points for n = stateDimension: the mean, then the mean plus and minus each row
     * of b. b holds only square roots of the diagonal entries, so off-diagonal spread is ignored.
     * For example, diagonal entries 9e-8 and 4e-8 give offsets 3e-4 on the first value and 2e-4 on
     * the second.
     */
    public final Jama.Matrix sigmaPoints(ObjectPair currentState) {
        double[][] sigmaPoints =
                new double[config.getNumOfSigmas()][config.getStateDimension()];

        Jama.Matrix covarianceSigmaPoints =
                currentState.getSecond().times(config.getLambda() + (double) config.getStateDimension());

        double[][] b = new double[][]{{Math.sqrt(covarianceSigmaPoints.get(0, 0)), 0},
                {0, Math.sqrt(covarianceSigmaPoints.get(1, 1))}};

        double[] estimate = currentState.getFirst().transpose().getArray()[0];

        // Point 0 is the unshifted mean. It receives the distinct first weight in uniformPrior and
        // initialMean.
        sigmaPoints[0] = estimate;

        for (int stateDimension = 0; stateDimension < config.getStateDimension(); stateDimension++) {
            double[] squareRootColumn = b[stateDimension];
            double[] plusSigmaVector = addScaled(estimate, squareRootColumn, 1.0);
            sigmaPoints[stateDimension + 1] = plusSigmaVector;
            double[] minusSigmaVector = addScaled(estimate, squareRootColumn, -1.0);
            sigmaPoints[config.getStateDimension() + stateDimension + 1] = minusSigmaVector;
        }

        int rows = sigmaPoints.length;
        int columns = sigmaPoints[0].length;
        for (int row = 0; row < rows; row++) {
            if (sigmaPoints[row].length != columns) {
                throw new IllegalArgumentException("All rows must have the same length.");
            }
        }
        // transpose so that every sigma point is one column
        Jama.Matrix sigmaMatrix = new Jama.Matrix(columns, rows);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                sigmaMatrix.getArray()[column][row] = sigmaPoints[row][column];
            }
        }
        return sigmaMatrix;
    }

    /**
     * Returns a new array where each element is mean[i] + factor * res[i], leaving both inputs
     * unchanged. res must be at least as long as mean.
     */
    public final double[] addScaled(double[] mean, double[] res, double factor) {
        int length = mean.length;
        double[] result = new double[length];
        for (int i = 0; i < length; i++) {
            result[i] = mean[i] + factor * res[i];
        }
        return result;
    }

    /**
     * Sums each coordinate times its weight, without dividing by the total weight. For example,
     * {(10,20):0.5, (12,22):0.5} gives (11,21), and an empty map gives (0,0).
     */
    public final Jama.Matrix weightedMean(Map<LatLon, Double> fingerprints) {
        double lat = 0;
        double lon = 0;
        for (LatLon location : fingerprints.keySet()) {
            lat += location.getLat() * fingerprints.get(location);
            lon += location.getLon() * fingerprints.get(location);
        }

        double[][] mean = new double[][]{{lat}, {lon}};

        return new Jama.Matrix(mean);
    }

    /**
     * Computes each axis's weighted sum of squared deviations from the mean. Continuing the
     * weightedMean example, 0.5*1 + 0.5*1 gives 1 on both axes.
     */
    public final Jama.Matrix weightedCovariance(Jama.Matrix mean,
                                          Map<LatLon, Double> fingerprints) {
        double lat = mean.get(0, 0);
        double lon = mean.get(1, 0);
        double covLat = 0;
        double covLon = 0;
        for (LatLon location : fingerprints.keySet()) {
            covLat += fingerprints.get(location) * Math.pow(lat - location.getLat(), 2);
            covLon += fingerprints.get(location) * Math.pow(lon - location.getLon(), 2);
        }
        // If the axes differ by more than a factor of 100, both become the larger value: the
        // second max sees the updated covLat. For example, 1e-10 and 1e-7 both become 1e-7. A
        // single zero gives an infinite log gap, so both take the other value. Two zeros give NaN,
        // the test fails, and both stay zero.
        if (Math.abs(Math.log10(covLat) - Math.log10(covLon)) > 2) {
            covLat = Math.max(covLat, covLon);
            covLon = Math.max(covLat, covLon);

        }
        double[][] cov = new double[][]{{covLat, 0}, {0, covLon}};
        return new Jama.Matrix(cov);
    }


    /**
     * Recomputes the same weighted location as weightedMean and measures its haversine distance to
     * the state's mean. Only a distance strictly greater than the threshold counts as a bounce.
     */
    public final boolean isBouncing(final Map<LatLon, Double> fingerprints,
                                    final ObjectPair state, double BOUNCING_THRESHOLD) {
        double remoteLat = 0;
        double remoteLon = 0;
        for (Map.Entry<LatLon, Double> entry : fingerprints.entrySet()) {
            remoteLat += entry.getKey().getLat() * entry.getValue();
            remoteLon += entry.getKey().getLon() * entry.getValue();
        }
        return GeoMath.haversineDistance(remoteLat, remoteLon, state.getFirst().get(0, 0),
                state.getFirst().get(1, 0)) > BOUNCING_THRESHOLD;
    }


    /**
     * Moves each sigma point's first two values through GeoMath.destinationPoint with the
     * reading's distance and bearing. Each returned array becomes that point's row before the rows
     * are regrouped into columns.
     */
    public final Jama.Matrix propagateSigmaPoints(final DistanceReading move,
                                            Jama.Matrix sigmaPoints) {
        double[][] positions = new double[sigmaPoints.getColumnDimension()][sigmaPoints.getRowDimension()];
        for (int sigma = 0; sigma < config.getNumOfSigmas(); sigma++) {

            double latt = sigmaPoints.get(0, sigma);
            double lon = sigmaPoints.get(1, sigma);
            positions[sigma] =
                    GeoMath.destinationPoint(latt, lon, move.getDistance(), move.getBearing());
        }

        int rows = positions.length;
        int columns = positions[0].length;
        for (int row = 0; row < rows; row++) {
            if (positions[row].length != columns) {
                throw new IllegalArgumentException("All rows must have the same length.");
            }
        }
        // transpose back to one sigma point per column
        Jama.Matrix propagated = new Jama.Matrix(columns, rows);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                propagated.getArray()[column][row] = positions[row][column];
            }
        }
        return propagated;
    }

    /**
     * Takes the larger diagonal variance, and its square root times 3 gives a 3-sigma spread in
     * degrees. The haversine distance from (0,0) to (0,distance) turns that into a ground
     * distance, measured as longitude along the equator. For example, a variance of 1e-8 gives
     * 3e-4 degrees.
     */
    public final float accuracyRadius(Jama.Matrix posteriorErrorCovariance) {
        float accuracyRadius = 0;
        double distance =
                Math.sqrt(Math.max(posteriorErrorCovariance.get(0, 0),
                        posteriorErrorCovariance.get(1, 1))) * 3;
        accuracyRadius = (float) GeoMath.haversineDistance(0, 0, 0, distance);
        return accuracyRadius;
    }

    /**
     * Mean weights are lambda/(lambda+n) for point 0 and 1/(2(lambda+n)) for each other point,
     * which sum to 1 over 2n+1 points. For example, with lambda 1 and n 2, point 0 gets 1/3 and
     * four points get 1/6 each.
     */
    public final Jama.Matrix uniformPrior() {
        double[][] meanWeightMat = new double[config.getNumOfSigmas()][1];
        double lambdaByStateDimension =
                config.getLambda() / (config.getLambda() + (double) config.getStateDimension());

        meanWeightMat[0][0] = lambdaByStateDimension;
        for (int meanWeigth = 1; meanWeigth < config.getNumOfSigmas(); meanWeigth++) {
            meanWeightMat[meanWeigth][0] =
                    1.0 / (2 * (config.getLambda() + (double) config.getStateDimension()));
        }

        return new Jama.Matrix(meanWeightMat);
    }

    /**
     * Spread weights match the mean weights except point 0, which adds beta and 1 - alpha^2. For
     * example, with alpha 1, beta 2, lambda 1 and n 2, point 0 gets 1/3 + 0 + 2 = 7/3.
     */
    public final Jama.Matrix initialMean() {
        double lambdaByStateDimension =
                config.getLambda() / (config.getLambda() + (double) config.getStateDimension());

        double pw0m = config.getBeta() + (1 - Math.pow(config.getAlpha(), 2)) + lambdaByStateDimension;
        double pwim = 1.0 / (2 * (config.getLambda() + (double) config.getStateDimension()));

        double[][] covarianceWeightMat = new double[config.getNumOfSigmas()][1];
        covarianceWeightMat[0][0] = pw0m;

        for (int covarianceWeigth = 1; covarianceWeigth < config.getNumOfSigmas(); covarianceWeigth++) {
            covarianceWeightMat[covarianceWeigth][0] = pwim;
        }
        return new Jama.Matrix(covarianceWeightMat);
    }


    /**
     * Tags each state update passed to updateCurrentState as either a movement prediction or a
     * fingerprint correction.
     */
    public enum MeasurementType {
        PREDICTION,
        MEASUREMENT_WIFI_FINGERPRINTING,
        MEASUREMENT_GPS;

        /**
         * Returns a new array in declaration order on every call.
         */
        public static MeasurementType[] all() {
            return new MeasurementType[]{PREDICTION, MEASUREMENT_WIFI_FINGERPRINTING,
                    MEASUREMENT_GPS};
        }

    }
}
