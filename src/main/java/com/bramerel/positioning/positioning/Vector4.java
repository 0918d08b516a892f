/*
 * Mutable four-component float vector holding x, y, z and w in values, all starting at zero.
 * getValues returns the backing array itself, so writes through it change the vector. set copies
 * the components of another vector. dot sums the four products, for example (1,2,0,0)·(3,4,0,0) =
 * 3 + 8 = 11. setW and setWScalar both write the fourth component.
 */
package com.bramerel.positioning.positioning;

public class Vector4 {
    public final float[] values;

    public Vector4() {
        values = new float[4];
        values[0] = 0;
        values[1] = 0;
        values[2] = 0;
        values[3] = 0;
    }

    public float[] getValues() {
        return values;
    }

    public float dot(Vector4 rhs) {
        float result = 0;
        result += values[0] * rhs.values[0];
        result += values[1] * rhs.values[1];
        result += values[2] * rhs.values[2];
        result += values[3] * rhs.values[3];
        return result;
    }

    public void setY(float v) {
        values[1] = v;
    }

    public void setZ(float v) {
        values[2] = v;
    }

    public void setW(float v) {
        values[3] = v;
    }

    public void setAll(Vector4 rhs) {
        values[0] = rhs.values[0];
        values[1] = rhs.values[1];
        values[2] = rhs.values[2];
        values[3] = rhs.values[3];
    }

    public void setX(float v) {
        values[0] = v;
    }

    public float getW() {
        return values[3];
    }

    public void setWScalar(float v) {
        values[3] = v;
    }

    public void set(float x, float y, float z, float w) {
        setAll(x, y, z, w);
    }

    public void setAll(float x, float y, float z, float w) {
        values[0] = x;
        values[1] = y;
        values[2] = z;
        values[3] = w;
    }
}
