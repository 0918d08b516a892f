/*
 * Angle helper for the map SDK's bearing computations.
 */
package geo;

public final class MathUtil {

    private MathUtil() {
    }

    /** Degrees to radians: 180 gives π. */
    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }
}
