/*
 * Provides integer ceiling division done in floating point.
 */
package com.bramerel.map.mapxusmap;

/**
 * Math utils object class, it defines to calculate some mathematical operations.
 */
public final class MathUtils {

	private MathUtils() {}

	public static final MathUtils instance = new MathUtils();

	/**
	 * Calculate the ceil(a/b) result.
	 * @param den The numerator
	 * @param devisor The denominator
	 * @return A result that has divided two number and do ceil operation with.
	 */
	public int ceilDivide(int den, int devisor) {
		// Multiplying by 1.0 keeps the fraction: ceilDivide(7, 2) gives 3.5, rounded up to 4, and
		// ceilDivide(-7, 2) gives -3.5, rounded up to -3.
		return (int)Math.ceil(den * 1.0 / devisor);
	}
}
