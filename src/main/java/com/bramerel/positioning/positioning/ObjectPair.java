/*
 * Holds two Matrix2 values fixed in the constructor and read back through getters, with no
 * setters.
 */
package com.bramerel.positioning.positioning;

import matrix.Matrix2;

public class ObjectPair {

    private Matrix2 first;
    private Matrix2 second;

    public ObjectPair( Matrix2 first, Matrix2 second) {
        this.first = first;
        this.second = second;
    }

    public  Matrix2 getSecond() {
        return second;
    }

    public  Matrix2 getFirst() {
        return first;
    }
}
