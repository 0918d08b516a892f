/*
 * Computes a percentile of an array prefix, 50 by default (the median). A NaN policy is applied
 * first, and the estimate itself comes from method.estimate with a selection helper. The
 * constructor fixes the LEGACY method and the REMOVED strategy, and only percentile can change
 * afterwards. a checks the percentile, answers lengths 0 and 1 directly, builds a working array
 * for the strategy and estimates on it with a fresh pivot cache.
 */
package app.stats;

import com.google.android.gms.internal.mlkit_vision_face_bundled.yb_2;

import errors.InvalidArgumentException;
import mathutil.ArrayValidation;
import mathutil.DoubleEquality;
import mathutil.LookupTables;
import mathutil.PivotingStrategy;
import mathutil.QuantileEstimatorImpl;
import messages.ErrorMessage;
import nanhandling.NaNStrategy;

import java.io.Serializable;
import java.util.Arrays;
import java.util.BitSet;

public final class QuantileEstimator extends yb_2 implements Serializable {
    public final EstimationMethod method;
    public final NaNStrategy nanStrategy;
    public final QuantileEstimatorImpl estimator;
    /**
     * Must lie in (0, 100]; otherwise a throws.
     */
    public double percentile;

    public QuantileEstimator() {
        super(0);
        this.percentile = 50.0;
        ArrayValidation.checkNotNull(EstimationMethod.LEGACY);
        ArrayValidation.checkNotNull(NaNStrategy.REMOVED);
        nanStrategy = NaNStrategy.REMOVED;
        method = EstimationMethod.LEGACY;
        estimator = new QuantileEstimatorImpl(new PivotingStrategy());
    }

    /**
     * Always returns a new array of exactly length slots. It copies at most values.length
     * elements, so any extra slots stay 0.0.
     */
    public static double[] copyPrefix(double[] values, int length) {
        ArrayValidation.checkRange(values, 0, length, false);
        double[] copyValues = new double[length];
        int count = values.length;
        // Reading the table makes sure its class is initialized.
        double[][] tables = LookupTables.values;
        System.arraycopy(values, 0, copyValues, 0, length  > count ? count : length );
        return copyValues;
    }

    @Override
    public double a(double[] values, int length ) {
        double percentile = this.percentile;
        ArrayValidation.checkRange(values, 0, length , false);
        // 0 is excluded and 100 is included, so 0.0 or 100.5 throw at the else branch.
        if (!(percentile > 100.0 || percentile <= 0.0)) {
            int max = length ;
            // Both short cuts run before any NaN policy, so a single element is returned as-is,
            // even when it is NaN.
            if (max == 0) {
                return Double.NaN;
            } else if (length  == 1) {
                return values[0];
            } else {
                double[] work;
                int i;
                switch (nanStrategy) {
                    // NaN becomes positive infinity, so it ranks above every number.
                    case MAXIMAL:
                        work = copyPrefix(values, length );

                        for (i = 0; i < max; ++i) {
                            work[i] = DoubleEquality.equalsIncludingNaN(Double.NaN, work[i]) ? Double.POSITIVE_INFINITY : work[i];
                        }
                        break;
                    // NaN becomes negative infinity, so it ranks below every number.
                    case MINIMAL:
                        work = copyPrefix(values, length );

                        for (i = 0; i < max; ++i) {
                            work[i] = DoubleEquality.equalsIncludingNaN(Double.NaN, work[i]) ? Double.NEGATIVE_INFINITY : work[i];
                        }
                        break;
                    // NaN positions are marked in a BitSet first. That gives the exact output size
                    // before any copying.
                    case REMOVED:
                        double[] ref = values;
                        ArrayValidation.checkRange(values, 0, length, false);
                        BitSet nanSet = new BitSet(length);

                        int ptr;
                        for (ptr = 0; ptr < length; ++ptr) {
                            if (DoubleEquality.equalsIncludingNaN(Double.NaN, ref[ptr])) {
                                nanSet.set(ptr);
                            }
                        }

                        if (nanSet.isEmpty()) {
                            work = copyPrefix(values, length);
                        } else if (nanSet.cardinality() == length) {
                            work = new double[0];
                        } else {
                            work = new double[length - nanSet.cardinality()];
                            i = 0;

                            // Copies each run of non-NaN values that ends at the next NaN.
                            int j = 0;
                            int nextSetBit;
                            // Trace for {1, NaN, NaN, 4, 5}: the set is {1, 2}. The run [0,1)
                            // copies 1, then i jumps to nextClearBit(1) = 3. No set bit remains,
                            // so the tail copies 4 and 5, giving {1, 4, 5}.
                            while ((nextSetBit = nanSet.nextSetBit(i)) != -1) {
                                int runLength = nextSetBit - i;
                                System.arraycopy(ref, i, work, j, runLength);
                                j += runLength;
                                i = nanSet.nextClearBit(nextSetBit);
                            }

                            if (i < length) {
                                System.arraycopy(ref, i, work, j, length - i);
                            }
                        }
                        break;
                    case FAILED:
                        // Any NaN fails the whole call with NAN_NOT_ALLOWED instead of producing
                        // an estimate.
                        work = copyPrefix(values, length);
                        i = 0;

                        while (i < work.length) {
                            if (Double.isNaN(work[i])) {
                                throw new InvalidArgumentException(ErrorMessage.NAN_NOT_ALLOWED, Double.valueOf(Double.NaN), new Object[0]);
                            }

                            ++i;
                        }
                        break;
                    default:
                        // Any other strategy keeps NaNs in a plain copy.
                        work = copyPrefix(values, length);
                }

                // The cache is refilled with -1 on every call, so no pivot state carries over
                // between calls.
                int[] pivotsHeap = new int[512];
                Arrays.fill(pivotsHeap, -1);
                return work.length == 0 ? Double.NaN : method.estimate(work, pivotsHeap, percentile, estimator);
            }
        } else {
            throw new InvalidArgumentException(ErrorMessage.OUT_OF_BOUNDS_QUANTILE_VALUE, Double.valueOf(percentile));
        }
    }
}
