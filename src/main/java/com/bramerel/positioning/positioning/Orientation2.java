/*
 * Holds a quaternion in the inherited values array, x, y and z at indices 0 to 2 and w at index 3,
 * and adds identity reset, copying, the Hamilton product and spherical interpolation. multiply and
 * slerp read this instance and an argument and write into a caller-supplied output, so callers
 * choose between reusing objects and allocating; RotationSensorProvider passes its filtered
 * rotation as both argument and output.
 */
package com.bramerel.positioning.positioning;

/**
 * An orientation represents rotation as a four-dimensional vector. It is an extension of Vector4 with added utility
 * methods to perform multiplication and spherical interpolation.
 */
public class Orientation2 extends Vector4 {
    /**
     * Set to true by {@link #reset()} and {@link #copyFrom(Orientation2)}.
     */
    public boolean initialized = false;

    /**
     * Creates an identity orientation.
     */
    public Orientation2() {
        // Every new instance, including the result of clone, starts as the identity (0, 0, 0, 1)
        // with initialized set to true.
        reset();
    }

    /**
     * Copies the x, y, z and w values of another orientation.
     *
     * @param orientation The orientation to copy.
     */
    public void copyFrom(Orientation2 orientation) {
        initialized = true;
        this.setAll(orientation);
    }

    /**
     * @return A independent copy of this orientation.
     */
    @Override
    public Orientation2 clone() {
        // The copy is built through the constructor, so its initialized flag is always true
        // whatever the source's flag was.
        Orientation2 ret = new Orientation2();
        ret.setAll(this);
        return ret;
    }

    public void reset() {
        initialized = true;
        setX(0);
        setY(0);
        setZ(0);
        setWScalar(1);
    }

    /**
     * Multiplies this orientation by rotation. The result is stored in orientationOut.
     *
     * @param rotation       The orientation to multiply with.
     * @param orientationOut Output variable for the product.
     */
    public void multiply(Orientation2 rotation, Orientation2 orientationOut) {
        // Computes this × rotation: with this at the identity, out.w = rotW and out.x = rotX, and
        // likewise for y and z, so out equals rotation.
        Vector4 other = new Vector4();
        // If rotation is also the output, writing out[3] would overwrite rotation's w before the
        // x, y and z lines use it, so its components are first saved into the local Vector4 and
        // read from there.
        if (rotation == orientationOut) {
            // Work on a copy, as the output overwrites the rotation.
            float[] copy = other.values;
            float[] source = rotation.values;
            float otherX = source[0];
            copy[0] = otherX;
            float otherY = source[1];
            copy[1] = otherY;
            float otherZ = source[2];
            copy[2] = otherZ;
            float otherW = copy[3] = source[3];
            float[] out = orientationOut.values;
            float[] self = this.values;
            float selfX = self[0];
            float selfY = self[1];
            float selfZ = self[2];
            float selfW = self[3];
            out[3] = self[3] * otherW - selfX * otherX - selfY * otherY - selfZ * otherZ;
            // All components of this are read before writing, in case the output is this orientation.
            float copyW = copy[3];
            out[0] = selfY * otherZ + (selfX * copyW + otherX * selfW) - selfZ * otherY;
            float copyX = copy[0];
            float selfXNow = selfX;
            out[1] = selfZ * copyX + (selfY * copyW + otherY * selfW) - selfXNow * otherZ;
            out[2] = selfXNow * copy[1] + (selfZ * copyW + selfW * otherZ) - selfY * copyX;
        } else {
            float[] out = orientationOut.values;
            float[] self = this.values;
            float[] rot = rotation.values;
            float selfX = self[0];
            float rotX = rot[0];
            float selfY = self[1];
            float rotY = rot[1];
            float selfZ = self[2];
            float rotZ = rot[2];
            float selfW = self[3];
            out[3] = self[3] * rot[3] - selfX * rotX - selfY * rotY - selfZ * rotZ;
            // All components of this are read before writing, in case the output is this orientation.
            float rotW = rot[3];
            out[0] = selfY * rotZ + (selfX * rotW + rotX * selfW) - selfZ * rotY;
            float rotXNow = rot[0];
            float selfXNow = selfX;
            out[1] = selfZ * rotXNow + (selfY * rotW + rotY * selfW) - selfXNow * rotZ;
            out[2] = selfXNow * rot[1] + (selfZ * rotW + selfW * rotZ) - selfY * rotXNow;
        }
    }

    /**
     * Calculates the spherical interpolation between two orientations. The result is stored in orientationOut.
     *
     * @param orientationB   The orientation to interpolate with this orientation.
     * @param orientationOut Output variable for interpolated orientation.
     * @param t              The percent interpolation, between 0.0 (this orientation) and 1.0 (orientationB orientation).
     */
    public void slerp(Orientation2 orientationB, Orientation2 orientationOut, float t) {
        // q and -q are the same rotation, so a negative dot means the shorter path leads to
        // -orientationB; it is negated into a new object, leaving the caller's instance untouched.
        float dot = this.dot(orientationB);
        if (dot < 0) {
            Vector4 negate = new Orientation2();
            dot = -dot;
            float[] negated = negate.values;
            float[] source = orientationB.values;
            negated[0] = -source[0];
            negated[1] = -source[1];
            negated[2] = -source[2];
            negated[3] = -source[3];
            orientationB = (Orientation2) negate;
        }

        // Equal unit inputs give a dot near 1, and at 1 or above sin_phi below would be zero or
        // NaN; the result is then a copy of this orientation for any t.
        if (Math.abs(dot) >= 1.0) {
            float[] out = orientationOut.values;
            float[] self = this.values;
            out[0] = self[0];
            out[1] = self[1];
            out[2] = self[2];
            out[3] = self[3];
            return;
        }

        // dot is taken as cos(phi): for dot = 0 and t = 0.5, phi = π/2, sin_phi = 1 and p1 = p2 =
        // sin(π/4) ≈ 0.707, while t = 0 gives p1 = 1 and p2 = 0.
        double sin_phi = Math.sqrt(1.0 - dot * dot);
        double phi = Math.acos(dot);
        double p1 = Math.sin((1 - t) * phi) / sin_phi;
        double p2 = Math.sin(t * phi) / sin_phi;

        float[] out = orientationOut.values;
        float[] self = this.values;
        float[] other = orientationB.values;
        // Each output component reads only the same index of the inputs, so orientationOut may be
        // this or orientationB.
        out[3] = (float) (p1 * self[3] + p2 * other[3]);
        out[0] = (float) (p1 * self[0] + p2 * other[0]);
        out[1] = (float) (p1 * self[1] + p2 * other[1]);
        out[2] = (float) (p1 * self[2] + p2 * other[2]);
    }

}
