/*
 * Fuses GPS fixes with movement readings into a position estimate, using a sigma-point filter over
 * a latitude/longitude state and its covariance. start or startAt flips the running flag once and
 * creates a single-thread executor. onReading turns each GPS reading into a measurement and queues
 * correct. onLocateFail queues predict, which spreads the current state into sigma points, moves
 * them by the reading and recombines them. Both tasks replace currentState, append to a bounded
 * history and push a PositionFix to listeners, while the lock keeps executor creation, submission
 * and shutdown from overlapping.
 */
package com.bramerel.positioning.positioning;

import com.google.gson.Gson;

import Jama.Matrix;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class KalmanPositioner extends AbstractPositioner {

    /**
     * Filter parameters read on every prediction and correction; the field is final, so different
     * parameters need a new positioner.
     */
    public final FilterConfig config;
    public final RemoteLogger logger;
    public ExecutorService executor;

    /**
     * Most recent states, oldest first, capped in recordState and compared against new
     * measurements in isAnomalous; written from the executor thread and cleared from stop through
     * resetCache.
     */
    public final List<ObjectPair> history = new ArrayList<>();

    public final Lock lock = new ReentrantLock();

    /**
     * Latest state: its first part holds latitude at (0,0) and longitude at (1,0), its second part
     * the covariance. Null until startAt or the first GPS correction; resetCache swaps in a fresh
     * empty reference rather than setting null.
     */
    public AtomicReference<ObjectPair> currentState = new AtomicReference<>();

    public KalmanPositioner(FilterConfig config, RemoteLogger logger) {
        this.logger = logger;
        logger.log(String.format("%s init , configuration: %s", "ONP", config));
        this.config = config;
    }

    @Override
    public void start() {
        logger.log("ONP start , indicator " + running.get() + ".");
        boolean before = false;
        // compareAndSet from false means only the first call after construction or stop creates an
        // executor; repeated starts just log.
        if (running.compareAndSet(before, !before)) {
            lock.lock();
            try {
                // Each start needs a new executor because stop shuts the previous one down, and a
                // shut-down executor accepts no tasks.
                executor = Executors.newSingleThreadExecutor();
                logger.log("ONP start: Positioner started.");
            } catch (Exception e) {
                logger.log("ONP start exception : " + e.getMessage() + ".");
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }


    @Override
    public void startAt(PositionFix fix) {
        logger.log("ONP with initial lat lon , indicator " + running.get() + ".");
        boolean before = false;
        if (running.compareAndSet(before, !before)) {
            // The given fix seeds the filter before the executor exists, so the first GPS reading
            // is corrected against it instead of replacing it, and onLocateFail can predict at
            // once.
            ObjectPair initialState = toState(fix);
            currentState.set(initialState);
            if (fix.getSourceName() == null){
                dispatch(fix);
            } else {
                dispatch(fix);
            }
            lock.lock();
            try {
                executor = Executors.newSingleThreadExecutor();
                logger.log("ONP start: Positioner started.");
            } catch (Exception e) {
                logger.log("ONP start exception : " + e.getMessage() + ".");
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

    }

    /**
     * Mean weights for the sigma points: the first gets noiseScale/(sigmaCount+noiseScale), each
     * other one 1/(2(sigmaCount+noiseScale)). With the builder defaults (noiseScale 1.2,
     * sigmaCount 2, dimension 5) that is 0.375 plus four times 0.15625, summing to 1.
     */
    public Matrix buildInitialWeights(){
        double var1 = config.getNoiseScale() / (config.getSigmaCount() + config.getNoiseScale());
        double var2 = 1.0 / ((config.getSigmaCount() + config.getNoiseScale()) * 2.0);
        double base[][] = new double[config.getDimension()][1];
        base[0][0] = var1;
        for (int i = 1; i < config.getDimension(); i++) {
            base[i][0] = var2;
        }
        return new Matrix(base);
    }

    /**
     * Position becomes a 2x1 column; both diagonal variances are the square of a third of
     * GeoMath.metersToDegrees(accuracy), so the accuracy stands for three standard deviations, a
     * factor radiusOf undoes.
     */
    public final ObjectPair toState(PositionFix fix){
        double mse[][] = {{fix.getLatitude()}, {fix.getLongitude()}};
        Matrix x = new Matrix(mse);
        double var = Math.pow(GeoMath.metersToDegrees(fix.getAccuracy()) / 3, 2);
        double var0[][] =  { {var, 0}, {0, var} };
        Matrix p = new Matrix(var0);
        return new ObjectPair(x, p);
    }

    /**
     * Weights for the spread term in combineSigma: the same as buildInitialWeights except that the
     * first adds kappa + (1 - beta²). With the builder defaults the config holds kappa 1 and beta
     * 0.8, giving 1 + 0.36 + 0.375 = 1.735 for the first point and 0.15625 for the rest.
     */
    public Matrix buildProcessWeights() {
        double var0 = config.getNoiseScale() / (config.getSigmaCount() + config.getNoiseScale());
        double var = config.getKappa() + (1 - Math.pow(config.getBeta(), 2)) + var0;
        double var1 = 1.0 / ((config.getSigmaCount() + config.getNoiseScale()) * 2.0);
        double[][] weight = new double[config.getDimension()][1];
        weight[0][0] = var;
        for (int i = 1; i < config.getDimension(); i++) {
            weight[i][0] = var1;
        }
        return new Matrix(weight);
    }

    /**
     * Takes the larger diagonal variance, multiplies its square root by 3 and measures that offset
     * with GeoMath.haversineDistance from (0,0) to (0,offset). A diagonal of 1E-8 gives an offset
     * of 3E-4.
     */
    public final float radiusOf(Matrix covariance) {
        double var = Math.sqrt(Math.max(covariance.get(0, 0), covariance.get(1,1))) * 3.0;
        return (float) GeoMath.haversineDistance(0, 0 ,0 ,var);
    }

    /**
     * Recombines moved sigma points m: the first part comes from m with the mean weights, the
     * second from combineSigma with the process weights, finished through h with
     * config.getWeights(). Nothing is stored here; predict records the result.
     */
    public ObjectPair propagate(Matrix m) {

        final Matrix p1 = buildInitialWeights();
        final Matrix p2 = buildProcessWeights();

        final Matrix x = m.times(p1);
        final Matrix p = combineSigma(m, x, p2).plus(config.getWeights());

        return new ObjectPair(x, p);
    }

    /**
     * Runs only on the executor thread, queued by onLocateFail; the emitted fix carries the
     * predicted position, the caller's timestamp and the radius from the new covariance.
     */
    private void predict(DistanceReading reading, long timestamp) {
        final ObjectPair old = currentState.get();
        final ObjectPair predicted = propagate(transformSigma(reading, sigmaPoints(old)));

        recordState(old, predicted);

        final float radius = radiusOf(predicted.second);
        dispatch(new PositionFix(null, null, null, predicted.first.get(0, 0), predicted.first.get(1, 0), timestamp, radius));
        logger.log("ONP onMove: Prediction task is done.");
    }

    /**
     * Publishes newState, then appends it to history, dropping the oldest entry once the size
     * reaches the threshold; with a threshold of 3, adding a fourth state evicts the first.
     */
    public void recordState(ObjectPair oldState, ObjectPair newState){
        currentState.set(newState);
        if (history.size() >= FilterConfig.getThreshold(config)){
            history.remove(0);
        }
        history.add(newState);
    }

    /**
     * Flags a measurement only when history is exactly full and every stored position lies farther
     * than getGamma from it; a single stored state within range clears it. The int size is
     * compared with a double, so a fractional threshold never matches and nothing is flagged.
     */
    public boolean isAnomalous(List<ObjectPair> history, ObjectPair m) {
        if (history.size() != FilterConfig.getThreshold(config)) {
            return false;
        }
        for (ObjectPair mm : history) {
            double var = GeoMath.haversineDistance(mm.first.get(0, 0), mm.first.get(1, 0), m.first.get(0, 0), m.first.get(1, 0));
            if (var <= FilterConfig.getGamma(config)){
                return false;
            }
        }
        return true;
    }

    /**
     * Sums one contribution per sigma point: column i of m, taken through d, is combined with x by
     * g, then with its own k() by j, scaled through i by process weight i and folded into p with
     * h. Weight row i pairs with column i, so p2 needs dimension rows.
     */
    public Matrix combineSigma(Matrix m, Matrix x , Matrix p2) {
        Matrix p = new Matrix(config.getSigmaCount(), config.getSigmaCount());
        for (int i = 0; i < config.getDimension(); i++) {
            final Matrix column = m.getMatrix(0, config.getSigmaCount() - 1, i, i).minus(x);
            final Matrix var2 = column.times(column.transpose());
            final double s = p2.get(i, 0);
            final Matrix var3 = var2.times(s);
            p = p.plus(var3);
        }
        return p;
    }


    /**
     * Spreads a state into 2*sigmaCount+1 points: the centre, then the centre plus and minus row i
     * of the factor for each i below sigmaCount. With sigmaCount 2 the order is centre, +row0,
     * +row1, -row0, -row1. base has dimension rows, so dimension must be at least 2*sigmaCount+1;
     * the points come back one per column, the layout transformSigma reads.
     */
    public Matrix sigmaPoints(ObjectPair object) {
        double[][] base = new double[config.getDimension()][config.getSigmaCount()];
        // The covariance is scaled through i by sigmaCount + noiseScale, 3.2 with the builder
        // defaults, which sets how far the points lie from the centre.
        Matrix p1 = object.second.times(config.getSigmaCount() + config.getNoiseScale());
        double[][] values = p1.getArray();
        int size = p1.getRowDimension();
        // lower-triangular Cholesky factor of the scaled covariance
        double[][] chol = new double[size][size];
        for (int j = 0; j < size; j++) {
            double[] rowJ = chol[j];
            double sum = 0.0;
            for (int k = 0; k < j; k++) {
                double[] rowK = chol[k];
                double dot = 0.0;
                for (int m = 0; m < k; m++) {
                    dot = rowK[m] * rowJ[m] + dot;
                }
                double value = (values[j][k] - dot) / chol[k][k];
                rowJ[k] = value;
                sum = value * value + sum;
            }
            // Clamping at 0 keeps a slightly negative residual from making the diagonal NaN.
            chol[j][j] = Math.sqrt(Math.max(values[j][j] - sum, 0.0));
            for (int k = j + 1; k < size; k++) {
                chol[j][k] = 0.0;
            }
        }
        // The first row of object.first.transpose()'s array serves as the centre; every shifted point has
        // its length.
        double[] base0 = object.first.transpose().getArray()[0];
        base[0] = base0;
        for (int i = 0; i < config.getSigmaCount(); i++) {
            double[] var = chol[i];
            double[] var2 = shiftVector(base0, var, + 1);
            base[i + 1] = var2;
            double[] var3 = shiftVector(base0, var, - 1);
            base[config.getSigmaCount() + i + 1] = var3;
        }
        int rows = base.length;
        int cols = base[0].length;
        // Every point must have the same length before transposing, otherwise
        // IllegalArgumentException.
        for (int i = 0; i < rows; i++) {
            if (base[i].length != cols) {
                throw new IllegalArgumentException("All rows must have the same length.");
            }
        }
        Matrix transposed = new Matrix(cols, rows);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                transposed.getArray()[j][i] = base[i][j];
            }
        }
        return transposed;
    }

    /**
     * Computes base + alpha * direction into a new array, so base stays unchanged between the plus
     * and minus shifts; direction must be at least as long as base.
     */
    public double[] shiftVector(double[] base, double[] direction, double alpha) {
        int n = base.length;
        double[] result = new double[n];
        for (int i = 0; i < n; i++) {
            result[i] = base[i] + alpha * direction[i];
        }
        return result;
    }


    /**
     * Column i supplies latitude at row 0 and longitude at row 1; GeoMath.destinationPoint moves
     * it using reading.getDistance() and reading.getBearing(), and the returned arrays become the result's columns.
     * Only the first dimension columns are read.
     */
    public Matrix transformSigma(DistanceReading reading, Matrix p2) {
        double p1[][] = new double[p2.getColumnDimension()][p2.getRowDimension()];
        for (int i = 0; i < config.getDimension(); i++) {
            double[] var = GeoMath.destinationPoint(p2.get(0, i), p2.get(1, i), reading.getDistance(), reading.getBearing());
            p1[i] = var;
        }
        int rows = p1.length;
        int cols = p1[0].length;
        for (int i = 0; i < rows; i++) {
            if (p1[i].length != cols) {
                throw new IllegalArgumentException("All rows must have the same length.");
            }
        }
        Matrix transposed = new Matrix(cols, rows);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                transposed.getArray()[j][i] = p1[i][j];
            }
        }
        return transposed;
    }

    @Override
    public void onReading(SensorReading reading) {
        // Anything but GPS, or any reading while stopped, returns before any work.
        if (!running.get() || !SensorType.GPS.equals(reading.getSensorType())) {
            return;
        }

        logger.log("ONP onSensorReadingChange: GPS data received.");

        GpsReading gpsReading = (GpsReading) reading;

        final double lat = gpsReading.getLocation().getLatitude();
        final double lng = gpsReading.getLocation().getLongitude();


        final double mse[][] = new double[][]{{lat}, {lng}};
        Matrix x = new Matrix(mse);
        final float acc = gpsReading.getLocation().getAccuracy();
        // Measuring acc metres at bearing 0 and at 90 gives latitude and longitude spans; their
        // squares become the two variances, with index 0 of each point read as latitude and index
        // 1 as longitude.
        final double[] x0 = GeoMath.destinationPoint(lat, lng, acc, 0);
        final double[] x90 = GeoMath.destinationPoint(lat, lng, acc, 90);
        final double var = Math.pow(x0[0] - lat, 2) ;
        final double var90 = Math.pow(x90[1] - lng, 2) ;

        final double var0[][] =  { {var, 0}, {0, var90} };
        Matrix p = new Matrix(var0);

        final ObjectPair measurement = new ObjectPair(x, p);

        // The lock keeps submission from overlapping start or stop replacing or shutting down the
        // executor; a terminated executor drops the reading.
        lock.lock();
        try{
            if (executor.isTerminated()) {
                return;
            }
            // The single executor thread runs corrections and predictions one at a time, in
            // submission order.
            executor.submit(() -> {
                synchronized (history) {
                    if (!Thread.currentThread().isInterrupted()) {
                        correct(measurement, reading, acc);
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    private void correct(ObjectPair object, SensorReading reading , float acc) {
        // An anomaly wipes state and history, so the null check below restarts the filter from
        // this measurement alone, using acc directly as the radius.
        if (isAnomalous(history, object)){
            logger.log("ONP onSensorReadingChange: Anomaly detected. Reset environment.");
            resetCache();
        }

        if (currentState.get() == null) {
            currentState.set(object);
            dispatch(new PositionFix(null, null, null, currentState.get().first.get(0, 0), currentState.get().first.get(1, 0), reading.getTimestamp(), acc));
            return;
        }

        // correction

        final ObjectPair lastState = currentState.get();
        // lastState is read once above, so every step of the update works from the same state.
        final Matrix var = object.first.minus(lastState.first);
        final Matrix var2 = lastState.second.plus(object.second);
        final Matrix var3 = lastState.second.times(var2.inverse());
        final Matrix var4 = lastState.first.plus(var3.times(var));
        final Matrix var5 = Matrix.identity(config.getSigmaCount(), config.getSigmaCount()).minus(var3).times(lastState.second);
        // The corrected state is stored first, then reported with a radius from its covariance and
        // the reading's own timestamp.
        recordState(lastState, new ObjectPair(var4, var5));
        final float radius = radiusOf(var5);
        dispatch(new PositionFix(null, null, null, var4.get(0,0), var4.get(1,0), reading.getTimestamp(), radius));
        logger.log("ONP onSensorReadingChange: Correction task is done.");
    }


    @Override
    public void stop() {
        logger.log("ONP stop , indicator " + running.get() + ".");
        boolean before = true;
        // compareAndSet from true means only the first stop after a start acts; stopping again
        // only logs.
        if (running.compareAndSet(before, !before)) {
            lock.lock();
            try {
                // shutdownNow attempts to interrupt the running task and does not run queued
                // predictions or corrections.
                executor.shutdownNow();
                logger.log("ONP stop: Positioner started.");
            } catch (Exception e) {
                logger.log("ONP stop exception : " + e.getMessage() + ".");
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
            // State is cleared after the lock is released; a later start or startAt begins from an
            // empty filter.
            resetCache();
        }
    }

    @Override
    public void onLocateFail(DistanceReading distanceReading, long timestamp) {
        logger.log("ONP onMove: method get called , indicator " + running.get() + ".");
        if (!running.get()) return;
        if (currentState.get() == null) {
            return;
        }
        lock.lock();
        try {
            if (executor.isTerminated()) {
                return;
            }
            executor.submit(() -> {
                synchronized (history) {
                    if (!Thread.currentThread().isInterrupted()) {
                        predict(distanceReading, timestamp);
                    }
                }
            });
        }  catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * A new empty reference replaces the old one and history is emptied, so later
     * currentState.get() calls return null and the next correction starts over.
     */
    public void resetCache(){
        logger.log("ONP clearCache: Reset environment.");
        synchronized (history) {
            currentState = new AtomicReference<>();
            history.clear();
        }
    }

    /**
     * Parameter holder; toString serialises every field with Gson for the positioner's constructor
     * log line.
     */
    public static class FilterConfig {

        public final double alpha;
        public final double beta;
        public final double kappa;
        public final double gamma;
        /**
         * History length, compared against int sizes in recordState and isAnomalous.
         */
        public final double threshold;
        public final double noiseScale;
        public final int sigmaCount;
        public final int dimension;
        public final Matrix weights;

        public FilterConfig(
                double alpha,
                double beta,
                double kappa,
                double gamma,
                double threshold,
                double noiseScale,
                int sigmaCount,
                int dimension,
                Matrix weights
        ) {
            this.alpha = alpha;
            this.beta = beta;
            this.kappa = kappa;
            this.gamma = gamma;
            this.threshold = threshold;
            this.noiseScale = noiseScale;
            this.dimension = dimension;
            this.sigmaCount = sigmaCount;
            this.weights = weights;
        }

        public static double getThreshold(FilterConfig config){
            return config.threshold;
        }
        public static double getGamma(FilterConfig config){
            return config.gamma;
        }

        public double getNoiseScale() {
            return noiseScale;
        }



        public int getDimension() {
            return dimension;
        }

        public Matrix getWeights() {
            return weights;
        }


        public int getSigmaCount() {
            return sigmaCount;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        public double getBeta() {
            return beta;
        }

        public double getKappa() {
            return kappa;
        }
    }

    /**
     * Mutable defaults turned into a FilterConfig; build derives lambda = (beta + 2) * kappa² - 2,
     * which is 1.2 with the defaults.
     */
    public static class FilterConfigBuilder {
        public final int stateSize = 2;
        public double beta = 3.;
        public double kappa = 0.8;
        public double gamma = 1.;
        public double threshold = 15.;
        public double noiseScale = 3.;
        public Matrix weights = defaultCovariance;

        /**
         * A single static instance shared by every builder that keeps the default, so each such
         * config refers to the same object.
         */
        public static final Matrix defaultCovariance = Matrix.identity(2,2).times(1E-11);

        public static FilterConfigBuilder create() {
            return new FilterConfigBuilder();
        }

        public FilterConfig build() {
            final double lambda = (beta + 2.0) * (kappa * kappa) - 2.0;
            // FilterConfig takes arguments by position (alpha, beta, kappa, gamma, threshold,
            // noiseScale, sigmaCount, dimension, weights), so this config gets alpha 3, beta 0.8,
            // kappa 1, gamma 15, threshold 3, noiseScale 1.2, sigmaCount 2 and dimension 5.
            return new FilterConfig(beta, kappa, gamma, threshold, noiseScale, lambda, 2, 5, weights);
        }
    }

}
