/*
 * Abstract base for curves sampled by a parameter, with a factory that turns a mode, an array of
 * keys and one value vector per key into a concrete interpolator. Callers get an instance from
 * create and then use only the abstract sampling methods and getKnots. Except for the nearest
 * variant, create builds the subclass with a no-argument constructor and then fills its public
 * fields directly, so those fields must be set before the instance is returned.
 */
package app.annotation;

import interpolation.LinearInterpolator2;
import interpolation.NearestInterpolator;
import interpolation.SplineInterpolator;

public abstract class CurveInterpolator {

    public CurveInterpolator () {
    }

    public abstract void interpolate ( final double t, final double[] result );

    public abstract void interpolateFloats ( final double t, final float[] result );

    public abstract void interpolateDoubles ( final double t, final double[] result );

    public abstract double evaluate ( final double d );

    public abstract double[] getKnots ();

    public static CurveInterpolator create ( final int mode,
                                             final double[] keys,
                                             final double[][] values ) {
        final CurveInterpolator it;
        // A single key always forces mode 2: for example keys {0.5} with mode 0 gives m = 2 and a
        // linear interpolator holding key 0.5 and values[0]. With an empty keys array and a mode
        // other than 0, reading index 0 throws ArrayIndexOutOfBoundsException.
        final int m = keys.length == 1 ? 2 : mode;
        switch ( m ) {
            case 0: {
                it = new NearestInterpolator ( keys, values );
                break;
            }
            case 2: {
                final double key = keys[ 0 ];
                final double[] d = values[ 0 ];
                final LinearInterpolator2 linearInterpolator = new LinearInterpolator2 ();
                linearInterpolator.key = key;
                linearInterpolator.value = d;
                it = linearInterpolator;
                break;
            }
            // Any mode other than 0 or 2, including 1, builds a spline; its buffer is sized to the
            // length of the first value vector, so values[0] must exist.
            default: {
                final SplineInterpolator interpolator = new SplineInterpolator ();
                final int length = values[ 0 ].length;
                interpolator.buffer = new double[ length ];
                interpolator.keys = keys;
                interpolator.values = values;
                // This walk runs only for vectors longer than 2, and it reads values[index][0] for
                // every key index, so values needs at least keys.length rows.
                if ( length > 2 ) {
                    // Walks the first coordinate of each point; the distances are not kept.
                    double previous = 0.0;
                    int index = 0;
                    while ( index < keys.length ) {
                        final double current = values[ index ][ 0 ];
                        if ( index > 0 ) {
                            Math.hypot( current - previous, current - previous );
                        }
                        index++;
                        previous = current;
                    }
                }
                it = interpolator;
            }
        }
        return it;
    }

}
