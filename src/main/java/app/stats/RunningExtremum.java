/*
 * Tracks a running maximum (kind 0) or minimum (any other kind) over a stream of doubles, along
 * with how many values were fed in. It also computes the same extremum over an array prefix
 * without touching that state. increment updates both fields, getResult and getN read them, and
 * clear puts them back to NaN and zero.
 */
package app.stats;

import java.io.Serializable;

import mathutil.ArrayValidation;
import statistics.StatisticsBase;

public final class RunningExtremum extends StatisticsBase implements Serializable {
    public final int kind;
    public long count;
    /**
     * NaN means no value has been seen yet. A NaN passed to increment is counted, but it never
     * replaces a stored number.
     */
    public double value;

    public RunningExtremum(int kind) {
        super(0);
        this.kind = kind;
        this.count = 0L;
        this.value = Double.NaN;
    }

    @Override
    public double a(double[] values, int length) {
        switch (kind) {
            case 0 -> {
                // When the range check rejects the input, the result is NaN.
                if (ArrayValidation.checkRange(values, 0, length, false)) {
                    // The scan starts from values[0], even if that is NaN. A NaN start is replaced
                    // by the first number, because a comparison against NaN is false. For {NaN, 3,
                    // 5}: 3 is taken, then !(3 > 5) takes 5. NaN entries are skipped, and ties
                    // also replace.
                    double result = values[0];
                    for (int i = 0; i < length; i++) {
                        if (!Double.isNaN(values[i]) && !(result > values[i])) {
                            result = values[i];
                        }
                    }
                    return result;
                }
                return Double.NaN;
            }
            default -> {
                if (ArrayValidation.checkRange(values, 0, length, false)) {
                    double result = values[0];
                    for (int i = 0; i < length; i++) {
                        // Mirror of the maximum scan. For {4, NaN, 2}, 4 stays over the NaN and is
                        // then replaced by 2.
                        if (!Double.isNaN(values[i]) && !(result < values[i])) {
                            result = values[i];
                        }
                    }
                    return result;
                }
                return Double.NaN;
            }
        }
    }

    @Override
    public void clear() {
        switch (kind) {
            case 0 -> {
                value = Double.NaN;
                count = 0L;
            }
            default -> {
                value = Double.NaN;
                count = 0L;
            }
        }
    }

    @Override
    public long getN() {
        long value2;
        switch (kind) {
            case 0 -> value2 = count;
            default -> value2 = count;
        }
        return value2;
    }

    @Override
    public double getResult() {
        double value2;
        switch (kind) {
            case 0 -> value2 = value;
            default -> value2 = value;
        }
        return value2;
    }

    @Override
    public void increment(double value) {
        switch (kind) {
            case 0 -> {
                // Example: from NaN, increment(4) stores 4, then increment(2) keeps 4, leaving
                // count 2.
                if (value > this.value || Double.isNaN(this.value)) {
                    this.value = value;
                }
                count += 1L;
            }
            default -> {
                if (value < this.value || Double.isNaN(this.value)) {
                    this.value = value;
                }
                count += 1L;
            }
        }
    }
}
